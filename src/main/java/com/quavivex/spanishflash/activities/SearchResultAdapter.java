/*
 * Builds the search result rows for SearchActivity, one row for each card in the list it was
 * given. Each row shows the card's front and reverse text and a bulb colored by the progress
 * store's learned flag. Each row also gets row, learn and play click listeners; these receive this
 * adapter and reach the search state through its activity field.
 */
package com.quavivex.spanishflash.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.flashlib.data.Card;
import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;

import java.util.List;

final class SearchResultAdapter extends ArrayAdapter
{    
    final SearchActivity activity;
    /**
     * The same list that is passed to the superclass; getView reads cards from it by position.
     */
    private List results;
    
    public SearchResultAdapter(SearchActivity activity, Context context, List /*Card*/ items)
    {
        super(context, R.layout.layout_search_result, items); 
        this.activity = activity;
        results = items;
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        // A recycled row is reused; only a missing row is inflated. The fields below are set on
        // every call, so values from another card are overwritten.
        if (row == null){
            LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.layout_search_result, null);
        }
        Card o = (Card)results.get(position);
        if (o != null){
            TextView sideAText = (TextView) row.findViewById(R.id.searchResultSideA);
            TextView sideBText = (TextView) row.findViewById(R.id.searchResultSideB);
            LinearLayout textLayout = (LinearLayout) row.findViewById(R.id.Layout_search_text);
            ImageButton playButton = (ImageButton) row.findViewById(R.id.button_play);
            ImageButton learnButton = (ImageButton) row.findViewById(R.id.layout_search_result_learnButton);
            // A learned card gets a green bulb and any other card a red one; the bulb is set on
            // each call because rows are recycled.
            if(SpanishFlash.getProgressStore().isLearned(o.getCardId())){
                //this card is being learned, make a green bulb
                learnButton.setImageResource(R.drawable.ic_bulb_green);
            }
            else{
                learnButton.setImageResource(R.drawable.ic_bulb_red);
            }
            // The listeners get only the adapter, not the position, so a click has to find its row
            // from the clicked view, as the row listener does with getPositionForView.
            textLayout.setOnClickListener(new SearchResultRowClickListener(this));
            learnButton.setOnClickListener(new SearchResultLearnClickListener(this));
            playButton.setOnClickListener(new SearchResultPlayClickListener(this));
            
            // The two text views are null-checked before they are filled.
            if (sideAText != null){
                sideAText.setText(o.getFrontSide());
            }
            
            if(sideBText != null){
                sideBText.setText(o.getReverseSide());
            }
        }
        return row;
    } 
}
