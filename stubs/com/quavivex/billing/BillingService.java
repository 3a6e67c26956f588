/*
 * Stand-in for the platform's in-app billing service, written for this project.
 * It answers unpaid: nothing is ever sold or reported owned on its own.
 */
package com.quavivex.billing;

import android.content.Context;

/**
 * Answers every request through the registered observer. Billing is reported supported, a
 * purchase request is answered RESULT_ERROR, and a restore RESULT_OK with nothing owned.
 */
public final class BillingService {
    public BillingService() {
    }

    /** Nothing to bind to here. */
    public void setContext(Context context) {
    }

    public boolean checkBillingSupported() {
        final PurchaseObserver observer = PurchaseObserverRegistry.getObserver();
        if (observer != null) {
            observer.post(() -> observer.onBillingSupported(true));
        }
        return true;
    }

    /** The request counts as sent; its answer is RESULT_ERROR, as nothing is sold. */
    public boolean requestPurchase(String productId, String title) {
        final PurchaseObserver observer = PurchaseObserverRegistry.getObserver();
        if (observer != null) {
            final RequestPurchase request = new RequestPurchase(productId);
            observer.post(() -> observer.onRequestPurchaseResponse(request, ResponseCode.RESULT_ERROR));
        }
        return true;
    }

    /** Reports the restore done; no purchase state is replayed. */
    public void restoreTransactions() {
        final PurchaseObserver observer = PurchaseObserverRegistry.getObserver();
        if (observer != null) {
            observer.post(() -> observer.onRestoreTransactionsResponse(ResponseCode.RESULT_OK));
        }
    }

    public void unbind() {
    }
}
