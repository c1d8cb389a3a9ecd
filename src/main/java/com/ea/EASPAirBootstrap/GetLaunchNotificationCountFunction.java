/*
 * Reads the badge count that GCMIntentService stores in a notification's launch intent, taking it
 * from the intent that started the current activity, and returns it as an ActionScript number.
 */
package com.ea.EASPAirBootstrap;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetLaunchNotificationCountFunction implements FREFunction
{
	private static final String TAG = "GetLaunchNotificationFunction";
	private final static String PushNotficationCountLaunchMsgKey = "PN_BadgeCnt"; 

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject retVal = null;
		
		Activity activityObj = context.getActivity();
		
		Intent bringMeToLife = activityObj.getIntent();
		if (bringMeToLife != null)
		{
			if (bringMeToLife.getExtras() != null)
			{
				// getInt returns 0 when the key is missing, so a launch without a notification
				// still yields 0. An intent with no extras at all yields null instead.
				int badgeCount = bringMeToLife.getExtras().getInt(PushNotficationCountLaunchMsgKey);				
				
				try
				{
					retVal = FREObject.newObject(badgeCount);
				} catch (Exception e)
				{
					Log.e(TAG, "Error creating return numeric object: " + e);
				}
			}
		}
		
		return retVal;
	}

}
