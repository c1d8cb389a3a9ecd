/*
 * Registers the device for GCM push notifications with the sender ID given as the second
 * ActionScript argument. It returns true once the checks and the registration step finish, and
 * null when that argument is null or any step throws. If a registration ID is already stored, it
 * is handed to GCMIntentService and no new registration is made.
 */
package com.ea.EASPAirBootstrap;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gcm.GCMRegistrar;

public class EnablePushNotificationsFunction implements FREFunction
{
	private static final String TAG = "EASPAirBootstrap";

	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject retVal = null;
				
		Activity activityObj = context.getActivity();
		
		// Only the second argument is read; the first is ignored.
		FREObject senderIdObj = args[1];
		
		try
		{
			if (senderIdObj != null)
			{
				String senderId = args[1].getAsString();
				
				GCMRegistrar.checkDevice(activityObj);
				GCMRegistrar.checkManifest(activityObj);
				final String regId = GCMRegistrar.getRegistrationId(activityObj);
				// An empty string from getRegistrationId means no registration is stored yet. The
				// new ID arrives later through GCMIntentService.onRegistered.
				if (regId.equals(""))
				{
					Log.i(TAG, "Registering for GCM services. (sender ID = " + senderId + ")");
					GCMRegistrar.register(activityObj, senderId);
				}
				else
				{
					Log.i(TAG, "GCM already registered. (" + regId + ")");
					GCMIntentService.setRegistrationId(regId);
				}
				
				retVal = FREObject.newObject(true);
			}
		} catch (Exception e)
		{
			Log.e(TAG, "EXCEPTION: " + e);
		}
		
		return retVal;
	}

}
