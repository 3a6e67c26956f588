/*
 * Runs a 20-question multiple-choice quiz through three phases, INTRO, QUIZ and RESULTS, held in
 * quizState and rendered by showCurrentState. Each question's choices and answer are shuffled onto
 * four buttons, and correctAnswer records which button is right. An answer calls onAnswerChosen,
 * which updates the session and posts nextQuestionRunnable after 400 ms; recordAnswer updates
 * per-card progress in the progress store. The results screen stores the high score once per quiz,
 * guarded by scoreRecorded, and restartQuiz resets the counters. questionCount, scoreRecorded and
 * quizState are saved to the instance bundle and restored in onCreate.
 */
package com.quavivex.spanishflash.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.flashlib.api.QuizSession;
import com.quavivex.flashlib.data.CardStats;
import com.quavivex.flashlib.data.HighScore;
import com.quavivex.flashlib.data.Question;
import com.quavivex.flashlib.data.ResultCounts;
import com.quavivex.flashlib.html.Logger;
import com.quavivex.spanishflash.AppSettings;
import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;
import com.quavivex.spanishflash.content.AdaptiveContentProvider;
import com.quavivex.spanishflash.content.StudyModes;
import com.quavivex.spanishflash.audio.SoundPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizActivity extends Activity {

	/**
	 * Assigned from SpanishFlash.getQuizSession() in onCreate and shared with recordAnswer's
	 * direct calls to that session.
	 */
	protected QuizSession quizEngine = null;
	/**
	 * A QuizRefreshRunnable built in onCreate and posted 400 ms after each answer.
	 */
	protected Runnable nextQuestionRunnable;

	protected Button answerButton1, answerButton2, answerButton3, answerButton4;
	protected WebView webView = null;

	/**
	 * Set by showQuestion; highlightCorrectAnswer switches on it, so it must not be called before
	 * the first question is shown.
	 */
	protected QuizAnswer correctAnswer = null;
	protected QuizPhase quizState = QuizPhase.INTRO;
	protected String categoryName = null;

	/**
	 * Counts answers in the current quiz; at 20 the QUIZ phase switches to RESULTS.
	 */
	protected int questionCount = 0;
	protected boolean scoreRecorded = false;
	protected QuizTimerMode answerMode = QuizTimerMode.TIMED;

	// Question

	@SuppressWarnings("unchecked")
	private void showQuestion(Question item) {

		String questionAnswer = "";
		String[] choices = item.getChoices();

		List<String> mcqChoices = new ArrayList<String>();
		questionAnswer = item.getAnswer();

		for (String choice : choices) {
			mcqChoices.add(choice);
		}
		mcqChoices.add(questionAnswer);

		Collections.shuffle(mcqChoices);

		if (mcqChoices.size() >= 4) {
			answerButton1.setText(mcqChoices.get(0));
			answerButton2.setText(mcqChoices.get(1));
			answerButton3.setText(mcqChoices.get(2));
			answerButton4.setText(mcqChoices.get(3));
		}

		int answerIndex = 0;
		for (int k = 0; k < mcqChoices.size(); k++) {
			// The last position whose text equals the answer wins, so a distractor with the same
			// text as the answer can take that slot.
			answerIndex = (mcqChoices.get(k).equals(questionAnswer)) ? k : answerIndex;
		}

		switch (answerIndex) {
			case 0:
				correctAnswer = QuizAnswer.ANSWER_A;
				break;
			case 1:
				correctAnswer = QuizAnswer.ANSWER_B;
				break;
			case 2:
				correctAnswer = QuizAnswer.ANSWER_C;
				break;
			case 3:
				correctAnswer = QuizAnswer.ANSWER_D;
				break;
			default:
				break;
		}
		Logger.debug("QuizActivity::setQuestionText", "answerIndex" + answerIndex + "mCorrectAnswer:" + correctAnswer);
	}

	protected final void resetAnswerBackgrounds() {
		answerButton1.setBackgroundResource(R.drawable.button_quiz);
		answerButton2.setBackgroundResource(R.drawable.button_quiz);
		answerButton3.setBackgroundResource(R.drawable.button_quiz);
		answerButton4.setBackgroundResource(R.drawable.button_quiz);
	}

	public final void highlightCorrectAnswer() {
		switch (correctAnswer) {
			case ANSWER_A:
				answerButton1.setBackgroundResource(R.drawable.button_correct_quiz);
				break;
			case ANSWER_B:
				answerButton2.setBackgroundResource(R.drawable.button_correct_quiz);

				break;
			case ANSWER_C:
				answerButton3.setBackgroundResource(R.drawable.button_correct_quiz);
				break;
			case ANSWER_D:
				answerButton4.setBackgroundResource(R.drawable.button_correct_quiz);
				break;
			default:
				break;
		}
	}

	/**
	 * The new Handler binds to the calling thread's looper, so this must run on the UI thread. The
	 * runnable is posted before the count and session update, but it fires 400 ms later on that
	 * same thread, after both are done.
	 */
	protected final void onAnswerChosen(QuizAnswer answer) {
		final Handler nextQHandler = new Handler();

		nextQHandler.postDelayed(nextQuestionRunnable, 400);
		questionCount++;
		if (isCorrectAnswer(answer)) {
			quizEngine.markCorrect();
		} else {
			quizEngine.markMissed();
		}
	}

	/**
	 * A correct answer marks the card learned and adds 1 to its up score. It also adds 1 to the
	 * session's learned count, but only when the card's category equals the session's current
	 * category, ignoring case. A wrong answer marks the card unlearned and adds 1 to its down
	 * score.
	 */
	public final boolean recordAnswer(QuizAnswer answer) {
		boolean isCorrect = false;
		int cardId = quizEngine.getCurrentQuestion().getIndex();

		if (isCorrectAnswer(answer)) {
			// increase accuracy count
			SpanishFlash.getProgressStore().markLearned(cardId);
			int correctCount = SpanishFlash.getProgressStore().getScoreUp(cardId) + 1;
			SpanishFlash.getProgressStore().setScoreUp(cardId, correctCount);

			// increase category count for level progress
			String cardCategory = quizEngine.getCurrentQuestion().getMedia().getCategory();
			Logger.debug("QuizActivity::updateCategoryScore", "cardCategory =" + cardCategory + ","
					+ SpanishFlash.getQuizSession().getCurrentCategory().toLowerCase());
			if (cardCategory.toLowerCase().equals(SpanishFlash.getQuizSession().getCurrentCategory().toLowerCase())) {
				SpanishFlash.getQuizSession().setLearnedCount(SpanishFlash.getQuizSession().getLearnedCount() + 1);
			}

			isCorrect = true;
		} else {
			// increase incorrect count
			SpanishFlash.getProgressStore().markUnlearned(cardId);
			int failCount = SpanishFlash.getProgressStore().getScoreDown(cardId) + 1;
			SpanishFlash.getProgressStore().setScoreDown(cardId, failCount);
		}

		return isCorrect;
	}

	/**
	 * Binds the four answer buttons from layout_quiz, then renders the current phase. INTRO and
	 * RESULTS replace this layout with their own, so the buttons stay on screen only in QUIZ.
	 */
	protected final void showQuizView() {
		// Set up the quiz controls
		setContentView(R.layout.layout_quiz);

		webView = (WebView) findViewById(R.id.quiz_webview);

		answerButton1 = (Button) findViewById(R.id.quiz_btn1);
		answerButton1.setOnClickListener(new QuizAnswerAClickListener(this));

		answerButton2 = (Button) findViewById(R.id.quiz_btn2);
		answerButton2.setOnClickListener(new QuizAnswerBClickListener(this));

		answerButton3 = (Button) findViewById(R.id.quiz_btn3);
		answerButton3.setOnClickListener(new QuizAnswerCClickListener(this));

		answerButton4 = (Button) findViewById(R.id.quiz_btn4);
		answerButton4.setOnClickListener(new QuizAnswerDClickListener(this));

		showCurrentState();
	}

	protected final void showCurrentState() {
		// Show one of quiz screens such as intro, results or question in
		// current quiz state
		switch (quizState) {
			// The intro table has a header row of three bulb icons, then one row per unlocked
			// category, from the last to the first, with its learned, struggling and new counts. A
			// category missing from a stats map shows 0.
			case INTRO:
				// Setup intro screen
				setContentView(R.layout.layout_quiz_intro);

				webView = (WebView) findViewById(R.id.quiz_webview_intro);

				Button showPhraseButton = (Button) findViewById(R.id.quiz_button_start);
				showPhraseButton.setOnClickListener(new QuizSkipClickListener(this));

				String introContent = "<div style=\"text-align: center;\">  Answer 20 questions in top topic to unlock next topic. <br/></div>";
				String introMsg = "";

				introMsg = "<table width=\"100%\"><tr><td></td>" + "<td align=\"center\">"
						+ "<img align=\"centre\" src=\"file:///android_asset/category/ic_bulb_green.png\" "
						+ "width=\"30\" height=\"30\" border=\"0\" />" + "</td><td align=\"center\">"
						+ "<img align=\"centre\" src=\"file:///android_asset/category/ic_bulb_red.png\" " + "width=\"30\" height=\"30\" border=\"0\" />"
						+ " </td><td align=\"center\">" + "<img align=\"centre\" src=\"file:///android_asset/category/ic_bulb_off.png\" "
						+ "width=\"30\" height=\"30\" border=\"0\" />" +

						" </td></tr>";

				String fileName = "";
				String imgSourceText = "";
				List<String> activeCategories;

				activeCategories = AdaptiveContentProvider.getUnlockedCategories();
				CardStats cardStats = quizEngine.getStats();

				if (activeCategories != null) {
					for (int i = (activeCategories.size() - 1); i >= 0; i--) {

						Logger.debug("QuizActivity::showIntroScreen", "Unlocked category::" + activeCategories.get(i));
						//show only unlocked categories

						int learned = 0;
						if (cardStats.learnedByCategory.containsKey(activeCategories.get(i))) {
							// The stats maps are raw, so each value is cast to Integer.
							learned = (Integer) cardStats.learnedByCategory.get(activeCategories.get(i));
						} else {
							Logger.warn("QuizActivity::showIntroScreen", "learnedcounts not key, assuming 0" + activeCategories.get(i));
						}

						int forgot = 0;
						if (cardStats.strugglingByCategory.containsKey(activeCategories.get(i))) {
							forgot = (Integer) cardStats.strugglingByCategory.get(activeCategories.get(i));
						} else {
							Logger.warn("QuizActivity::showIntroScreen", "forgotcounts not key, assuming 0" + activeCategories.get(i));
						}

						int untested = 0;
						if (cardStats.newByCategory.containsKey(activeCategories.get(i))) {
							untested = (Integer) cardStats.newByCategory.get(activeCategories.get(i));
						} else {
							Logger.warn("QuizActivity::showIntroScreen", "forgotcounts not key, assuming 0" + activeCategories.get(i));
						}

						// The category name goes into the asset path unchanged, while the QUIZ
						// case lower-cases it.
						fileName = "file:///android_asset/category/ic_category_" + activeCategories.get(i) + ".png";

						imgSourceText = "<img align=\"centre\" src=\"" + fileName + "\" " + "width=\"30\" height=\"30\" border=\"0\" />";
						introMsg += "<tr><td>" + imgSourceText + "</td><td align=\"center\">" + learned + "</td>"
								+ "<td align=\"center\">" + forgot + "</td><td align=\"center\">" + untested + "</td></tr>";
					}
				}
				introMsg += "</table>";

				introContent += introMsg;

				introContent = SpanishFlash.getTemplateFactory().renderDefault(introContent);

				loadHtml(introContent);

				// The phase moves to QUIZ while the intro is still on screen, so the next
				// showCurrentState call renders a question.
				quizState = QuizPhase.QUIZ;

				break;

			case QUIZ:
				// Setup quiz screen
				if (questionCount >= 20) {
					quizState = QuizPhase.RESULTS;
					showCurrentState();
					break;
				}
				updateInfoBar(quizEngine.getProgress());

				Map<String, String> questionMap = new HashMap<String, String>();
				Question currentQuestion = quizEngine.getCurrentQuestion();
				String dummyMessage = getString(R.string.phrase_off);
				String categoryImage = "file:///android_asset/category/ic_category_" + currentQuestion.getMedia().getCategory().toLowerCase()
						+ ".png";

				if (quizEngine != null && (quizState == QuizPhase.QUIZ)) {
					// When text display is off, the phrase_off string is shown instead of the
					// question.
					questionMap.put("phrase", (AppSettings.showText) ? currentQuestion.getQuestion() : dummyMessage);
					questionMap.put("category_image", categoryImage);

					loadHtml(SpanishFlash.getTemplateFactory().getTemplate("phrase").render(questionMap));

					// The card's notes must be a key in StudyModes.soundIds; otherwise the cast
					// value is null and intValue throws.
					if (AppSettings.playSound && currentQuestion.getMedia().getNotes() != null) {
						SoundPlayer.playSound(this,
								((Integer) StudyModes.soundIds.get(currentQuestion.getMedia().getNotes())).intValue());
					}
					showQuestion(currentQuestion);
				}
				break;

			case RESULTS:
				// Setup result summary screen
				showResults();
				break;
		}
	}

	/**
	 * Counters are reset and questions reloaded before rendering, so the intro shows the fresh
	 * session's stats.
	 */
	public final void restartQuiz() {
		questionCount = 0;
		scoreRecorded = false;
		quizState = QuizPhase.INTRO;
		quizEngine.loadQuestions();
		showCurrentState();
	}

	/**
	 * Learned counts from getQuizManager decide the banner: with 20 or fewer the current category
	 * is shown, and with more, for example 21, the next category is shown as unlocked.
	 */
	private void showResults() {
		setContentView(R.layout.layout_quiz_results);

		webView = (WebView) findViewById(R.id.quiz_webview_results);

		ImageView imageView = (ImageView) (findViewById(R.id.quiz_image));

		TextView newCategoryView = (TextView) (findViewById(R.id.quiz_level_unlocked));

		TextView scoreTypeView = (TextView) (findViewById(R.id.quiz_level_message));

		// show the current category, or the newly unlocked one
		String categoryName = "";
		// A learned count up to 20 shows the current category. Past 20, the next category is
		// shown as unlocked.
		if (SpanishFlash.getQuizManager().getLearnedCount() <= 20) {
			categoryName = SpanishFlash.getQuizSession().getCurrentCategory();
			scoreTypeView.setText("Current Category");
			scoreTypeView.setBackgroundColor(getResources().getColor(R.color.gray));
			newCategoryView.setText(categoryName + " (" + SpanishFlash.getQuizManager().getLearnedCount() + " Learned)");

		} else {
			categoryName = SpanishFlash.getQuizSession().getNextCategory();
			scoreTypeView.setBackgroundColor(getResources().getColor(R.color.orange));
			scoreTypeView.setText("New Category Unlocked");
			newCategoryView.setText(categoryName);

		}

		int position = -1;
		// The last matching category name sets the position, and -1 means no match.
		for (int i = 0; i < AppSettings.allCategories.length; i++) {
			if (AppSettings.allCategories[i].equals(categoryName.toLowerCase())) {
				position = i;
			}
		}

		// Positions 0 to length-2 use their own icon. The last position, or no match, uses the
		// final icon.
		if (position >= 0 && position < AppSettings.categoryIcons.length - 1) {

			imageView.setImageResource(AppSettings.categoryIcons[position]);

		} else {
			imageView.setImageResource(AppSettings.categoryIcons[AppSettings.categoryIcons.length - 1]);
		}

		Button exitQuizButton = (Button) findViewById(R.id.quiz_main_menu);
		exitQuizButton.setOnClickListener(new QuizCloseClickListener(this));

		Button restartQuizButton = (Button) findViewById(R.id.quiz_requiz);
		restartQuizButton.setOnClickListener(new QuizRestartClickListener(this));

		int score = quizEngine.getProgress();
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Scores are stored under the "username" preference, or "Me" when it is unset.
		String username = myPrefs.getString("username", "Me");

		ResultCounts resultCount = SpanishFlash.getQuizProvider().getStats();
		HighScore hs = new HighScore(username, quizEngine.getScoreCategory(), score);

		// The score is recorded once a quiz, before the table is built from quizEngine.getHighScores().
		if (!scoreRecorded) {
			quizEngine.addScore(hs, resultCount.correct);
			scoreRecorded = true;
		}

		String results = buildResultsHtml(score, username);
		loadHtml(results);

		updateInfoBar(score);
	}

	/**
	 * Rows are ranked from 1 in the order getHighScores returns them. Only the first row whose
	 * score and name match the current result is shown in green, so ties with the same name
	 * highlight a single row.
	 */
	private String buildResultsHtml(int score, String name) {

		List<HighScore> highScores = quizEngine.getHighScores();
		Map<String, String> resultMap = new HashMap<String, String>();
		boolean highlighted = false;
		int rank = 1;

		String highScoreTable = "<table border=\"0\" width=\"200\" cellpadding=\"1\" " + "cellspacing=\"1\">";

		for (HighScore highScore : highScores) {
			String highlight = "";
			String highName = "";
			// find and highlight first matching score from latest score in
			// app state
			if (highScore.score == score && highScore.name.equals(name) && !highlighted) {
				highlight += Integer.toString(highScore.score);
				highName = "<font color=\"green\">" + highScore.name + "</font>";
				highlighted = true;
			} else {
				highlight += Integer.toString(highScore.score);
				highName = highScore.name;
			}

			highScoreTable += " <tr>  <td align=\"left\">" + rank + "-" + "</td>  <td align=\"left\"> " + highlight + " pts"
					+ "</td> <td align=\"left\"> " + highName + "</td></tr>";
			rank++;
		}
		highScoreTable += "</table>";

		resultMap.put("score_image", "file:///android_asset/images/yourscore.png");
		resultMap.put("high_score_image", "file:///android_asset/images/highscores.png");

		resultMap.put("score", Integer.toString(score));
		resultMap.put("high_score_table", highScoreTable);

		String resultsHtml = SpanishFlash.getTemplateFactory().getTemplate("quizResults").render(resultMap);
		return resultsHtml;
	}

	// Application State

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Save question count and quiz state
		outState.putInt("mQuestionCount", questionCount);
		outState.putBoolean("mScoreRecorded", scoreRecorded);

		switch (quizState) {
			case INTRO:
				outState.putString("mQuizState", "INTRO");
				break;
			case QUIZ:
				outState.putString("mQuizState", "QUIZ");
				break;
			case RESULTS:
				outState.putString("mQuizState", "RESULTS");
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.debug("QuizActivity::onCreate", "Entry");
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The hardware volume keys then adjust the music stream, not the ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		quizEngine = SpanishFlash.getQuizSession();

		answerMode = QuizTimerMode.ANSWER_LIMIT;

		nextQuestionRunnable = new QuizRefreshRunnable(this);

		if (savedInstanceState != null) {
			questionCount = savedInstanceState.getInt("mQuestionCount");
			scoreRecorded = savedInstanceState.getBoolean("mScoreRecorded");

			String savedQuizState = savedInstanceState.getString("mQuizState");
			if (savedQuizState.equals("INTRO")) {
				quizState = QuizPhase.INTRO;
			} else if (savedQuizState.equals("QUIZ")) {
				quizState = QuizPhase.QUIZ;
			} else if (savedQuizState.equals("RESULTS")) {
				quizState = QuizPhase.RESULTS;
			}

			// Reshow recreated data
			showQuizView();
		} else {
			// Fresh start, start new quiz
			restartQuiz();
		}
	}

	@Override
	public void onResume() {
		Logger.debug("QuizActivity::onResume", "Entry");
		super.onResume();
	}

	// web helpers

	private void loadHtml(String content) {
		// Does nothing while webView is null. The asset base URL lets templates use relative asset
		// paths.
		if (webView != null) {
			webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
		}
	}

	// Answer checks

	private boolean isCorrectAnswer(QuizAnswer answer) {
		return (correctAnswer == answer);
	}

	/**
	 * Shows progress against a fixed 20 questions, for example "7/20". The current layout must
	 * contain quiz_time and quiz_score_textview, because both lookups are used without a null
	 * check.
	 */
	private void updateInfoBar(int score) {
		Logger.debug("QuizActivity::setInfoBar", "Score=" + score);
		TextView timeView = (TextView) findViewById(R.id.quiz_time);
		timeView.setTextColor(getResources().getColor(R.color.timer_color));
		timeView.setText(questionCount + "/" + 20);

		TextView scoreView = (TextView) findViewById(R.id.quiz_score_textview);
		scoreView.setTextColor(getResources().getColor(R.color.timer_color));
		scoreView.setText("Score:" + Integer.toString(score));
	}

}
