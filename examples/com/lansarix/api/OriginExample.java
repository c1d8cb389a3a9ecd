/*
 * Builds Origin on an AppEntry activity and prints the WebView's last loaded URL twice: first
 * right after construction, when the page has only begun loading, and again after showView.
 * Listeners are added only after construction, so anything the page sends before that point
 * reaches none of them.
 */
package com.lansarix.api;

import air.com.ea.superherocity_row.AppEntry;
import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Creates Origin on an activity, listens to it and shows the discovery strip.
 * Run with: mvn test -Dtest=OriginExample
 */
@RunWith(RobolectricTestRunner.class)
public class OriginExample
{
	@Test
	public void run()
	{
		Activity activity = Robolectric.buildActivity(AppEntry.class).setup().get();
		Origin origin = new Origin(activity, new OriginConfiguration().setApplicationId("my-app"));
		WebView webView = (WebView) origin.getViewElement(ViewMode.DISCOVERY_STRIP);
		System.out.println("Loaded URL: " + Shadows.shadowOf(webView).getLastLoadedUrl());

		// The details map can hold null values; OriginCore turns JSON nulls into Java nulls.
		origin.addNotificationListener((notification, details) -> System.out.println("Notification: " + notification + " " + details));
		origin.setTelemetryListener(event -> System.out.println("Telemetry: " + event.getType()));
		// This only records the requested mode and asks the page to show it; the view state
		// printed next is that request, not something the page has confirmed.
		origin.showView(ViewMode.DISCOVERY_STRIP);
		System.out.println("View state: " + origin.getViewState());
		System.out.println("Page call: " + Shadows.shadowOf(webView).getLastLoadedUrl());
	}
}
