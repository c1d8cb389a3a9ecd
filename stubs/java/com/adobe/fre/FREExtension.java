/*
 * Stand-in for the AIR runtime's Java API (com.adobe.fre): the runtime loads an extension's
 * FREExtension class and asks it for a context.
 */
package com.adobe.fre;

public interface FREExtension
{
	FREContext createContext(String contextType);

	void dispose();

	void initialize();
}
