/*
 * Stand-in for the Burstly ad service's SDK, which is not served: the network is the ad's zone.
 */
package com.burstly.conveniencelayer.events;

public class AdClickEvent
{
	private final String network;

	public AdClickEvent(String network)
	{
		this.network = network;
	}

	public String getClickedNetwork()
	{
		return network;
	}
}
