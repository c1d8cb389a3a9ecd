package com.ea.EASPAirBootstrap;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.adobe.fre.FREObject;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.ArrayList;

public class GCMIntentService extends GCMBaseIntentService
{
	private static final String TAG = "GCMIntentService";
	/**
	 * Shared with GCMGetReceivedMessagesFunction. Every access synchronizes on this list.
	 */
	public static ArrayList <String>receivedMessagesOutbox = new ArrayList <String>();
	private static FREObject pushNotificationCallbackFREObj = null;
	/**
	 * Null until onRegistered runs or startup finds an existing ID. onUnregistered sets it back to
	 * null.
	 */
	private static String registrationId = null;
	private static int noticeCount = 0;
	
	public static String getRegistrationId()
	{
		return registrationId;
	}

	public static void setRegistrationId(String newregId)
	{
		registrationId = newregId;
	}

	public GCMIntentService()
	{
		super("");
	}

	public GCMIntentService(String... senderIds)
	{
		super(senderIds);
	}

	@Override
	protected void onError(Context context, String errorId)
	{
		Log.e(TAG, "onError " + errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent)
	{
		Bundle extras = intent.getExtras();
		
		Log.i(TAG,"onMessage intent Bundle content:");
		Log.i(TAG,extras.toString());
		// Any key missing from the push payload gives null here.
		String  msgText = extras.getString("eamobile-message_en");
		String  badgeCnt = extras.getString("eamobile-badge");
		String  msgId = extras.getString("pushNoteId");
		// Integer.decode accepts decimal, 0x hex and leading-zero octal. For example, "12" gives
		// 12 and "010" gives 8. A missing or non-numeric badge gives 0, so no number is shown.
		int badgeNumber = 0;
		try
		{
			badgeNumber = Integer.decode(badgeCnt);
		}
		catch (NullPointerException | NumberFormatException e)
		{
		}
		
		String packageName = context.getPackageName();
		Intent cmpntIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// The GetLaunchNotification functions read these extras back at launch under the same
		// keys. The badge count goes in as the decoded int, which GetLaunchNotificationCountFunction
		// reads with getInt.
		cmpntIntent.putExtra("PN_Id", msgId);
		cmpntIntent.putExtra("PN_Msg", msgText);
		cmpntIntent.putExtra("PN_BadgeCnt", badgeNumber);
		PendingIntent appIntent = PendingIntent.getActivity(context, 0, cmpntIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				
		
        int iconId = getResources().getIdentifier("icon", "drawable", packageName);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
        .setContentTitle("Supreme Heroes")
        .setContentText(msgText)
        .setContentIntent(appIntent)
        .setNumber(badgeNumber)
        .setAutoCancel(true)
        .setSmallIcon(iconId);
        
		Notification notice = builder.getNotification();
		// support-v4 r7 drops setNumber from API 11 on, so the badge number is set on the
		// notification itself.
		notice.number = badgeNumber;
        NotificationManager noticeMngr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification ID is always 0, so each new message replaces the last notification
        // instead of stacking.
        noticeMngr.notify(0, notice);
        
        // Added after the notification is posted. GCMGetReceivedMessagesFunction collects it
        // later.
        synchronized (receivedMessagesOutbox)
		{
			receivedMessagesOutbox.add(msgText);			
		}		
	}

	@Override
	protected void onRegistered(Context context, String regId)
	{
		registrationId = regId;
	}

	@Override
	protected void onUnregistered(Context context, String regId)
	{
		registrationId = null;
	}

}
