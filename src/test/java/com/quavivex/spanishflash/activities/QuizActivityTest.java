/*
 * Tests the quiz screen reached from the learn grid. The intro and results pages are rendered as
 * HTML into a WebView and checked through their markup. play() answers 20 questions and checks
 * each step: counter, score, four distinct answers, which button is correct, background drawables
 * after a click, and the progress store's learned and score-down records. Category unlocking is
 * driven by marking cards learned or unlearned directly in the store, then read back through
 * AdaptiveContentProvider.getUnlockedCategories.
 */
package com.quavivex.spanishflash.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.flashlib.data.CardDBAdapter;
import com.quavivex.flashlib.data.Question;
import com.quavivex.spanishflash.AppTestBase;
import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;
import com.quavivex.spanishflash.content.AdaptiveContentProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class QuizActivityTest extends AppTestBase {

	/**
	 * Tail of one category row in the intro table. In every use here the first and third numbers
	 * add up to 22, and the first rises with learned cards.
	 */
	private static final String ROW = "</td><td align=\"center\">%d</td><td align=\"center\">%d</td><td align=\"center\">%d</td></tr>";

	/** Quiz menu, then its "Quiz" cell: the started QuizActivity, on its intro. */
	private static QuizActivity openQuiz(MainMenuActivity menu) {
		menu.findViewById(R.id.button_learn).performClick();
		menu.gridView.performItemClick(menu.gridView.getAdapter().getView(0, null, menu.gridView), 0, 0);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
	}

	private static String html(QuizActivity quiz) {
		// Returns the data of the latest loadDataWithBaseURL call, that is, the page currently
		// rendered.
		return shadowOf(quiz.webView).getLastLoadDataWithBaseURL().data;
	}

	private static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static String text(QuizActivity quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	/** Starts the quiz and answers its 20 questions, the first `wrong` of them wrongly. */
	private static void play(QuizActivity quiz, int wrong) {
		quiz.findViewById(R.id.quiz_button_start).performClick();
		CardDBAdapter store = SpanishFlash.getProgressStore();
		for (int n = 0; n < 20; n++) {
			// Before the n-th answer the counter shows n/20 and the score is n minus the wrong
			// answers, clamped at 0; with wrong=3 and n=5 it reads "Score:2".
			assertEquals(n + "/20", text(quiz, R.id.quiz_time));
			assertEquals("Score:" + Math.max(0, n - wrong), text(quiz, R.id.quiz_score_textview));
			Question question = quiz.quizEngine.getCurrentQuestion();
			assertTrue(html(quiz).contains("<h2>" + question.getQuestion() + "</h2>"));
			Button[] buttons = { quiz.answerButton1, quiz.answerButton2, quiz.answerButton3, quiz.answerButton4 };
			Set<String> texts = new HashSet<String>();
			int right = -1;
			for (int i = 0; i < 4; i++) {
				texts.add(buttons[i].getText().toString());
				// right ends as the index whose text equals the answer. If no button matches it
				// stays -1 and the ordinal check below fails.
				right = buttons[i].getText().toString().equals(question.getAnswer()) ? i : right;
			}
			assertEquals(4, texts.size());
			assertEquals(right, quiz.correctAnswer.ordinal());
			// A wrong pick is the next button round, so right=3 gives pick 0.
			int pick = n < wrong ? (right + 1) % 4 : right;
			buttons[pick].performClick();
			// After a click the correct button always shows the correct drawable, while its
			// neighbour shows the wrong drawable only when it was the one picked.
			assertEquals(R.drawable.button_correct_quiz, resId(buttons[right].getBackground()));
			assertEquals(pick == right ? R.drawable.button_quiz : R.drawable.button_wrong_quiz,
					resId(buttons[(right + 1) % 4].getBackground()));
			// Only a correct pick marks the card learned; a wrong pick leaves a score-down count
			// of 1.
			assertEquals(pick == right, store.isLearned(question.getIndex()));
			assertTrue(pick == right || store.getScoreDown(question.getIndex()) == 1);
			// Advancing the clock 400 ms lets the delayed switch to the next question run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		}
	}

	@Test
	public void quizFromMenuAsksTwentyQuestionsAndMarksAnswers() {
		QuizActivity quiz = openQuiz(launch().get());
		String intro = html(quiz);
		assertTrue(intro.contains("ic_bulb_green.png") && intro.contains("ic_bulb_red.png") && intro.contains("ic_bulb_off.png"));
		// A fresh basic category shows 0 learned and 22 in the last column.
		assertTrue(intro.contains("ic_category_basic.png\" width=\"30\" height=\"30\" border=\"0\" />"
				+ String.format(ROW, 0, 0, 22)));

		play(quiz, 3);
		assertEquals("20/20", text(quiz, R.id.quiz_time));
		// 20 questions with 3 wrong leaves 17 points.
		assertEquals("Score:17", text(quiz, R.id.quiz_score_textview));
	}

	@Test
	public void resultsKeepRankedHighScoresAndShowTheCategory() {
		QuizActivity quiz = openQuiz(launch().get());
		play(quiz, 0);
		assertEquals("Current Category", text(quiz, R.id.quiz_level_message));
		assertEquals("basic (20 Learned)", text(quiz, R.id.quiz_level_unlocked));
		assertTrue(html(quiz).contains("<h1>20</h1>"));
		// The player's new entry ranks first with 20 points, highlighted in green.
		assertTrue(html(quiz).contains("1-</td>  <td align=\"left\"> 20 pts</td> <td align=\"left\"> <font color=\"green\">Me</font>"));
		Bundle rotated = new Bundle();
		// The saved state is restored into a new activity, which must show the same results. The
		// single quiz so far yields one high score.
		quiz.onSaveInstanceState(rotated);
		QuizActivity recreated = Robolectric.buildActivity(QuizActivity.class).setup(rotated).get();
		assertEquals("basic (20 Learned)", text(recreated, R.id.quiz_level_unlocked));
		assertEquals(1, SpanishFlash.getQuizManager().getHighScores().size());

		// The name preference is set before the retake so the next score is stored under it.
		PreferenceManager.getDefaultSharedPreferences(quiz).edit().putString("username", "Ana").commit();
		quiz.findViewById(R.id.quiz_requiz).performClick();
		// Exactly 20 learned is not enough to unlock the next category.
		assertEquals(Arrays.asList("basic"), AdaptiveContentProvider.getUnlockedCategories());
		assertTrue(html(quiz).contains("ic_category_basic.png\" width=\"30\" height=\"30\" border=\"0\" />"
				+ String.format(ROW, 20, 0, 2)));
		play(quiz, 1);
		// One wrong answer in the second round still unlocks family, and the results image
		// switches to its icon.
		assertEquals("New Category Unlocked", text(quiz, R.id.quiz_level_message));
		assertEquals("family", text(quiz, R.id.quiz_level_unlocked));
		assertEquals(R.drawable.ic_category_family, resId(((ImageView) quiz.findViewById(R.id.quiz_image)).getDrawable()));
		String table = html(quiz);
		// The highlight moves to the newest entry, now second with 19 points, while the earlier
		// entry loses it.
		assertTrue(table.contains("1-</td>  <td align=\"left\"> 20 pts</td> <td align=\"left\"> Me</td>"));
		assertTrue(table.contains("2-</td>  <td align=\"left\"> 19 pts</td> <td align=\"left\"> <font color=\"green\">Ana</font>"));
		assertEquals(2, SpanishFlash.getQuizManager().getHighScores().size());

		quiz.findViewById(R.id.quiz_main_menu).performClick();
		// The main menu button finishes the quiz activity.
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void moreThanTwentyLearnedUnlocksTheNextCategory() {
		MainMenuActivity menu = launch().get();
		CardDBAdapter store = SpanishFlash.getProgressStore();
		// Marks ids 0 to 20 learned: 21 cards, one more than needed to unlock family.
		for (int id = 0; id < 21; id++) {
			store.markLearned(id);
		}
		QuizActivity quiz = openQuiz(menu);
		assertEquals(Arrays.asList("basic", "family"), AdaptiveContentProvider.getUnlockedCategories());
		String intro = html(quiz);
		int family = intro.indexOf("ic_category_family.png\" width=\"30\" height=\"30\" border=\"0\" />" + String.format(ROW, 0, 0, 22));
		int basic = intro.indexOf("ic_category_basic.png\" width=\"30\" height=\"30\" border=\"0\" />" + String.format(ROW, 21, 0, 1));
		// The newly unlocked family row is listed before the basic row in the intro.
		assertTrue(family > 0 && basic > family);

		play(quiz, 0);
		int familyLearned = 0;
		// Counts learned cards among ids 22 to 43, the range the test treats as family.
		for (int id = 22; id < 44; id++) {
			familyLearned += store.isLearned(id) ? 1 : 0;
		}
		assertTrue(familyLearned > 0);
		assertEquals("Current Category", text(quiz, R.id.quiz_level_message));
		assertEquals("family (" + familyLearned + " Learned)", text(quiz, R.id.quiz_level_unlocked));

		for (int id = 22; id < 44; id++) {
			// Leaves exactly 21 of these 22 learned, which is enough to unlock accommodation on
			// the retake.
			if (id < 43) store.markLearned(id);
			else store.markUnlearned(id);
		}
		quiz.findViewById(R.id.quiz_requiz).performClick();
		assertEquals(Arrays.asList("basic", "family", "accommodation"), AdaptiveContentProvider.getUnlockedCategories());
		assertTrue(html(quiz).contains("ic_category_accommodation.png\" width=\"30\" height=\"30\" border=\"0\" />" + String.format(ROW, 0, 0, 22)));
	}
}
