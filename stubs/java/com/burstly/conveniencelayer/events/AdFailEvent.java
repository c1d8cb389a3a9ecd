/*
 * Stand-in for the Burstly ad service's SDK, which is not served: an event that carries nothing.
 */
package com.burstly.conveniencelayer.events;

public class AdFailEvent
{
}
