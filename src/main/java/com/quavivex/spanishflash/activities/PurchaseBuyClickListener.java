/*
 * Buy-button listener that starts an upgrade purchase only when applyUpgradeIfPurchased does not
 * report an existing purchase.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

import com.quavivex.flashlib.html.Logger;

final class PurchaseBuyClickListener
        implements View.OnClickListener {
    final PurchaseActivity activity;
    
    PurchaseBuyClickListener(PurchaseActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Logger.debug("PurchaseActivity:billingButton", "buy button pushed");
        // A true result means the upgrade was already applied, so no purchase flow is started.
        if(!activity.applyUpgradeIfPurchased())
            activity.startUpgradePurchase();
    }
    
}
