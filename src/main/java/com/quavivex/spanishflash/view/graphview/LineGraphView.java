package com.quavivex.spanishflash.view.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Align;

/**
 * Line graph: joins the visible points with lines and writes each point's label under the axis.
 */
public final class LineGraphView extends GraphView
{

    public LineGraphView( Context context, String title )
    {
        super( context, title );
    }

    /**
     * The plot has a 20px border above and below, so y=minY sits at 20 + height. paint arrives
     * with the series colour set by GraphPlotView.
     */
    @Override
    public final void drawSeries( Canvas canvas, DataPoint[] points, float width, float height,
        double minX, double minY, double diffX, double diffY )
    {
        float lastX = 0;
        float lastY = 0;
        for ( int i = 0; i < points.length; i++ )
        {
            float x = (float) ( ( points[i].x - minX ) / diffX * width );
            float y = (float) ( 20 + height - ( points[i].y - minY ) / diffY * height );
            if ( i > 0 )
            {
                canvas.drawLine( lastX, lastY, x, y, paint );
            }
            if ( points[i].label != null )
            {
                // Labels are written 15px below the axis, centred on the point; the first starts
                // and the last ends at its point, so neither is cut at the plot's edge.
                int lineColor = paint.getColor();
                paint.setColor( Color.DKGRAY );
                paint.setTextSize( 12 );
                paint.setTextAlign( i == 0 ? Align.LEFT : i == points.length - 1 ? Align.RIGHT : Align.CENTER );
                canvas.drawText( points[i].label, x, 20 + height + 15, paint );
                paint.setTextAlign( Align.CENTER );
                paint.setColor( lineColor );
            }
            lastX = x;
            lastY = y;
        }
    }
}
