/*
 * Test-button listener that logs the press and calls startTestPurchase on the purchase activity;
 * the clicked view itself is ignored.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

import com.quavivex.flashlib.html.Logger;

final class PurchaseTestClickListener
        implements View.OnClickListener {
    final PurchaseActivity activity;
    
    PurchaseTestClickListener(PurchaseActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Logger.debug("PurchaseActivity:billingButton", "test button pushed");
        activity.startTestPurchase();
    }
    
}
