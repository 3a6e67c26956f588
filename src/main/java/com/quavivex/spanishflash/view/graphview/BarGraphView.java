/*
 * Draws progress bars on a fixed 0 to 1000 Y scale with eleven preset labels. drawSeries splits
 * the plot width into equal columns, one per data point, but paints only columns 1, 3 and 5. Each
 * painted column is a rounded bar with its value above and a caption below, while the other points
 * just take up space.
 */
package com.quavivex.spanishflash.view.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public final class BarGraphView extends GraphView
{

    public BarGraphView( Context context, String title )
    {
        super( context, title );
        setFixedRange();
        String[] verlabels =
            new String[] { "1000", "900", "800", "700", "600", "500", "400", "300", "200", "100",
                "0" };
        setYLabels( verlabels );
    }

    @Override
    public final void drawSeries( Canvas canvas, DataPoint[] points, float width, float height,
        double minX, double minY, double diffX, double diffY )
    {
        // Example: width 400 and 6 points give (400 - 40) / 6 = 60 pixel columns.
        float colwidth = ( width - ( 2 * 20 ) ) / points.length;

        // draw data
        paint.setColor( Color.BLACK );
        paint.setAntiAlias( true );

        // label text size
        float textSize = 8;
        paint.setTextSize( textSize );

        Paint barPaint = new Paint();
        barPaint.setAntiAlias( true );
        barPaint.setColor( Color.rgb( 232, 82, 82 ) );

        Paint correctPaint = new Paint();
        correctPaint.setAntiAlias( true );
        correctPaint.setColor( Color.rgb( 154, 255, 154 ) );

        Paint defaultPaint = new Paint();
        defaultPaint.setAntiAlias( true );
        defaultPaint.setColor( Color.GRAY );

        for ( int i = 0; i < points.length; i++ )
        {
            float valY = (float) ( points[i].y - minY );
            // Bar height is the value's share of the Y range; with the fixed 0 to 1000 range, a
            // value of 250 in a 360 pixel plot gives h = 90.
            float ratY = (float) ( valY / diffY );
            float h = height * ratY;

            // The base sits at 20 + height, where GraphPlotView draws its bottom grid line, and
            // the top rises h pixels above it; the one pixel taken off the right edge leaves a gap
            // between columns.
            RectF r =
                new RectF( 0 + i * colwidth, 20 - h + height, 0 + i * colwidth
                    + ( colwidth - 1 ), 20 + height - 1 );

            // Value text is placed 10 pixels above the bar top and the caption 15 pixels below the
            // base, both in gray.
            if ( i == 1 )
            {
                canvas.drawText( Integer.toString( (int) points[i].y ), 0 + i * colwidth + -2, 20 - h
                    + height - 10, defaultPaint );

                canvas.drawText( "Learned", 0 + i * colwidth - 15, 20 + height + 15, defaultPaint );
            }
            else if ( i == 3 )
            {
                canvas.drawText( Integer.toString( (int) points[i].y ), 0 + i * colwidth + -2, 20 - h
                    + height - 10, defaultPaint );

                canvas.drawText( "Forgot", 0 + i * colwidth - 5, 20 + height + 15, defaultPaint );
            }
            else if ( i == 5 )
            {
                canvas.drawText( Integer.toString( (int) points[i].y ), 0 + i * colwidth + -2, 20 - h
                    + height - 10, defaultPaint );

                canvas.drawText( "To Learn", 0 + i * colwidth - 8, 20 + height + 15, defaultPaint );
            }

            // Column 1 is green, column 3 reddish and column 5 gray.
            if ( i == 1 )
            {
                canvas.drawRoundRect( r, 10, 10, correctPaint );
            }
            else if ( i == 3 )
            {
                canvas.drawRoundRect( r, 10, 10, barPaint );
            }
            else if ( i == 5 )
            {
                canvas.drawRoundRect( r, 10, 10, defaultPaint );
            }
        }

    }
}
