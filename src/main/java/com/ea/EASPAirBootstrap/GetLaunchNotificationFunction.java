/*
 * Returns the message text stored under PN_Msg in the intent that started the activity.
 * GCMIntentService puts that text there when it builds a notification's launch intent.
 */
package com.ea.EASPAirBootstrap;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetLaunchNotificationFunction implements FREFunction
{
	private static final String TAG = "GetLaunchNotificationFunction"; 
	private final static String PushNotficationLaunchMsgKey = "PN_Msg"; 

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
				String reason = bringMeToLife.getExtras().getString(PushNotficationLaunchMsgKey);				
				
				// A missing message and an empty one both give null, so ActionScript cannot tell a
				// normal launch from a notification with blank text.
				if (reason != null && reason.length() > 0)
				{
					try
					{
						retVal = FREObject.newObject(reason);
					} catch (Exception e)
					{
						Log.e(TAG, "Error creating return string object: " + e);
					}
				}
			}
		}
		
		return retVal;
	}

}
