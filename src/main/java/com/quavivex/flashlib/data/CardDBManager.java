/*
 * Keeps a position over a filtered view of a deck's cards and reads or changes the stored state of
 * the card at that position. The constructor takes the cards from a ContentBuilder, opens the
 * adapter, syncs the table rows to the cards, then calls the onInit hook. The view starts empty:
 * setFilter must run before any card is current, and reloadFilter, showBookmarked and
 * showNotBookmarked rebuild the view from the last filter. When the view is empty, the per-card
 * getters and setters do nothing or return null, false or 0; otherwise they go through
 * CardDBAdapter by card id.
 */
package com.quavivex.flashlib.data;

import com.quavivex.flashlib.api.CardManager;
import com.quavivex.flashlib.html.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps a position in a filtered list of cards and changes the state of the
 * current card in the database. A card can be:
 * 1)bookmarked
 * 2)scored up / scored down
 * 3)learned
 */

public class CardDBManager implements CardManager{
    
    /** Adapter facilitates access to the underlying user state database. */
    protected CardDBAdapter cardDb;
    
  
    
    /** Supplies the cards. */
    protected ContentBuilder contentBuilder;
   
    
   /** All cards. */
    protected List allCards = new ArrayList();
    
    /** Filtered list of cards, to be set by filter modes. */
    protected List filteredCards = new ArrayList();
    
    /**
     * The last filter passed to applyFilter; it stays null until setFilter runs.
     */
    protected String currentFilter;
    
    /**
     * Index into filteredCards; applyFilter resets it to 0.
     */
    int position = 0;
    
    public CardDBManager(ContentBuilder builder, CardDBAdapter adapter) {
		
		
		contentBuilder = builder;
		
		// With no builder, allCards stays an empty list, so the sync inserts nothing and every
		// filter yields no cards.
		if(contentBuilder != null){
			
			allCards = contentBuilder.getCards();
		}
		else{
			
			Logger.error("CardDBManager::constructor","content builder was null");
			
		} 
		
		
		cardDb = adapter;
		// open must come before syncCards, which needs the database handle.
		cardDb.open();
		cardDb.syncCards(allCards);
		
		onInit();
	}

	 private void applyFilter(String filter){
		  
		  Logger.debug("CardDBManager::filterPack","entry");
		  
		  currentFilter = filter;
		  
		  filteredCards.clear();
		  
		  // There are three modes: "all" copies every card, "forgot" keeps cards that are not
		  // learned but were scored down at least once, and any other text keeps cards whose
		  // category contains it, ignoring case. Example: "bird" keeps the category "Songbirds".
		  if(filter.equalsIgnoreCase("all")){
			  
		        filteredCards.addAll(allCards);
		  }
		  else if(filter.equalsIgnoreCase("forgot")){
			  
			  Logger.debug("CardDBManager::filterForgot", "looping,size = " + allCards.size());
			  
			// The ids come back as Integer objects, and contains compares them with each card's
			// boxed id, one linear scan per card.
			List forgotIds = cardDb.getForgotIds();
			Iterator iter = allCards.iterator();

			while(iter.hasNext()){
				Card currentCard = (Card)iter.next();
				if(forgotIds.contains(currentCard.getCardId())){
				
					filteredCards.add(currentCard);
				}
			}
		  }else{
		  
	        Logger.debug("CardDBManager::filterPack","looping,size = " + allCards.size() + "Filter on " + filter);
	        
	        Iterator iter = allCards.iterator();

			while(iter.hasNext()){
				Card currentCard = (Card)iter.next();
				if(currentCard.getCategory().toLowerCase().indexOf(filter.toLowerCase())>= 0){
					filteredCards.add(currentCard);
				 }
			} 
	      }
		  // Every filter change starts the view at its first card.
		  position = 0;
	  }
	  
	
	public final void moveToPrevious() {
		if(position > 0){
			
			position--;
		}
	}

	

	public final void setScoreUp(int score) {
		if(getCurrentCard() != null){
		
			// Replaces the stored up score with score rather than adding to it.
			cardDb.setScoreUp(getCurrentCard().getCardId(), score);
		}
		
	}
	
	
	public final void setFilter(String filter){
		
		this.applyFilter(filter);
	}

	public final void setBookmarked(boolean state) {
		if(getCurrentCard() != null){
		
			if(state == true){
		
				cardDb.markBookmarked(getCurrentCard().getCardId());
	
			}else{
	
				cardDb.unmarkBookmarked(getCurrentCard().getCardId());
	
			} 
		}	
	}


