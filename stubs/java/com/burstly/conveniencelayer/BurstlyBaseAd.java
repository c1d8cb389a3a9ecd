/*
 * Stand-in for the Burstly ad service's SDK, which is not served: the base of the stand-in's ads.
 * It tells its listeners of what happens to the ad; every event names the ad's zone as network.
 */
package com.burstly.conveniencelayer;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.burstly.conveniencelayer.events.AdFailEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class BurstlyBaseAd
{
	final Activity activity;
	final String zone;
	private final List<IBurstlyListener> listeners = new ArrayList<IBurstlyListener>();

	BurstlyBaseAd(Activity activity, String zone)
	{
		this.activity = activity;
		this.zone = zone;
	}

	public void addBurstlyListener(IBurstlyListener listener)
	{
		listeners.add(listener);
	}

	public void removeBurstlyListener(IBurstlyListener listener)
	{
		listeners.remove(listener);
	}

	public void showAd()
	{
		if (ready())
		{
			present();
		}
	}

	abstract void present();

	/** Reports onFail and returns false when Burstly is not initialised or the activity is paused. */
	boolean ready()
	{
		boolean active = Burstly.isActive(activity);
		if (!active)
		{
			fire(listener -> listener.onFail(this, new AdFailEvent()));
		}
		return active;
	}

	/** Calls every listener; a listener may remove itself meanwhile. */
	void fire(Consumer<IBurstlyListener> callback)
	{
		for (IBurstlyListener listener : new ArrayList<IBurstlyListener>(listeners))
		{
			callback.accept(listener);
		}
	}

	/** The placeholder ad: the zone's name, white on a solid colour. */
	TextView placeholder()
	{
		TextView view = new TextView(activity);
		view.setText(zone);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 24, 0, 24);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.rgb(0, 102, 153));
		return view;
	}
}
