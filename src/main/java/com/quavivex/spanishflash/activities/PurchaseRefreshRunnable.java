/*
 * Runnable that reloads purchased items for the purchase activity through its static
 * loadPurchasedItems helper.
 */
package com.quavivex.spanishflash.activities;

final class PurchaseRefreshRunnable implements Runnable {
    final PurchaseActivity activity;
    
    PurchaseRefreshRunnable(PurchaseActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        PurchaseActivity.loadPurchasedItems(activity);
    }
}
