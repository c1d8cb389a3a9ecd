/*
 * Stand-in for the maker's EASP library handler (com.ea.easp), which is not served: only the
 * constructor and onCreate, the members StartupFunction calls, always with null for the last two
 * arguments, whose types the caller does not show. It keeps what it is given.
 */
package com.ea.easp;

import android.app.Activity;
import android.os.Bundle;

public class EASPHandler
{
	private final Activity activity;
	private final Object second;
	private final Object third;
	private Bundle savedInstanceState;

	public EASPHandler(Activity activity, Object second, Object third)
	{
		this.activity = activity;
		this.second = second;
		this.third = third;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		this.savedInstanceState = savedInstanceState;
	}
}
