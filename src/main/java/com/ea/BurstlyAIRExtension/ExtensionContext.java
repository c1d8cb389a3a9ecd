/*
 * Exposes the native functions that ActionScript can call by name and forwards each one to the
 * Burstly library or to the banner, interstitial and currency proxies. getFunctions builds the
 * name-to-function map, and every function returns null, so ActionScript receives no value. Banner
 * and interstitial functions take an integer serial first, which selects the proxy created with
 * that serial. Their Update functions also pass an ActionScript object that receives the queued
 * callbacks. Most functions catch argument-conversion errors and proxy exceptions and log them
 * instead of raising them to ActionScript.
 */
package com.ea.BurstlyAIRExtension;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.burstly.conveniencelayer.Burstly;

import java.util.HashMap;
import java.util.Map;

public class ExtensionContext extends FREContext
{
  private static final String TAG = "BurstlyAIRExtension";

  private class Init implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      // Expects args[0] to be the zone id string; if it cannot be read, Burstly is not initialised
      // and the call just returns.
      Activity parent = context.getActivity();
      String zoneId;

      try {
        zoneId = args[0].getAsString();
      } catch (Exception exception) {
        Log.e(TAG, "ARGUMENT EXCEPTION | " + exception);

        return null;
      }

      // connect to the Burstly infrastructure
      Burstly.init(parent, zoneId);
      Burstly.setLoggingEnabled(false);

