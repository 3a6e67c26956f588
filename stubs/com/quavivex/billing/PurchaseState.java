/*
 * Stand-in for the platform's in-app billing service, written for this project.
 * It answers unpaid: nothing is ever sold or reported owned on its own.
 */
package com.quavivex.billing;

/**
 * States a purchase can be reported in.
 */
public enum PurchaseState {
    PURCHASED,
    CANCELED,
    REFUNDED
}
