/*
 * Stand-in for the AIR runtime's Java API (com.adobe.fre). The host's part gives the context its
 * activity (setActivity) and reads the status events it dispatched, in order (getStatusEvents).
 */
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext
{
	private Activity activity;
	private final List<String[]> statusEvents = new ArrayList<String[]>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return activity;
	}

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	/** Queues a StatusEvent for ActionScript: each entry is { code, level }. */
	public void dispatchStatusEventAsync(String code, String level)
	{
		synchronized (statusEvents)
		{
			// Only recorded here for getStatusEvents; the AIR runtime delivers a StatusEvent to
			// ActionScript.
			statusEvents.add(new String[] { code, level });
		}
	}

	public List<String[]> getStatusEvents()
	{
		synchronized (statusEvents)
		{
			return new ArrayList<String[]>(statusEvents);
		}
	}
}
