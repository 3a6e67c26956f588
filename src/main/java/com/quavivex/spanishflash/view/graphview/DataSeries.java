/*
 * Holds one plotted series: an optional legend title, a drawing color and its points, with the
 * blue rgb(0, 119, 204) used when no color is given.
 */
package com.quavivex.spanishflash.view.graphview;

import android.graphics.Color;

public final class DataSeries
{
    final String title;
    final int color;
    final DataPoint[] points;

    public DataSeries( String title, Integer iColor, DataPoint[] values )
    {
        this.title = title;
        this.color = iColor == null ? Color.rgb( 0, 119, 204 ) : iColor;
        this.points = values;
    }

    public DataSeries( DataPoint[] values )
    {
        this.title = null;
        this.color = Color.rgb( 0, 119, 204 );
        this.points = values;
    }
}
