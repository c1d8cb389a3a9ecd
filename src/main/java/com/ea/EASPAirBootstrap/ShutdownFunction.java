/*
 * Shuts down the storage directory and then the IO layer, the reverse of the order in which
 * StartupFunction starts them, and returns null.
 */
package com.ea.EASPAirBootstrap;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.EAIO.EAIO;
import com.ea.EAMIO.StorageDirectory;

public class ShutdownFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		StorageDirectory.Shutdown();
		EAIO.Shutdown();
		
		return null;
	}

}
