package com.ea.FiksuAirExtension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Does nothing, so the tracking manager keeps running after this call.
 */
public class ShutdownFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		// nothing to shut down, this method is a no-op
		return null;
	}
}
