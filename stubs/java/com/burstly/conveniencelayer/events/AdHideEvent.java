/*
 * Stand-in for the Burstly ad service's SDK, which is not served: it ends the show it names.
 */
package com.burstly.conveniencelayer.events;

public class AdHideEvent
{
	private final AdShowEvent show;

	public AdHideEvent(AdShowEvent show)
	{
		this.show = show;
	}

	public AdShowEvent getMatchingShowEvent()
	{
		return show;
	}
}
