/*
 * Draws the plot area of its owning GraphView and turns horizontal drags into viewport scrolling,
 * reading and writing the graph's paint, series, labels and viewport fields directly. onDraw fills
 * in missing labels, draws the horizontal grid, then hands each series' visible points to the
 * graph's drawSeries and adds the legend if enabled. onTouchEvent first offers events to the
 * graph's touch handler once interaction has started. It then shifts viewportStart by the drag
 * distance scaled to data units.
 */
package com.quavivex.spanishflash.view.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.quavivex.flashlib.html.Logger;

final class GraphPlotView extends View
{
    final GraphView graph;
    private float lastTouchX;
    private float plotWidth;

    public GraphPlotView( GraphView graph, Context context )
    {
        super( context );
        this.graph = graph;
        this.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.FILL_PARENT ) );
    }

    @Override
    protected final void onDraw( Canvas canvas )
    {
        graph.paint.setStrokeWidth( 0 );
        graph.paint.setColor( Color.BLACK );

        float height = ( getHeight() );
        float width = ( getWidth() - 1 );
        double maxY = graph.getMaxY();
        double minY = graph.getMinY();
        double diffY = maxY - minY;
        double maxX = graph.getMaxX( false );
        double minX = graph.getMinX( false );
        double diffX = maxX - minX;
        float graphwidth = width;
        float border = 20;
        float horstart = 0;
        // A 20 pixel border is kept above and below, and drawSeries gets only the inner height.
        float graphheight = height - ( 2 * border );

        plotWidth = graphwidth;

        if ( graph.xLabels == null )
        {
            // One X label per 100 pixels; e.g. plotWidth 399 gives hdiv 3 and labels at minX plus
            // 0, 1/3, 2/3 and all of the X range.
            int hdiv = (int) ( plotWidth / 100 );
            String[] hlabels = new String[hdiv + 1];
            double minX2 = graph.getMinX( false );
            double maxX2 = graph.getMaxX( false );
            for ( int i = 0; i <= hdiv; i++ )
            {
                hlabels[i] = graph.formatValue( ( maxX2 - minX2 ) * i / hdiv + minX2 );
            }
            graph.xLabels = hlabels;
        }

        if ( graph.yLabels == null )
        {
            graph.yLabels = graph.buildYLabels( graphheight );
        }

        graph.paint.setTextAlign( Align.LEFT );
        // Grid lines are spaced evenly, one per label; 11 labels give 10 gaps of graphheight / 10,
        // from y = 20 down to 20 + graphheight.
        int vers = graph.yLabels.length - 1;
        Logger.debug( "GraphView::onDraw", "Vertical labels length:" + graph.yLabels.length );

        // horizontal grid lines
        for ( int i = 0; i < graph.yLabels.length; i++ )
        {
            graph.paint.setColor( Color.GRAY );
            float y = ( ( ( graphheight ) / vers * i ) ) + border;
            canvas.drawLine( horstart, y, width, y, graph.paint );
        }

        for ( int i = 0; i < graph.xLabels.length; i++ )
        {
            graph.paint.setColor( Color.GRAY );
            graph.paint.setTextAlign( Align.CENTER );
            if ( i == graph.xLabels.length - 1 ) graph.paint.setTextAlign( Align.RIGHT );
            if ( i == 0 ) graph.paint.setTextAlign( Align.LEFT );
            graph.paint.setColor( Color.GRAY );
        }

        graph.paint.setTextAlign( Align.CENTER );

        // A flat Y range would make diffY zero, so no series is drawn.
        if ( maxY == minY )
        {
            return;
        }

        // Default GraphView drawing
        graph.paint.setStrokeCap( Paint.Cap.ROUND );
        graph.paint.setStrokeWidth( 3 );
        for ( int i = 0; i < graph.series.size(); i++ )
        {
            graph.paint.setColor( ( (DataSeries) graph.series.get( i ) ).color );
            DataPoint[] values = graph.getVisiblePoints( i );
            graph.drawSeries( canvas, values, plotWidth, graphheight, minX, minY, diffX, diffY );
        }

        if ( graph.showLegend )
        {
            graph.drawLegend( canvas, height, width );
        }

    }

    @Override
    public final boolean onTouchEvent( MotionEvent event )
    {
        boolean isInvoked = false;

        // Until setReady or startInteraction sets ready, events go to the default View handling.
        if ( !graph.isReady() ) return super.onTouchEvent( event );

        if ( graph.started && graph.touchHandler != null )
        {
            graph.touchHandler.handleTouchEvent( event );
            if ( graph.touchHandler.isTouchHandled() ) return true;
        }

        float touchX = event.getX();

        // Lifting the finger clears lastTouchX, so the next drag starts afresh instead of jumping
        // from the old position.
        if ( ( event.getAction() & MotionEvent.ACTION_UP ) == MotionEvent.ACTION_UP )
        {
            lastTouchX = 0;
            isInvoked = true;
        }
        isInvoked = true;

        if ( ( event.getAction() & MotionEvent.ACTION_MASK ) == MotionEvent.ACTION_MOVE )
        {
            // Zero means no earlier move position is stored, so the first move only records
            // touchX.
            if ( lastTouchX != 0 )
            {
                // invoke smooth scrolling

                float diff = touchX - lastTouchX;
                if ( graph.viewportWidth != 0 )
                {
                    // Pixels become X units through viewportWidth / plotWidth; e.g. a 3.5 wide
                    // viewport over 400 pixels moves the start back 0.7 for an 80 pixel drag to
                    // the right. The start is then clamped so the window stays inside the full
                    // data range that getMinX and getMaxX report when given true.
                    graph.viewportStart -= diff * graph.viewportWidth / ( plotWidth );
                    double minX = graph.getMinX( true );
                    double maxX = graph.getMaxX( true );
                    if ( graph.viewportStart < minX )
                    {
                        graph.viewportStart = minX;
                    }
                    else if ( graph.viewportStart + graph.viewportWidth > maxX )
                    {
                        graph.viewportStart = maxX - graph.viewportWidth;
                    }
                    // Clearing xLabels makes the next onDraw rebuild them for the new window.
                    graph.xLabels = null;
                    graph.surface.invalidate();
                }

                invalidate();
            }
            lastTouchX = touchX;
            isInvoked = true;
        }
        return isInvoked;
    }
}
