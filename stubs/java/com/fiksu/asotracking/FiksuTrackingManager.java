/*
 * Stand-in for an ad-tracking service's SDK, which is not served: it sends nothing and logs each
 * call with its values through android.util.Log under the tag "FiksuTrackingManager".
 */
package com.fiksu.asotracking;

import android.app.Application;
import android.util.Log;

public class FiksuTrackingManager
{
	private static final String TAG = "FiksuTrackingManager";

	public static void initialize(Application application)
	{
		Log.i(TAG, "initialize " + application.getPackageName());
	}

	public static void uploadPurchaseEvent(Application application, String productName, double price, String currencyCode)
	{
		Log.i(TAG, "purchase " + productName + " " + price + " " + currencyCode);
	}

	public static void uploadRegistrationEvent(Application application, String userId)
	{
		Log.i(TAG, "registration " + userId);
	}
}
