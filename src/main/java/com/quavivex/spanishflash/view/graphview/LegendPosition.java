package com.quavivex.spanishflash.view.graphview;

/**
 * Vertical placement of the legend box. BOTTOM is also the fallback in drawLegend.
 */
public enum LegendPosition
{
    /** Position the Legend on the top */
    TOP, /** Position the Legend on the middle */
    MIDDLE, /** Position the Legend on the bottom */
    BOTTOM
}
