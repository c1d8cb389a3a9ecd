/*
 * Drives the extension as the AIR runtime would: it gets a Robolectric activity, its functions are
 * called by name from the context's map, and its https requests are read back from LocalHttps.
 * Every test starts with initialize given fb-app, so each query carries fb_app_id=fb-app.
 */
package com.ea.NanigansAIRExtension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import air.com.ea.superherocity_row.AppEntry;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NanigansExtensionTest
{
	/**
	 * Answers any query with one row whose aid column is attr-42; only the second test registers
	 * it, and that value then appears as fb_attr_id.
	 */
	public static class AttributionProvider extends ContentProvider
	{
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
		{
			MatrixCursor cursor = new MatrixCursor(new String[] { "aid" });
			cursor.addRow(new Object[] { "attr-42" });
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
	}

	private FREContext context;

	@Before
	public void initialize() throws Exception
	{
		// The queue is static and outlives each test.
		LocalHttps.clear();
		context = new Extension().createContext("");
		context.setActivity(Robolectric.buildActivity(AppEntry.class).setup().get());
		call("initialize", FREObject.newObject("fb-app"));
	}

	private void call(String name, FREObject... args)
	{
		context.getFunctions().get(name).call(context, args);
	}

	private void track(String uid, String type, String name, FREObject value)
	{
		call("trackEvent", FREObject.newObject(uid), FREObject.newObject(type), FREObject.newObject(name), value);
	}

	@Test
	public void sendsOneRequestWithTheEventAndItsParameters() throws Exception
	{
		track("u1", "purchase", "sword", FREObject.newObject("9.99"));
		String query = LocalHttps.next(5000).getQuery();
		// Field order is fixed, and an unset unique is 32 lowercase hex digits.
		assertTrue(query, query.matches("type=purchase&fb_app_id=fb-app&user_id=u1&name=sword&value=9.99&unique=[0-9a-f]{32}"));

		// Items pair up as name, value: level=3 is added, unique=mine replaces the generated
		// token, and the unpaired last item is dropped.
		FREArray pairs = FREArray.newArray(0);
		String[] values = { "level", "3", "unique", "mine", "odd" };
		for (int i = 0; i < values.length; i++)
		{
			pairs.setObjectAt(i, FREObject.newObject(values[i]));
		}
		track("u1", "level_up", "map", pairs);
		assertEquals("type=level_up&fb_app_id=fb-app&user_id=u1&name=map&level=3&unique=mine", LocalHttps.next(5000).getQuery());
		// Confirms no third request follows within 300 ms.
		assertNull(LocalHttps.next(300));
	}

	@Test
	public void dropsEventsThatBreakTheRules() throws Exception
	{
		// Blank user id, empty type, null name and a call missing the value argument are each
		// dropped without a request.
		track(" ", "purchase", "sword", null);
		track("u1", "", "sword", null);
		track("u1", "purchase", null, null);
		call("trackEvent", FREObject.newObject("u1"), FREObject.newObject("purchase"), FREObject.newObject("sword"));
		// An install is dropped too while no attribution id can be read.
		track("u1", "install", "app", null);
		assertNull(LocalHttps.next(300));

		// Once a provider answers at this authority, the install goes out to api.nanigans.com with
		// fb_attr_id after fb_app_id.
		Robolectric.setupContentProvider(AttributionProvider.class, "com.facebook.katana.provider.AttributionIdProvider");
		track("u1", "install", "app", null);
		URL request = LocalHttps.next(5000);
		assertEquals("api.nanigans.com", request.getHost());
		assertTrue(request.getQuery(), request.getQuery().startsWith("type=install&fb_app_id=fb-app&fb_attr_id=attr-42&user_id=u1&name=app&unique="));
	}
}
