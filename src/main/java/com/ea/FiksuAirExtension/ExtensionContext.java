/*
 * Offers ActionScript four functions under fixed names. getFunctions builds a new map with new
 * function objects on every call, and dispose holds nothing to release.
 */
package com.ea.FiksuAirExtension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class ExtensionContext extends FREContext
{
	@Override
	public void dispose()
	{
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// The keys are the names ActionScript uses to call these functions.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("startup", new StartupFunction());
		functionMap.put("shutdown", new ShutdownFunction());
		functionMap.put("trackPurchase", new FiksuTrackPurchaseFunction());
		functionMap.put("trackRegistration", new FiksuTrackRegistrationFunction());
		return functionMap;
	}
}
