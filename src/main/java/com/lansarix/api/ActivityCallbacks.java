/*
 * Lets an activity pass its pause and resume on to Origin; OriginCore forwards each one to its
 * WebView.
 */
package com.lansarix.api;

/**
 * The calls the application makes from its activity's matching lifecycle methods.
 */
public interface ActivityCallbacks
{
	void onPause();

	void onResume();
}
