/*
 * Stand-in for the Burstly ad service's SDK, which is not served: it ends the show it names.
 */
package com.burstly.conveniencelayer.events;

public class AdDismissFullscreenEvent
{
	private final AdShowEvent show;

	public AdDismissFullscreenEvent(AdShowEvent show)
	{
		this.show = show;
	}

	public AdShowEvent getMatchingShowEvent()
	{
		return show;
	}
}
