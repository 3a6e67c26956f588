package com.quavivex.spanishflash.view.graphview;

/**
 * One point of a series. The label, when set, is written under the x axis by LineGraphView.
 */
public final class DataPoint
{
    public double x;
    public double y;
    public String label;

    public DataPoint( double x, double y )
    {
        this.x = x;
        this.y = y;
    }

    public DataPoint( double x, double y, String label )
    {
        this.x = x;
        this.y = y;
        this.label = label;
    }
}
