/*
 * Checks that creating the libEASPAirExtension activity finishes it at once with result code 0 and
 * leaves a com.ea.libEASPAirExtension directory in external storage.
 */
package com.ea.libEASPAirExtension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LibEASPAirExtensionTest
{
	@Test
	public void runsTheNativeEntryPointAndFinishesWithItsResult()
	{
		// Only create() is run, so the finishing has to happen in onCreate.
		libEASPAirExtension activity = Robolectric.buildActivity(libEASPAirExtension.class).create().get();

		assertTrue(activity.isFinishing());
		assertEquals(0, Shadows.shadowOf(activity).getResultCode());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "com.ea.libEASPAirExtension").isDirectory());
	}
}
