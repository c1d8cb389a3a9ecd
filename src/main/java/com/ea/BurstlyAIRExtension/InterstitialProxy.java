/*
 * Wraps one Burstly interstitial ad for an AIR native extension and keeps each instance in a
 * static map keyed by an integer serial, so that the static entry points Update, Cache, Show and
 * Destroy can find it. The proxy listens to its own ad. Each callback about this ad becomes a
 * deferred event that is queued, and ActionScript is told with an "UPDATE" status event. Events
 * reach ActionScript only when Update is called with the serial and a target object. onUpdate then
 * drains the queue and calls each event's method name on that object. A serial must be constructed
 * before its static calls are made.
 */
package com.ea.BurstlyAIRExtension;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.burstly.conveniencelayer.BurstlyBaseAd;
import com.burstly.conveniencelayer.BurstlyInterstitial;
import com.burstly.conveniencelayer.IBurstlyListener;
import com.burstly.conveniencelayer.events.AdCacheEvent;
import com.burstly.conveniencelayer.events.AdClickEvent;
import com.burstly.conveniencelayer.events.AdDismissFullscreenEvent;
import com.burstly.conveniencelayer.events.AdFailEvent;
import com.burstly.conveniencelayer.events.AdHideEvent;
import com.burstly.conveniencelayer.events.AdPresentFullscreenEvent;
import com.burstly.conveniencelayer.events.AdShowEvent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class InterstitialProxy extends BurstlyInterstitial implements IBurstlyListener
{
	private static final String TAG = "BurstlyAIRExtension";
	/**
	 * Shared by all instances. Building a second proxy with the same serial replaces the first in
	 * the map, and a lookup for a serial that was never added or was already destroyed returns
	 * null.
	 */
	private static Map<Integer, InterstitialProxy> _proxies = new HashMap<Integer, InterstitialProxy>();
	private FREContext _context;
	private int _serial;

	// Events are queued here and dispatched to ActionScript on the next update call.
	Queue <DeferredEvent> _events;

	/**
	 * The base event holds only the ActionScript method name and its dispatch does nothing, so
	 * only the subclasses actually call into ActionScript.
	 */
	private class DeferredEvent
	{
		public DeferredEvent(String method)
		{
			_method = method;
		}
		
		public String _method;
		
		public void dispatch(FREObject obj)
		{
		}
	}

	private class DeferredStringEvent extends DeferredEvent
	{
		public DeferredStringEvent(String method, String param)
		{
			super(method);
			_param = param;
		}
		
		public String _param;
		
		@Override
		public void dispatch(FREObject obj)
		{
			try
			{
				// The named method on obj receives one string argument, such as the ad network
				// name.
				FREObject [] args = { FREObject.newObject(_param) };
				obj.callMethod(_method, args);
			}
			catch (Exception e)
			{
				Log.e(TAG, "InterstitialProxy dispatch exception! | " + e);
			}
		}
	}

	private class DeferredErrorEvent extends DeferredEvent
	{
		public DeferredErrorEvent(String method, int code, String desc)
		{
			super(method);
			_code = code;
			_desc = desc;
		}
		
		public int _code;
		public String _desc;
		
		@Override
		public void dispatch(FREObject obj)
		{
			try
			{
				// Passes two arguments to the method: the numeric code first, then the
				// description.
				FREObject [] args = { FREObject.newObject(_code), FREObject.newObject(_desc) };
				obj.callMethod(_method, args);
			}
			catch (Exception e)
			{
				Log.e(TAG, "InterstitialProxy dispatch exception! | " + e);
			}
		}
	}

	public InterstitialProxy(Activity act, FREContext context, int serial, String zoneId)
	{
		super(act, zoneId, "Interstitial", false);
		_context = context;
		_serial = serial;
		_events = new LinkedList <DeferredEvent>();
		// Every callback below also compares baseAd with this, so events for any other ad are
		// ignored.
		addBurstlyListener(this);
		_proxies.put(serial, this);
	}
	
	public void onUpdate(FREObject obj)
	{
		// Events are dispatched in arrival order, and peek is checked again on each pass, so
		// anything queued before the queue empties is also sent in this call.
		while (_events.peek() != null)
		{
			_events.remove().dispatch(obj);
		}
	}
	
	public void onDestroy()
	{
		// Only detaches the listener; Destroy has already removed the map entry by the time this
		// runs.
		removeBurstlyListener(this);
	}
	
	public static void Destroy(int serial)
	{
		_proxies.remove(serial).onDestroy();
	}
	
	public static void Update(int serial, FREObject obj)
	{
		_proxies.get(serial).onUpdate(obj);
	}
	
	public static void Cache(int serial)
	{
		_proxies.get(serial).cacheAd();
	}
	
	public static void Show(int serial)
	{
		_proxies.get(serial).showAd();
	}
	
	private void queueEvent(DeferredEvent deferredEvent)
	{
		_events.offer(deferredEvent);
		// One status event is sent for each queued event, so several notifications can arrive for
		// a queue that a single Update call has already emptied.
		_context.dispatchStatusEventAsync("InterstitialProxy", "UPDATE");
	}

	@Override
	public void onCache(BurstlyBaseAd baseAd, AdCacheEvent cacheEvent)
	{
		if (this == baseAd)
			queueEvent(new DeferredStringEvent("didCache", cacheEvent.getLoadedCreativeNetwork()));
	}

	@Override
	public void onClick(BurstlyBaseAd baseAd, AdClickEvent clickEvent)
	{
		if (this == baseAd)
			queueEvent(new DeferredStringEvent("wasClicked", clickEvent.getClickedNetwork()));
	}

	@Override
	public void onDismissFullscreen(BurstlyBaseAd baseAd, AdDismissFullscreenEvent dismissEvent)
	{
		// The network name comes from the show event that this dismissal matches.
		if (this == baseAd)
			queueEvent(new DeferredStringEvent("willDismissFullScreen", dismissEvent.getMatchingShowEvent().getLoadedCreativeNetwork()));
	}

	@Override
	public void onFail(BurstlyBaseAd baseAd, AdFailEvent failEvent)
	{
		if (this == baseAd)
			queueEvent(new DeferredErrorEvent("didFailWithError", -1, "Unknown error."));
	}

	@Override
	public void onHide(BurstlyBaseAd baseAd, AdHideEvent hideEvent)
	{
		if (this == baseAd)
			queueEvent(new DeferredStringEvent("didHide", hideEvent.getMatchingShowEvent().getLoadedCreativeNetwork()));
	}

	@Override
	public void onPresentFullscreen(BurstlyBaseAd baseAd, AdPresentFullscreenEvent presentEvent)
	{
		if (this == baseAd)
			queueEvent(new DeferredStringEvent("willTakeOverFullScreen", "(unknown)"));
	}

	@Override
	public void onShow(BurstlyBaseAd baseAd, AdShowEvent showEvent)
	{
		if (this == baseAd)
			queueEvent(new DeferredStringEvent("didShow", showEvent.getLoadedCreativeNetwork()));
	}

}
