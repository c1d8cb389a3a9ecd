/*
 * Returns, as an ActionScript array, every message text that GCMIntentService.onMessage has queued
 * since the last call, then empties the queue.
 */
package com.ea.EASPAirBootstrap;

import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GCMGetReceivedMessagesFunction implements FREFunction
{	
	private static final String TAG = "EASPAirBootstrap";
	
	public FREObject call(FREContext context, FREObject[] args)
	{
		Log.i(TAG, "GCMGetReceivedMessagesFunction(...)");
		FREArray retVal = null;
		
		try
		{
			// Locks the same list that onMessage locks before adding, so no message can be added
			// between the copy and the clear and then lost.
			synchronized (GCMIntentService.receivedMessagesOutbox)
			{
				int numberMessages = GCMIntentService.receivedMessagesOutbox.size();
				retVal = FREArray.newArray(numberMessages);
				
				for (int i = 0; i < numberMessages; i++)
				{
					Log.i(TAG, "    item " + i + " - " + GCMIntentService.receivedMessagesOutbox.get(i));
					retVal.setObjectAt(i, FREObject.newObject(GCMIntentService.receivedMessagesOutbox.get(i)));
				}
				GCMIntentService.receivedMessagesOutbox.clear();
			}
		}
		catch (Exception e)
		{
			Log.i(TAG, "onMessage dispatch exception " + e);
			// If the exception comes before clear, the outbox is left intact and those messages
			// are returned on the next call.
			retVal = null;
		}


		return retVal;		
	}
}
