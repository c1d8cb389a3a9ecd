/*
 * Stand-in for the Burstly ad service's SDK, which is not served: a banner whose ad is a placeholder
 * view, added to its container on the first show. name and refreshSeconds are not read: the
 * placeholder never refreshes.
 */
package com.burstly.conveniencelayer;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.burstly.conveniencelayer.events.AdClickEvent;
import com.burstly.conveniencelayer.events.AdShowEvent;

public class BurstlyBanner extends BurstlyBaseAd
{
	private final ViewGroup container;
	private final ViewGroup.LayoutParams params;
	private TextView view;

	public BurstlyBanner(Activity activity, ViewGroup container, ViewGroup.LayoutParams params, String zone, String name, int refreshSeconds)
	{
		super(activity, zone);
		this.container = container;
		this.params = params;
	}

	@Override
	void present()
	{
		if (view == null)
		{
			view = placeholder();
			view.setOnClickListener(v -> fire(listener -> listener.onClick(this, new AdClickEvent(zone))));
			container.addView(view, params);
		}
		AdShowEvent show = new AdShowEvent(zone);
		fire(listener -> listener.onShow(this, show));
	}
}
