/*
 * Loads a native library, then on creation runs its entry point with the internal files path and
 * an external-storage subfolder path, returns its code as the activity result and closes.
 */
package com.ea.libEASPAirExtension;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

public class libEASPAirExtension extends Activity
{   
    
	public native int runEntryPoint(String filesDirPath, String externalDirPath);
    private static int sViewWidth;
	private static int sViewHeight;
	
	public native void nativeGLRender(int width, int height);
	
	static {
		// Runs when the class loads, so the native methods are bound before onCreate calls them.
		System.loadLibrary("libEASPAirExtension");
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
		{
		super.onCreate(savedInstanceState);
	    
	    // Run entry point, then exit.
	    File filesDir = getFilesDir();
	    File externalDir = Environment.getExternalStorageDirectory();
		String externalDirPath = externalDir.getAbsolutePath() + "/com.ea.libEASPAirExtension";
		int resultCode = runEntryPoint(filesDir.getAbsolutePath(), externalDirPath);
		// Set before finish so the caller receives the native return code.
		setResult(resultCode);
		finish();
		System.out.println("AndroidSDK RUN COMPLETED. RETURN CODE: " + resultCode);
    }
    
}
