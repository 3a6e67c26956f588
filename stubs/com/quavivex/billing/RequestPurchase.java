/*
 * Stand-in for the platform's in-app billing service, written for this project.
 * It answers unpaid: nothing is ever sold or reported owned on its own.
 */
package com.quavivex.billing;

/**
 * A purchase request, handed back with its answer.
 */
public final class RequestPurchase {
    public final String productId;

    public RequestPurchase(String productId) {
        this.productId = productId;
    }
}
