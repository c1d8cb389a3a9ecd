/*
 * Stand-in for the maker's thread library (com.ea.EAThread), which is not served: only Init, the
 * one member StartupFunction calls. It keeps that it was initialized.
 */
package com.ea.EAThread;

public class EAThread
{
	private static boolean initialized;

	public static void Init()
	{
		initialized = true;
	}

	public static boolean isInitialized()
	{
		return initialized;
	}
}
