/*
 * Supplies grid cells for the category menu: each position indexes three parallel 20-entry arrays
 * of icon, key and title. getView builds a centered TextView with the icon above the title. The
 * static getKey, getTitle and getIconId map a position back to the same data without an adapter
 * instance. Before upgrading, AppSettings marks entries from index 2 on as Pro unless their key
 * appears in AppSettings.categories.
 */
package com.quavivex.spanishflash.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivex.spanishflash.AppSettings;
import com.quavivex.spanishflash.R;

public final class CategoryAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Icons, keys and titles must keep the same length and order, since one position indexes all
     * three and getCount uses this array's length.
     */
    private static Integer[] iconIds = { R.drawable.ic_action_search,
        R.drawable.ic_category_all, R.drawable.ic_category_basic,
        R.drawable.ic_category_family, R.drawable.ic_category_accommodation,
        R.drawable.ic_category_travel, R.drawable.ic_category_ill, R.drawable.ic_category_time,
        R.drawable.ic_category_shopping, R.drawable.ic_category_weather,
        R.drawable.ic_category_cinema, R.drawable.ic_category_food,
        R.drawable.ic_category_business, R.drawable.ic_category_conversation,
        R.drawable.ic_category_sport, R.drawable.ic_category_love,
        R.drawable.ic_category_sayings, R.drawable.ic_category_phone,
        R.drawable.ic_category_spacer, R.drawable.ic_category_spacer };
    private static String[] keys = { "search", "all", "basic", "family", "accommodation", "travel",
        "ill", "time", "shopping", "weather", "cinema", "food", "business", "conversation",
        "sport", "love", "sayings", "phone", "spacer", "spacer" };
    private static String[] titles =
        { "Search", "All", "Basic Phrases", "Family", "Accommodation", "Travel", "At the Doctors",
          "Time and Calendar", "Shopping", "Weather", "Cinema", "Food List", "Business",
          "Conversation", "Sport", "Love and Sex", "Sayings", "Phone", "", "" };

    public CategoryAdapter( Context context )
    {
        this.context = context;
    }

    public static int getIconId( int index )
    {
        return iconIds[index];
    }

    public int getCount()
    {
        return iconIds.length;
    }

    public Object getItem( int position )
    {
        // No item object or id is offered; the position alone indexes the arrays.
        return null;
    }

    public long getItemId( int position )
    {
        return 0;
    }

    public View getView( int position, View convertView, ViewGroup parent )
    {
        TextView textView;
        // A recycled view is always a TextView created here, so the cast holds and its gravity was
        // already set.
        if ( convertView == null )
        {
            textView = new TextView( context );
            textView.setGravity( Gravity.CENTER );
        }
        else
        {
            textView = (TextView) convertView;
        }

        Drawable d = context.getResources().getDrawable( iconIds[position] );
        // Clears any color filter on the drawable before it is shown.
        d.setColorFilter( null );
        String t = getTitle( position );

        // The icon goes on top, with the title below it.
        textView.setCompoundDrawablesWithIntrinsicBounds( null, d, null, null );
        textView.setTextColor( context.getResources()
            .getColor( R.color.main_menu_text_color ) );
        textView.setText( t );
        return textView;
    }

    public static String getTitle( int index )
    {
        // Append "(Pro)" for anything besides the first two entries if not upgraded
        if ( !AppSettings.upgraded && ( index >= 2 ) )
        {
            // categories available without upgrading keep their plain title
            for ( int i = 0; i < AppSettings.categories.length; i++ )
            {
                if ( AppSettings.categories[i].equals( keys[index] ) )
                {
                    return titles[index];
                }
            }
            return titles[index] + " (Pro)";
        }
        return titles[index];
    }

    public static String getKey( int index )
    {
        return keys[index];
    }
}
