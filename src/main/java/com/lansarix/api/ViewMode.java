/*
 * The display states that can be requested; OriginCore starts in HIDDEN.
 */
package com.lansarix.api;

/**
 * What Origin shows.
 */
public enum ViewMode
{
	HIDDEN,
	DISCOVERY_STRIP,
	EXPANDED
}
