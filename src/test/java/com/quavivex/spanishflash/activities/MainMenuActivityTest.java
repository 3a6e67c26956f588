/*
 * Robolectric tests that drive the main menu through its bottom buttons and grid cells, and check
 * which screens, dialogs and intents each action produces. Helpers read a cell's text, click a
 * cell through the grid's own item-click path, find a button by its label and read the resource a
 * background drawable came from. The crash-report test depends on ".stacktrace" files in the app's
 * files directory. Robolectric's list of shown dialogs persists across launches, so that test
 * resets it before each new launch.
 */
package com.quavivex.spanishflash.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.quavivex.flashlib.data.Card;
import com.quavivex.flashlib.view.ReviewDialog;
import com.quavivex.spanishflash.AppSettings;
import com.quavivex.spanishflash.AppTestBase;
import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class MainMenuActivityTest extends AppTestBase {

	/**
	 * Asks the adapter for a new cell with no view to reuse, so the text always reflects the
	 * adapter's current data rather than an on-screen cell.
	 */
	private static String title(MainMenuActivity activity, int position) {
		return ((TextView) activity.gridView.getAdapter().getView(position, null, activity.gridView)).getText().toString();
	}

	/** Taps a cell the way the grid does and returns the tapped cell. */
	private static TextView tap(MainMenuActivity activity, int position) {
		// The fresh cell is passed to performItemClick, so whatever the click listener does to its
		// view (such as the tint checked later) lands on this returned object.
		TextView cell = (TextView) activity.gridView.getAdapter().getView(position, null, activity.gridView);
		activity.gridView.performItemClick(cell, position, 0);
		return cell;
	}

	/**
	 * Depth-first search that returns the first Button whose label matches exactly, or null. The
	 * loop condition doubles as the ViewGroup check, so leaf views end at once.
	 */
	private static Button button(View view, String text) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return (Button) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	private static int background(MainMenuActivity activity, int id) {
		// getCreatedFromResId only identifies drawables that were loaded from a resource, which is
		// how the selected and unselected tab backgrounds are told apart.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static File[] traces() {
		// listFiles returns null if the directory cannot be listed, in which case callers taking
		// .length would throw.
		return RuntimeEnvironment.getApplication().getFilesDir().listFiles((dir, name) -> name.endsWith(".stacktrace"));
	}

	/** The crash question, shown beside the setup's progress dialog; null when not asked. */
	private static AlertDialog crashDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// ProgressDialog extends AlertDialog, so it must be excluded or the loading dialog
			// could be returned in place of the crash question.
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) return (AlertDialog) dialog;
		}
		return null;
	}

	@Test
	public void startsToTopicGridWithFreeCards() {
		MainMenuActivity activity = launch().get();

		// The home grid has 20 topics. Position 10 carries the "(Pro)" suffix because no upgrade
		// has been applied in a fresh test.
		assertEquals(20, activity.gridView.getAdapter().getCount());
		assertEquals("Basic Phrases", title(activity, 2));
		assertEquals("Cinema (Pro)", title(activity, 10));

		List cards = SpanishFlash.getQuizProvider().getAllCards();
		// More than 21 cards must be loaded, and every card's category must appear in
		// AppSettings.categories.
		assertTrue(cards.size() > 21);
		for (Object card : cards) {
			assertTrue(Arrays.asList(AppSettings.categories).contains(((Card) card).getCategory()));
		}
	}

	@Test
	public void bottomButtonsSwitchMenusAndCellsOpenTheirScreens() {
		MainMenuActivity activity = launch().get();

		// The pressed tab takes the bookmark shape and the previously selected home tab falls back
		// to the gradient.
		activity.findViewById(R.id.button_settings).performClick();
		assertEquals(R.drawable.bookmark_button_shape, background(activity, R.id.button_settings));
		assertEquals(R.drawable.gradient_background, background(activity, R.id.button_home));
		String[] settingsMenu = new String[5];
		for (int i = 0; i < 5; i++) settingsMenu[i] = title(activity, i);
		assertArrayEquals(new String[] {"Settings", "Email Dev", "Upgrade", "About", "Review App"}, settingsMenu);
		TextView cell = tap(activity, 0);
		// Index 1 of getCompoundDrawables is the top drawable; tapping a cell tints it with a
		// LightingColorFilter.
		assertTrue(cell.getCompoundDrawables()[1].getColorFilter() instanceof LightingColorFilter);
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.button_learn).performClick();
		assertEquals(R.drawable.bookmark_button_shape, background(activity, R.id.button_learn));
		assertEquals(R.drawable.gradient_background, background(activity, R.id.button_settings));
		// The learn menu has 4 cells, and cell 0 starts the quiz.
		assertEquals(4, activity.gridView.getAdapter().getCount());
		assertEquals("Review Wrong Answers", title(activity, 1));
		tap(activity, 0);
		assertEquals(QuizActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.button_home).performClick();
		assertEquals(R.drawable.bookmark_button_shape, background(activity, R.id.button_home));
		assertEquals(20, activity.gridView.getAdapter().getCount());
		tap(activity, 0);
		assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emailDevStartsAChooserForTheFeedbackMail() {
		MainMenuActivity activity = launch().get();
		activity.findViewById(R.id.button_settings).performClick();
		tap(activity, 1);

		// The send intent travels wrapped inside the chooser's EXTRA_INTENT, so it is unpacked
		// before its fields are checked.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void aboutShowsTheInstructions() throws Exception {
		MainMenuActivity activity = launch().get();
		activity.findViewById(R.id.button_settings).performClick();
		tap(activity, 3);

		// Robolectric only records started intents, so the About screen is built from the captured
		// intent to inspect its page.
		SimpleWebViewActivity about = Robolectric.buildActivity(SimpleWebViewActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		WebView page = (WebView) about.findViewById(R.id.layout_simple_webview);
		assertEquals("file:///android_asset/instructions.html", shadowOf(page).getLastLoadedUrl());
		// read() returns -1 for an empty asset, so a positive first byte shows the instructions
		// file has content.
		assertTrue(about.getAssets().open("instructions.html").read() > 0);
	}

	@Test
	public void reviewAppOpensTheStorePageOrCloses() {
		MainMenuActivity activity = launch().get();
		activity.findViewById(R.id.button_settings).performClick();

		tap(activity, 4);
		Dialog review = ShadowDialog.getLatestDialog();
		assertTrue(review instanceof ReviewDialog && review.isShowing());
		// The dialog's buttons are located by their label inside its window's view tree.
		button(review.getWindow().getDecorView(), "Review").performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.quavivex.spanishflash", store.getDataString());
		assertFalse(review.isShowing());

		tap(activity, 4);
		review = ShadowDialog.getLatestDialog();
		button(review.getWindow().getDecorView(), "No Thanks").performClick();
		assertFalse(review.isShowing());
		// getNextStartedActivity consumes each intent it returns. The store intent was already
		// taken earlier, so null here means "No Thanks" started nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void crashReportIsOfferedOnceAndSentOrCleared() throws Exception {
		// A thread dying from an uncaught exception is expected to leave exactly one trace file
		// behind.
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crash.start();
		crash.join();
		assertEquals(1, traces().length);

		MainMenuActivity activity = launch().get();
		AlertDialog ask = crashDialog();
		assertEquals(activity.getString(R.string.CrashReport_Oops), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle() runs the posted work, after which the mail carries the exception message and the
		// trace file is gone.
		idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent mail = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("boom"));
		assertEquals(0, traces().length);

		crash = new Thread(() -> {
			throw new IllegalStateException("again");
		});
		crash.start();
		crash.join();
		// Clearing the shown-dialog list ensures crashDialog finds the new launch's question, not
		// the one already answered.
		ShadowDialog.reset();
		activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// Declining also deletes the trace and starts no mail.
		crashDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(0, traces().length);
		assertNull(shadowOf(activity).getNextStartedActivity());

		ShadowDialog.reset();
		// With no trace file left, a new launch must not ask the question again.
		Robolectric.buildActivity(MainMenuActivity.class).setup();
		assertNull(crashDialog());
	}

	@Test
	public void setupShowsProgressUntilTheCardsAreReady() {
		// Built directly without idling, so card setup has not finished yet and the loading dialog
		// is still the latest one shown.
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		ProgressDialog progress = activity.progressDialog;
		assertEquals(progress, ShadowDialog.getLatestDialog());
		assertEquals(activity.getString(R.string.main_menu_loading), shadowOf(progress).getMessage().toString());

		// Idling lets setup complete, which dismisses the progress dialog and marks the app
		// initialized.
		idle();
		assertFalse(progress.isShowing());
		assertTrue(SpanishFlash.isInitialized());
	}
}
