/*
 * AIR native extension entry point. createContext builds an ExtensionContext and keeps it in a
 * shared static field, and dispose resets that field to null.
 */
package com.ea.FiksuAirExtension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Extension implements FREExtension
{
	public static FREContext context;

	@Override
	public FREContext createContext(String arg0) 
	{
		context = new ExtensionContext();
		return context;
	}

	@Override
	public void dispose() 
	{
		context = null;
	}

	@Override
	public void initialize() 
	{
	}
	
	@Override
	public void finalize()
	{
	}
}
