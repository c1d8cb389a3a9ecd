/*
 * Returns the GCM registration ID held by GCMIntentService as an ActionScript string. It returns
 * null when none is set, for example before onRegistered has run or after unregistering.
 */
package com.ea.EASPAirBootstrap;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GCMQueryFunction implements FREFunction {
	
	private final static String TAG = "EASPAirBootstrap";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		FREObject retVal = null;
		
		try
		{
			String regId = GCMIntentService.getRegistrationId();
			if (regId != null)
			{
				retVal = FREObject.newObject(regId);
			}
		} catch (Exception e)
		{
			Log.e(TAG, "EXCEPTION: " + e);
		}
		return retVal;
	}

}
