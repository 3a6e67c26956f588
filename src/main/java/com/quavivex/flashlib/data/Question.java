package com.quavivex.flashlib.data;

/**
 * Generic Question for a Quiz
 *
 */
public final class Question {
  

      String answer;
      String question;
      String[] choices;
      /**
       * Null until setMedia is called.
       */
      Card media;
      /**
       * Position in the quiz pack; 0 when no index is given.
       */
      int index=0;
      
      
      /**
	 * Quiz Question Constructor
	 * @param question the question text
	 * @param answer the answer text
	 * @param choices the possible answers
	 * @param index the Index in the Quiz Pack
	 */
	public Question(String question,String answer, String[] choices,int index)
	{
		
		this.question = question;
		this.answer = answer;
		// The array is kept by reference, and getChoices returns that same array, so changes made
		// by a caller are seen here.
		this.choices = choices;
		this.index=index;
	}
	
	
	/**
	 * Gets the answer string
	 * @return the answer
	 */
	public String getAnswer()
	{
		return answer;
	}

	/**
	 * Sets the media card to associate
	 * with this question
	 * @param card the media card
	 */
	public void setMedia(Card card)
	{
		media = card;
	}
	
	
	/**
	 * Gets the index
	 */
	public int getIndex()
	{
		return index;
	}
	
	/**
	 * Gets possible answers
	 * @return the choices
	 */
	public String[] getChoices()
	{
		return choices;
	}
	
	/**
	 * Gets the question text
	 * @return the question
	 */
	public String getQuestion()
	{
		return question;
	}
	
	/**
	 * Gets the media card
	 * @return the media
	 */
	public Card getMedia()
	{
		return media;
	}
	

    
	
}
