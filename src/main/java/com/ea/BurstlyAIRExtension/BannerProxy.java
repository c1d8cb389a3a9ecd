/*
 * Wraps a Burstly banner and relays its listener callbacks to ActionScript by polling. Each proxy
 * is stored in a static map under a caller-chosen serial, and the static Destroy, Update, Cache
 * and Show methods look it up there. A callback queues a deferred event and posts an UPDATE status
 * event. ActionScript then calls Update with a target object, which drains the queue in arrival
 * order by calling a named method on that target.
 */
package com.ea.BurstlyAIRExtension;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.burstly.conveniencelayer.BurstlyBanner;
import com.burstly.conveniencelayer.BurstlyBaseAd;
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

/**
 * Event proxy for Burstly banners.
 * Creates a malleable, event-driven BurstlyBanner.
 */
public class BannerProxy extends BurstlyBanner implements IBurstlyListener
{
  /**
   * Base queue entry holding the ActionScript method name to call; its dispatch does nothing, so
   * subclasses supply the arguments.
   */
  private class DeferredEvent
  {
    public String _method;

    public DeferredEvent(String method)
    {
      _method = method;
    }

    public void dispatch(FREObject target)
    {
    }
  }

  private class DeferredErrorEvent extends DeferredEvent
  {
    public int _code;

    public String _desc;

    public DeferredErrorEvent(String method, int code, String description) {
      super(method);
      _code = code;
      _desc = description;
    }

    @Override
    public void dispatch(FREObject target) {
      // Exceptions from building arguments or from the call are logged and swallowed, so onUpdate
      // keeps draining the rest of the queue.
      try {
        FREObject[] args = {
          FREObject.newObject(_code),
          FREObject.newObject(_desc)
        };

        target.callMethod(_method, args);
      } catch (Exception exception) {
        Log.e(TAG, "BannerProxy dispatch exception! | " + exception);
      }
    }
  }

  private class DeferredStringEvent extends DeferredEvent
  {
    public String _param;

    public DeferredStringEvent(String method, String param)
    {
      super(method);
      _param = param;
    }

    @Override
    public void dispatch(FREObject target) {
      try {
        FREObject[] args = {
          FREObject.newObject(_param)
        };

        target.callMethod(_method, args);
      } catch (Exception exception) {
        Log.e(TAG, "BannerProxy dispatch exception! | " + exception);
      }
    }
  }

  private static final String TAG = "BurstlyAIRExtension";

  /**
   * Maps each serial to its proxy for the static entry points. A second proxy built with the same
   * serial replaces the earlier entry, and the earlier one can then no longer be reached through
   * them.
   */
  private static Map<Integer, BannerProxy> _proxies = new HashMap<Integer, BannerProxy>();

  Queue<DeferredEvent> _events;

  private FREContext _context;

  private ViewGroup _container;

  private ViewGroup _root;

  private int _serial;

  public BannerProxy(Activity parent, FREContext context, final ViewGroup container, int serial, String zone, int location)
  {
    // The banner spans the container's width, wraps its height and uses the caller's gravity; for
    // example, CENTER|BOTTOM places it at the bottom centre.
    super(parent, container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, location), zone, "BannerProxy", 30);
    // The first child of the activity's content view is the root that the container is attached to
    // here and detached from in onDestroy.
    _root = (ViewGroup)((ViewGroup)parent.findViewById(android.R.id.content)).getChildAt(0);
    _root.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
    _context = context;
    _container = container;
    _serial = serial;
    _events = new LinkedList<DeferredEvent>();
    addBurstlyListener(this);
    _proxies.put(serial, this);
  }

  /**
   * Removes each queued event and then dispatches it to target, in the order queued; an empty
   * queue does nothing.
   */
  public void onUpdate(FREObject target) {
    while (_events.peek() != null) {
      _events.remove().dispatch(target);
    }
  }

  public void onDestroy()
  {
    removeBurstlyListener(this);
    _root.removeView(_container);
    _root = null;
    _container = null;
  }

  public static void Destroy(int serial)
  {
    // An unknown serial makes remove return null, so the call throws NullPointerException; the
    // same holds for get in Update, Cache and Show.
    _proxies.remove(serial).onDestroy();
  }

  public static void Update(int serial, FREObject target)
  {
    _proxies.get(serial).onUpdate(target);
  }

  public static void Cache(int serial, FREObject source)
  {
    _proxies.get(serial).onCacheFake();
  }

  public static void Show(int serial)
  {
    _proxies.get(serial).showAd();
  }

  /**
   * The status event only signals that events are waiting; their data reaches ActionScript when it
   * calls Update.
   */
  private void queueEvent(DeferredEvent event) {
    _events.offer(event);
    _context.dispatchStatusEventAsync("BannerProxy", "UPDATE");
  }

  /**
   * Queues didCache with the placeholder "(pending)" in place of a network name, without making
   * any Burstly call.
   */
  public void onCacheFake() {
    queueEvent(new DeferredStringEvent("didCache", "(pending)"));
  }

  @Override
  public void onCache(BurstlyBaseAd ad, AdCacheEvent event) {
    // Ignores events for any ad other than this proxy.
    if (this == ad) {
      queueEvent(new DeferredStringEvent("didCache", event.getLoadedCreativeNetwork()));
    }
  }

  @Override
  public void onClick(BurstlyBaseAd ad, AdClickEvent event) {
    if (this == ad) {
      queueEvent(new DeferredStringEvent("wasClicked", event.getClickedNetwork()));
    }
  }

  @Override
  public void onDismissFullscreen(BurstlyBaseAd ad, AdDismissFullscreenEvent event) {
    if (this == ad) {
      // The network name comes from the show event that this dismissal is paired with.
      queueEvent(new DeferredStringEvent("willDismissFullScreen", event.getMatchingShowEvent().getLoadedCreativeNetwork()));
    }
  }

  @Override
  public void onFail(BurstlyBaseAd ad, AdFailEvent event) {
    if (this == ad) {
      // The fail event's details are not read; ActionScript always receives code -1 and "Unknown
      // error.".
      queueEvent(new DeferredErrorEvent("didFailWithError", -1, "Unknown error."));
    }
  }

  @Override
  public void onHide(BurstlyBaseAd ad, AdHideEvent event) {
    if (this == ad) {
      queueEvent(new DeferredStringEvent("didHide", event.getMatchingShowEvent().getLoadedCreativeNetwork()));
    }
  }

  @Override
  public void onPresentFullscreen(BurstlyBaseAd ad, AdPresentFullscreenEvent event) {
    if (this == ad) {
      queueEvent(new DeferredStringEvent("willTakeOverFullScreen", "(unknown)"));
    }
  }

  @Override
  public void onShow(BurstlyBaseAd ad, AdShowEvent event) {
    if (this == ad) {
      queueEvent(new DeferredStringEvent("didShow", event.getLoadedCreativeNetwork()));
    }
  }
}
