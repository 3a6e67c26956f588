/*
 * Lists every quiz card, filters the list by a case-insensitive substring match on either side of
 * a card, and plays a card's sound on request. onCreate loads the cards from the quiz provider,
 * shows them all, then applies any search intent; onNewIntent does the same for later intents.
 * runSearch rebuilds the adapter each time and records, in matchedPositions, the index in cards of
 * each filtered row. playCard uses that record to map a row position back to the full list.
 */
package com.quavivex.spanishflash.activities;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.flashlib.data.Card;
import com.quavivex.flashlib.html.Logger;
import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;
import com.quavivex.spanishflash.audio.SoundPlayer;
import com.quavivex.spanishflash.content.StudyModes;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SearchActivity extends Activity {
	
	private TextView resultsText;
    ListView resultsList;
	List cards;
	/**
	 * Maps each row position of the last non-empty search to its card index; when it is empty, row
	 * positions equal card indices.
	 */
	Vector matchedPositions = new Vector();
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
        cards = SpanishFlash.getQuizProvider().getAllCards();
        
	    Logger.debug("SearchActivity::onCreate", "Entry");
	    
	    resultsText = (TextView) findViewById(R.id.text);
	    resultsList = (ListView) this.findViewById(R.id.list);
	    // The views are looked up first because runSearch writes to resultsText and resultsList.
	    // A blank query lists every card and leaves matchedPositions empty, until a search intent
	    // that started the activity runs its query.
	    this.runSearch("");
	    this.handleIntent(this.getIntent());
	    setupButtons();
	}

    @Override
    protected void onNewIntent(Intent intent) {
        this.handleIntent(intent);
        setupButtons();
    }
    // Runs the search carried by a search intent
    private void handleIntent(Intent i) {

        // Only ACTION_SEARCH intents carry a query; other intents leave the current list as it is.
        if (Intent.ACTION_SEARCH.equals(i.getAction())) {
            String query = i.getStringExtra(SearchManager.QUERY);
            this.runSearch(query);
        }
    }
    
    void runSearch(String q) {
        List filteredCards = new ArrayList();
        // Cleared up front so that a blank query leaves the direct row-to-card mapping that
        // playCard expects.
        matchedPositions.clear();
        // Both the query and the card sides are lowercased, so the query "Hola" matches the front
        // side "hola amigo".
        q = q.toLowerCase();
        
        if(!q.equals("")) {            
	        for(int i = 0; i < cards.size(); i++) {
	        	Card c = (Card)cards.get(i);
	            Logger.debug("", i + ":" + c.getFrontSide() + ":" + q);
	            if(c.getFrontSide().toLowerCase().indexOf(q) >= 0 ||
	               c.getReverseSide().toLowerCase().indexOf(q) >= 0){
	                filteredCards.add(c);
	                // Example: if cards 3 and 7 match, rows 0 and 1 map to indices 3 and 7.
	                matchedPositions.add(i);
	            }
	        }
        }
        else {
            // A blank query hands the cards list itself to the adapter.
            filteredCards = cards;
        }
        // A search with no matches shows "No Results", and so does an empty card list.
        if(filteredCards.size() > 0)
        {
            resultsText.setText("Search Results: " + filteredCards.size());
        }
        else
        {
            resultsText.setText("No Results");
        }
        // A new adapter is built on each search and replaces the old rows entirely.
        SearchResultAdapter resultAdapter = new SearchResultAdapter(this, this, filteredCards);
        resultsList.setAdapter(resultAdapter);
    }
    
    
    
    private void setupButtons()
    {
        ImageButton searchButton = (ImageButton)this.findViewById(R.id.button_search);
        searchButton.setOnClickListener(new SearchButtonClickListener(this)); 
        
        ImageButton refreshButton = (ImageButton)this.findViewById(R.id.button_refresh);
        refreshButton.setOnClickListener(new SearchRefreshClickListener(this));
    }
    
    public final void playCard(int position){
        Card card;
        // When matches are recorded, position indexes matchedPositions; otherwise the list is
        // unfiltered and position is the card index itself.
        if(this.matchedPositions.size() > 0)
        {
            card = (Card)cards.get((Integer)this.matchedPositions.get(position));        
        }
        else //haven't done a search  
        {
            card = (Card)cards.get(position);
        }
        // The card's notes string is the key into StudyModes.soundIds, which gives the sound to
        // play.
        int soundId = (Integer) StudyModes.soundIds.get(card.getNotes());
        Logger.debug("SearchActivity::getView",
        "Play button clicked:" + card.getNotes() + ":" + soundId);
        SoundPlayer.playSound(this, soundId);
    }
    
	@Override
	public boolean onSearchRequested() {
		// Delegates to the default behaviour, which opens the system search UI.
		return super.onSearchRequested();
	}
}
