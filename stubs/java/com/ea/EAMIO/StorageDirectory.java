/*
 * Stand-in for the maker's storage library (com.ea.EAMIO), which is not served: only Startup and
 * Shutdown, the members the bootstrap calls. Startup keeps the activity it is given; Shutdown lets
 * it go.
 */
package com.ea.EAMIO;

import android.app.Activity;

public class StorageDirectory
{
	private static Activity activity;

	public static void Startup(Activity startupActivity)
	{
		activity = startupActivity;
	}

	public static void Shutdown()
	{
		activity = null;
	}

	/** The activity Startup kept; null before Startup and after Shutdown. */
	public static Activity getActivity()
	{
		return activity;
	}
}
