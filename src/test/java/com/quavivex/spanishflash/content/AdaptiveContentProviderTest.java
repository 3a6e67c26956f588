/*
 * Checks how AdaptiveContentProvider unlocks categories as cards are marked learned in the shared
 * progress store. Each pack is checked against the card data by assertPack: the question is the
 * card's reverse side and the answer its front side. Its three choices plus the answer must be
 * four distinct strings, and the 20 questions must come from 20 distinct cards.
 */
package com.quavivex.spanishflash.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavivex.flashlib.data.Card;
import com.quavivex.flashlib.data.Question;
import com.quavivex.flashlib.html.HtmlTemplateFactory;
import com.quavivex.spanishflash.AppTestBase;
import com.quavivex.spanishflash.SpanishFlash;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdaptiveContentProviderTest extends AppTestBase {

	/** Checks the pack: 20 different cards of the given categories, each with three neighbours' answers. */
	private static void assertPack(List pack, List categories) {
		Set<Integer> ids = new HashSet<Integer>();
		for (Object o : pack) {
			Question q = (Question) o;
			Card card = (Card) StudyModes.cards.get(q.getIndex());
			ids.add(q.getIndex());
			assertTrue(categories.contains(card.getCategory()));
			assertEquals(card.getReverseSide(), q.getQuestion());
			assertEquals(card.getFrontSide(), q.getAnswer());
			Set<String> choices = new HashSet<String>(Arrays.asList(q.getChoices()));
			choices.add(q.getAnswer());
			assertEquals(4, choices.size());
		}
		assertEquals(20, pack.size());
		assertEquals(20, ids.size());
	}

	@Test
	public void choosesTheFirstCategoryWithTwentyOrFewerLearned() {
		// The app's stores must exist before the provider is built and before cards are marked
		// learned.
		SpanishFlash.initialize();
		AdaptiveContentProvider provider = new AdaptiveContentProvider("card_pack.xml", "", RuntimeEnvironment.getApplication(),
				new HtmlTemplateFactory());
		// With ids 0 to 19 learned, only "basic" is unlocked, the category score is 20, and the
		// footer names "family".
		for (int id = 0; id < 20; id++) {
			SpanishFlash.getProgressStore().markLearned(id);
		}
		assertPack(provider.buildQuizPack(), Arrays.asList("basic"));
		assertEquals(Arrays.asList("basic"), AdaptiveContentProvider.getUnlockedCategories());
		assertEquals("basic", provider.getLabel());
		assertEquals(20, provider.getCategoryScore());
		assertEquals("family", provider.getFooterHtml());
		Set<String> asked = new HashSet<String>();
		// Gathers the answers from ten separately built packs and expects "Cheers!" to appear in
		// at least one of them.
		for (int i = 0; i < 10; i++) {
			for (Object q : provider.buildQuizPack()) asked.add(((Question) q).getAnswer());
		}
		assertTrue(asked.contains("Cheers!"));

		// Marking two more cards learned unlocks "family": packs then draw from both categories,
		// and the label, score and footer follow the new category.
		SpanishFlash.getProgressStore().markLearned(20);
		SpanishFlash.getProgressStore().markLearned(22);
		assertPack(provider.buildQuizPack(), Arrays.asList("basic", "family"));
		assertEquals(Arrays.asList("basic", "family"), AdaptiveContentProvider.getUnlockedCategories());
		assertEquals("family", provider.getLabel());
		assertEquals(1, provider.getCategoryScore());
		assertEquals("accommodation", provider.getFooterHtml());
	}
}