      return null;
    }
  }

  private class Deinit implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      // Shuts down the Burstly library; registered proxies are not destroyed here.
      Burstly.deinit();

      return null;
    }
  }

  /**
   * Runs when the AIR stage activates and passes the hosting activity to Burstly's resume hook;
   * StageDeactivate does the same for pause.
   */
  private class StageActivate implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      Burstly.onResumeActivity(context.getActivity());

      return null;
    }
  }

  private class StageDeactivate implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      Burstly.onPauseActivity(context.getActivity());

      return null;
    }
  }

  private class BannerCreate implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      // The arguments are serial, zone and location. If one fails to convert, it and the ones
      // after it keep these defaults, and the banner is still created.
      int serial = 0;
      String zone = null;
      int location = 0;

      try {
        serial = args[0].getAsInt();
        zone = args[1].getAsString();
        location = args[2].getAsInt();
      } catch (Exception exception) {
        Log.e(TAG, "BannerCreate argument exception. | " + exception);
      }

      // The hosting activity supplies the root view that the banner's container is attached to.
      Activity parent = context.getActivity();
      int alignment = 0;

      // Maps location to gravity: 0 gives top centre, 1 gives bottom centre, and any other value
      // leaves gravity at 0.
      if (0 == location) {
        alignment = Gravity.CENTER|Gravity.TOP;
      } else if (1 == location) {
        alignment = Gravity.CENTER|Gravity.BOTTOM;
      }

      // new ViewGroup that is destroyed when the banner is destroyed
      ViewGroup layout = new FrameLayout(parent);

      // create and process the banner entirely on its own
      new BannerProxy(parent, context, layout, serial, zone, alignment);

      return null;
    }
  }

  private class BannerDestroy implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      try {
        // Destroys the proxy registered under the given serial and removes it from the registry.
        BannerProxy.Destroy(args[0].getAsInt());
      } catch (Exception exception) {
        Log.e(TAG, "BannerDestroy exception. | " + exception);
      }

      return null;
    }
  }

  private class BannerUpdate implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      try {
        // args[1] is the ActionScript object whose methods receive the queued banner events.
        BannerProxy.Update(args[0].getAsInt(), args[1]);
      } catch (Exception exception) {
        Log.e(TAG, "BannerUpdate exception. | " + exception);
      }

      return null;
    }
  }

  private class BannerCache implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      try {
        BannerProxy.Cache(args[0].getAsInt(), args[1]);
      } catch (Exception exception) {
        Log.e(TAG, "BannerCache exception. | " + exception);
      }

      return null;
    }
  }

  private class BannerShow implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      try {
        // Asks the banner registered under the serial to show its ad.
        BannerProxy.Show(args[0].getAsInt());
      } catch (Exception exception) {
        Log.e(TAG, "BannerShow exception. | " + exception);
      }

      return null;
    }
  }

  private class CurrencyCreate implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      // Only the first Create builds a proxy; later calls are logged and ignored until
      // CurrencyDestroy clears it.
      CurrencyProxy.Create(context);

      return null;
    }
  }

  private class CurrencyDestroy implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      CurrencyProxy.Destroy();

      return null;
    }
  }

  private class CurrencyInit implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      try {
        // Expects the server URL, then the app id, and hands both to the currency manager along
        // with this context's activity.
        CurrencyProxy.Init(context, args[0].getAsString(), args[1].getAsString());
      } catch (Exception exception) {
        Log.e(TAG, "CurrencyInit exception! | " + exception);
      }

      return null;
    }
  }

  private class CurrencyUpdate implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      try {
        // args[0] is the target for queued currency events; an args[1] of true requests a fresh
        // balance check before the queue is drained.
        CurrencyProxy.Update(args[0], args[1].getAsBool());
      } catch (Exception exception) {
        Log.e(TAG, "CurrencyUpdate exception! | " + exception);
      }

      return null;
    }
  }

  private class InterstitialCreate implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      int serial = 0;
      String zone = null;

      try {
        // Uses the same defaulting as BannerCreate: serial 0 and a null zone if conversion fails.
        serial = args[0].getAsInt();
        zone = args[1].getAsString();
      } catch (Exception exception) {
        Log.e(TAG, "InterstitialCreate argument exception. | " + exception);
      }

      Activity parent = context.getActivity();

      // create and process the interstitial entirely on its own
      new InterstitialProxy(parent, context, serial, zone);

      return null;
    }
  }

  private class InterstitialDestroy implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      try {
        InterstitialProxy.Destroy(args[0].getAsInt());
      } catch (Exception exception) {
        Log.e(TAG, "InterstitialDestroy exception. | " + exception);
      }

      return null;
    }
  }

  private class InterstitialUpdate implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      try {
        // args[1] is the ActionScript object passed to the interstitial proxy's Update.
        InterstitialProxy.Update(args[0].getAsInt(), args[1]);
      } catch (Exception exception) {
        Log.e(TAG, "InterstitialUpdate exception. | " + exception);
      }

      return null;
    }
  }

  private class InterstitialCache implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      try {
        InterstitialProxy.Cache(args[0].getAsInt());
      } catch (Exception exception) {
        Log.e(TAG, "InterstitialCache exception. | " + exception);
      }

      return null;
    }
  }

  private class InterstitialShow implements FREFunction
  {
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
      try {
        InterstitialProxy.Show(args[0].getAsInt());
      } catch (Exception exception) {
        Log.e(TAG, "InterstitialShow exception. | " + exception);
      }

      return null;
    }
  }

  /**
   * Releases nothing; banner and currency proxies stay registered until their own Destroy
   * functions run.
   */
  @Override
  public void dispose()
  {
  }

  @Override
  public Map<String, FREFunction> getFunctions()
  {
    // Keys are the exact names ActionScript uses to call each function; every call to getFunctions
    // builds a new map and new function objects.
    Map<String, FREFunction> m = new HashMap<String, FREFunction>();
    m.put("Burstly::init", new Init());
    m.put("Burstly::deinit", new Deinit());
    m.put("Burstly::onStageActivate", new StageActivate());
    m.put("Burstly::onStageDeactivate", new StageDeactivate());
    m.put("BurstlyBanner::Create", new BannerCreate());
    m.put("BurstlyBanner::Destroy", new BannerDestroy());
    m.put("BurstlyBanner::Update", new BannerUpdate());
    m.put("BurstlyBanner::Cache", new BannerCache());
    m.put("BurstlyBanner::Show", new BannerShow());
    m.put("BurstlyCurrency::Create", new CurrencyCreate());
    m.put("BurstlyCurrency::Destroy", new CurrencyDestroy());
    m.put("BurstlyCurrency::Init", new CurrencyInit());
    m.put("BurstlyCurrency::Update", new CurrencyUpdate());
    m.put("BurstlyInterstitial::Create", new InterstitialCreate());
    m.put("BurstlyInterstitial::Destroy", new InterstitialDestroy());
    m.put("BurstlyInterstitial::Update", new InterstitialUpdate());
    m.put("BurstlyInterstitial::Cache", new InterstitialCache());
    m.put("BurstlyInterstitial::Show", new InterstitialShow());
    return m;
  }
}
