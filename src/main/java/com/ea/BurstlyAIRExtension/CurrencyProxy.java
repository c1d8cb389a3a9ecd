/*
 * Relays Burstly virtual-currency balance callbacks to ActionScript with the same queue-and-poll
 * scheme the banner proxy uses. At most one proxy exists at a time, held in a static field. Create
 * builds it, Init passes the server URL and app id to the currency manager, and Update can request
 * a fresh balance check before draining queued events onto the given target. Each callback queues
 * an event and posts an UPDATE status event, so ActionScript knows to call Update.
 */
package com.ea.BurstlyAIRExtension;

import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.burstly.conveniencelayer.Burstly;
import com.burstly.lib.currency.BalanceUpdateInfo;
import com.burstly.lib.currency.CurrencyManager;
import com.burstly.lib.feature.currency.ICurrencyListener;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * Event proxy for Burstly virtual currency manager.
 */
public class CurrencyProxy implements ICurrencyListener
{
  /**
   * Base queue entry; its dispatch does nothing, and subclasses choose the method and its
   * arguments.
   */
  private class DeferredEvent
  {
    public void dispatch(FREObject target)
    {
    }
  }

  private class DeferredUpdateEvent extends DeferredEvent
  {
    final Map<String, BalanceUpdateInfo> _updates;

    public DeferredUpdateEvent(Map<String, BalanceUpdateInfo> updates)
    {
      _updates = updates;
    }

    @Override
    public void dispatch(FREObject target) {
      try
      {
        // Builds a fixed-length typed ActionScript array sized to the update map; for example, two
        // currencies give length 2, filled at indices 0 and 1.
        FREArray balances = FREArray.newArray("com.ea.BurstlyAIRExtension.BurstlyCurrencyUpdateInfo", _updates.size(), true);

        // The index is a long because the FREArray setter takes a long.
        long idx = 0;

        for (Map.Entry<String, BalanceUpdateInfo> pair : _updates.entrySet()) {
          // Each map entry becomes one BurstlyCurrencyUpdateInfo object whose currency, oldTotal,
          // newTotal and change properties copy the Java update info.
          FREObject balance = FREObject.newObject("com.ea.BurstlyAIRExtension.BurstlyCurrencyUpdateInfo", null);
          balance.setProperty("currency", FREObject.newObject(pair.getValue().getCurrency()));
          balance.setProperty("oldTotal", FREObject.newObject(pair.getValue().getOldTotal()));
          balance.setProperty("newTotal", FREObject.newObject(pair.getValue().getNewTotal()));
          balance.setProperty("change", FREObject.newObject(pair.getValue().getChange()));
          balances.setObjectAt(idx++, balance);
        }

        FREObject[] args = {
          balances
        };

        target.callMethod("didUpdateBalances", args);
      } catch (Exception exception) {
        Log.e(TAG, "CurrencyProxy dispatch exception! | " + exception);
      }
    }
  }

  /**
   * Ignores the failed update map and reports only the string "(unknown)".
   */
  private class DeferredErrorEvent extends DeferredEvent
  {
    public DeferredErrorEvent()
    {
    }

    @Override
    public void dispatch(FREObject target) {
      try {
        FREObject[] args = {
          FREObject.newObject("(unknown)")
        };

        target.callMethod("didFailToupdateBalances", args);
      } catch (Exception exception) {
        Log.e(TAG, "CurrencyProxy dispatch exception! | " + exception);
      }
    }
  }

  private static final String TAG = "BurstlyAIRExtension";

  /**
   * The single live proxy; null before Create and after Destroy.
   */
  private static CurrencyProxy _proxy;

  Queue<DeferredEvent> _events;

  FREContext _context;

  private final CurrencyManager _currencyManager;

  /**
   * The listener is registered before the first balance check, so a result from that check can be
   * queued. If the check throws, the error is logged and construction still completes.
   */
  public CurrencyProxy(FREContext context) {
    _context = context;
    _events = new LinkedList<DeferredEvent>();
    _currencyManager = Burstly.getCurrencyManager();
    _currencyManager.addCurrencyListener(this);

    try
    {
      _currencyManager.checkForUpdate();
    } catch (Exception exception) {
      Log.e(TAG, "CURRENCY PROXY EXCEPTION! | " + exception);
    }
  }

  public void onInit(FREContext context, String serverUrl, String appId) {
    _currencyManager.initManager(context.getActivity(), serverUrl, appId);
  }

  /**
   * When refresh is true, a new balance check is requested first and any failure is only logged.
   * Then each queued event is removed and dispatched to target in order.
   */
  public void onUpdate(FREObject target, boolean refresh) {
    if (refresh) {
      try {
        _currencyManager.checkForUpdate();
      } catch (Exception exception) {
        Log.e(TAG, "CURRENCY PROXY EXCEPTION! | " + exception);
      }
    }
    while (_events.peek() != null) {
      _events.remove().dispatch(target);
    }
  }

  public void onDestroy() {
    _currencyManager.removeCurrencyListener(this);
  }

  /**
   * A second Create while a proxy exists is logged and ignored, keeping the first proxy and its
   * context.
   */
  public static void Create(FREContext context) {
    if (_proxy == null) {
      _proxy = new CurrencyProxy(context);
    } else {
      Log.e(TAG, "Multiple currency proxies disallowed.");
    }
  }

  public static void Destroy() {
    if (_proxy != null) {
      // The proxy stops listening, then the static reference is cleared. This lets Create build a
      // new proxy.
      _proxy.onDestroy();
      _proxy = null;
    } else {
      Log.e(TAG, "No proxy exists to destroy!");
    }
  }

  public static void Init(FREContext context, String serverUrl, String appId) {
    if (_proxy != null) {
      _proxy.onInit(context, serverUrl, appId);
    } else {
      Log.e(TAG, "No proxy exists to re-init!");
    }
  }

  public static void Update(FREObject target, boolean refresh) {
    if (_proxy != null) {
      _proxy.onUpdate(target, refresh);
    } else {
      Log.e(TAG, "No proxy exists to update!");
    }
  }

  private void queueEvent(DeferredEvent event) {
    _events.offer(event);
    _context.dispatchStatusEventAsync("CurrencyProxy", "UPDATE");
  }

  @Override
  public void didUpdateBalance(Map<String, BalanceUpdateInfo> updates) {
    queueEvent(new DeferredUpdateEvent(updates));
  }

  @Override
  public void didFailToUpdateBalance(Map<String, BalanceUpdateInfo> updates) {
    queueEvent(new DeferredErrorEvent());
  }
}
