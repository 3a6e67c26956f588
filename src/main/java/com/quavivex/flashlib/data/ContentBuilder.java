package com.quavivex.flashlib.data;

import android.content.Context;

import com.quavivex.flashlib.html.HtmlTemplateFactory;
import com.quavivex.flashlib.html.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * ContentBuilder is responsible for creating the list of cards of a deck and the quiz pack built from them.
 * Implementors load the cards.
 */
public abstract class ContentBuilder {
	protected List cards = null;
	protected List quizPack = new ArrayList();
	protected String label="";
	protected int categoryScore=0;
	protected CardStats stats = null;
	protected HtmlTemplateFactory templateFactory;
	
	protected Context context;
	
	protected static Map cache;
	
	protected String packName;
	protected String imagePath;
	
	public ContentBuilder(String packName, String imagePath,Context context, HtmlTemplateFactory templateFactory){
		
		this.packName = packName;
		this.imagePath = imagePath;
		this.context=context;
		this.templateFactory=templateFactory;
		
	}
	
	/**
	 *  This is a private method to randomly select a selection of incorrect choices
	 * @param answerIndex - index of the card with the correct answer, it is skipped
	 */
	private String[] pickWrongAnswers(int answerIndex){
		
		Logger.debug("ContentBuilder::Get Randeom Wrong Answers","Entry");
		
		String[] wrongAnswers= new String[3];
		
		int i=0;
		int size= cards.size();
		
		while(i<3){
			
			int randomInt= (int)(Math.random()*size);
		
			// A one-card deck has no other answer, so its own answer is taken.
			if(randomInt != answerIndex || size == 1){ 
				wrongAnswers[i]=((Card)cards.get(randomInt)).getAnswer();
					i++;
			}
		
		}
		
		return wrongAnswers;
		
	}
	
	

	/** Loads the cards of the deck into {@link #cards}. */
	protected abstract void loadCards();
	
	
	
	/**
	 * Loads on first call; if loadCards leaves cards null, this returns null.
	 */
	public final List getCards() {
		if(cards == null){
			
			loadCards();
		}
		
		return cards;
	}	
	
	public final void setCategoryScore(int score) {
        Logger.debug("ContentBuilder::setCurrentCategoryScore", "Score=" + score);
		categoryScore=score;
	}

	/**
	 * Builds a question for every card: the card's image as the question, its answer
	 * and three random wrong answers. The questions are shuffled.
	 * 
	 * @return Quizpack
	 */
	public List buildQuizPack(){
		
		Logger.debug("ContentBuilder::getQuizPack","Entry");
		
		if(cards == null){
			
			loadCards();
		}
		
		// The previous quiz is discarded before building a new one.
		quizPack.clear();
		String[] wrongAnswers;
		
		for(int i=0; i<cards.size();i++){
			String imgUrl = "<div style=\"text-align: center;\"><img src=\""+((Card) cards.get(i)).getImageUrl()+"\"" + "/></div>";
			// Only **BODY_TEXT** is replaced; **TITLE_TEXT** stays in the page as it is.
			String frontSide = htmlTemplate.replace("**BODY_TEXT**", imgUrl);
			// Passes i so the card's own answer is not picked as a wrong answer.
			wrongAnswers= pickWrongAnswers(i);

		
			Question quizPackItem= new Question(frontSide, 
					((Card) cards.get(i)).getAnswer(), wrongAnswers, ((Card) cards.get(i)).getCardId());
	
			quizPack.add(quizPackItem);  
		}

		Collections.shuffle(quizPack);
		
		return quizPack;
	}
	
	/**
	* Returns a description to identify the card pack.
	*/
	public final String getLabel() {
		return label;
	}
	/**
	 * Returns HTML that can be included in the footer; null by default.
	 */
	public String getFooterHtml() {
		return null;
	}
	

	/**
	 * Returns the score set by setCategoryScore.
	 */
	public final int getCategoryScore() {
		return categoryScore;
	}

	public final CardStats getStats() {
		return stats;
	}
	
	/**
	 * Used by buildQuizPack to wrap each question's image.
	 */
	String htmlTemplate = " \t<!doctype html> <html> <head> \t<title>**TITLE_TEXT**</title> \t<meta name=\"viewport\" "
		+ "content=\"width=device-width\"/> </head> <body> \t"
		+ "**BODY_TEXT** </body> </html>  ";

}
