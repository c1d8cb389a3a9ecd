/*
 * Stand-in for the AIR runtime's Java API (com.adobe.fre): the runtime is a host program that is
 * not rebuilt here. It calls a function by the name its context's getFunctions() map gives it.
 */
package com.adobe.fre;

public interface FREFunction
{
	FREObject call(FREContext context, FREObject[] args);
}
