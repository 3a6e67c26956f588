/*
 * Drives SearchActivity under Robolectric and checks the result header, the rows, per-row sound
 * playback and the learned toggle. openSearch clicks the first cell of a freshly launched main
 * menu and builds the search screen from the intent the menu started. search hands later queries
 * to that same running instance, so a test that keeps one activity reference sees every new result
 * list. Each test shares the app-wide progress store reached through SpanishFlash, so a card
 * marked learned early in a test is still learned in its later steps.
 */
package com.quavivex.spanishflash.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.flashlib.data.Card;
import com.quavivex.spanishflash.AppSettings;
import com.quavivex.spanishflash.AppTestBase;
import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;
import com.quavivex.spanishflash.content.StudyModes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivityTest extends AppTestBase {

	/** Opens Search from the topic grid's first cell. */
	private static ActivityController<SearchActivity> openSearch() {
		MainMenuActivity menu = launch().get();
		menu.gridView.performItemClick(menu.gridView.getChildAt(0), 0, 0);
		ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup();
		// Runs whatever was queued on the main looper during setup, so the activity's posted work
		// has finished before the caller reads the list.
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/** Delivers a query as the system does to the running activity. */
	private static void search(ActivityController<SearchActivity> c, String query) {
		// newIntent goes to the instance already created rather than a new one, which is why a
		// reference taken before the query shows its results.
		c.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String header(SearchActivity a) {
		return ((TextView) a.findViewById(R.id.text)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void listsEveryFreeCard() {
		SearchActivity a = openSearch().get();

		// The expected count comes from the card data, not a fixed number: each card counts when
		// its category is listed in AppSettings.categories.
		int free = 0;
		for (Object card : StudyModes.cards) {
			free += Arrays.asList(AppSettings.categories).contains(((Card) card).getCategory()) ? 1 : 0;
		}
		assertEquals("Search Results: " + free, header(a));
		assertEquals(free, a.resultsList.getAdapter().getCount());
		// Row 0 holds the first free card, with its English side first and its Spanish side
		// second.
		assertEquals("Hello", text(a.resultsList.getChildAt(0), R.id.searchResultSideA));
		assertEquals("Hola", text(a.resultsList.getChildAt(0), R.id.searchResultSideB));
	}

	@Test
	public void queryMatchesEitherSideIgnoringCase() {
		ActivityController<SearchActivity> c = openSearch();
		SearchActivity a = c.get();
		int all = a.resultsList.getAdapter().getCount();

		// The same query given in the starting intent must produce the same count as one delivered
		// later through newIntent.
		SearchActivity started = Robolectric.buildActivity(SearchActivity.class,
				new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "gOOd")).setup().get();
		assertEquals("Search Results: 5", header(started));
		search(c, "gOOd");
		assertEquals("Search Results: 5", header(a));
		// A query that matches only the Spanish side still finds cards, and its first row is the
		// English phrase of the first match.
		search(c, "BUENAS");
		assertEquals("Search Results: 2", header(a));
		assertEquals("Good afternoon", text(a.resultsList.getChildAt(0), R.id.searchResultSideA));
		search(c, "película"); // only on a Pro card
		// An empty result changes the header to "No Results" instead of showing a count of zero.
		assertEquals("No Results", header(a));
		assertEquals(0, a.resultsList.getAdapter().getCount());

		// Refresh drops the query and brings back the full list counted before any search.
		a.findViewById(R.id.button_refresh).performClick();
		assertEquals("Search Results: " + all, header(a));
		assertEquals(all, a.resultsList.getAdapter().getCount());

		a.findViewById(R.id.button_search).performClick();
		// The search button is checked through the SearchManager's private dialog field, which is
		// non-null once the dialog has been shown.
		assertNotNull(ReflectionHelpers.getField(ReflectionHelpers.getField(a, "mSearchManager"), "mSearchDialog"));
	}

	@Test
	public void rowPlaysItsSoundAndBulbTogglesLearned() {
		// The listener records each MediaPlayer's shadow in creation order, so index 0 is the
		// first player a row click creates.
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ActivityController<SearchActivity> c = openSearch();
		SearchActivity a = c.get();

		// Row 1 of the full list is expected to play the sound named "basic_2", and its bulb marks
		// card id 1 learned.
		a.resultsList.getChildAt(1).findViewById(R.id.button_play).performClick();
		assertPlaying(players.get(0), "basic_2");
		ImageView bulb = (ImageView) a.resultsList.getChildAt(1).findViewById(R.id.layout_search_result_learnButton);
		bulb.performClick();
		assertTrue(SpanishFlash.getProgressStore().isLearned(1));
		assertEquals(R.drawable.ic_bulb_green, shadowOf(bulb.getDrawable()).getCreatedFromResId());

		search(c, "BUENAS"); // rows: card 6 "Good afternoon", card 7 "Good night"
		// In this filtered list, row 1 is the "Good night" card (id 7), so its play button should
		// use "basic_8" and its bulb should start red.
		View row = a.resultsList.getChildAt(1);
		row.findViewById(R.id.button_play).performClick();
		assertPlaying(players.get(1), "basic_8");
		bulb = (ImageView) row.findViewById(R.id.layout_search_result_learnButton);
		assertEquals(R.drawable.ic_bulb_red, shadowOf(bulb.getDrawable()).getCreatedFromResId());
		bulb.performClick();
		assertTrue(SpanishFlash.getProgressStore().isLearned(7));
		assertEquals(R.drawable.ic_bulb_green, shadowOf(bulb.getDrawable()).getCreatedFromResId());
		bulb.performClick();
		assertFalse(SpanishFlash.getProgressStore().isLearned(7));
		assertEquals(R.drawable.ic_bulb_red, shadowOf(bulb.getDrawable()).getCreatedFromResId());
		// Toggling card 7 back must leave card 1 as it was, so each bulb changes only its own
		// card.
		assertTrue(SpanishFlash.getProgressStore().isLearned(1));
	}

	private static void assertPlaying(ShadowMediaPlayer player, String sound) {
		// The expected source is an android.resource URI made from the package name and the raw id
		// that StudyModes.soundIds gives for the name. The STARTED state then proves start was
		// called after the source was set.
		Uri uri = Uri.parse("android.resource://com.quavivex.spanishflash/" + StudyModes.soundIds.get(sound));
		assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
	}
}
