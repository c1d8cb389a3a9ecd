/*
 * Stand-in for the AIR runtime's entry activity, the app's launcher: the runtime itself is a host
 * program that is not rebuilt. Its content view is a plain FrameLayout, the stage that the
 * extensions add their views to.
 */
package air.com.ea.superherocity_row;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class AppEntry extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
	}
}
