/*
 * Backs the main menu grid with five entries. Each entry is a centered TextView showing an icon
 * above a label, and one position indexes the parallel iconIds, keys and labels arrays. The static
 * getKey maps a chosen position to its action key.
 */
package com.quavivex.spanishflash.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivex.spanishflash.R;

public final class MainMenuAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Must match keys and labels in length and order, since getCount uses this array's length.
     */
    private static Integer[] iconIds =
        { R.drawable.ic_action_settings_small, R.drawable.ic_action_email,
          R.drawable.ic_action_upgrade, R.drawable.ic_action_about,
          R.drawable.ic_action_thumbup };
    private static String[] keys = { "settings", "email", "purchase", "about", "review" };
    private String[] labels = { "Settings", "Email Dev", "Upgrade", "About", "Review App" };

    public MainMenuAdapter( Context context )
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
        // No item object or id is offered; the position alone identifies an entry.
        return null;
    }

    public long getItemId( int position )
    {
        return 0;
    }

    public View getView( int position, View convertView, ViewGroup parent )
    {
        TextView textView;
        if ( convertView == null )
        {
            textView = new TextView( context );
            textView.setGravity( Gravity.CENTER );
        }
        else
        {
            // Recycled views are TextViews made by this method, so the cast holds and gravity is
            // already centered.
            textView = (TextView) convertView;
        }

        Drawable d = context.getResources().getDrawable( iconIds[position] );
        // Clears any color filter on the drawable before it is shown.
        d.setColorFilter( null );
        String t = labels[position];

        textView.setCompoundDrawablesWithIntrinsicBounds( null, d, null, null );
        textView.setTextColor( context.getResources()
            .getColor( R.color.main_menu_text_color ) );
        textView.setText( t );
        return textView;
    }

    public static String getKey( int index )
    {
        return keys[index];
    }
}
