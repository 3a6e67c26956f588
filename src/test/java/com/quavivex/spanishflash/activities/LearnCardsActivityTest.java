/*
 * Drives the app the way a user would: launch MainMenuActivity, tap grid cells to start
 * LearnCardsActivity, and press its buttons or swipe. It checks card paging, flipping, the
 * bookmark filter, sounds and auto-play, learn mode and the wrong-answer review, and also calls
 * CardManager and CardDBAdapter directly. The helpers turn a grid position into a started activity
 * and read the position label and the HTML the current card page loaded. Timings follow
 * AppTestBase's one-second front and reverse times and one-second sounds.
 */
package com.quavivex.spanishflash.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.SQLException;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavivex.flashlib.api.CardManager;
import com.quavivex.flashlib.data.Card;
import com.quavivex.flashlib.data.CardDBAdapter;
import com.quavivex.flashlib.data.ResultCounts;
import com.quavivex.spanishflash.AppSettings;
import com.quavivex.spanishflash.AppTestBase;
import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;
import com.quavivex.spanishflash.content.StudyModes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LearnCardsActivityTest extends AppTestBase {

	/** Taps the grid cell at position and returns the intent it starts (null if none). */
	static Intent tap(MainMenuActivity menu, int position) {
		// getView builds a fresh cell only so performItemClick has a view to pass; the grid's item
		// listener decides what starts.
		View cell = menu.gridView.getAdapter().getView(position, null, menu.gridView);
		menu.gridView.performItemClick(cell, position, 0);
		// Taking the next started intent consumes it, so each tap sees only its own; null means
		// the tap started nothing.
		return shadowOf(menu).getNextStartedActivity();
	}

	static LearnCardsActivity open(MainMenuActivity menu, int position) {
		return Robolectric.buildActivity(LearnCardsActivity.class, tap(menu, position)).setup().get();
	}

	static String page(LearnCardsActivity a) {
		// The flipper's current child is the card's WebView, and the last data it loaded is the
		// page on screen.
		return shadowOf((WebView) a.flipper.getCurrentView()).getLastLoadDataWithBaseURL().data;
	}

	static String position(LearnCardsActivity a) {
		return ((TextView) a.findViewById(R.id.learnCards_TextView_position)).getText().toString();
	}

	static void click(LearnCardsActivity a, int id) {
		// performClick returns true only when a click listener ran, so a view with none fails
		// here.
		assertTrue(a.findViewById(id).performClick());
	}

	static void swipe(LearnCardsActivity a, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// Down, move and up at the same height, 20 ms apart; the test shows a leftward swipe goes
		// to the next card and a rightward one back.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 400, 0));
	}

	@Test
	public void freeTopicOpensItsCardsToBrowseAndFlip() throws Exception {
		MainMenuActivity menu = launch().get();
		LearnCardsActivity a = open(menu, 2);

		// Grid position 2 opens a free topic of 22 cards, English front side first.
		assertEquals("1/22", position(a));
		assertTrue(page(a).contains("<h2>Hello</h2>"));
		assertTrue(page(a).contains("file:///android_asset/category/ic_category_basic.png"));
		View root = a.getWindow().getDecorView();
		int[] bottomRow = { R.id.learn_left_arrow, R.id.learnCards_button_play, R.id.learn_flip, R.id.learnCards_button_playOnFlip,
				R.id.learnCards_button_playAll, R.id.learnCards_button_show_learn, R.id.learn_right_arrow };
		// At both widths, each of the seven bottom-row buttons must have a width and lie wholly
		// inside the window.
		for (int width : new int[] { 480, 360 }) {
			root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, width, 800);
			for (int id : bottomRow) {
				int[] at = new int[2];
				a.findViewById(id).getLocationInWindow(at);
				assertTrue(a.findViewById(id).getWidth() > 0 && at[0] >= 0 && at[0] + a.findViewById(id).getWidth() <= width);
			}
		}
		click(a, R.id.learn_right_arrow);
		assertEquals("2/22", position(a));
		assertTrue(page(a).contains("Goodbye"));
		click(a, R.id.learn_left_arrow);
		assertEquals("1/22", position(a));
		swipe(a, 300, 100);
		assertEquals("2/22", position(a));
		swipe(a, 100, 300);
		assertEquals("1/22", position(a));
		click(a, R.id.learn_flip);
		assertTrue(page(a).contains("<h2>Hola</h2>"));
		click(a, R.id.learn_flip);
		assertTrue(page(a).contains("<h2>Hello</h2>"));

		// Every topic's icon and the placeholder icon must exist as assets; open throws if one is
		// missing.
		for (String topic : AppSettings.allCategories) {
			a.getAssets().open("category/ic_category_" + topic + ".png").close();
		}
		a.getAssets().open("category/ic_category_none.png").close();

		// Position 1 opens all 176 cards; positions 3 to 9 each open a 22-card topic.
		assertEquals("1/176", position(open(menu, 1)));
		for (int topic = 3; topic < 10; topic++) {
			assertEquals("1/22", position(open(menu, topic)));
		}
	}

	static boolean shown(LearnCardsActivity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void starsMarkCardsAndTheFilterButtonCyclesThem() {
		LearnCardsActivity a = open(launch().get(), 3);
		CardDBAdapter db = SpanishFlash.getProgressStore();
		Button filter = (Button) a.findViewById(R.id.learnCards_bookmark_button);
		int on = R.id.learnCards_bookmarkOn_button_flip, off = R.id.learnCards_bookmarkOff_button_flip;

		assertEquals("1/22", position(a));
		assertTrue(shown(a, off) && !shown(a, on));
		// Pressing the shown star bookmarks the card and swaps which star view is visible.
		click(a, off);
		assertTrue(shown(a, on) && !shown(a, off));
		assertTrue(db.isBookmarked(a.currentCard.getCardId()));
		click(a, on);
		assertTrue(shown(a, off) && !shown(a, on));
		assertFalse(db.isBookmarked(a.currentCard.getCardId()));

		// The filter button names the filter now in force; with no bookmarks, Stars shows 0/0 and
		// a placeholder page with the none icon.
		click(a, R.id.learnCards_bookmark_button);
		assertEquals("Stars", filter.getText().toString());
		assertEquals("0/0", position(a));
		assertTrue(page(a).contains("No cards bookmarked"));
		assertTrue(page(a).contains("ic_category_none.png"));
		// No Star lists the unbookmarked cards, all 22 while none are bookmarked.
		click(a, R.id.learnCards_bookmark_button);
		assertEquals("No Star", filter.getText().toString());
		assertEquals("1/22", position(a));
		click(a, R.id.learn_right_arrow);
		click(a, off);
		// Card 2 is bookmarked before the filter moves to All, which starts again at card 1.
		click(a, R.id.learnCards_bookmark_button);
		assertEquals("All", filter.getText().toString());
		assertEquals("1/22", position(a));

		// The cycle wraps to Stars, now holding only the bookmarked card, then to No Star with the
		// other 21.
		click(a, R.id.learnCards_bookmark_button);
		assertEquals("1/1", position(a));
		assertTrue(page(a).contains("My brother"));
		assertTrue(shown(a, on));
		click(a, R.id.learnCards_bookmark_button);
		assertEquals("1/21", position(a));
		assertTrue(page(a).contains("My mother"));
		assertTrue(shown(a, off));
	}

	static int image(LearnCardsActivity a, int id) {
		return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static void waitSeconds(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static List<String> sources(List<ShadowMediaPlayer> players) {
		List<String> sources = new ArrayList<String>();
		for (ShadowMediaPlayer player : players) {
			sources.add(player.getSourceUri().toString());
		}
		return sources;
	}

	@Test
	public void playPlayOnFlipAndPlayAllSoundTheCards() {
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Each MediaPlayer the app creates is recorded, so the list shows what was played and in
		// what order.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		String first = "android.resource://com.quavivex.spanishflash/" + StudyModes.soundIds.get("family_21");
		String second = "android.resource://com.quavivex.spanishflash/" + StudyModes.soundIds.get("family_22");
		LearnCardsActivity a = open(launch().get(), 3);
		// Twenty steps reach card 21, whose sound is family_21; card 22 has family_22.
		for (int i = 0; i < 20; i++) {
			click(a, R.id.learn_right_arrow);
		}

		click(a, R.id.learnCards_button_play);
		assertEquals(Arrays.asList(first), sources(players));
		// With play-on-flip on, only the flip to the Spanish side makes a sound; flipping back,
		// and flipping after turning it off, create no player.
		click(a, R.id.learnCards_button_playOnFlip);
		assertEquals(R.drawable.ic_action_playonflip_press, image(a, R.id.learnCards_button_playOnFlip));
		click(a, R.id.learn_flip);
		assertEquals(2, players.size());
		click(a, R.id.learn_flip);
		click(a, R.id.learnCards_button_playOnFlip);
		click(a, R.id.learn_flip);
		assertEquals(2, players.size());
		assertEquals(R.drawable.ic_action_playonflip, image(a, R.id.learnCards_button_playOnFlip));

		// Play all returns to the front; each card shows its front for a second, then its Spanish
		// side, whose sound starts a second later, then the next card follows.
		click(a, R.id.learnCards_button_playAll);
		assertEquals(R.drawable.ic_action_playall_press, image(a, R.id.learnCards_button_playAll));
		assertTrue(page(a).contains("This is my family"));
		waitSeconds(1);
		assertTrue(page(a).contains("Esta es mi familia"));
		assertEquals(2, players.size());
		waitSeconds(1);
		assertEquals(first, sources(players).get(2));
		waitSeconds(1);
		assertEquals("22/22", position(a));
		assertTrue(page(a).contains("How old is your son?"));
		waitSeconds(1);
		assertTrue(page(a).contains("¿Cuántos años tiene tu hijo?"));
		// After the last card's sound play all stops by itself and resets its icon; five more
		// seconds change nothing.
		waitSeconds(2);
		assertEquals(Arrays.asList(first, first, first, second), sources(players));
		assertFalse(a.playAll);
		assertEquals(R.drawable.ic_action_playall, image(a, R.id.learnCards_button_playAll));
		waitSeconds(5);
		assertEquals("22/22", position(a));
		assertEquals(4, players.size());

		click(a, R.id.learn_left_arrow);
		click(a, R.id.learnCards_button_playAll);
		waitSeconds(1);
		// Stopping play all on the Spanish side before its sound is due cancels both the sound and
		// the move to the next card.
		click(a, R.id.learnCards_button_playAll);
		waitSeconds(5);
		assertEquals("21/22", position(a));
		assertTrue(page(a).contains("Esta es mi familia"));
		assertEquals(4, players.size());
	}

	@Test
	public void learnModeMarksCardsAndReviewsWrongAnswers() {
		MainMenuActivity menu = launch().get();
		CardDBAdapter db = SpanishFlash.getProgressStore();
		menu.findViewById(R.id.button_learn).performClick();
		// In learn mode position 1 is the wrong-answer review; with none yet it starts nothing and
		// shows a toast.
		assertEquals(null, tap(menu, 1));
		assertEquals("No wrong answers for review", ShadowToast.getTextOfLatestToast());

		menu.findViewById(R.id.button_home).performClick();
		LearnCardsActivity a = open(menu, 2);
		click(a, R.id.learnCards_button_show_learn);
		assertTrue(shown(a, R.id.LinearLayoutLearn));
		// Each down press adds to the card's down score and leaves it unlearned; the red bulb
		// marks that.
		click(a, R.id.learnCards_learnDown_button);
		click(a, R.id.learnCards_learnDown_button);
		assertEquals(R.drawable.ic_bulb_red, image(a, R.id.learnCards_learnDown_button));
		click(a, R.id.learn_right_arrow);
		click(a, R.id.learnCards_learnDown_button);
		click(a, R.id.learnCards_learnUp_button);
		// Card 0 was pressed down twice; card 1 down then up, which counts both and leaves it
		// learned.
		assertFalse(db.isLearned(0));
		assertEquals(2, db.getScoreDown(0));
		assertTrue(db.isLearned(1));
		assertEquals(1, db.getScoreUp(1));
		assertEquals(1, db.getScoreDown(1));
		click(a, R.id.learnCards_button_show_learn);
		assertFalse(shown(a, R.id.LinearLayoutLearn));

		menu.findViewById(R.id.button_learn).performClick();
		// Only card 0 is listed: card 1 also has a down score but is learned. Review opens with
		// the learn panel shown.
		LearnCardsActivity review = open(menu, 1);
		assertEquals("1/1", position(review));
		assertTrue(page(review).contains("Hello"));
		assertTrue(shown(review, R.id.LinearLayoutLearn));
		assertEquals(R.drawable.ic_bulb_off, image(review, R.id.learnCards_learnUp_button));
		assertEquals(R.drawable.ic_bulb_red, image(review, R.id.learnCards_learnDown_button));
		// Up marks the card learned and turns its bulb green and the down bulb off; down then
		// undoes the learned mark and adds a third down.
		click(review, R.id.learnCards_learnUp_button);
		assertTrue(db.isLearned(0));
		assertEquals(1, db.getScoreUp(0));
		assertEquals(R.drawable.ic_bulb_green, image(review, R.id.learnCards_learnUp_button));
		assertEquals(R.drawable.ic_bulb_off, image(review, R.id.learnCards_learnDown_button));
		click(review, R.id.learnCards_learnDown_button);
		assertFalse(db.isLearned(0));
		assertEquals(3, db.getScoreDown(0));
		assertEquals(R.drawable.ic_bulb_red, image(review, R.id.learnCards_learnDown_button));
	}

	@Test
	public void cardManagerFiltersAndKeepsPositionInBounds() {
		launch();
		CardManager cards = SpanishFlash.getQuizProvider();

		// moveToPrevious at the first card and moveToNext past the last both leave the position
		// where it is.
		cards.setFilter("TRAVEL");
		assertEquals(22, cards.getSize());
		assertTrue(cards.isFirst());
		cards.moveToPrevious();
		assertEquals(0, cards.getPosition());
		for (int i = 0; i < 22; i++) {
			cards.moveToNext();
		}
		assertEquals(21, cards.getPosition());
		assertTrue(cards.isLast());
		assertEquals("Is this seat free?", cards.getCurrentCard().getFrontSide());
		cards.setBookmarked(true);
		cards.reloadFilter();
		assertEquals(0, cards.getPosition());

		cards.showBookmarked();
		assertEquals(1, cards.getSize());
		assertTrue(cards.isBookmarked());
		cards.showNotBookmarked();
		assertEquals(21, cards.getSize());
		assertFalse(cards.isBookmarked());
		assertEquals("Where is the station?", cards.getCurrentCard().getFrontSide());
		cards.setScoreDown(1);
		// The forgot filter keeps the card with a down score; marking it learned and reloading
		// leaves the filter empty.
		cards.setFilter("forgot");
		assertEquals("Where is the station?", cards.getCurrentCard().getFrontSide());
		cards.setLearned(true);
		cards.reloadFilter();
		assertTrue(cards.isEmpty());

		cards.setFilter("all");
		assertEquals(176, cards.getSize());
		// On an empty filter the current card is null and the card queries return false or 0;
		// setLearned must not throw.
		cards.setFilter("cinema");
		assertTrue(cards.isEmpty());
		assertEquals(null, cards.getCurrentCard());
		assertFalse(cards.isBookmarked());
		assertEquals(0, cards.getScoreUp());
		cards.setLearned(true);
	}

	@Test
	public void cardStateColumnsChangeOneAtATime() {
		launch();
		CardDBAdapter db = SpanishFlash.getProgressStore();

		// Each setter changes one column of one card; unmarking card 5's flags leaves its scores
		// untouched.
		db.markBookmarked(5);
		db.markLearned(5);
		db.setScoreUp(5, 3);
		db.setScoreDown(5, 2);
		db.setScoreDown(6, 4);
		assertTrue(db.isBookmarked(5) && db.isLearned(5));
		assertEquals(3, db.getScoreUp(5));
		assertEquals(2, db.getScoreDown(5));
		db.unmarkBookmarked(5);
		db.markUnlearned(5);
		assertFalse(db.isBookmarked(5) || db.isLearned(5));
		assertEquals(3, db.getScoreUp(5));
		assertEquals(2, db.getScoreDown(5));
		db.markLearned(6);
		// Card 5 is forgotten; card 6 has a larger down score but is learned, so it is not.
		assertEquals(Arrays.asList(5), db.getForgotIds());
		assertEquals(Arrays.asList(), db.getBookmarkedIds());

		// Card 6, the only learned card, counts as correct and card 5 as incorrect; every other
		// card is skipped.
		ResultCounts counts = db.getLearningProgress();
		assertEquals(StudyModes.cards.size(), counts.total);
		assertEquals(1, counts.correct);
		assertEquals(1, counts.incorrect);
		assertEquals(counts.total - 2, counts.skipped);

		int newId = StudyModes.cards.size();
		// An id with no row throws SQLException until syncCards adds a row for the new card;
		// existing rows keep their state.
		try {
			db.isLearned(newId);
			fail();
		} catch (SQLException expected) {
		}
		List more = new ArrayList(StudyModes.cards);
		more.add(new Card("New", "New", "Nuevo", "basic", newId, ""));
		db.syncCards(more);
		assertFalse(db.isLearned(newId));
		assertEquals(4, db.getScoreDown(6));
		assertTrue(db.isLearned(6));
	}

	@Test
	public void proTopicOpensPurchaseWhileNotUpgraded() {
		// Position 10 is a pro topic; AppTestBase clears upgraded, so the tap opens
		// PurchaseActivity.
		Intent intent = tap(launch().get(), 10);
		assertEquals(PurchaseActivity.class.getName(), intent.getComponent().getClassName());
	}
}
