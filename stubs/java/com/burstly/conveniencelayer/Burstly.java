/*
 * Stand-in for the Burstly ad service's SDK, which is not served: no ad is fetched. Burstly keeps
 * the static state that the stand-in's ads read: whether init was called (and deinit not since)
 * and which activities are paused.
 */
package com.burstly.conveniencelayer;

import android.app.Activity;

import com.burstly.lib.currency.CurrencyManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class Burstly
{
	private static final CurrencyManager currencyManager = new CurrencyManager();
	private static final Set<Activity> paused = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
	private static boolean initialised;

	public static void init(Activity activity, String zoneId)
	{
		initialised = true;
	}

	public static void deinit()
	{
		initialised = false;
	}

	/** The stand-in writes no log, so the flag changes nothing. */
	public static void setLoggingEnabled(boolean enabled)
	{
	}

	public static void onPauseActivity(Activity activity)
	{
		paused.add(activity);
	}

	public static void onResumeActivity(Activity activity)
	{
		paused.remove(activity);
	}

	public static CurrencyManager getCurrencyManager()
	{
		return currencyManager;
	}

	/** Ads of activity may be shown or cached: after init, before deinit, while it is not paused. */
	static boolean isActive(Activity activity)
	{
		return initialised && !paused.contains(activity);
	}
}
