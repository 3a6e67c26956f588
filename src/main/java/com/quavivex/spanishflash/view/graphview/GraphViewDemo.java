package com.quavivex.spanishflash.view.graphview;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.LinearLayout;

import com.quavivex.flashlib.data.HighScore;
import com.quavivex.flashlib.html.Logger;
import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Activity that plots high scores of the "all" category as a scrollable line graph on a fixed
 * 0–1000 scale.
 */
public class GraphViewDemo extends Activity
{
    /** Called when the activity is first created. */
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.layout_graph );

        LineGraphView graphView = new LineGraphView( this, "GraphViewDemo" );
        graphView.setFixedRange();
        String[] verlabels =
            new String[] { "1000", "900", "800", "700", "600", "500", "400", "300", "200", "100",
                "0", };
        graphView.setYLabels( verlabels );

        // Get highscore data from SpanishFlash
        SpanishFlash.getQuizManager().setCategory( "all" ); // open 'all' category
        List<HighScore> hs = SpanishFlash.getQuizManager().getScoresByCategoryDate();
        List<DataPoint> l = new ArrayList<DataPoint>();
        double prev = 0.0;
        String prevTime = "";

        Calendar cal = Calendar.getInstance();
        // The first point sits at x=0, y=0 and is labeled with the day before the first score, or
        // "start" when there is no score yet.
        String aDate = "start";
        if ( !hs.isEmpty() )
        {
            cal.setTime( hs.get( 0 ).date );
            cal.add( Calendar.DATE, -1 );
            aDate = (String) DateFormat.format( "dd/MM", cal.getTime() );
        }

        l.add( new DataPoint( 0, 0, aDate ) );
        for ( HighScore h : hs )
        {
            aDate = (String) DateFormat.format( "dd/MM", h.date );
            String da = aDate;
            Logger.debug( "GraphViewDemo::onCreate", "highScore=" + h.score + "," + h.date + ",da" + da );
            // A new day advances x by 1 and labels the point with the date. A same-day score
            // reuses the current x, then adds 0.1. For example, two scores on one day and one the
            // next give x = 1, 1, 2.1.
            if ( !da.equals( prevTime ) )
            {
                prev++;
                l.add( new DataPoint( prev, h.score, da ) );
            }
            else
            // same day, so just add the score
            {
                l.add( new DataPoint( prev, h.score ) );
                prev += 0.1;
            }
            prevTime = da;
        }

        // closing point at zero after the last day
        l.add( new DataPoint( prev + 1.0, 0.0, "end" ) );
        DataPoint[] points = l.toArray( new DataPoint[0] );

        graphView.addSeries( new DataSeries( points ) );
        // Scroll forward when the data is wider than the viewport
        if ( points[points.length - 1].x - 3.5 > 0 )
        {
            graphView.setViewport( points[points.length - 1].x - 3.5, 3.5 );
        }
        else
        {
            graphView.setViewport( 0, 3.5 );
        }

        // Touches are ignored until the graph is ready.
        graphView.setReady();
        graphView.startInteraction(); // enables touch events
        ( (LinearLayout) findViewById( R.id.layout_graph ) ).addView( graphView );
    }
}
