/*
 * Shows learning progress for every card. It sets the quiz provider's filter to "all", reads the
 * result counts, prints the correct share as a percentage and draws the correct, incorrect and
 * skipped counts as bars. It uses SpanishFlash.getQuizProvider, which returns null until
 * SpanishFlash.initialize has run.
 */
package com.quavivex.spanishflash.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.flashlib.data.ResultCounts;
import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;
import com.quavivex.spanishflash.view.graphview.BarGraphView;
import com.quavivex.spanishflash.view.graphview.DataPoint;
import com.quavivex.spanishflash.view.graphview.DataSeries;
import com.quavivex.spanishflash.view.graphview.GraphView;

public class BarGraphActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_graph);

		SpanishFlash.getQuizProvider().setFilter("all");
		ResultCounts counts = SpanishFlash.getQuizProvider().getStats();
		double size = counts.total;
		// Rounds the share down, for example 37 correct out of 120 gives 30.83, which becomes 30;
		// with a total of 0 the division gives NaN and the int cast turns it into 0.
		int percent = (int)(( (double)counts.correct / size) * 100);

		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_graph);
		TextView tv = (TextView) findViewById(R.id.bargraph_TextView_percent);
		String temp = "Phrases Learned: " + percent + "%";
		tv.setText(temp);
		// The zero-height points at x 1, 3 and 5 sit between the three counts, leaving gaps
		// between the bars at x 2, 4 and 6.
		DataPoint[] points = new DataPoint[] {
				new DataPoint(1, 0),
				new DataPoint(2, counts.correct),
				new DataPoint(3, 0),
				new DataPoint(4, counts.incorrect),
				new DataPoint(5, 0),
				new DataPoint(6, counts.skipped),
		};
		String description = "Description";
		DataSeries series = new DataSeries(description, Color.BLACK, points);

		GraphView graphView = new BarGraphView(this, "");
		graphView.addSeries(series);
		layout.addView(graphView);
	}
}
