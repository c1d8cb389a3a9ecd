/*
 * Stand-in for the Burstly ad service's SDK, which is not served: the network is the ad's zone.
 */
package com.burstly.conveniencelayer.events;

public class AdCacheEvent
{
	private final String network;

	public AdCacheEvent(String network)
	{
		this.network = network;
	}

	public String getLoadedCreativeNetwork()
	{
		return network;
	}
}
