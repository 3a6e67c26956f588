package com.quavivex.spanishflash;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;

import com.quavivex.billing.PurchaseObserverRegistry;
import com.quavivex.spanishflash.activities.MainMenuActivity;
import com.quavivex.spanishflash.content.StudyModes;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * Each test starts as a fresh install: the app's static state is cleared, as a new process would
 * have it, and every sound is known to the media player.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void freshProcess() {
		SpanishFlash.quizProvider = null;
		SpanishFlash.quizSession = null;
		SpanishFlash.categoryBuilder = null;
		SpanishFlash.quizManager = null;
		SpanishFlash.initialized = false;
		AppSettings.upgraded = false;
		AppSettings.firstLaunch = true;
		AppSettings.playSound = true;
		AppSettings.showText = true;
		AppSettings.frontTime = 1;
		AppSettings.reverseTime = 1;
		PurchaseObserverRegistry.unregister();
		for (Iterator i = StudyModes.soundIds.values().iterator(); i.hasNext();) {
			Uri uri = Uri.parse("android.resource://com.quavivex.spanishflash/" + i.next());
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
	}

	/** Runs the main looper until its tasks and the cards' setup are done. */
	public static void idle() {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (SpanishFlash.isInitialized() && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Starts the app from its launcher and waits for SetupCardsTask to finish. */
	public static ActivityController<MainMenuActivity> launch() {
		ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
		idle();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SpanishFlash.isInitialized());
		return controller;
	}

	/** Draws the activity's window at 480x800 into target/NAME (native graphics mode only). */
	public static Bitmap screenshot(Activity activity, String name) throws IOException {
		android.view.View root = activity.getWindow().getDecorView();
		root.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/" + name);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return bitmap;
	}
}
