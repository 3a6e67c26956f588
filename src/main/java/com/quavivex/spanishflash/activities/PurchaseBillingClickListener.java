/*
 * Button listener that logs the press and asks the purchase activity to check billing support; the
 * clicked view is ignored.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

import com.quavivex.flashlib.html.Logger;

final class PurchaseBillingClickListener
        implements View.OnClickListener {
    final PurchaseActivity activity;
    
    PurchaseBillingClickListener(PurchaseActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Logger.debug("PurchaseActivity:billingButton", "button pushed");
        activity.checkBilling();
    }
    
}
