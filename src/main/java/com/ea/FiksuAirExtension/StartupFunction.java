/*
 * Initializes the Fiksu tracking manager with the host activity's Android application, which the
 * purchase and registration functions later pass to Fiksu as well.
 */
package com.ea.FiksuAirExtension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fiksu.asotracking.FiksuTrackingManager;

public class StartupFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		System.out.print("Initializing native Fiksu object...");
		FiksuTrackingManager.initialize(context.getActivity().getApplication());
		return null;
	}
}
