/*
 * Plots quiz score history across all categories as a line graph, with one x step per new day and
 * same-day scores packed close together, and shows the percentage of phrases learned. onCreate
 * turns the quiz manager's scores into data points and brackets them with zero-valued start and
 * end points. It then sets up a LineGraphView with y labels from 1000 down to 0, scrolls the
 * viewport to the newest data, and adds the graph to the layout.
 */
package com.quavivex.spanishflash.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.flashlib.data.HighScore;
import com.quavivex.flashlib.data.ResultCounts;
import com.quavivex.flashlib.html.Logger;
import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;
import com.quavivex.spanishflash.view.graphview.DataPoint;
import com.quavivex.spanishflash.view.graphview.DataSeries;
import com.quavivex.spanishflash.view.graphview.LineGraphView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LineGraphActivity extends Activity {
    
    /**
     * Y axis labels, top to bottom.
     */
    private static final String labels[] = {"1000", "900", "800", "700", "600", "500", "400", "300", "200", "100", "0"};
    /**
     * Width of the visible x range, in graph units.
     */
    private static double windowSize = 3.5;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup window
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_graph);
        
        // Grab quiz history
        SpanishFlash.getQuizManager().setCategory("all");
        List<HighScore> p = SpanishFlash.getQuizManager().getScoresByCategoryDate();

        List<DataPoint> s = new ArrayList<DataPoint>();
        
        String lastDate = "";
        // x of the latest point; a new date adds 1 before placing its point, so the first score
        // lands at 2.
        double x = 1;
        
        // Set the first point at the start of the graph
        if (p.size() > 0) {
            // The start point sits at x 0 with value 0, labelled with the day before the first
            // score.
            Calendar scoreDate = Calendar.getInstance();
            scoreDate.setTime(p.get(0).date);
            scoreDate.add(Calendar.DATE, -1);
            String da = (String) DateFormat.format("dd/MM", scoreDate.getTime());
            s.add(new DataPoint(0.0, 0.0, da));
        }
        else {
            s.add(new DataPoint(0.0, 0.0, "start"));
        }
        
        // Add a point for each score
        for (HighScore highScore : p) {
            String da = (String) DateFormat.format("dd/MM", highScore.date);
            Logger.debug("LineGraphActivity::onCreate", "highScore=" + highScore.score + "," + highScore.date + ",da" + da);
            // A repeated date adds an unlabelled point and only then advances x by 0.11. For
            // example, three scores on one day and one on the next land at x 2, 2, 2.11 and 3.22.
            if (da.equals(lastDate)) {
                s.add(new DataPoint(x, highScore.score));
                x += 0.11;
            }
            else {
                Logger.debug("LineGraphActivity::onCreate", "Adding new date " + da);
                x += 1;
                s.add(new DataPoint(x, highScore.score, da));
            } 
            lastDate = da;
        }
        
        // Set the last point at the end of the graph
        s.add(new DataPoint(x + 1.0, 0.0, "end"));
                
        // Convert data points List to array
        DataPoint y[] = s.toArray(new DataPoint[0]);
        
        // Create graph view 
        LineGraphView graph = new LineGraphView(this, "");
        graph.setFixedRange();
        graph.setYLabels(labels);
        graph.addSeries(new DataSeries(y));
        graph.startInteraction();
        
        // Draw the graph 
        graph.setReady();

        // Set up default window
        double defaultWindowSize = windowSize;
        // The end point lies 1 past the last score, e.g. at 4.22, which gives offset 0.72 and a
        // view from 0.72 to 4.22. With little data the offset is not positive and the view starts
        // at 0.
        double defaultOffset = y[y.length - 1].x - defaultWindowSize;
        
        // Set viewport to default
        if (defaultOffset > 0)
            graph.setViewport(defaultOffset, defaultWindowSize);
        else
            graph.setViewport(0.0, windowSize);
        
        // Add label to display percentage complete
        SpanishFlash.getQuizProvider().setFilter("all");
        // The filter is set to "all" first, so the stats cover every card, and the provider is
        // left with that filter afterwards.
        ResultCounts stats = SpanishFlash.getQuizProvider().getStats();
        // Uses double division and truncates, e.g. 37 correct out of 120 gives 30; a total and
        // correct count both zero give NaN, which casts to 0.
        int percentComplete = (int) (1.0 * stats.correct / stats.total * 100);
        LinearLayout myLayout = (LinearLayout) findViewById(R.id.layout_graph);
        
        TextView chartTitle = (TextView) findViewById(R.id.layout_Graph_TextView_title);
        chartTitle.setText("Learning History");
        TextView completeLabel = (TextView) findViewById(R.id.bargraph_TextView_percent);
        completeLabel.setText("Phrases Learned: " + percentComplete + "%");
        
        // Add graph view to layout
        myLayout.addView(graph);   
    }

}
