package com.quavivex.spanishflash.content;

import android.content.Context;

import com.quavivex.flashlib.data.Card;
import com.quavivex.flashlib.data.ContentBuilder;
import com.quavivex.flashlib.data.Question;
import com.quavivex.flashlib.html.HtmlTemplateFactory;
import com.quavivex.flashlib.html.Logger;
import com.quavivex.spanishflash.AppSettings;
import com.quavivex.spanishflash.SpanishFlash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class AdaptiveContentProvider extends ContentBuilder {
	/**
	 * Static, so it is shared by all instances. Each buildQuizPack clears and refills it.
	 */
	protected static List unlockedCategories = new ArrayList();

	public AdaptiveContentProvider(String relativePack, String imagePath,
			Context context, HtmlTemplateFactory templateFactory) {
		super(relativePack, imagePath, context, templateFactory);
	}
	
	@Override
	protected final void loadCards(){
		this.cards = StudyModes.cards;
	}
	
	//generates a quiz consisting of random items from pool
	private void addQuizCards(List pool) {
		//get 20 items randomly. choose other answers
		//based on where their position is in the main array
		for (int i = 0; i < 20; i++) {
			//get one question
			int r = (int) (Math.random() * pool.size());
			// The pool holds indexes into cards, not card ids.
			int position = (Integer) pool.get(r);
			//get the Card
			Card c = (Card) cards.get(position);
			//get the question
			String question = c.getReverseSide();
			//get the answer
			String answer = c.getFrontSide();
			//add three other possibilities up and down the main array
			String[] possibilities = new String[3];
			// Wrong answers are taken from neighbouring cards. Interior positions use -2, -3 and
			// +1, and positions near the end use -1, -2 and -3. Positions 0..6 use +1, +2 and +3,
			// so position 3 takes cards 4, 5 and 6. This needs at least position+4 cards.
			if (position > 6 && position < cards.size() - 6){
				possibilities[0] = ((Card)cards.get(position-2)).getFrontSide();
				possibilities[1] = ((Card)cards.get(position-3)).getFrontSide();
				possibilities[2] = ((Card)cards.get(position+1)).getFrontSide();
			} else if (position > 6){
				possibilities[0] = ((Card)cards.get(position-1)).getFrontSide();
				possibilities[1] = ((Card)cards.get(position-2)).getFrontSide();
				possibilities[2] = ((Card)cards.get(position-3)).getFrontSide();
			} else {
				possibilities[0] = ((Card)cards.get(position+1)).getFrontSide();
				possibilities[1] = ((Card)cards.get(position+2)).getFrontSide();
				possibilities[2] = ((Card)cards.get(position+3)).getFrontSide();
			}
			//add it to the quiz pack
			Question q;
			q = new Question(question, answer, possibilities, c.getCardId());
			q.setMedia(c);
			quizPack.add(q);
			//remove so we don't use twice
			pool.remove(r);
		}	
	}
	
	/**
	 * categories unlocked while building the last quiz pack
	 */
	public static List getUnlockedCategories(){
		return unlockedCategories;
	}
	
	protected List selectedCards = new ArrayList();
	
	@Override
	public final List buildQuizPack() {
		if (cards == null){
			cards = StudyModes.cards;
		}
		// The previous quiz is discarded before building a new one.
		quizPack.clear();
		long t1 = System.nanoTime();
		this.stats = SpanishFlash.getProgressStore()
		.getCategoryStats(this.cards);
		
		List allIds = stats.cardIds;	
		List excludeCategories = new ArrayList();
		cache = stats.learnedByCategory;
		for (String c : (Set<String>)cache.keySet()){
			// Categories scoring above 20 are treated as finished and skipped when choosing the
			// current one.
			if (((Integer)cache.get(c)) > 20){
				excludeCategories.add(c);
			}
		}	
		unlockedCategories.clear();
		
		//choose category based on algorithm
		CATEGORY_LOOP:
		for (String category : AppSettings.allCategories){
			Logger.debug("SpanishFlashContentBuilder::adaptiveQuizSetup", "Adding unlocked category::" + category);
			unlockedCategories.add(category);	
			if (excludeCategories.contains(category)){
				continue CATEGORY_LOOP;
			}
			//cache info
			label = category;
			// Categories with no stats entry score 0.
			if (cache.get(label) != null) {
				categoryScore = ((Integer)cache.get(label)).intValue();
			} else {
				categoryScore = 0;
			}
			Logger.debug("SpansihFlashContentBuilder:adaptiveQuizSetup:", "label=" + label + "," +
					"score = " + categoryScore);
			break CATEGORY_LOOP;
		}
		
		//collect positions of cards in unlocked categories
		List pool = new ArrayList();
		for (int k = 0; k < cards.size(); k++) {
			// A card joins the pool only if its category is unlocked and its id appears in the
			// stats.
			if (unlockedCategories.contains(((Card)cards.get(k)).getCategory().toLowerCase())
				&& allIds.contains(((Card)cards.get(k)).getCardId())) {
				pool.add(k);
			}
		}
		
		// addQuizCards takes 20 entries, so the pool is padded to 20. Fillers are random values
		// from 0 to one below the largest id in allIds (max starts at 1), and they may repeat.
		if (pool.size() < 20){
			Logger.debug("SpanishFlashContentBuilder::AdaptiveQuizSetup", "Less than QUIZ_SIZE items");
			//we have less than 20 items so use all and fill out with random items
			int max = 1;
			for (int i = 0; i < allIds.size(); i++){
				max = (((Integer)allIds.get(i)).intValue() > max) ? ((Integer)allIds.get(i)).intValue() : max;
			}			
			while (pool.size() < 20){
				pool.add((int)(Math.random()*max));
			}
		}
		long t2 = System.nanoTime();
		Logger.debug("SpanishFlashContentProvider", "Duration2=" + (t2-t1));	
		addQuizCards(pool);	
		// Shuffles the questions so their order does not follow the pool order.
		Collections.shuffle(quizPack);
		return quizPack;
	}
		
	/**
	 * Returns the category after getLabel() in allCategories, or "Last Category" when the label is
	 * last or not listed.
	 */
	@Override
	public final String getFooterHtml() {
		// next category after the current one, or "Last Category"
		String temp = "Last Category";
		for (int i = 0; i < AppSettings.allCategories.length; i++){
			if (getLabel().equals(AppSettings.allCategories[i])){
				if (i >= AppSettings.allCategories.length-1){
					temp = "Last Category";
				} else {
					temp = AppSettings.allCategories[i+1];
				}
				break;
			}
		}
		return temp;
		
	}
}
