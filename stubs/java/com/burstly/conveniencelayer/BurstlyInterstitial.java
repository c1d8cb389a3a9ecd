/*
 * Stand-in for the Burstly ad service's SDK, which is not served: an interstitial whose ad is a
 * placeholder in a full-screen dialog, dismissed when tapped or cancelled. name and the last
 * argument are not read.
 */
package com.burstly.conveniencelayer;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.burstly.conveniencelayer.events.AdCacheEvent;
import com.burstly.conveniencelayer.events.AdDismissFullscreenEvent;
import com.burstly.conveniencelayer.events.AdHideEvent;
import com.burstly.conveniencelayer.events.AdPresentFullscreenEvent;
import com.burstly.conveniencelayer.events.AdShowEvent;

public class BurstlyInterstitial extends BurstlyBaseAd
{
	public BurstlyInterstitial(Activity activity, String zone, String name, boolean unused)
	{
		super(activity, zone);
	}

	public void cacheAd()
	{
		if (ready())
		{
			AdCacheEvent cache = new AdCacheEvent(zone);
			fire(listener -> listener.onCache(this, cache));
		}
	}

	@Override
	void present()
	{
		AdShowEvent show = new AdShowEvent(zone);
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView view = placeholder();
		view.setOnClickListener(v -> dialog.dismiss());
		dialog.setContentView(view);
		dialog.setOnDismissListener(d -> {
			fire(listener -> listener.onDismissFullscreen(this, new AdDismissFullscreenEvent(show)));
			fire(listener -> listener.onHide(this, new AdHideEvent(show)));
		});
		fire(listener -> listener.onPresentFullscreen(this, new AdPresentFullscreenEvent()));
		dialog.show();
		fire(listener -> listener.onShow(this, show));
	}
}
