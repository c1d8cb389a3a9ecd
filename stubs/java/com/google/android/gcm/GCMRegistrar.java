/*
 * Stand-in for the old GCM client library's GCMRegistrar, which is not served: only the members the
 * bootstrap calls. The push server can't be had, so register stands in for it and answers at once
 * with a REGISTRATION broadcast to the app's own package. The registration ID is kept in the app's
 * SharedPreferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.UUID;

public final class GCMRegistrar
{
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar()
	{
	}

	/** Throws UnsupportedOperationException on a device below API 8 (Froyo). */
	public static void checkDevice(Context context)
	{
		// Unlike the library, there is no check that the Google Services Framework is installed.
		if (Build.VERSION.SDK_INT < 8)
		{
			throw new UnsupportedOperationException("Device must be at least API level 8 (is " + Build.VERSION.SDK_INT + ")");
		}
	}

	/** Throws IllegalStateException when the app declares no receiver for RECEIVE in its own package. */
	public static void checkManifest(Context context)
	{
		String packageName = context.getPackageName();
		Intent intent = new Intent(ACTION_RECEIVE).setPackage(packageName);
		// Unlike the library, the C2D_MESSAGE permission and a REGISTRATION receiver go unchecked.
		if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty())
		{
			throw new IllegalStateException("No receiver for " + ACTION_RECEIVE + " in package " + packageName);
		}
	}

	/** The kept registration ID, or "" when the app is not registered. */
	public static String getRegistrationId(Context context)
	{
		// Unlike the library, the ID is not reset when the app version has changed since
		// registering.
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
	}

	static void setRegistrationId(Context context, String regId)
	{
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	/**
	 * Stands in for the push server: broadcasts REGISTRATION to the app's package with an ID made of
	 * the sender IDs and a random UUID, so each registration gets a new one.
	 */
	public static void register(Context context, String... senderIds)
	{
		String packageName = context.getPackageName();
		Intent intent = new Intent(ACTION_REGISTRATION).setPackage(packageName).addCategory(packageName);
		intent.putExtra(EXTRA_REGISTRATION_ID, String.join(",", senderIds) + ":" + UUID.randomUUID());
		context.sendBroadcast(intent);
	}
}
