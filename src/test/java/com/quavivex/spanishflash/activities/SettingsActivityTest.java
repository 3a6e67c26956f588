/*
 * Reaches SettingsActivity from the main menu and checks what each entry does to app-wide state:
 * the score and progress stores, the username shown on the quiz result, the purchase-restore flow,
 * and the timing and sound settings read on resume. openSettings presses the settings button,
 * clicks the first grid cell and builds the screen from the started intent. tap finds a
 * preference's position in the list and clicks it. dialogView and press reach into the most recent
 * dialog to read its fields and click a button by its label.
 */
package com.quavivex.spanishflash.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.flashlib.data.CardDBAdapter;
import com.quavivex.flashlib.data.HighScore;
import com.quavivex.flashlib.data.QuizDBManager;
import com.quavivex.spanishflash.AppSettings;
import com.quavivex.spanishflash.AppTestBase;
import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;
import com.quavivex.spanishflash.content.StudyModes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

public class SettingsActivityTest extends AppTestBase {

	/** Opens Settings from the main menu's settings grid. */
	private static SettingsActivity openSettings(MainMenuActivity menu) {
		menu.findViewById(R.id.button_settings).performClick();
		// Lets the work posted by the settings button run before the grid is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		menu.gridView.performItemClick(menu.gridView.getChildAt(0), 0, 0);
		return Robolectric.buildActivity(SettingsActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	/** Taps the settings entry with this key in the preference list. */
	private static void tap(SettingsActivity s, String key) {
		ListView list = s.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The match is by reference: the adapter item must be the same Preference object that
			// findPreference returns. If nothing matches, nothing is clicked and no error is
			// raised here.
			if (list.getAdapter().getItem(i) == s.findPreference(key)) {
				list.performItemClick(null, i, 0);
			}
		}
	}

	/** The view of the open dialog at this index (0 is its prompt). */
	private static View dialogView(int index) {
		// Walks from the dialog's content frame to that frame's first child, then to the child at
		// the given index.
		return ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
	}

	private static void press(String label) {
		// Tries children 1 to 4, skipping the prompt at 0. Every matched button must also close
		// the dialog, or the assertion below fails.
		for (int i = 1; i < 5; i++) {
			if (dialogView(i) instanceof TextView && label.equals(((TextView) dialogView(i)).getText().toString())) {
				dialogView(i).performClick();
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	@Test
	public void clearHighScores() {
		SettingsActivity s = openSettings(launch().get());
		QuizDBManager scores = SpanishFlash.getQuizManager();
		// Seeds one score so that "No" can be shown to keep it and "Yes" to remove it.
		scores.addScore(new HighScore("Ana", "all", 15), 3);

		tap(s, "clearHighScorePref");
		press("No");
		assertEquals(1, scores.getScoresByCategoryDate().size());
		tap(s, "clearHighScorePref");
		press("Yes");
		assertEquals(0, scores.getScoresByCategoryDate().size());
		// A score added after clearing is stored again, so clearing leaves the table usable.
		scores.addScore(new HighScore("Ana", "all", 12), 3);
		assertEquals(1, scores.getScoresByCategoryDate().size());
	}

	@Test
	public void forgetAllPhrases() {
		SettingsActivity s = openSettings(launch().get());
		CardDBAdapter store = SpanishFlash.getProgressStore();
		// Three different kinds of progress go on three different cards, so the reset must clear
		// each kind, not just one of them.
		store.markLearned(0);
		store.markBookmarked(1);
		store.setScoreDown(2, 3);

		tap(s, "forgetAllCards");
		press("No");
		assertTrue(store.isLearned(0) && store.isBookmarked(1) && store.getScoreDown(2) == 3);
		tap(s, "forgetAllCards");
		press("Yes");
		// After the reset, the progress summary counts every card as skipped.
		assertEquals(StudyModes.cards.size(), store.getLearningProgress().skipped);
		assertFalse(store.isBookmarked(1));

		// After the reset, setting bookmarked and learned through the quiz provider with the
		// "basic" filter must show up on card 0 in the store.
		SpanishFlash.getQuizProvider().setFilter("basic");
		SpanishFlash.getQuizProvider().setBookmarked(true);
		SpanishFlash.getQuizProvider().setLearned(true);
		assertTrue(store.isBookmarked(0) && store.isLearned(0));
	}

	@Test
	public void usernameReachesTheQuizResult() {
		SettingsActivity s = openSettings(launch().get());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(s);

		tap(s, "editUsernamePref");
		EditText field = (EditText) dialogView(1);
		// With no stored username, the field starts as "Me".
		assertEquals("Me", field.getText().toString());
		field.setText("");
		press("Ok");
		// An empty entry is saved as an empty string; it does not fall back to the default "Me".
		assertEquals("", prefs.getString("username", "Me"));
		tap(s, "editUsernamePref");
		field = (EditText) dialogView(1);
		assertEquals("", field.getText().toString());
		field.setText("Ana");
		// Cancel discards the edit, so the stored value is still the empty one saved before.
		press("Cancel");
		assertEquals("", prefs.getString("username", "Me"));
		tap(s, "editUsernamePref");
		((EditText) dialogView(1)).setText("Ana");
		press("Ok");

		QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
		quiz.findViewById(R.id.quiz_button_start).performClick();
		// Twenty answers, each followed by 400 ms of idle time for the delayed step, take the quiz
		// to its result page, which must show the saved name in green.
		for (int i = 0; i < 20; i++) {
			quiz.answerButton1.performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		}
		assertTrue(shadowOf(quiz.webView).getLastLoadDataWithBaseURL().data.contains("<font color=\"green\">Ana</font>"));
	}

	@Test
	public void restorePurchasesAsksPurchaseActivityToRestore() {
		SettingsActivity s = openSettings(launch().get());
		tap(s, "restoreTransactionsPref");
		// The restore entry works only by starting PurchaseActivity; the restore itself shows up
		// as the notification that activity posts.
		Intent intent = shadowOf(s).getNextStartedActivity();
		assertEquals(PurchaseActivity.class.getName(), intent.getComponent().getClassName());

		PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
		NotificationManager notifications = (NotificationManager) purchase.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Checking transaction with google play",
				shadowOf(notifications).getAllNotifications().get(0).tickerText.toString());
	}

	@Test
	public void playAllAndQuizSettingsAreLoadedOnResume() {
		// A one-element array holds the counter, because the lambda cannot change a local int.
		final int[] players = new int[1];
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);
		ActivityController<MainMenuActivity> menu = launch();
		SettingsActivity s = openSettings(menu.get());
		((ListPreference) s.findPreference("playAllFrontTimePref")).setValue("3");
		((ListPreference) s.findPreference("playAllReverseTimePref")).setValue("2");
		((CheckBoxPreference) s.findPreference("quizPlaySoundPref")).setChecked(false);
		((CheckBoxPreference) s.findPreference("quizShowTextPref")).setChecked(false);
		// The settings reach AppSettings only when the main menu is paused and resumed, which the
		// test name calls loading on resume.
		menu.pause().resume();
		assertEquals(3, AppSettings.frontTime);
		assertEquals(2, AppSettings.reverseTime);
		assertFalse(AppSettings.playSound || AppSettings.showText);
		// A value written straight into the preferences, not through the ListPreference, is
		// expected to leave reverseTime at 2 after the next resume.
		PreferenceManager.getDefaultSharedPreferences(s).edit().putString("playAllReverseTimePref", "20").commit();
		menu.pause().resume();
		assertEquals(2, AppSettings.reverseTime);

		LearnCardsActivity learn = Robolectric.buildActivity(LearnCardsActivity.class,
				new Intent().putExtra("Filter", "basic")).setup().get();
		learn.playAllButton.performClick();
		// Timing trace: the front side still shows at 2900 ms and the reverse at 3100 ms, so the
		// flip follows the 3 s front time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(LearnCardsActivity.CardSide.FRONT, learn.currentSide);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(LearnCardsActivity.CardSide.REVERSE, learn.currentSide);
		// No player exists 1800 ms after the flip, and one does 2000 ms after it, which matches
		// the 2 s reverse time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
		assertEquals(0, players[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(1, players[0]);

		QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
		quiz.findViewById(R.id.quiz_button_start).performClick();
		// With sound and text turned off, the quiz page shows the phrase_off string, and the
		// player count stays at 1, so no sound was set up.
		assertTrue(shadowOf(quiz.webView).getLastLoadDataWithBaseURL().data.contains(quiz.getString(R.string.phrase_off)));
		assertEquals(1, players[0]);
	}
}
