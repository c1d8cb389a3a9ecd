/*
 * Reports a purchase to the Fiksu tracking manager from three AIR arguments, read in order as
 * product name, price and currency code. A wrong argument count or a conversion failure sends
 * nothing; it only stops execution when assertions are enabled. Otherwise it returns null to AIR.
 */
package com.ea.FiksuAirExtension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fiksu.asotracking.FiksuTrackingManager;

public class FiksuTrackPurchaseFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		// note: assertions are disabled unless you run with -ea parameter
		if (3 != args.length)
		{
			assert(false) : "Wrong number of arguments in call to FiksuTrackPurchaseFunction extention API";
		} else
		{
			try
			{
			    String productName = args[0].getAsString();
			    double price = args[1].getAsDouble();
			    String currencyCode = args[2].getAsString();
			    // The Android application is taken from the calling context's activity, the same
			    // one StartupFunction passes to Fiksu.
			    FiksuTrackingManager.uploadPurchaseEvent(context.getActivity().getApplication(), productName, price, currencyCode);
			} catch (Exception e)
			{
				assert(false);
			}		
		}
		return null;
	}
}
