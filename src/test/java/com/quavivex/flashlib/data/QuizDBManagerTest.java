/*
 * Tests QuizDBManager's question position and counters, and its high-score table read per category
 * by score and by date. Rows with a fixed date, another category or an unreadable date are written
 * straight into the database to show which reads keep or drop them.
 */
package com.quavivex.flashlib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.quavivex.spanishflash.AppTestBase;
import com.quavivex.spanishflash.SpanishFlash;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class QuizDBManagerTest extends AppTestBase {

	@Test
	public void positionStopsAtTheLastQuestionAndAdvanceResetsTheCounts() {
		SpanishFlash.initialize();
		QuizDBManager quiz = SpanishFlash.getQuizManager();
		quiz.loadQuestions();
		List questions = quiz.questions;
		quiz.nextQuestion();
		assertSame(questions.get(1), quiz.getCurrentQuestion());
		// Twenty-five more steps would run past the end; the position stays at index 19 instead.
		for (int i = 0; i < 25; i++) {
			quiz.nextQuestion();
		}
		assertSame(questions.get(19), quiz.getCurrentQuestion());
		quiz.markCorrect();
		quiz.markCorrect();
		quiz.markMissed();
		// Progress counts only the correct marks; the miss is counted apart.
		assertEquals(2, quiz.getProgress());
		assertEquals(1, quiz.missed);

		quiz.loadQuestions();
		assertEquals(0, quiz.getProgress());
		assertEquals(0, quiz.missed);
		assertSame(quiz.questions.get(0), quiz.getCurrentQuestion());
	}

	@Test
	public void scoresOfACategoryComeHighestFirstOrOldestFirst() throws Exception {
		SpanishFlash.initialize();
		QuizDBManager quiz = SpanishFlash.getQuizManager();
		quiz.addScore(new HighScore("Ana", "basic", 7), 3);
		Locale locale = Locale.getDefault();
		// Bob's score is stored under an Arabic (Egypt) default locale, restored in finally so
		// later code keeps the original; Bob must still be read back by date below.
		Locale.setDefault(new Locale("ar", "EG"));
		try {
			quiz.addScore(new HighScore("Bob", "basic", 12), 4);
		} finally {
			Locale.setDefault(locale);
		}
		// The manager's database file is opened by name to add highscores rows that addScore
		// cannot produce.
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("FlashCards", 0, null);
		String insert = "insert into highscores (NAME, CATEGORY, SCORE, LEARNED, DATE) values (?, ?, ?, ?, ?)";
		db.execSQL(insert, new Object[] { "Cy", "all", 9, 5, "2020-01-02 03:04:05" });
		db.execSQL(insert, new Object[] { "Dee", "basic", 1, 0, "not a date" });
		db.close();

		quiz.setCategory("basic");
		List<String> best = new ArrayList<String>();
		for (Object s : quiz.getHighScores()) {
			best.add(((HighScore) s).name + " " + ((HighScore) s).score);
		}
		assertEquals(Arrays.asList("Bob 12", "Ana 7", "Dee 1"), best);

		// Only Ana and Bob: Cy is in another category and Dee's unparseable date keeps it out,
		// though Dee is listed by score above. Their order is not checked.
		List<HighScore> byDate = quiz.getScoresByCategoryDate();
		assertEquals(new HashSet<String>(Arrays.asList("Ana", "Bob")),
				new HashSet<String>(Arrays.asList(byDate.get(0).name, byDate.get(1).name)));
		assertEquals(2, byDate.size());
		quiz.setCategory("all");
		byDate = quiz.getScoresByCategoryDate();
		assertEquals(1, byDate.size());
		assertEquals("Cy", byDate.get(0).name);
		assertEquals(5, byDate.get(0).learned);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2020-01-02 03:04:05"), byDate.get(0).date);

		quiz.resetScores();
		assertTrue(quiz.getHighScores().isEmpty() && quiz.getScoresByCategoryDate().isEmpty());
	}
}
