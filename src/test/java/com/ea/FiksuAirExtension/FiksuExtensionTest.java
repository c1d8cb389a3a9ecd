/*
 * Starts the tracking extension on an AppEntry activity, calls its functions by name and compares
 * the log lines written under the FiksuTrackingManager tag. The test expects startup to log the
 * package name, and each tracking call to log one line built from its arguments.
 */
package com.ea.FiksuAirExtension;

import static org.junit.Assert.assertEquals;

import air.com.ea.superherocity_row.AppEntry;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FiksuExtensionTest
{
	@Test
	public void tracksPurchaseAndRegistrationAfterStartup()
	{
		FREContext context = new Extension().createContext("");
		context.setActivity(Robolectric.buildActivity(AppEntry.class).setup().get());
		Map<String, com.adobe.fre.FREFunction> functions = context.getFunctions();

		functions.get("startup").call(context, new FREObject[0]);
		functions.get("trackPurchase").call(context, new FREObject[] { FREObject.newObject("sword"), FREObject.newObject(1.99), FREObject.newObject("USD") });
		functions.get("trackRegistration").call(context, new FREObject[] { FREObject.newObject("user-7") });
		// This purchase has no currency, and the expected log below has no line for it.
		functions.get("trackPurchase").call(context, new FREObject[] { FREObject.newObject("shield"), FREObject.newObject(5.0) });

		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FiksuTrackingManager"))
		{
			calls.add(item.msg);
		}
		// The list holds exactly three lines in call order: startup logs the package name, then
		// one line each for the full purchase and the registration.
		assertEquals(List.of("initialize air.com.ea.superherocity_row", "purchase sword 1.99 USD", "registration user-7"), calls);
	}
}
