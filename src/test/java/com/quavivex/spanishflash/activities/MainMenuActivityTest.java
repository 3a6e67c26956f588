package com.quavivex.spanishflash.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quavivex.flashlib.data.Card;
import com.quavivex.spanishflash.AppSettings;
import com.quavivex.spanishflash.AppTestBase;
import com.quavivex.spanishflash.SpanishFlash;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class MainMenuActivityTest extends AppTestBase {

	@Test
	public void startsToTopicGridWithFreeCards() {
		MainMenuActivity activity = launch().get();

		assertEquals(20, activity.gridView.getAdapter().getCount());
		activity.gridView.measure(480, 800);
		activity.gridView.layout(0, 0, 480, 800);
		String basic = ((TextView) activity.gridView.getAdapter().getView(2, null, activity.gridView)).getText().toString();
		String cinema = ((TextView) activity.gridView.getAdapter().getView(10, null, activity.gridView)).getText().toString();
		assertEquals("Basic Phrases", basic);
		assertEquals("Cinema (Pro)", cinema);
		assertFalse(activity.progressDialog.isShowing());

		List cards = SpanishFlash.getQuizProvider().getAllCards();
		assertTrue(cards.size() > 21);
		for (Object card : cards) {
			assertTrue(Arrays.asList(AppSettings.categories).contains(((Card) card).getCategory()));
		}
	}
}
