/*
 * Application subclass that builds the shared quiz objects and hands them out through static
 * getters. onCreate loads preferences into AppSettings, opens the progress store, registers the
 * phrase and quiz-result HTML templates and creates the content provider. initialize then wraps
 * the content provider and progress store in the card manager and the quiz session. initialize
 * reads fields that onCreate sets, so it has to run after onCreate, and getQuizProvider and
 * getQuizSession return null until it has run.
 */
package com.quavivex.spanishflash;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quavivex.flashlib.api.CardManager;
import com.quavivex.flashlib.api.QuizSession;
import com.quavivex.flashlib.data.CardDBAdapter;
import com.quavivex.flashlib.data.CardDBManager;
import com.quavivex.flashlib.data.ContentBuilder;
import com.quavivex.flashlib.data.QuizDBManager;
import com.quavivex.flashlib.html.HtmlTemplate;
import com.quavivex.flashlib.html.HtmlTemplateFactory;
import com.quavivex.flashlib.html.Logger;
import com.quavivex.spanishflash.audio.StacktraceReporter;
import com.quavivex.spanishflash.content.AdaptiveContentProvider;
import com.quavivex.spanishflash.content.CategoryContentBuilder;

public class SpanishFlash extends Application {
	static CardDBManager categoryBuilder;
	static QuizDBManager quizManager;
	static ContentBuilder contentProvider;
	
	static CardDBAdapter progressStore;
	static HtmlTemplateFactory templateFactory;
		
	/**
	 * Set at the start of onCreate and later passed as the Context to QuizDBManager and
	 * AdaptiveContentProvider.
	 */
	private static SpanishFlash instance;
	
	static CardManager quizProvider = null;
	static QuizSession quizSession = null;
	
	static boolean initialized = false;
	
	/**
	 * A card side under its topic's picture, for the learn cards and the quiz questions.
	 */
	private static final String phraseHtml = "<!doctype html> <html> <head> <meta name=\"viewport\" content=\"width=device-width\"/>"
	+ " </head> <body style=\"text-align: center;\"> <img src=\"**CATEGORY_IMAGE**\" width=\"64\" height=\"64\"/>"
	+ " <h2>**PHRASE**</h2> </body> </html>";
	
	/**
	 * The quiz score above the high score table.
	 */
	private static final String quizResultsHtml = "<!doctype html> <html> <head> <meta name=\"viewport\" content=\"width=device-width\"/>"
	+ " </head> <body style=\"text-align: center;\"> <img src=\"**SCORE_IMAGE**\"/> <h1>**SCORE**</h1>"
	+ " <img src=\"**HIGH_SCORE_IMAGE**\"/> <div align=\"center\">**HIGH_SCORE_TABLE**</div> </body> </html>";
	
	/**
	 * Builds each manager only while it is still null, so repeated calls keep the existing
	 * objects; categoryBuilder also serves as quizProvider, and quizManager as quizSession.
	 */
	public static void initialize(){		
		if (quizProvider == null){
			categoryBuilder = new CategoryContentBuilder(contentProvider, progressStore);
			quizProvider = categoryBuilder;
		}
		if (quizSession == null){
			// instance is the Application object stored in onCreate, which is why this call has to
			// come after onCreate.
			quizManager = new QuizDBManager(contentProvider, instance);
			quizSession = quizManager;
		}
		initialized = true;
	}
	
	public static boolean isInitialized(){
		return initialized;
	}
	
	public static CardManager getQuizProvider(){
		return quizProvider;
	}
	
	public static QuizSession getQuizSession(){
		return quizSession;
	}
	
	public static HtmlTemplateFactory getTemplateFactory(){
		return templateFactory;
	}
	
	public static CardDBAdapter getProgressStore(){
		return progressStore;
	}
	
	public static QuizDBManager getQuizManager(){
		return quizManager;
	}
	
	/**
	 * Reads the default shared preferences and copies the flags into AppSettings; the play-all
	 * times are stored as strings and have to be parsed.
	 */
	public final void loadSettings() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this.getBaseContext());

		String learningSize = "";
		learningSize = settings.getString("learningTextSizePref", "small");

		String playAllFrontTime = "";
		playAllFrontTime = settings.getString("playAllFrontTimePref", "1");

		String playAllReverseTime = "";
		playAllReverseTime = settings.getString("playAllReverseTimePref", "1");

		boolean playSound = settings.getBoolean("quizPlaySoundPref",
				true);
		// app has been upgraded
		boolean upgraded = settings.getBoolean("upgraded", false);
		// app launched first time
		boolean firstLaunch = settings.getBoolean("first_launch",
				true);

		boolean quizShowText = settings.getBoolean("quizShowTextPref",
				true);

		AppSettings.upgraded = upgraded;
		AppSettings.firstLaunch = firstLaunch;
		AppSettings.playSound = playSound;
		AppSettings.showText = quizShowText;

		// A non-numeric stored string makes parseInt throw NumberFormatException; a value outside
		// 0 to 19, such as "25", leaves the previous AppSettings value in place.
		int frontTime = Integer.parseInt(playAllFrontTime);
		if (frontTime >= 0 && frontTime < 20) {
			AppSettings.frontTime = frontTime;
		}

		int backTime = Integer.parseInt(playAllReverseTime);
		if (backTime >= 0 && backTime < 20) {
			AppSettings.reverseTime = backTime;
		}
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		instance = this;
		loadSettings();
		//install the stacktrace reporter
		StacktraceReporter.getInstance().init(this);
		//setup learning progress storage
		progressStore = new CardDBAdapter(this);
		templateFactory = new HtmlTemplateFactory();
		// The second argument of each addTag call is the placeholder exactly as written in
		// phraseHtml, for example **PHRASE**.
		HtmlTemplate phrase = new HtmlTemplate(phraseHtml, "phrase");
		phrase.addTag("phrase", "**PHRASE**", "text");
		phrase.addTag("category_image", "**CATEGORY_IMAGE**", "text");
		templateFactory.addTemplate(phrase);
		// Registers the four placeholders of quizResultsHtml, so the score, the two images and the
		// high score table can each be filled in.
		HtmlTemplate quizResults = new HtmlTemplate(quizResultsHtml, "quizResults");
		quizResults.addTag("score_image", "**SCORE_IMAGE**", "text");
		quizResults.addTag("high_score_image", "**HIGH_SCORE_IMAGE**", "text");
		quizResults.addTag("score", "**SCORE**", "text");
		quizResults.addTag("high_score_table", "**HIGH_SCORE_TABLE**", "text");
		templateFactory.addTemplate(quizResults);
		//provide content for quizzes
		Logger.debug("SpanishFlash::constructor", "setting up contentbuider");
		// This must come after templateFactory and instance are set, because both are passed in.
		contentProvider = new AdaptiveContentProvider("card_pack.xml", "file:///android_asset/images/", instance, templateFactory);
	}
}
