package com.quavivex.spanishflash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in Robolectric as Android would (the manifest's Application, then its
 * launcher activity, the card setup left to finish), prints the topic grid and saves a picture of
 * the screen as target/screenshot.png. Not part of the test run: README names its command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, intent).setup().get();
		idle();
		shadowOf(Looper.getMainLooper()).idle();

		GridView grid = (GridView) activity.findViewById(R.id.grid);
		System.out.println(activity.getString(R.string.app_name) + ": " + grid.getAdapter().getCount() + " topics");
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			System.out.println("  " + ((TextView) grid.getAdapter().getView(i, null, grid)).getText());
		}
		screenshot(activity, "screenshot.png");
		System.out.println("Screen saved as target/screenshot.png");
	}
}
