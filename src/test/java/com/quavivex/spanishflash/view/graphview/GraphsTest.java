/*
 * Renders the progress screens in native graphics mode, so drawing yields real pixels, and checks
 * their data points, percentages, colours, label fit and touch scrolling. openFromQuizMenu opens
 * the learn menu once per test and starts the screen a grid cell asks for. addScore writes score
 * rows straight into the app's "highscores" table. graphOf, percent, xs, wholeLabels and shows
 * read back the result. drag sends one-finger down, move and up events at y = 100.
 */
package com.quavivex.spanishflash.view.graphview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.spanishflash.AppTestBase;
import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;
import com.quavivex.spanishflash.activities.MainMenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphsTest extends AppTestBase {

	private MainMenuActivity main;

	/** Taps a cell of the quiz menu and starts the screen it asks for. */
	private Activity openFromQuizMenu(int position) throws Exception {
		// The menu is kept in a field so later calls reuse it; JUnit creates a new instance for
		// each test, so it never carries over between tests.
		if (main == null) {
			main = launch().get();
			main.findViewById(R.id.button_learn).performClick();
		}
		GridView grid = (GridView) main.findViewById(R.id.grid);
		// performItemClick needs a view for the cell, so one is built from the adapter with no
		// view to recycle.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The screen class is loaded by the name in the started intent, so this helper can open
		// whichever activity the cell starts.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	private static void addScore(int score, String date) {
		// Opens the app's database by its file name and closes it after each insert; the DATE text
		// must sort and parse as "yyyy-MM-dd HH:mm:ss".
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("FlashCards", 0, null);
		ContentValues row = new ContentValues();
		row.put("NAME", "Me");
		row.put("CATEGORY", "all");
		row.put("SCORE", score);
		row.put("LEARNED", 0);
		row.put("DATE", date);
		db.insert("highscores", null, row);
		db.close();
	}

	private static GraphView graphOf(Activity activity) {
		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.layout_graph);
		// The graph is expected to be the layout's last child.
		return (GraphView) layout.getChildAt(layout.getChildCount() - 1);
	}

	private static String percent(Activity activity) {
		return ((TextView) activity.findViewById(R.id.bargraph_TextView_percent)).getText().toString();
	}

	private static boolean shows(Bitmap bitmap, int color) {
		// Looks for an exact colour match in every pixel and returns on the first hit.
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				if (bitmap.getPixel(x, y) == color) return true;
		return false;
	}

	private static double[] xs(DataPoint[] points) {
		double[] xs = new double[points.length];
		for (int i = 0; i < points.length; i++) xs[i] = points[i].x;
		return xs;
	}

	/** Draws the graph's plot 400px wide and lists the labels that lie wholly inside it. */
	private static List<String> wholeLabels(GraphView graph) {
		View plot = graph.getChildAt(1);
		// A fixed 400x300 size makes label fit independent of the test device's screen.
		plot.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		plot.layout(0, 0, 400, 300);
		final List<String> whole = new ArrayList<String>();
		// The canvas captures each label, finds its left edge from its alignment and keeps it only
		// if the whole width lies within 0 to 400. For example, a centred label 40 px wide at x =
		// 10 starts at -10 and is dropped.
		plot.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				float w = paint.measureText(text), left = x - (paint.getTextAlign() == Paint.Align.LEFT ? 0 : paint.getTextAlign() == Paint.Align.RIGHT ? w : w / 2);
				if (left >= 0 && left + w <= 400) whole.add(text);
			}
		});
		return whole;
	}

	private static void drag(View view, float... xs) {
		long t = SystemClock.uptimeMillis();
		// All events share one timestamp, and the moves start at the first x, so the whole drag
		// distance is covered.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 100, 0));
		for (float x : xs) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xs[xs.length - 1], 100, 0));
	}

	@Test
	public void learningProgressShowsPercentAndBars() throws Exception {
		assertEquals("Phrases Learned: 0%", percent(openFromQuizMenu(3)));

		// Marks ids 0 to 87 learned and gives ids 88 to 175 a score-down of 1. The percentage
		// should then read 25%, bars 1 and 3 should be 88, and bar 5 should be 176, the sum of
		// both groups.
		for (int id = 0; id < 88; id++) {
			SpanishFlash.getProgressStore().markLearned(id);
			SpanishFlash.getProgressStore().setScoreDown(88 + id, 1);
		}
		Activity bars = openFromQuizMenu(3);

		assertEquals("Phrases Learned: 25%", percent(bars));
		DataPoint[] points = ((DataSeries) graphOf(bars).series.get(0)).points;
		assertEquals(88, points[1].y, 0);
		assertEquals(88, points[3].y, 0);
		assertEquals(176, points[5].y, 0);
		Bitmap shot = screenshot(bars, "bargraph.png");
		assertTrue(shows(shot, Color.rgb(154, 255, 154)));
		assertTrue(shows(shot, Color.rgb(232, 82, 82)));
	}

	@Test
	public void learningHistoryPlotsScoresByDayAndScrollsWithinThem() throws Exception {
		// With no scores, the line has only the two end points, labelled "start" and "end", and
		// both labels fit.
		GraphView empty = graphOf(openFromQuizMenu(2));
		DataPoint[] none = ((DataSeries) empty.series.get(0)).points;
		assertEquals("start", none[0].label);
		assertEquals("end", none[1].label);
		assertEquals(Arrays.asList("start", "end"), wholeLabels(empty));

		addScore(300, "2026-12-01 10:00:00");
		addScore(500, "2026-12-01 11:00:00");
		addScore(700, "2026-12-02 09:00:00");
		for (int id = 0; id < 4; id++) {
			SpanishFlash.getProgressStore().markLearned(id);
		}
		Activity history = openFromQuizMenu(2);
		GraphView graph = graphOf(history);
		DataPoint[] points = ((DataSeries) graph.series.get(0)).points;

		assertTrue(graph instanceof LineGraphView);
		assertEquals("Learning History", ((TextView) history.findViewById(R.id.layout_Graph_TextView_title)).getText());
		assertEquals("Phrases Learned: 1%", percent(history));
		// The two scores on the first day share x = 2, and only the first of them is labelled. The
		// point before them carries the previous day's label, and "end" is one unit after the last
		// day.
		assertArrayEquals(new double[] {0, 2, 2, 3.11, 4.11}, xs(points), 1e-9);
		assertEquals("30/11", points[0].label);
		assertEquals("01/12", points[1].label);
		assertEquals(null, points[2].label);
		assertEquals("02/12", points[3].label);
		assertEquals("end", points[4].label);
		assertEquals(700, points[3].y, 0);
		// The viewport opens 3.5 units before the last x, so the day before the scores (x = 0)
		// falls outside and its label is not whole.
		assertEquals(4.11 - 3.5, graph.viewportStart, 1e-9);
		assertEquals(Arrays.asList("01/12", "02/12", "end"), wholeLabels(graph));

		assertTrue(shows(screenshot(history, "linegraph.png"), Color.rgb(0, 119, 204)));
		View plot = graph.getChildAt(1);
		// Dragging right pulls the view back to the start and stops at 0. Dragging left moves it
		// forward again and stops at the same end position as when the screen opened.
		drag(plot, 10, 460);
		assertEquals(0, graph.viewportStart, 1e-9);
		drag(plot, 300, 200);
		assertTrue(graph.viewportStart > 0);
		drag(plot, 460, 10);
		assertEquals(4.11 - 3.5, graph.viewportStart, 1e-9);
	}

	@Test
	public void graphViewDemoShowsTheLastDays() throws Exception {
		launch();
		Activity empty = Robolectric.buildActivity(GraphViewDemo.class).setup().get();
		assertEquals("start", ((DataSeries) graphOf(empty).series.get(0)).points[0].label);
		addScore(300, "2026-12-01 10:00:00");
		addScore(700, "2026-12-02 09:00:00");
		addScore(500, "2026-12-03 09:00:00");
		Activity demo = Robolectric.buildActivity(GraphViewDemo.class).setup().get();

		DataPoint[] points = ((DataSeries) graphOf(demo).series.get(0)).points;
		// Unlike the history screen, the demo spaces its points one unit apart; the middle point
		// is the second score day, with that day's score of 700.
		assertArrayEquals(new double[] {0, 1, 2, 3, 4}, xs(points), 1e-9);
		assertEquals("02/12", points[2].label);
		assertEquals(700, points[2].y, 0);
		assertEquals(4 - 3.5, graphOf(demo).viewportStart, 1e-9);
		assertTrue(shows(screenshot(demo, "graphviewdemo.png"), Color.rgb(0, 119, 204)));
	}

	@Test
	public void visiblePointsKeepOneNeighbourEachSideAndTwoFingersDoNotScroll() {
		LineGraphView graph = new LineGraphView(RuntimeEnvironment.getApplication(), "");
		graph.addSeries(new DataSeries(new DataPoint[] {new DataPoint(0, 1), new DataPoint(1, 2),
				new DataPoint(2, 3), new DataPoint(3, 4), new DataPoint(4, 5), new DataPoint(5, 6)}));
		// The viewport covers 1.5 to 3.5, which contains only x = 2 and 3. The visible points add
		// one neighbour on each side (1 and 4), and the y range 2 to 5 comes from those four
		// points.
		graph.setViewport(1.5, 2);
		assertArrayEquals(new double[] {1, 2, 3, 4}, xs(graph.getVisiblePoints(0)), 0);
		assertEquals(2, graph.getMinY(), 0);
		assertEquals(5, graph.getMaxY(), 0);

		graph.startInteraction();
		MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		ids[1].id = 1;
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		// A move event with two pointers, both at (0, 0), follows a one-finger move; the viewport
		// must stay at 1.5, so two fingers do not scroll.
		MotionEvent twoFingers = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
		View plot = graph.getChildAt(1);
		plot.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 0, 0));
		plot.onTouchEvent(twoFingers);
		assertEquals(1.5, graph.viewportStart, 0);
	}
}
