/*
 * Stand-in for the Burstly ad service's SDK, which is not served: what an ad tells its listeners.
 */
package com.burstly.conveniencelayer;

import com.burstly.conveniencelayer.events.AdCacheEvent;
import com.burstly.conveniencelayer.events.AdClickEvent;
import com.burstly.conveniencelayer.events.AdDismissFullscreenEvent;
import com.burstly.conveniencelayer.events.AdFailEvent;
import com.burstly.conveniencelayer.events.AdHideEvent;
import com.burstly.conveniencelayer.events.AdPresentFullscreenEvent;
import com.burstly.conveniencelayer.events.AdShowEvent;

public interface IBurstlyListener
{
	void onCache(BurstlyBaseAd ad, AdCacheEvent event);

	void onClick(BurstlyBaseAd ad, AdClickEvent event);

	void onDismissFullscreen(BurstlyBaseAd ad, AdDismissFullscreenEvent event);

	void onFail(BurstlyBaseAd ad, AdFailEvent event);

	void onHide(BurstlyBaseAd ad, AdHideEvent event);

	void onPresentFullscreen(BurstlyBaseAd ad, AdPresentFullscreenEvent event);

	void onShow(BurstlyBaseAd ad, AdShowEvent event);
}