	public final void moveToNext() {
		
		position++;
		// On an empty view this sets position to -1; getCurrentCard still returns null because it
		// checks the size first, and the next filter resets position.
		if(position > filteredCards.size()-1){
			
			Logger.debug("CardDBManager::MoveToNext", "position= " + position +",Size="+filteredCards.size());
			
			position  = filteredCards.size()-1;
		}
	}

	public final void setScoreDown(int score) {
		
		if(getCurrentCard() != null){
		
			cardDb.setScoreDown(getCurrentCard().getCardId(), score);
		}
		
	}

	public final void setLearned(boolean learned) {
		if(getCurrentCard() != null){
		
			if(learned)cardDb.markLearned(getCurrentCard().getCardId());
			else cardDb.markUnlearned(getCurrentCard().getCardId());
		}
		
	}
	
	/**
	 * returns the FILTERED list size
	 */
	public final int getSize() {
		return filteredCards.size();
	}


	public final int getPosition() {
		
		return position;
	}


	public final boolean isLast(){
		
		// Example: three cards at position 2 give true; an empty view gives false at position 0,
		// since size minus one is -1.
		return position == filteredCards.size()-1;
	}

	public final boolean isFirst() {
		return position == 0;
	}

	/**
	 * Needs setFilter to have run first, since currentFilter starts null; the same holds for
	 * showBookmarked and showNotBookmarked.
	 */
	public final void reloadFilter() {
		this.applyFilter(currentFilter);
		
	}

	/**
	 * Reapplies the current filter, so position goes back to 0, then keeps only ids in
	 * getBookmarkedIds.
	 */
	public final void showBookmarked(){
		  
		// Reapplying the filter first restores cards removed by an earlier bookmark pass and
		// resets position to 0.
		applyFilter(currentFilter);
		
		Iterator iter = filteredCards.iterator();
		List bookmarkedIds = cardDb.getBookmarkedIds();
		
		while(iter.hasNext()){
			
			Card currentCard = (Card) iter.next();
			if(!bookmarkedIds.contains(currentCard.getCardId())){
				
				// Removing through the iterator keeps the walk over the ArrayList valid; calling
				// List.remove here would throw ConcurrentModificationException.
				iter.remove();
			}
		}
	  }
	
	/**
	 * Uses the same id list as showBookmarked but removes the matches, so the two results never
	 * share a card.
	 */
	public final void showNotBookmarked(){
		  
		applyFilter(currentFilter);
		
		Iterator iter = filteredCards.iterator();
		List bookmarkedIds = cardDb.getBookmarkedIds();
		
		while(iter.hasNext()){
			
			Card currentCard = (Card) iter.next();
			if(bookmarkedIds.contains(currentCard.getCardId())){
				
				iter.remove();
			}
		}
	  }

	public final boolean isBookmarked() {
			Card currentCard = getCurrentCard();
			// Each call queries the database, and a card without a row throws SQLException from
			// queryById.
			return currentCard != null ? cardDb.isBookmarked(currentCard.getCardId()):false;
	}


	public void onInit() {
		
	}

	public void onClose() {
		
	}

	public final boolean isEmpty() {
		return filteredCards.size() == 0;
	}

	public final Card getCurrentCard() {
		return (null != filteredCards && filteredCards.size() > 0?(Card)filteredCards.get(position) : null);
	}

	public final List getAllCards() {
		// Returns the list the builder loaded, not a copy, so changes to it are seen by both.
		return allCards;
	}

	public final boolean isLearned() {
		Card currentCard = getCurrentCard();
		return currentCard != null ? cardDb.isLearned(currentCard.getCardId()):false;
	}

	public final int getScoreUp() {
		
		Card currentCard = getCurrentCard();
		return currentCard != null ? cardDb.getScoreUp(currentCard.getCardId()) : 0;
	}

	

	public final int getScoreDown() {
		Card currentCard = getCurrentCard();
		return currentCard != null ? cardDb.getScoreDown(currentCard.getCardId()) : 0;
	}
	
	public final ResultCounts getStats() {

		// The counts cover every row in the table, not just the filtered view.
		return cardDb.getLearningProgress();
	}

	public final void resetDatabase() {
		
		// open builds a new helper whose onOpen recreates the table empty; rows are not synced
		// again here.
		cardDb.dropTable();
		cardDb.open();
		
	}
}
