/*
 * Stand-in for the old GCM client library's GCMBaseIntentService, which is not served: it turns
 * the GCM intents that GCMBroadcastReceiver hands it into the callbacks a subclass overrides, and
 * keeps or clears the registration ID that GCMRegistrar.getRegistrationId returns.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService
{
	private final String[] senderIds;

	protected GCMBaseIntentService(String... senderIds)
	{
		super("GCMIntentService");
		this.senderIds = senderIds;
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		String action = intent.getAction();
		if (GCMRegistrar.ACTION_REGISTRATION.equals(action))
		{
			String regId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
			String error = intent.getStringExtra("error");
			if (regId != null)
			{
				GCMRegistrar.setRegistrationId(this, regId);
				onRegistered(this, regId);
			}
			else if (intent.getStringExtra("unregistered") != null)
			{
				String oldId = GCMRegistrar.getRegistrationId(this);
				GCMRegistrar.setRegistrationId(this, "");
				onUnregistered(this, oldId);
			}
			else if (error != null)
			{
				// The library retries SERVICE_NOT_AVAILABLE with backoff; here every error goes to
				// onError.
				onError(this, error);
			}
		}
		else if (GCMRegistrar.ACTION_RECEIVE.equals(action))
		{
			// Deleted-message notices are not split off to onDeletedMessages as in the library.
			onMessage(this, intent);
		}
	}

	protected abstract void onRegistered(Context context, String regId);

	protected abstract void onUnregistered(Context context, String regId);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onMessage(Context context, Intent intent);
}
