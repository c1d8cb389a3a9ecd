/*
 * Stand-in for the maker's file I/O library (com.ea.EAIO), which is not served: only Startup and
 * Shutdown, the members the bootstrap calls. Startup keeps the activity it is given; Shutdown lets
 * it go.
 */
package com.ea.EAIO;

import android.app.Activity;

public class EAIO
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
