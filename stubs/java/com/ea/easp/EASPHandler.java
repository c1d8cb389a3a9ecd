/*
 * Stand-in for the maker's EASP library handler (com.ea.easp), which is not served: only the
 * constructor and onCreate, the members StartupFunction calls, always with null for the last two
 * arguments, whose types the caller does not show. Nothing reads what it is given, so it keeps
 * none of it.
 */
package com.ea.easp;

import android.app.Activity;
import android.os.Bundle;

public class EASPHandler
{
	public EASPHandler(Activity activity, Object second, Object third)
	{
	}

	public void onCreate(Bundle savedInstanceState)
	{
	}
}
