package com.quavivex.flashlib.data;

/**
 * Holds the results of a quiz session
 * 
 *
 */
public final class ResultCounts {
  
  /**
   * Number of correct answers
   */
  public int correct=0;
  
  /**
   * Total number of questions
   */
  public int total=0;
  
  /**
   * Number skipped
   */
  public int skipped=0;
  
  /**
   * Number answered incorrectly
   */
  public int incorrect=0;
}
