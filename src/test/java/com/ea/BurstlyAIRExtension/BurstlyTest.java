/*
 * Tests the Burstly functions through a real context and an AppEntry activity, calling them by
 * name just as ActionScript would. Ad callbacks are read by calling the ad's Update function with
 * a recording Target, and status events are read from the context. Every test ends with
 * Burstly::deinit. The currency test fetches totals over HTTP from a local server.
 */
package com.ea.BurstlyAIRExtension;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import air.com.ea.superherocity_row.AppEntry;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BurstlyTest
{
	/**
	 * Records each callback as "name[args]", so a test can compare the exact order of the
	 * callbacks.
	 */
	static class Target extends FREObject
	{
		final List<String> calls = new ArrayList<String>();

		Target()
		{
			super("Object", null);
		}

		@Override
		public FREObject callMethod(String name, FREObject[] args)
		{
			calls.add(name + Arrays.toString(args));
			return null;
		}
	}

	/**
	 * JUnit creates a new instance for every test, so each test gets a fresh context and activity.
	 */
	final FREContext ctx = new Extension().createContext("");
	final Activity activity = Robolectric.buildActivity(AppEntry.class).setup().get();
	volatile String totals;
	volatile String query;

	/**
	 * Wraps Integer, String and Boolean values in FREObjects and passes anything else through as
	 * an FREObject, so any other type throws ClassCastException. For example,
	 * call("BurstlyBanner::Create", 1, "top", 0) passes three FREObjects. The activity is set
	 * again before every call.
	 */
	void call(String name, Object... args)
	{
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++)
		{
			Object a = args[i];
			objects[i] = a instanceof Integer ? FREObject.newObject((Integer) a) : a instanceof String ? FREObject.newObject((String) a) : a instanceof Boolean ? FREObject.newObject((Boolean) a) : (FREObject) a;
		}
		ctx.setActivity(activity);
		ctx.getFunctions().get(name).call(ctx, objects);
	}

	/**
	 * Returns the callbacks that Update replayed onto a new Target for the ad with this serial.
	 */
	List<String> update(String ad, int serial)
	{
		Target target = new Target();
		call(ad + "::Update", serial, target);
		return target.calls;
	}

	/**
	 * Runs after every test, including the currency test, which never calls Burstly::init, so
	 * deinit must accept a session that never started.
	 */
	@After
	public void deinit()
	{
		call("Burstly::deinit");
	}

	@Test
	public void bannerShowsInItsContainerAndGoes()
	{
		call("Burstly::init", "app");
		// Banners are placed in containers under the first child of the content view, one
		// container for each banner shown.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		call("BurstlyBanner::Create", 1, "top", 0);
		call("BurstlyBanner::Create", 2, "bottom", 1);
		call("BurstlyBanner::Show", 1);
		call("BurstlyBanner::Show", 2);
		// Containers follow the order of Show, so child 0 holds serial 1 and child 1 holds serial
		// 2.
		View ad = ((ViewGroup) root.getChildAt(0)).getChildAt(0);
		View bottom = ((ViewGroup) root.getChildAt(1)).getChildAt(0);
		// Banner 1 (created with 0) sits centred at the top, and banner 2 (created with 1) sits
		// centred at the bottom.
		assertEquals(Gravity.CENTER | Gravity.TOP, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
		assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) bottom.getLayoutParams()).gravity);
		ad.performClick();
		call("BurstlyBanner::Cache", 1, new Target());
		// Callbacks come back in the order they happened: shown, clicked, then cached.
		assertEquals(Arrays.asList("didShow[top]", "wasClicked[top]", "didCache[(pending)]"), update("BurstlyBanner", 1));
		call("BurstlyBanner::Destroy", 1);
		call("BurstlyBanner::Destroy", 2);
		// Destroying both banners also removes their containers.
		assertEquals(0, root.getChildCount());
		call("BurstlyBanner::Destroy", 1);
		// Destroying serial 1 a second time is logged under the extension's tag instead of failing
		// the call.
		assertTrue(ShadowLog.getLogsForTag("BurstlyAIRExtension").stream().anyMatch(l -> l.msg.startsWith("BannerDestroy exception")));
	}

	@Test
	public void interstitialTakesOverTheScreenUntilTapped()
	{
		call("Burstly::init", "app");
		call("BurstlyInterstitial::Create", 3, "full");
		call("BurstlyInterstitial::Cache", 3);
		call("BurstlyInterstitial::Show", 3);
		// An interstitial is shown as a Dialog, which is read here through Robolectric.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		// Tapping posts the dismissal, so the main looper must run before the hide callbacks are
		// recorded.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("didCache[full]", "willTakeOverFullScreen[(unknown)]", "didShow[full]", "willDismissFullScreen[full]", "didHide[full]"), update("BurstlyInterstitial", 3));
		List<String> events = new ArrayList<String>();
		ctx.getStatusEvents().forEach(e -> events.add(e[0] + " " + e[1]));
		// Each of the five callbacks also raised one "InterstitialProxy UPDATE" status event.
		assertEquals(Collections.nCopies(5, "InterstitialProxy UPDATE"), events);
		call("BurstlyInterstitial::Destroy", 3);
	}

	@Test
	public void adsFailUnlessInitialisedAndOnStage()
	{
		call("BurstlyBanner::Create", 4, "z", 0);
		call("BurstlyBanner::Show", 4);
		call("Burstly::init", "app");
		call("Burstly::onStageDeactivate");
		call("BurstlyBanner::Show", 4);
		call("Burstly::onStageActivate");
		call("BurstlyBanner::Show", 4);
		String fail = "didFailWithError[-1, Unknown error.]";
		// Show fails with -1 both before init and while the stage is deactivated, and succeeds
		// only after onStageActivate.
		assertEquals(Arrays.asList(fail, fail, "didShow[z]"), update("BurstlyBanner", 4));
		call("BurstlyBanner::Destroy", 4);
	}

	/**
	 * Returns how many status events the currency Update raised; the Target comes first and true
	 * second.
	 */
	int check(Target target)
	{
		int before = ctx.getStatusEvents().size();
		call("BurstlyCurrency::Update", target, true);
		return ctx.getStatusEvents().size() - before;
	}

	@Test
	public void currencyChangesReachTheOneLiveProxy() throws Exception
	{
		// Bound to loopback on port 0, so the system picks a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/totals", exchange -> {
			// The handler runs on the server's thread, which is why query and totals are volatile.
			query = exchange.getRequestURI().getQuery();
			byte[] body = totals.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		try
		{
			// The body lists one currency=total pair per line.
			totals = "gold=5\ngems=0\n";
			call("BurstlyCurrency::Create");
			call("BurstlyCurrency::Create");
			call("BurstlyCurrency::Init", url + "/totals", "app1");
			Target target = new Target();
			// Even after two Creates, one check raises exactly one status event.
			assertEquals(1, check(target));
			assertEquals("appId=app1", query);
			// The first fetch moves gold from 0 to 5, giving change 5; gems stays at 0 and is not
			// reported.
			assertEquals("didUpdateBalances[[com.ea.BurstlyAIRExtension.BurstlyCurrencyUpdateInfo{currency=gold, oldTotal=0, newTotal=5, change=5}]]", target.calls.get(target.calls.size() - 1));
			// The server has no /none context and answers 404, which gives the failure callback.
			call("BurstlyCurrency::Init", url + "/none", "app1");
			target = new Target();
			assertEquals(1, check(target));
			assertEquals(Arrays.asList("didFailToupdateBalances[(unknown)]"), target.calls);
			call("BurstlyCurrency::Destroy");
			call("BurstlyCurrency::Create");
			call("BurstlyCurrency::Init", url + "/totals", "app1");
			totals = "gold=7\ngems=0\n";
			target = new Target();
			assertEquals(1, check(target));
			// oldTotal=5 shows that the totals fetched earlier survive Destroy and Create, so the
			// new fetch of 7 reports a change of 2.
			assertTrue(target.calls.get(target.calls.size() - 1).contains("{currency=gold, oldTotal=5, newTotal=7, change=2}"));
		}
		finally
		{
			// Runs even when an assertion fails, so the proxy is destroyed and the port is
			// released.
			call("BurstlyCurrency::Destroy");
			server.stop(0);
		}
	}
}
