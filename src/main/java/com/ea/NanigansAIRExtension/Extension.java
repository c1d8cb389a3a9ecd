/*
 * AIR native extension entry point. It creates the Nanigans ExtensionContext, keeps it in a shared
 * static field, and dispose resets that field to null.
 */
package com.ea.NanigansAIRExtension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Extension implements FREExtension
{
	private static final String TAG = "NanigansAIRExtension";
	public static FREContext context;

	public FREContext createContext(String arg0)
	{
		context = new ExtensionContext();
		return context;
	}

	public void dispose()
	{
		context = null;
	}

	public void initialize()
	{
	}

	public void finalize()
	{
	}
}
