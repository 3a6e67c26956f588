/*
 * Holds a final reference to one GraphView, set at construction.
 */
package com.quavivex.spanishflash.view.graphview;

final class GraphViewRef
{

    final GraphView graphView;

    GraphViewRef( GraphView graphView )
    {
        this.graphView = graphView;
    }
}
