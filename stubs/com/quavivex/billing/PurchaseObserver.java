/*
 * Stand-in for the platform's in-app billing service, written for this project.
 * It answers unpaid: nothing is ever sold or reported owned on its own.
 */
package com.quavivex.billing;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the billing answers. They are posted to its handler, so they arrive later on the
 * handler's thread, as a real service's answers do.
 */
public abstract class PurchaseObserver {
    private final Handler handler;

    public PurchaseObserver(Activity activity, Handler handler) {
        this.handler = handler;
    }

    public abstract void onBillingSupported(boolean supported);

    public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId,
            String innerResponseData);

    public abstract void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode);

    public abstract void onRestoreTransactionsResponse(ResponseCode responseCode);

    /** Delivers an answer on the handler's thread. */
    void post(Runnable answer) {
        handler.post(answer);
    }
}
