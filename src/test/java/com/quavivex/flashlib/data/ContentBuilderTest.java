/*
 * Checks quiz building on a fixed eight-card deck, supplied by overriding loadCards so no assets
 * are read. Each question must match its card's answer and image and offer three other answers
 * from the deck, and every card is asked once; a one-card deck must still finish building.
 */
package com.quavivex.flashlib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.quavivex.flashlib.html.HtmlTemplateFactory;
import com.quavivex.spanishflash.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContentBuilderTest extends AppTestBase {

	@Test
	public void eachQuizAsksEveryCardOnceWithThreeOtherAnswers() throws InterruptedException {
		final List<Card> deck = new ArrayList<Card>();
		Set<String> answers = new HashSet<String>();
		for (int id = 0; id < 8; id++) {
			deck.add(new Card("answer" + id, "front" + id, "reverse" + id, "basic", id, "card" + id + ".png"));
			answers.add("answer" + id);
		}
		ContentBuilder builder = new ContentBuilder("Deck", "", RuntimeEnvironment.getApplication(), new HtmlTemplateFactory()) {
			protected void loadCards() {
				cards = deck;
			}
		};
		QuizDBManager quiz = new QuizDBManager(builder, RuntimeEnvironment.getApplication());
		quiz.loadQuestions();
		assertEquals(8, quiz.questions.size());
		// A second load must give eight questions again, not add to the first pack.
		quiz.loadQuestions();
		List pack = quiz.questions;

		assertEquals(8, pack.size());
		Set<Integer> asked = new HashSet<Integer>();
		for (Object o : pack) {
			Question question = (Question) o;
			Card card = deck.get(question.getIndex());
			asked.add(card.getCardId());
			assertEquals(card.getAnswer(), question.getAnswer());
			assertTrue(question.getQuestion().contains("<img src=\"" + card.getImageUrl() + "\"/>"));
			assertEquals(3, question.getChoices().length);
			for (String choice : question.getChoices()) {
				assertNotEquals(card.getAnswer(), choice);
				assertTrue(answers.contains(choice));
			}
		}
		// Eight distinct ids from eight questions means no card was asked twice.
		assertEquals(8, asked.size());

		deck.subList(1, 8).clear();
		// The one-card build runs on a daemon thread joined for at most ten seconds, so a build
		// that never ends fails the assertion below instead of hanging the run.
		Thread oneCard = new Thread(builder::buildQuizPack);
		oneCard.setDaemon(true);
		oneCard.start();
		oneCard.join(10000);
		assertFalse(oneCard.isAlive());
		assertEquals(1, builder.quizPack.size());
	}
}
