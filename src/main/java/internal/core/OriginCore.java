/*
 * Hosts a web page in a single WebView and talks to it in both directions. Java reaches the page
 * by loading javascript: URLs of the form origin.<function>(<JSON arguments>), and the page calls
 * back through a Bridge registered under BRIDGE_NAME. Bridge methods run off the UI thread: they
 * parse their JSON there and then post the result to the UI thread. There the result replaces the
 * cached login details or friends list, sets the initialised flag, or is passed on through the
 * EventBus and the telemetry listener. The page starts loading inside the constructor, so
 * callbacks can arrive before any listener is added: notifications posted then reach nobody, and
 * telemetry is dropped while no listener is set.
 */
package internal.core;

import internal.support.EventBus;
import internal.support.ImageProxyFactory;
import internal.support.OperationFactory;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lansarix.api.ActivityCallbacks;
import com.lansarix.api.OriginConfiguration;
import com.lansarix.api.ViewMode;
import com.lansarix.api.notification.OriginNotificationListener;
import com.lansarix.api.notification.OriginNotificationListenerEntry;
import com.lansarix.api.telemetry.TelemetryEvent;
import com.lansarix.api.telemetry.TelemetryListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Origin's logic: hosts the sign-in page in a WebView, calls into it and takes its calls back
 * through a JavaScript bridge.
 */
public class OriginCore
{
	/** The name the page reaches the bridge by. */
	public static final String BRIDGE_NAME = "OriginBridge";

	/**
	 * Used to create the WebView and to carry every Bridge result onto the UI thread through
	 * runOnUiThread.
	 */
	private final Activity activity;
	private final OriginConfiguration configuration;
	private final EventBus eventBus;
	private final WebView webView;
	private final ActivityCallbacks activityCallbacks;

	// Changed only on the UI thread: the bridge posts its updates there.
	private boolean initialised = false;
	/**
	 * Records the mode last requested from Java; nothing from the page ever changes it.
	 */
	private ViewMode viewState = ViewMode.HIDDEN;
	/**
	 * Starts empty and is never null; the bridge replaces it whole rather than changing it in
	 * place.
	 */
	private Map<String, Map<String, String>> loginDetails = Collections.emptyMap();
	private List<Map<String, String>> friendsList = Collections.emptyList();
	/**
	 * Null until set; telemetry that arrives while it is null is dropped.
	 */
	private TelemetryListener telemetryListener;

	public OriginCore(Activity activity, 
										OriginConfiguration configuration, 
										OperationFactory operationFactory, 
										EventBus eventBus, 
										ImageProxyFactory imageProxyFactory)
	{
		this.activity = activity;
		this.configuration = new OriginConfiguration(configuration);
		this.eventBus = eventBus;

		webView = new WebView(activity);
		// JavaScript must be on both for the page itself and for the javascript: URLs that
		// callPage loads.
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a client the WebView hands the bootstrap page's redirect to another app.
		webView.setWebViewClient(new WebViewClient());
		// Registered before the first loadUrl, so the bridge already exists when the bootstrap
		// page runs.
		webView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
		webView.loadUrl(bootstrapUrl(this.configuration));

		// Lets the activity pause and resume the WebView along with itself.
		activityCallbacks = new ActivityCallbacks()
		{
			@Override
			public void onPause()
			{
				webView.onPause();
			}

			@Override
			public void onResume()
			{
				webView.onResume();
			}
		};
	}

	/**
	 * Adds the query to whatever the bootstrap URL already carries, and Uri.Builder
	 * percent-encodes each value. For example, with applicationId "my-app" and the optional login
	 * flag off, the URL ends in ?applicationId=my-app&applicationLoaderUrl=…&serverEndpointUrl=…;
	 * with the flag on, two more parameters follow.
	 */
	private static String bootstrapUrl(OriginConfiguration configuration)
	{
		Uri.Builder builder = Uri.parse(configuration.getBootstrapUrl()).buildUpon()
				.appendQueryParameter("applicationId", configuration.getApplicationId())
				.appendQueryParameter("applicationLoaderUrl", configuration.getApplicationLoaderUrl())
				.appendQueryParameter("serverEndpointUrl", configuration.getServerEndpointUrl());
		if (configuration.isFacebookLoginEnabled())
		{
			builder.appendQueryParameter("facebookApplicationId", configuration.getFacebookApplicationId())
					.appendQueryParameter("forceFacebookLegacyLogin", String.valueOf(configuration.getForceFacebookLegacyLogin()));
		}
		return builder.build().toString();
	}

	/** Runs <code>function</code> in the page with the given, already JSON-encoded, arguments. */
	private void callPage(String function, String arguments)
	{
		// For example, showView(DISCOVERY_STRIP) loads
		// javascript:origin.showView("DISCOVERY_STRIP"), and an empty arguments string gives a
		// call with no arguments.
		webView.loadUrl("javascript:origin." + function + "(" + arguments + ")");
	}

	public OriginNotificationListenerEntry addNotificationListener(OriginNotificationListener listener)
	{
		// Registered for the base type, so this listener hears every notification the Bridge
		// posts.
		return eventBus.register(OriginNotificationListener.class, listener);
	}

