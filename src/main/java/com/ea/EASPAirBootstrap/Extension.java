/*
 * AIR extension entry point. It creates an ExtensionContext and publishes it in a public static
 * field until dispose sets that field back to null.
 */
package com.ea.EASPAirBootstrap;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Extension implements FREExtension {
	public static FREContext context;

	@Override
	public FREContext createContext(String arg0) {
		context = new ExtensionContext();
		return context;
	}

	@Override
	public void dispose() {
		context = null;
	}

	@Override
	public void initialize() {

	}

	@Override
	public void finalize() {

	}

}
