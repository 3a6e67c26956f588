/*
 * Base layout for a graph: it owns the shared paint, the series list, the labels and the
 * horizontal viewport, and stacks a background view and a GraphPlotView that read these fields
 * when drawing. Subclasses implement drawSeries for one series in pixel space, while the base
 * supplies the visible point window, the X and Y ranges, label text and the legend. Y is fixed at
 * 0 to 1000 after setFixedRange and is otherwise computed from visible points. Touch scrolling
 * acts only after setViewport and then setReady or startInteraction.
 */
package com.quavivex.spanishflash.view.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class GraphView extends LinearLayout
{

    boolean showLegend = false;
    private float legendWidth = 120;

    private LegendPosition legendPosition = LegendPosition.MIDDLE;

    private double fixedMax;
    private double fixedMin;
    private boolean fixedRange;
    private String title;

    /**
     * Shared by the plot view and subclasses; each drawing step sets its own color, alignment and
     * stroke before use.
     */
    protected final Paint paint;
    private boolean ready;
    boolean started;
    final List series;
    /**
     * Start and width of the visible X window; when both are zero the whole series is shown.
     */
    double viewportStart;
    double viewportWidth;
    private NumberFormat numberFormat;
    String[] xLabels;
    String[] yLabels;
    final View surface;
    TouchHandler touchHandler;

    String formatValue( double value )
    {
        // The format is built at the first call from the Y span and then kept, so later range
        // changes leave the digits as they were; e.g. the fixed 0 to 1000 range gives a span of
        // 1000 and whole numbers.
        if ( numberFormat == null )
        {
            numberFormat = NumberFormat.getNumberInstance();
            double highestvalue = getMaxY();
            double lowestvalue = getMinY();
            if ( highestvalue - lowestvalue < 0.1 )
            {
                numberFormat.setMaximumFractionDigits( 6 );
            }
            else if ( highestvalue - lowestvalue < 1 )
            {
                numberFormat.setMaximumFractionDigits( 4 );
            }
            else if ( highestvalue - lowestvalue < 20 )
            {
                numberFormat.setMaximumFractionDigits( 3 );
            }
            else if ( highestvalue - lowestvalue < 100 )
            {
                numberFormat.setMaximumFractionDigits( 1 );
            }
            else
            {
                numberFormat.setMaximumFractionDigits( 0 );
            }
        }
        return numberFormat.format( value );
    }

    DataPoint[] getVisiblePoints( int series )
    {
        DataPoint[] points = ( (DataSeries) this.series.get( series ) ).points;
        // With x ascending, the result holds the in-window points plus the last point before the
        // window and the first point past it, so lines can reach the edges. Example: points at x 0
        // to 4 with start 1.5 and width 1 give the points at 1, 2 and 3.
        if ( viewportStart != 0 || viewportWidth != 0 )
        {
            List visible = new ArrayList();
            for ( int i = 0; i < points.length; i++ )
            {
                if ( points[i].x >= viewportStart )
                {
                    if ( points[i].x > viewportStart + viewportWidth )
                    {
                        visible.add( points[i] );
                        break;
                    }
                    visible.add( points[i] );
                }
                else
                {
                    // keep only the last point before the viewport as the first entry
                    if ( visible.isEmpty() )
                    {
                        visible.add( points[i] );
                    }
                    visible.set( 0, points[i] );
                }
            }
            return ( (DataPoint[]) visible.toArray( new DataPoint[visible.size()] ) );
        }
        return points;
    }

    synchronized String[] buildYLabels( float height )
    {
        // One label per 80 pixels, stored from the top down; height 400 gives vt 5 and six labels,
        // with vlabels[0] = maxY and vlabels[5] = minY.
        int vt = (int) ( height / 80 );
        String[] vlabels = new String[vt + 1];
        double minY = getMinY();
        double maxY = getMaxY();
        for ( int i = 0; i <= vt; i++ )
        {
            vlabels[vt - i] = formatValue( ( maxY - minY ) * i / vt + minY );
        }
        return vlabels;
    }

    final double getMaxY()
    {
        double largest;
        if ( fixedRange ) return fixedMax;

        // Starts at Integer.MIN_VALUE, which is returned if no series has visible points.
        largest = Integer.MIN_VALUE;
        for ( int i = 0; i < series.size(); i++ )
        {
            DataPoint values[] = getVisiblePoints( i );
            for ( int ii = 0; ii < values.length; ii++ )
                if ( values[ii].y > largest ) largest = values[ii].y;

        }
        return largest;
    }

    final double getMinY()
    {
        double smallest;
        if ( fixedRange ) return fixedMin;

        // Starts at Integer.MAX_VALUE, which is returned if no series has visible points.
        smallest = Integer.MAX_VALUE;
        for ( int i = 0; i < series.size(); i++ )
        {
            DataPoint values[] = getVisiblePoints( i );
            for ( int ii = 0; ii < values.length; ii++ )
                if ( values[ii].y < smallest ) smallest = values[ii].y;
        }
        return smallest;
    }

    protected final double getMaxX( boolean ignoreViewport )
    {
        double largest = 0;
        // Without a viewport, the largest X is taken from the last point of each series, which
        // relies on points ascending by x and on non-empty arrays; with no series the result is 0.
        if ( ignoreViewport || viewportWidth == 0 )
        {
            if ( series.size() > 0 )
            {
                DataPoint values[] = ( (DataSeries) series.get( 0 ) ).points;
                largest = values[values.length - 1].x;
            }
        }
        else
        {
            largest = viewportStart + viewportWidth;
        }

        if ( ignoreViewport || viewportWidth == 0 )
        {
            for ( int i = 1; i < series.size(); i++ )
            {
                DataPoint values[] = ( (DataSeries) series.get( i ) ).points;
                largest = Math.max( largest, values[values.length - 1].x );
            }
        }

        return largest;
    }

    public final void setViewport( double start, double size )
    {
        viewportStart = start;
        viewportWidth = size;
    }

    protected final void drawLegend( Canvas canvas, float height, float width )
    {
        paint.setARGB( 180, 100, 100, 100 );
        // Each row is 15 pixels plus 5 spacing, with 5 more at the end; two series give a 45 pixel
        // box placed 10 pixels in from the right edge.
        float legendHeight = series.size() * ( 15 + 5 ) + 5;
        float posX = width - legendWidth - 10;
        float posY;

        // Only MIDDLE is assigned in this class, and it centers the box vertically.
        switch ( legendPosition )
        {
            case TOP:
                posY = 10;
                break;
            case MIDDLE:
                posY = height / 2 - ( legendHeight / 2 );
                break;
            case BOTTOM:
            default:
                posY = height - 20 - legendHeight - 10;
                break;
        }
        float posYb = posY + legendHeight;

        RectF rectLegend = new RectF( posX, posY, posX + legendWidth, posYb );
        canvas.drawRoundRect( rectLegend, 8, 8, paint );

        for ( int i = 0; i < series.size(); i++ )
        {
            paint.setColor( ( (DataSeries) series.get( i ) ).color );
            float top = posY + 5 + i * ( 15 + 5 );
            RectF rect =
                new RectF( posX + 5, top, posX + 5 + ( 15 ), posY + ( i + 1 ) * ( 15 + 5 ) );
            canvas.drawRect( rect, paint );
            if ( ( (DataSeries) series.get( i ) ).title != null )
            {
                paint.setColor( Color.WHITE );
                paint.setTextAlign( Align.LEFT );
                canvas.drawText( ( (DataSeries) series.get( i ) ).title, posX + 5 + ( 15 + 5 ), posY
                    + 15 + i * ( 15 + 5 ), paint );
            }
        }
    }

    protected final double getMinX( boolean ignoreViewport )
    {
        double smallest = 0;
        // Mirrors getMaxX, taking the first point of each series or else the viewport start.
        if ( ignoreViewport || viewportWidth == 0 )
        {
            if ( series.size() > 0 )
            {
                final DataPoint[] values = ( (DataSeries) series.get( 0 ) ).points;
                smallest = values[0].x;
            }
        }
        else
        {
            smallest = viewportStart;
        }

        if ( ignoreViewport || viewportWidth == 0 )
        {
            for ( int i = 1; i < series.size(); i++ )
            {
                DataPoint values[] = ( (DataSeries) series.get( i ) ).points;
                smallest = Math.min( smallest, values[0].x );
            }
        }
        return smallest;
    }

    public abstract void drawSeries( Canvas canvas, DataPoint[] values, float graphwidth,
        float graphheight, double minX, double minY, double diffX, double diffY );

    public final void addSeries( DataSeries s )
    {
        series.add( s );
    }

    public final void setYLabels( String[] labels )
    {
        this.yLabels = labels;
    }

    public final void setFixedRange()
    {
        // These bounds match the 0 to 1000 labels that BarGraphView sets.
        this.fixedMax = 1000;
        this.fixedMin = 0;
        fixedRange = true;
    }

    public final boolean isReady()
    {
        return ready;
    }

    public GraphView( Context context, String title )
    {
        super( context );
        this.setLayoutParams( new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,
            LayoutParams.FILL_PARENT ) );
        if ( title != null )
        {
            this.title = title;
        }
        paint = new Paint();
        series = new ArrayList();
        // The surface is added first and the plot view takes the remaining space with weight 1;
        // surface is also the view invalidated after a scroll.
        surface = new GraphBackgroundView( this, context );
        addView( surface );
        LayoutParams lp =
            new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f );
        addView( new GraphPlotView( this, context ), lp );
    }

    public final synchronized void startInteraction()
    {
        // started is set on every call, but the handler is created only once, and later calls
        // return before setting ready.
        started = true;
        if ( touchHandler != null ) return;
        ready = true;
        new GraphViewRef( this );
        touchHandler = new TouchHandler();
    }

    public final void setReady()
    {
        ready = true;
    }
}
