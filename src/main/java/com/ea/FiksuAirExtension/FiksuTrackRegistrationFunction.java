/*
 * Reports a user registration to the Fiksu tracking manager, with the user ID as the single AIR
 * argument. A wrong argument count or a failure sends nothing and only stops execution when
 * assertions are enabled.
 */
package com.ea.FiksuAirExtension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fiksu.asotracking.FiksuTrackingManager;

public class FiksuTrackRegistrationFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		// note: assertions are disabled unless you run with -ea parameter
		if (1 != args.length)
		{
			assert(false) : "Wrong number of arguments in call to FiksuTrackRegistrationFunction extention API";
		} else
		{
			try
			{
			    String userID = args[0].getAsString();
			    FiksuTrackingManager.uploadRegistrationEvent(context.getActivity().getApplication(), userID);
			} 
			catch (Exception e)
			{
				assert(false);
			}		
		}
		return null;
	}
}
