/*
 * Tests Origin through its WebView without a real page: Robolectric's shadow records each URL
 * loaded, and setUp takes the bridge object the page would call, so calling it plays the page.
 * Calls into the page show up as javascript: URLs; what the page sends is read back through
 * Origin.
 */
package com.lansarix.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import air.com.ea.superherocity_row.AppEntry;
import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import com.lansarix.api.notification.OriginNotificationListener;
import com.lansarix.api.notification.OriginNotificationListenerEntry;
import com.lansarix.api.telemetry.TelemetryEvent;
import internal.core.OriginCore;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class OriginTest
{
	/**
	 * A narrower listener type; its listener hears none of the notifications sent here.
	 */
	interface Other extends OriginNotificationListener {}

	private Activity activity;
	private Origin origin;
	private ShadowWebView web;
	private OriginCore.Bridge page;

	private static ShadowWebView web(Origin origin)
	{
		return shadowOf((WebView) origin.getViewElement(ViewMode.HIDDEN));
	}

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(AppEntry.class).setup().get();
		origin = new Origin(activity, new OriginConfiguration().setApplicationId("app 1")
				.setServerEndpointUrl("https://s.example/?a=b").setFacebookApplicationId("fb&1").setForceFacebookLegacyLogin(true));
		web = web(origin);
		page = (OriginCore.Bridge) web.getJavascriptInterface(OriginCore.BRIDGE_NAME);
	}

	@Test
	public void loadsBootstrapUrlWithConfigurationAndInitialises()
	{
		// Each parameter is URL-encoded (space as %20, & as %26), and an application loader URL is
		// added though none was configured.
		assertEquals("file:///android_asset/bootstrap.html?applicationId=app%201&applicationLoaderUrl="
				+ "https%3A%2F%2Fassets.example%2Fpublic%2Fo%2Fm%2Fsta00%2Fandroid_application_loader.html&serverEndpointUrl="
				+ "https%3A%2F%2Fs.example%2F%3Fa%3Db&facebookApplicationId=fb%261&forceFacebookLegacyLogin=true", web.getLastLoadedUrl());
		// An Origin made from a plain string adds no facebook parameter.
		assertFalse(web(new Origin(activity, "x")).getLastLoadedUrl().contains("facebook"));
		assertFalse(origin.isInitialised());
		// Initialised only once the page reports it through the bridge.
		page.initialised();
		assertTrue(origin.isInitialised());
	}

	@Test
	public void cachesLoginDetailsAndFriendsUntilDeleted() throws Exception
	{
		page.loginDetails("{\"user\":{\"name\":\"Ann\",\"age\":30}}");
		page.friendsList("[{\"name\":\"Bob\"},{\"name\":null}]");
		// Numbers come back as strings, and a null is kept as a null map value.
		assertEquals(Map.of("user", Map.of("name", "Ann", "age", "30")), origin.getLoginDetails());
		assertEquals(List.of(Map.of("name", "Bob"), Collections.singletonMap("name", null)), origin.getCachedFriendsList());
		origin.refreshFriendsList();
		assertEquals("javascript:origin.refreshFriendsList()", web.getLastLoadedUrl());
		// Deleting also empties both caches at once.
		origin.deleteLoginData(true);
		assertEquals("javascript:origin.deleteLoginData(true)", web.getLastLoadedUrl());
		assertTrue(origin.getLoginDetails().isEmpty() && origin.getCachedFriendsList().isEmpty());
	}

	@Test
	public void notificationsReachListenersOfTheirTypeUntilRemoved() throws Exception
	{
		List<String> heard = new ArrayList<>();
		// The untyped listener and the one for OriginNotificationListener both hear login, whose
		// data prints as {id=7}; after all.remove() only the typed one hears logout.
		OriginNotificationListenerEntry all = origin.addNotificationListener((n, d) -> heard.add("all " + n + d));
		origin.addNotificationListener(OriginNotificationListener.class, (n, d) -> heard.add("typed " + n + d));
		origin.addNotificationListener(Other.class, (n, d) -> heard.add("other"));
		page.notification("login", "{\"id\":\"7\"}");
		all.remove();
		page.notification("logout", "{}");
		assertEquals(List.of("all login{id=7}", "typed login{id=7}", "typed logout{}"), heard);
	}

	@Test
	public void telemetryReachesTheListenerOnTheUiThread() throws Exception
	{
		// No listener is set yet, so this event is lost, not kept for later.
		page.telemetry(1, 1, "lost", 1, "lost", "t0");
		List<TelemetryEvent> events = new ArrayList<>();
		origin.setTelemetryListener(events::add);
		// Called off the UI thread, the event waits on the main looper: nothing arrives by join,
		// and idle delivers it.
		Thread bridgeThread = new Thread(() -> page.telemetry(3, 1, "v1", 2, null, "ts"));
		bridgeThread.start();
		bridgeThread.join();
		assertTrue(events.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		TelemetryEvent e = events.get(0);
		assertEquals(List.of(1, 3, 1, "v1", true, false, "ts"), List.of(events.size(), e.getType(), e.getValueType01(),
				e.getValue01(), e.hasValue01(), e.hasValue02(), e.getTimestamp()));
	}

	@Test
	public void viewsLanguageAndRefreshReachThePageAndActivityCallbacksTheWebView()
	{
		assertEquals(ViewMode.HIDDEN, origin.getViewState());
		origin.showView(ViewMode.DISCOVERY_STRIP);
		assertEquals(ViewMode.DISCOVERY_STRIP, origin.getViewState());
		assertEquals("javascript:origin.showView(\"DISCOVERY_STRIP\")", web.getLastLoadedUrl());
		origin.showExpandedPage("https://a.example/\"p\"");
		assertEquals(ViewMode.EXPANDED, origin.getViewState());
		// The URL goes in as a JSON string, with slashes and quotes escaped.
		assertEquals("javascript:origin.showExpandedPage(\"https:\\/\\/a.example\\/\\\"p\\\"\")", web.getLastLoadedUrl());
		// One WebView serves every mode.
		assertSame(origin.getViewElement(ViewMode.HIDDEN), origin.getViewElement(ViewMode.EXPANDED));
		origin.setLanguage("fr");
		assertEquals("javascript:origin.setLanguage(\"fr\")", web.getLastLoadedUrl());
		origin.refresh();
		// refresh reloads the page instead of calling into it.
		assertEquals("javascript:window.location.reload( true )", web.getLastLoadedUrl());
		origin.getActivityInterface().onPause();
		// Pause and resume from the activity interface reach the WebView.
		assertTrue(web.wasOnPauseCalled() && !web.wasOnResumeCalled());
		origin.getActivityInterface().onResume();
		assertTrue(web.wasOnResumeCalled());
	}
}
