/*
 * Starts the extension's native services on the current activity. It loads the native library if
 * it is present, initialises the thread, IO and storage layers, and creates an EASPHandler. It
 * then logs a hash of each signing certificate. When a sender ID is given as the second argument,
 * it registers for GCM the same way EnablePushNotificationsFunction does. It returns true once GCM
 * setup finishes, and null when no sender ID is passed or GCM setup throws.
 */
package com.ea.EASPAirBootstrap;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.EAIO.EAIO;
import com.ea.EAMIO.StorageDirectory;
import com.ea.EAThread.EAThread;
import com.ea.easp.EASPHandler;
import com.google.android.gcm.GCMRegistrar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StartupFunction implements FREFunction {

	private static final String TAG = "EASPAirBootstrap";
	/**
	 * Held by this function object, so a second startup call replaces it with a new handler.
	 */
	private EASPHandler easpHandler;

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		final Activity activityObj = context.getActivity();
		
		try
		{
			// A missing library is ignored and startup carries on without it.
			System.loadLibrary("com.ea.EASPAirExtension");
		}
		catch (UnsatisfiedLinkError e)
		{
			// nothing to do
		}
			
		// Thread setup runs first, and EAIO starts before StorageDirectory; ShutdownFunction stops
		// the last two in reverse order.
		EAThread.Init();
		EAIO.Startup(activityObj);
		StorageDirectory.Startup(activityObj);

		easpHandler = new EASPHandler(activityObj, null, null);
		easpHandler.onCreate(null);

		//
		// This block logs the hash of each signing certificate of the application.
		//
		
		try
		{
			Signature[] signatures;
			final Context applicationContext = activityObj.getApplicationContext();
			PackageManager pm = applicationContext.getPackageManager();
			String packageName = applicationContext.getPackageName();
			int flags = PackageManager.GET_SIGNATURES;

			// With GET_SIGNATURES set, the package info lists the app's signing certificates.
			signatures = pm.getPackageInfo(packageName, flags).signatures;
			
			for (Signature signature : signatures)
			{
				// "SHA" selects SHA-1. The 20-byte digest is Base64-encoded with DEFAULT flags, which
				// gives 28 characters plus a trailing newline.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String hash = Base64.encodeToString(md.digest(), Base64.DEFAULT);

				Log.i(TAG, "FB App Hash: " + hash);
	        }
		}		
		catch(PackageManager.NameNotFoundException nnfe)
		{
			// Only these two checked exceptions are caught here. Either one is logged, and the GCM
			// step below still runs.
			Log.i(TAG, "FB App Hash: Name Not Found Exception");
		}
		catch(NoSuchAlgorithmException nsae)
		{
			Log.i(TAG, "FB App Hash: No Such Algorithm Exception");
		}

		if (args[1] != null)
		{
			try
			{
				String senderId = args[1].getAsString();				
				GCMRegistrar.checkDevice(activityObj);
				GCMRegistrar.checkManifest(activityObj);
				String regId = GCMRegistrar.getRegistrationId(activityObj);
				// An empty string means no registration is stored yet, so a new registration is
				// requested. Otherwise the stored ID is handed to GCMIntentService.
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
				
				return FREObject.newObject(true);
			} catch (Exception e)
			{
				Log.e(TAG, "EXCEPTION: " + e);
			}
		}

		return null;
	}

}
