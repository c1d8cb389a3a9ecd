/*
 * Tests the push bootstrap extension through its function map under Robolectric. Broadcasts are
 * delivered and the GCM service is run by hand on each intent the receiver starts. Each test
 * begins by giving the package a fixed signing certificate and launching a context on an AppEntry
 * activity. Each test ends by shutting down, draining the message queue and clearing the
 * registration ID, so no state carries over into the next test.
 */
package com.ea.EASPAirBootstrap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import air.com.ea.superherocity_row.AppEntry;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.ea.EAIO.EAIO;
import com.ea.EAMIO.StorageDirectory;
import com.ea.EAThread.EAThread;
import com.google.android.gcm.GCMBaseIntentService;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EASPAirBootstrapTest
{
	private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * startupStartsLibrariesLogsHashAndRegistersOnce expects the logged hash to be the Base64
	 * SHA-1 of exactly these bytes.
	 */
	private final byte[] cert = { 1, 2, 3 };
	private ExtensionContext ctx;

	@Before
	public void setUp()
	{
		// Signing comes before launch because startup reads the package signature.
		sign(app, cert);
		launch(null);
	}

	/** Robolectric's package has no signatures; gives it a signing certificate, as an installed app has. */
	static void sign(Application app, byte[] cert)
	{
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature(cert) };
	}

	@After
	public void tearDown()
	{
		call("shutdown", null);
		call("getReceivedMessages", null);
		// Reading the messages empties the queue, and clearing the ID means the next test starts
		// unregistered.
		GCMIntentService.setRegistrationId(null);
	}

	private void launch(Intent intent)
	{
		// A fresh context on each launch; the intent becomes the activity's launch intent, and
		// null means a plain start.
		ctx = (ExtensionContext) new Extension().createContext("");
		ctx.setActivity(Robolectric.buildActivity(AppEntry.class, intent).setup().get());
	}

	private FREObject call(String name, String senderId)
	{
		// Functions get null as the first argument and the sender ID, or null, as the second.
		return ctx.getFunctions().get(name).call(ctx, new FREObject[] { null, senderId == null ? null : FREObject.newObject(senderId) });
	}

	private String token()
	{
		FREObject token = call("getPushToken", null);
		// Null while nothing is registered.
		return token == null ? null : token.getAsString();
	}

	/** Delivers pending broadcasts and runs GCMIntentService on each intent its receiver started it with. */
	private void deliver() throws Exception
	{
		shadowOf(Looper.getMainLooper()).idle();
		Method handle = GCMBaseIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;)
		{
			// onHandleIntent is called through reflection with access forced, on a newly created
			// service for every started intent, until none remain.
			handle.invoke(Robolectric.buildService(GCMIntentService.class, intent).create().get(), intent);
		}
	}

	private void broadcast(String action, String... extras) throws Exception
	{
		Intent intent = new Intent(action).addCategory(app.getPackageName());
		for (int i = 0; i < extras.length; i += 2)
		{
			// Extras come in name-value pairs, so broadcast(A, "error", "X") puts error=X.
			intent.putExtra(extras[i], extras[i + 1]);
		}
		app.sendBroadcast(intent);
		deliver();
	}

	/** Pushes a message and returns the notification it posted. */
	private Notification push(String text, String badge) throws Exception
	{
		broadcast("com.google.android.c2dm.intent.RECEIVE", "eamobile-message_en", text, "eamobile-badge", badge, "pushNoteId", "n1");
		// Every push posts notification 0, so a later push replaces the earlier one.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	private static boolean logged(String tag, String msg)
	{
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
	}

	@Test
	public void startupStartsLibrariesLogsHashAndRegistersOnce() throws Exception
	{
		assertTrue(call("startup", "4711").getAsBool());
		assertTrue(EAThread.isInitialized());
		assertSame(ctx.getActivity(), EAIO.getActivity());
		assertSame(ctx.getActivity(), StorageDirectory.getActivity());
		String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(cert));
		// The hash line ends with a newline.
		assertTrue(logged("EASPAirBootstrap", "FB App Hash: " + hash + "\n"));
		assertNull(token());
		deliver();
		String token = token();
		// The token is null until delivery and then starts with the sender ID followed by a colon.
		assertTrue(token, token.startsWith("4711:"));

		assertTrue(call("enablePushNotifications", "4711").getAsBool());
		assertTrue(logged("EASPAirBootstrap", "GCM already registered. (" + token + ")"));
		// Enabling again only logs the existing token, so the single registration broadcast is the
		// only one sent.
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
	}

	@Test
	public void enableWithoutSenderIdRegistersNothing()
	{
		assertNull(token());
		// With no sender ID the result is null and nothing is broadcast.
		assertNull(call("enablePushNotifications", null));
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}

	@Test
	public void appWithoutGcmReceiverIsRefused()
	{
		// With the GCM receiver removed from the package, enabling is refused and nothing is sent.
		shadowOf(app.getPackageManager()).removeReceiver(new ComponentName(app, GCMBroadcastReceiverSubclass.class));
		assertNull(call("enablePushNotifications", "4711"));
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}

	@Test
	public void pushPostsNotificationAndQueuesMessages() throws Exception
	{
		push("Hello", "3");
		Notification notice = push("World", "12");
		assertEquals("World", shadowOf(notice).getContentText());
		// The badge "12" becomes the notification number, and tapping the notification opens
		// AppEntry.
		assertEquals(12, notice.number);
		assertEquals(AppEntry.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("[Hello, World]", call("getReceivedMessages", null).toString());
		// Reading the messages returns them in order and clears the queue.
		assertEquals("[]", call("getReceivedMessages", null).toString());

		// A push with neither text nor badge still posts, with no number, and is queued.
		assertEquals(0, push(null, null).number);
		assertEquals(1, ((FREArray) call("getReceivedMessages", null)).getLength());
		assertEquals("[]", call("getReceivedMessages", null).toString());
	}

	@Test
	public void launchFromNotificationReportsItsMessageAndBadge() throws Exception
	{
		call("startup", "4711");
		push("The mayor needs you", "4");
		// The activity is launched with the intent saved in the second notification; only that
		// notification's message is reported, and its badge "0x11" is read as 17.
		launch(shadowOf(push("Villain at the docks", "0x11").contentIntent).getSavedIntent());
		assertEquals("Villain at the docks", call("getLaunchNotification", null).getAsString());
		assertEquals(17, call("getLaunchNotificationCount", null).getAsInt());

		launch(null);
		// After a plain launch, both launch values are null.
		assertNull(call("getLaunchNotification", null));
		assertNull(call("getLaunchNotificationCount", null));
	}

	@Test
	public void shutdownStopsLibrariesErrorAndUnregistrationReachService() throws Exception
	{
		call("startup", "4711");
		deliver();
		String first = token();
		call("shutdown", null);
		// Shutdown clears the activity that both libraries held.
		assertNull(EAIO.getActivity());
		assertNull(StorageDirectory.getActivity());

		broadcast(REGISTRATION, "error", "SERVICE_NOT_AVAILABLE");
		assertTrue(logged("GCMIntentService", "onError SERVICE_NOT_AVAILABLE"));
		// An error broadcast is only logged; the token stays as it was.
		assertEquals(first, token());
		broadcast(REGISTRATION, "unregistered", app.getPackageName());
		// An unregistered broadcast clears the token.
		assertNull(token());

		// Registering again gets a new ID.
		call("enablePushNotifications", "4711");
		deliver();
		// Registering again gives a different token from the first one.
		assertNotEquals(first, token());
		assertTrue(token().startsWith("4711:"));
	}
}
