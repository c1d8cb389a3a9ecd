/*
 * Stand-in for the old GCM client library's GCMBroadcastReceiver, which is not served: it hands
 * each GCM broadcast it receives to the intent service that the subclass names.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Unlike the library, no wake lock is held while the service runs.
		Intent service = new Intent(intent).setClassName(context, getGCMIntentServiceClassName(context));
		context.startService(service);
	}

	/** The fully qualified name of the app's GCMBaseIntentService subclass. */
	protected abstract String getGCMIntentServiceClassName(Context context);
}
