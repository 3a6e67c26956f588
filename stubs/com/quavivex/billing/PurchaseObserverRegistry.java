/*
 * Stand-in for the platform's in-app billing service, written for this project.
 * It answers unpaid: nothing is ever sold or reported owned on its own.
 */
package com.quavivex.billing;

import android.content.Context;

/**
 * Holds the one observer the answers go to.
 */
public final class PurchaseObserverRegistry {
    private static PurchaseObserver observer;

    public static void register(PurchaseObserver purchaseObserver) {
        observer = purchaseObserver;
    }

    public static void unregister() {
        observer = null;
    }

    /** The registered observer, or null. */
    static PurchaseObserver getObserver() {
        return observer;
    }

    /**
     * Only a test calls this. Records the state in the PurchaseDatabase (PURCHASED stores the
     * product, CANCELED and REFUNDED remove it) and posts it to the registered observer, if any.
     */
    public static void reportPurchaseState(Context context, String productId, PurchaseState state) {
        PurchaseDatabase db = new PurchaseDatabase(context);
        if (state == PurchaseState.PURCHASED) {
            db.addPurchase(productId);
        } else {
            db.removePurchase(productId);
        }
        db.close();
        final PurchaseObserver target = observer;
        if (target != null) {
            target.post(() -> target.onPurchaseStateChange(state, productId, null));
        }
    }
}
