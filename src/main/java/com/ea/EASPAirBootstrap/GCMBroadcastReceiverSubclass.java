/*
 * Overrides the GCM receiver's choice of service class so that incoming GCM intents are handled by
 * GCMIntentService in this package, and logs each lookup.
 */
package com.ea.EASPAirBootstrap;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMBroadcastReceiverSubclass extends GCMBroadcastReceiver
{
    /**
     * Must match the fully qualified name of the GCMIntentService class.
     */
    public static final String SERVICE_CLASS = "com.ea.EASPAirBootstrap.GCMIntentService";
    
    @Override
	protected String getGCMIntentServiceClassName(Context context)
	{
    	Log.i("EASPAirBootstrap", "getGCMIntentService() called");
	
        return SERVICE_CLASS;
	}
}
