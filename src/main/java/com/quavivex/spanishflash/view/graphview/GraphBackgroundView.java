package com.quavivex.spanishflash.view.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The narrow column left of the plot. It writes the graph's Y labels level with the plot's
 * horizontal grid lines, which share its 20px border.
 */
final class GraphBackgroundView extends View
{
    final GraphView graph;
    private final Paint paint = new Paint();

    public GraphBackgroundView( GraphView graph, Context context )
    {
        super( context );
        this.graph = graph;
        this.setLayoutParams( new LinearLayout.LayoutParams( 50,
            LinearLayout.LayoutParams.FILL_PARENT ) );
    }

    @Override
    protected final void onDraw( Canvas canvas )
    {
        float border = 20;
        float graphheight = getHeight() - ( 2 * border );

        if ( graph.yLabels == null )
        {
            graph.yLabels = graph.buildYLabels( graphheight );
        }

        paint.setColor( Color.DKGRAY );
        paint.setTextSize( 12 );
        paint.setTextAlign( Align.RIGHT );
        // Same spacing as GraphPlotView's grid lines, so each label sits on its line.
        int vers = graph.yLabels.length - 1;
        for ( int i = 0; i < graph.yLabels.length; i++ )
        {
            float y = ( graphheight / vers * i ) + border;
            canvas.drawText( graph.yLabels[i], getWidth() - 4, y, paint );
        }
    }
}
