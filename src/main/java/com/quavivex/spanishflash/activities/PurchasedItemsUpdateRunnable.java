/*
 * Merges a given set of purchased ids into the activity's purchasedSkus, then refreshes the
 * spinner's disabled keys and applies the upgrade.
 */
package com.quavivex.spanishflash.activities;

import java.util.Set;

final class PurchasedItemsUpdateRunnable implements Runnable {
    final PurchaseActivity activity;
    private final Set purchasedIds;

    PurchasedItemsUpdateRunnable(PurchaseActivity activity, Set purchasedIds){
        this.activity = activity;
        this.purchasedIds = purchasedIds;
    }

    @Override
    public final void run()
    {
        // Merging comes first so that both following calls see the new ids.
        activity.purchasedSkus.addAll(purchasedIds);
        activity.productAdapter.setDisabledKeys(activity.purchasedSkus);
        activity.applyUpgradeIfPurchased();
    }
}
