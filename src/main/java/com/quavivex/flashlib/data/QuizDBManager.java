package com.quavivex.flashlib.data;

import android.content.Context;

import com.quavivex.flashlib.api.QuizSession;
import com.quavivex.flashlib.html.Logger;

import java.util.List;

/**
 * 
 * QuizDBManager 
 *
 */
public final class QuizDBManager implements QuizSession {
   
    /**
	 * The Quiz Questions
	 */
	List questions;
	
	
	/**
	 * Reference to the current position
	 * in the list of questions
	 */
	int position=0;
	
	/**
	 * Count of the answered questions
	 */
	int answered=0;
	
	/** 
	 * Count of the skipped questions
	 */
	int missed=0;

	/**
	 *  The HighScoreDB Keys
	 */
	String[] highScoreKeys = {"highscore1","highscore2","highscore3","highscore4","highscore5"};
	
	/**
	 * The user name keys
	 */
	String[] userNameKeys = {"username1","username2","username3","username4","username5"};
	
	/**
	 * The category being played
	 */
	String category="all";
	
	ContentBuilder quizSource;
	
	Context context;
	
	HighScoreDbAdapter scoreDb;
	
	/**
     * The constructor for the question
     * managers takes a pointer to the question source
     * 
     */
    public QuizDBManager(ContentBuilder source,Context context)
    {
    	quizSource = source;
    	this.context = context;
    	
    	//Opens the scoreDB
    
    	scoreDb = new HighScoreDbAdapter(this.context);
    	
    	
    	// The score database is opened once here and stays open for the life of this manager;
    	// every score call depends on it.
    	scoreDb.open();
    
    }
     
    /**
     * Moves the position to the next question,
     * staying on the last one at the end of the list.
     */
    @Override
    public void nextQuestion()
    {
    	//Moves the pointer to the next question
    	position++;
    	
    	// Keeps the position on the last question. questions must already be loaded by loadQuestions().
    	// With an empty list the position becomes -1.
    	if(position > questions.size()-1)
    	{
    		Logger.debug("quizDBManager::MoveToNext","position= " + position + ",Size=" + questions.size());
    		position = questions.size()-1;
    	}
    	
    	
    }
    
    
    /**
     * Record the category score
     * @param score
     */
    @Override
    public void setLearnedCount(int score)
    {
    	quizSource.setCategoryScore(score);
    }
    
    /**
     * Record the Score
     * @param hs the score to store
     * @param learned the learned count
     */
    @Override
    public void addScore(HighScore hs,int learned)
    {
      
      scoreDb.addScore(hs.name,hs.category,hs.score,learned);
    } 
     
    
    /**
     * Set the quiz category
     * @param cat
     */
    public void setCategory(String cat)
    {
    	category = cat;
    	Logger.debug("QuizDBManager","Setting category to " + category);
    }
    
   
    
    /**
     * Resets the counters and loads a new set of questions
     */
    @Override
    public void loadQuestions()
    {
    	position=0;
    	answered=0;
    	missed=0;
    	// Until this has run, questions is null and nextQuestion() or getCurrentQuestion() will throw.
    	questions = quizSource.buildQuizPack();//gets questions from content source
    
    }

    /**
     * Current progress
     * @return number of questions answered correctly
     */
    @Override
    public int getProgress()
    {
    	return answered;
    }

    
    /**
     * Mark a correct answer
     */
    @Override
    public void markCorrect()
    {
    	// Counts correct answers; getProgress() reports this count.
    	answered++;
    }
    
    /**
     * Mark Missed question
     */
    @Override
    public void markMissed()
    {
    	missed++;
    }
    
    
    
    /**
     * Gets the High Scores of the current category from sqlLite
     */
    @Override
    public List getHighScores() {
      
    	// Returns stored high scores for the current category, highest first, not quiz questions.
    	return scoreDb.getScores(category);
    }
    
    
    
    
    /**
     * Gets the question at the current position
     */
    @Override
    public Question getCurrentQuestion() 
    {
      // The quiz pack must hold only Question objects for this cast to succeed.
      return (Question)questions.get(position);
    }
    
    /**
     * Gets the current category
     * @return the category
     */
    @Override
    public String getScoreCategory() 
    {
      // Returns the category being played.
      return category;
    }

    
    /**
     * Gets the label of the quiz source
     * @return the label text
     */
    @Override
    public String getCurrentCategory() 
    {
    
    
       return quizSource.getLabel();
    }
   
   
    @Override
    public int getLearnedCount() {
        // Returns the category score held by the quiz source.
        return quizSource.getCategoryScore();
    }

    @Override
    public String getNextCategory() 
    {
        // Returns the footer HTML from the quiz source.
        return quizSource.getFooterHtml();
    }

    @Override
    public CardStats getStats() {
      
    	return quizSource.getStats();
    }
    
    public void resetScores()
    {
      // Drops and recreates the whole table, clearing scores for all categories.
      scoreDb.reset();
    }

	public List getScoresByCategoryDate() {
	  
	  // Returns the current category's scores, oldest first.
	  return scoreDb.getScoresByDate(category);
	}

	
	
}
