package com.quavivex.spanishflash.view.graphview;

import android.view.MotionEvent;

/**
 * Claims multi-touch events, so GraphPlotView's one-finger drag scroll skips them.
 */
final class TouchHandler
{
    private boolean handled;

    TouchHandler()
    {
    }

    void handleTouchEvent( MotionEvent event )
    {
        handled = event.getPointerCount() >= 2;
    }

    boolean isTouchHandled()
    {
        return handled;
    }
}