	public <T extends OriginNotificationListener> OriginNotificationListenerEntry addNotificationListenerForType(Class<T> type, T listener)
	{
		// This listener hears only posts made for type or a subtype of it; the Bridge posts for
		// OriginNotificationListener itself, which a listener registered for a narrower type does
		// not match.
		return eventBus.register(type, listener);
	}

	public void deleteLoginData(boolean callOnCompleteDesired)
	{
		// The local caches are cleared at once, before the page acts; a later Bridge call can fill
		// them again.
		loginDetails = Collections.emptyMap();
		friendsList = Collections.emptyList();
		// Loads, for example, javascript:origin.deleteLoginData(true).
		callPage("deleteLoginData", String.valueOf(callOnCompleteDesired));
	}

	public ActivityCallbacks getActivityCallbacks()
	{
		return activityCallbacks;
	}

	public List<Map<String, String>> getCachedFriendsList()
	{
		// Returns the list the bridge built last, or an empty immutable list; because updates swap
		// the reference, a list already returned never changes.
		return friendsList;
	}

	public Map<String, Map<String, String>> getLoginDetails()
	{
		return loginDetails;
	}

	/** Every view mode is shown by the one WebView. */
	public View getViewElement(ViewMode viewMode)
	{
		return webView;
	}

	public ViewMode getViewState()
	{
		return viewState;
	}

	public WebView getWebView()
	{
		return webView;
	}

	public boolean isInitialised()
	{
		return initialised;
	}

	public void refreshFriendsList()
	{
		// The new list arrives later through Bridge.friendsList; until then the cached list stays
		// as it was.
		callPage("refreshFriendsList", "");
	}

	public void setLanguage(String language)
	{
		// JSONObject.quote wraps the value in double quotes and escapes it, so "en" becomes
		// origin.setLanguage("en").
		callPage("setLanguage", JSONObject.quote(language));
	}

	public void setTelemetryListener(TelemetryListener telemetryListener)
	{
		this.telemetryListener = telemetryListener;
	}

	public void showExpandedPage(String url)
	{
		// The state is set before the page is called, so getViewState reports EXPANDED at once.
		viewState = ViewMode.EXPANDED;
		callPage("showExpandedPage", JSONObject.quote(url));
	}

	public void showView(ViewMode viewMode)
	{
		viewState = viewMode;
		callPage("showView", JSONObject.quote(viewMode.name()));
	}

	/**
	 * Copies each key with its value as a string, and turns JSON null into Java null:
	 * {"id":"42","tag":null} gives {id=42, tag=null}.
	 */
	private static Map<String, String> toMap(JSONObject object) throws JSONException
	{
		Map<String, String> map = new HashMap<>();
		for (Iterator<String> keys = object.keys(); keys.hasNext();)
		{
			String key = keys.next();
			map.put(key, object.isNull(key) ? null : object.getString(key));
		}
		return map;
	}

	/**
	 * What the page calls. WebView calls these on a background thread, so each parses there and
	 * hands the result to the UI thread. A payload that is not the expected JSON throws, which the
	 * WebView raises as an error in the page.
	 */
	public class Bridge
	{
		@JavascriptInterface
		public void initialised()
		{
			// The flag only ever changes from false to true.
			activity.runOnUiThread(() -> initialised = true);
		}

		@JavascriptInterface
		public void loginDetails(String json) throws JSONException
		{
			// The whole payload is parsed before anything is posted, so a malformed payload throws
			// here and leaves the previous details in place. For example, {"account":{"id":"42"}}
			// gives {account={id=42}}, while a top-level value that is not an object throws.
			JSONObject object = new JSONObject(json);
			Map<String, Map<String, String>> details = new HashMap<>();
			for (Iterator<String> keys = object.keys(); keys.hasNext();)
			{
				String key = keys.next();
				details.put(key, toMap(object.getJSONObject(key)));
			}
			activity.runOnUiThread(() -> loginDetails = details);
		}

		@JavascriptInterface
		public void friendsList(String json) throws JSONException
		{
			JSONArray array = new JSONArray(json);
			List<Map<String, String>> friends = new ArrayList<>();
			for (int i = 0; i < array.length(); i++)
			{
				// Every element must be a JSON object; a string or number element makes
				// getJSONObject throw, and the old list is kept.
				friends.add(toMap(array.getJSONObject(i)));
			}
			activity.runOnUiThread(() -> friendsList = friends);
		}

		@JavascriptInterface
		public void notification(String name, String json) throws JSONException
		{
			Map<String, String> details = toMap(new JSONObject(json));
			// Posting on the UI thread means every listener runs there, in the order it was
			// registered.
			activity.runOnUiThread(() -> eventBus.post(OriginNotificationListener.class, name, details));
		}

		@JavascriptInterface
		public void telemetry(int type, int valueType01, String value01, int valueType02, String value02, String timestamp)
		{
			TelemetryEvent event = new TelemetryEvent(type, valueType01, value01, valueType02, value02, timestamp);
			// The listener is read at delivery time on the UI thread, so a listener set after the
			// page's call but before delivery still receives the event.
			activity.runOnUiThread(() ->
			{
				if (telemetryListener != null)
				{
					telemetryListener.onTelemetryEvent(event);
				}
			});
		}
	}
}
