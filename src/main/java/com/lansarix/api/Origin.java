package com.lansarix.api;

import internal.core.OriginCore;
import internal.support.GalleryButtonLoader;
import internal.support.ImageDecoderFactory;
import internal.support.ImageProxyFactory;
import internal.support.EventBus;
import internal.support.OperationFactory;

import android.app.Activity;
import android.view.View;

import com.lansarix.api.notification.OriginNotificationListener;
import com.lansarix.api.notification.OriginNotificationListenerEntry;
import com.lansarix.api.telemetry.TelemetryListener;

import java.util.List;
import java.util.Map;

/**
 * Origin.  The entry point for the API.
 */
public class Origin
{
	/**
	 * Every public method delegates to this core, created once in the constructor and never
	 * replaced.
	 */
	private final OriginCore core;
	private final ActivityCallbacks activityCallbacks;

	/** Constructor.
	 * 
	 * @param baseActivity The application's main/base activity.
	 * @param applicationId The application id, identifies your application to Origin.
	 */
	public Origin(Activity baseActivity, String applicationId)
	{
		// A null id is turned into "" by setApplicationId; all other settings keep their defaults.
		this(baseActivity, new OriginConfiguration().setApplicationId(applicationId));
	}

	/** Constructor.
	 * 
	 * @param baseActivity The application's main/base activity.
	 * @param configuration Additional configuration of how Origin is to operate.
	 */
	public Origin(Activity baseActivity, OriginConfiguration configuration)
	{	
		// Each Origin instance builds its own event bus and factories.
		EventBus eventBus = new EventBus();
		OperationFactory operationFactory = new OperationFactory();
		GalleryButtonLoader galleryButtonLoader = new GalleryButtonLoader();	
		ImageProxyFactory imageProxyFactory = new ImageProxyFactory();
		ImageDecoderFactory imageDecoderFactory = new ImageDecoderFactory();
		
		core = new OriginCore(baseActivity, 
													configuration, 
													operationFactory, 
													eventBus, 
													imageProxyFactory);

		// Fetched once here, so getActivityInterface returns the same object on every call.
		activityCallbacks = core.getActivityCallbacks();
	}

	/** Appends to Origin's notification listener set.
	 * 
	 * @param listener The listener to be notified of any future events.
	 * 
	 * @return A new entry in the notification listeners set.
	 */
	public OriginNotificationListenerEntry addNotificationListener(OriginNotificationListener listener)
	{
		return core.addNotificationListener(listener);
	}

	/**
	 * Appends to Origin's notification listener set for the given notification type.
	 * 
	 * @param notificationType The type of the notification class.
	 * @param listener The listener to be notified of any future events.
	 * 
	 * @return A new entry in the notification listeners set.
	 */
	public <T extends OriginNotificationListener> OriginNotificationListenerEntry addNotificationListener(
			Class<T> notificationType, 
			T listener)
	{
		// Unlike the single-argument overload, the listener is registered only for
		// notificationType.
		return core.addNotificationListenerForType(notificationType, listener);
	}

	/** Releases any state data associated with the currently signed in Origin user.	
	 * 
	 * @param callOnCompleteDesired Passed on to the deletion of the login data.
	 */
	public void deleteLoginData(boolean callOnCompleteDesired)
	{
		core.deleteLoginData(callOnCompleteDesired);
	}

	/** The interface to notify Origin about specific Activity events. 
	 * 
	 * @return The activity specific interface between the application and Origin.
	 */
	public ActivityCallbacks getActivityInterface()
	{
		return activityCallbacks;
	}

	/**
	 * The cached contents of the Origin friends list.
	 * 
	 * @return A list of maps describing the friends.
	 */
	public List<Map<String, String>> getCachedFriendsList()
	{ 
		return core.getCachedFriendsList();
	}

	/** The current view state of Origin.
	 * 
	 * @return The current view mode.
	 */
	public ViewMode getViewState()
	{
		return core.getViewState();
	}

	/** The details for the logged in Origin player.
	 * 
	 * @return The login details.
	 */
	public  Map<String, Map<String, String>> getLoginDetails()
	{
		return core.getLoginDetails();
	}

	/**
	 * The requested component as a Android View object.
	 * 
	 * @param viewMode The component for the View object to be retrieved.
	 * @return The View object created to display <code>viewMode</code>.
	 */
	public View getViewElement(ViewMode viewMode)
	{
		return core.getViewElement(viewMode);
	}

	/** Whether Origin has been initialised.
	 * 
	 * @return Is Origin initialised.
	 */
	public boolean isInitialised()
	{
		return core.isInitialised();
	}

	/** Reloads the page shown in Origin's web view. 
	 */
	public void refresh()
	{
		// Loading a "javascript:" URL runs the script in the page already shown instead of
		// navigating away; the page reloads itself.
		core.getWebView().loadUrl("javascript:window.location.reload( true )");
	}

	/**
	 * Refreshes the friends list.
	 */
	public void refreshFriendsList()
	{
		core.refreshFriendsList();
	}

	/** Changes the language Origin uses to display messages &amp; text.
	 * 
	 * @param language The language to use.
	 */
	public void setLanguage(String language)
	{
		core.setLanguage(language);
	}

	/** Sets the listener that receives telemetry events. 
	 * 
	 * @param telemetryListener The listener that will receive telemetry events from Origin.  
	 */
	public void setTelemetryListener(TelemetryListener telemetryListener)
	{ 
		core.setTelemetryListener(telemetryListener);
	}

	/** Shows the given page in expanded mode.
	 * 
	 * @param applicationUrl The URL of the page to show.
	 */
	public void showExpandedPage(String applicationUrl)
	{
		core.showExpandedPage(applicationUrl);
	}

	/**
	 * Show a specific component of the system. 
	 * 
	 * @param viewMode The component to show.
	 */
	public void showView(ViewMode viewMode)
	{
		core.showView(viewMode);
	} 
}
