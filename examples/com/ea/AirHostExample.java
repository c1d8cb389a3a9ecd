/*
 * Drives the four extensions under Robolectric the way the AIR runtime would. One AppEntry
 * activity is built first and shared by all of them. Each extension is initialised, given a
 * context bound to that activity, and then has its functions looked up by name and called with
 * FREObject arguments, with each result printed. Where an extension depends on the runtime, the
 * steps are done by hand here: signing the package, running queued broadcasts and the GCM service
 * they start, answering https locally, and supplying ActionScript objects that receive callbacks.
 */
package com.ea;

import static org.robolectric.Shadows.shadowOf;

import air.com.ea.superherocity_row.AppEntry;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.ea.EASPAirBootstrap.GCMIntentService;
import com.ea.NanigansAIRExtension.LocalHttps;
import com.google.android.gcm.GCMBaseIntentService;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the AIR runtime's part for the four extensions: starts the entry activity, creates each
 * extension's context, calls a few of its functions and prints what comes back.
 * Run with: mvn test -Dtest=AirHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample
{
	/** An ActionScript object of the host's: prints each method called on it. */
	static class Target extends FREObject
	{
		/**
		 * Passes as a plain ActionScript Object, so any function that expects an object to call
		 * back on accepts it.
		 */
		Target()
		{
			super("Object", null);
		}

		@Override
		public FREObject callMethod(String methodName, FREObject[] args)
		{
			System.out.println("    ActionScript call: " + methodName + Arrays.toString(args));
			// Every ActionScript call made on it therefore gets null back.
			return null;
		}
	}

	/**
	 * Set at the start of run, before any context is created, because create binds every context
	 * to it.
	 */
	private Activity activity;

	/**
	 * Follows the runtime's order: initialise the extension, create the context, then give it the
	 * activity, which must be in place before any function is called.
	 */
	private FREContext create(FREExtension extension)
	{
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(activity);
		return context;
	}

	private void call(FREContext context, String name, FREObject... args)
	{
		// Prints lines such as "  getPushToken[] -> ..."; a name the context does not offer fails
		// with a NullPointerException from the map lookup.
		System.out.println("  " + name + Arrays.toString(args) + " -> " + context.getFunctions().get(name).call(context, args));
	}

	private static void printStatusEvents(FREContext context)
	{
		// Prints the first two entries of each status event the context has raised up to this
		// point.
		context.getStatusEvents().forEach(event -> System.out.println("  status event: " + event[0] + " " + event[1]));
	}

	@Test
	public void run() throws Exception
	{
		activity = Robolectric.buildActivity(AppEntry.class).setup().get();
		// Sends android.util.Log output to stdout, so the extensions' own log lines appear between
		// the printed calls.
		ShadowLog.stream = System.out;

		System.out.println("EASPAirBootstrap:");
		// An installed app has a signing certificate; Robolectric's package has none.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[] { new Signature(new byte[] { 1, 2, 3 }) };
		FREContext push = create(new com.ea.EASPAirBootstrap.Extension());
		// The first argument is null and the second is the sender ID; EASPAirBootstrapTest asserts
		// that the token later starts with this ID and a colon.
		call(push, "startup", null, FREObject.newObject("1234567890"));
		// The runtime's part: deliver the registration broadcast and run the service it starts.
		shadowOf(Looper.getMainLooper()).idle();
		// onHandleIntent cannot be reached normally, so it is called through reflection with
		// access forced; the loop runs the service once for every start the broadcasts queued.
		Method handle = GCMBaseIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		for (Intent intent; (intent = shadowOf(activity.getApplication()).getNextStartedService()) != null;)
		{
			handle.invoke(Robolectric.buildService(GCMIntentService.class, intent).create().get(), intent);
		}
		// A token is present only because the registration was delivered above; before that,
		// getPushToken gives null.
		call(push, "getPushToken");
		call(push, "getReceivedMessages");
		call(push, "shutdown");

		System.out.println("FiksuAirExtension:");
		FREContext fiksu = create(new com.ea.FiksuAirExtension.Extension());
		call(fiksu, "startup");
		call(fiksu, "trackPurchase", FREObject.newObject("sword"), FREObject.newObject(1.99), FREObject.newObject("USD"));
		call(fiksu, "trackRegistration", FREObject.newObject("user-7"));

		System.out.println("NanigansAIRExtension (https answered locally):");
		FREContext nanigans = create(new com.ea.NanigansAIRExtension.Extension());
		// The request that trackEvent causes is sent on another thread, so it is read only after
		// trackEvent has returned.
		LocalHttps.clear(); // answers https from here on, before the request thread starts
		call(nanigans, "initialize", FREObject.newObject("fb-app"));
		call(nanigans, "trackEvent", FREObject.newObject("user-7"), FREObject.newObject("purchase"), FREObject.newObject("sword"), FREObject.newObject("9.99"));
		System.out.println("  request: " + LocalHttps.next(5000));

		System.out.println("BurstlyAIRExtension:");
		FREContext burstly = create(new com.ea.BurstlyAIRExtension.Extension());
		call(burstly, "Burstly::init", FREObject.newObject("app-zone"));
		// The serials 1 and 2 are chosen here, and every later call for the same ad passes the
		// same serial.
		call(burstly, "BurstlyBanner::Create", FREObject.newObject(1), FREObject.newObject("banner-zone"), FREObject.newObject(0));
		call(burstly, "BurstlyBanner::Show", FREObject.newObject(1));
		// Update turns the banner's recorded callbacks into ActionScript calls on the Target,
		// which prints each one.
		call(burstly, "BurstlyBanner::Update", FREObject.newObject(1), new Target());
		call(burstly, "BurstlyInterstitial::Create", FREObject.newObject(2), FREObject.newObject("interstitial-zone"));
		call(burstly, "BurstlyInterstitial::Cache", FREObject.newObject(2));
		call(burstly, "BurstlyInterstitial::Show", FREObject.newObject(2));
		call(burstly, "BurstlyInterstitial::Update", FREObject.newObject(2), new Target());
		// Printed before the ads are destroyed, so it shows the events raised by the calls above.
		printStatusEvents(burstly);
		// Both ads are destroyed before Burstly::deinit ends the session.
		call(burstly, "BurstlyBanner::Destroy", FREObject.newObject(1));
		call(burstly, "BurstlyInterstitial::Destroy", FREObject.newObject(2));
		call(burstly, "Burstly::deinit");
	}
}
