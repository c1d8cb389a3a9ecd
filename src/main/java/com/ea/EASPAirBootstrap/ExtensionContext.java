/*
 * Context for the bootstrap extension. Its only work is to map ActionScript function names to
 * their FREFunction implementations, and dispose does nothing.
 */
package com.ea.EASPAirBootstrap;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class ExtensionContext extends FREContext {

	@Override
	public void dispose() {

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A new map with new function objects is built on every call. The keys are the names
		// ActionScript uses when calling into the extension; note that getPushToken maps to
		// GCMQueryFunction.
		Map<String, FREFunction> functionMap = new HashMap <String, FREFunction>();
		functionMap.put("startup", new StartupFunction());
		functionMap.put("shutdown", new ShutdownFunction());
		functionMap.put("getPushToken", new GCMQueryFunction());
		functionMap.put("getLaunchNotification", new GetLaunchNotificationFunction());
		functionMap.put("getLaunchNotificationCount", new GetLaunchNotificationCountFunction());
		functionMap.put("getReceivedMessages", new GCMGetReceivedMessagesFunction());
		functionMap.put("enablePushNotifications", new EnablePushNotificationsFunction());
		return functionMap;
	}

}
