/*
 * Tells OptionsSpinnerAdapter whether an option can be disabled by the disabled-key set (MANAGED)
 * or always stays enabled.
 */
package com.quavivex.spanishflash.activities;

enum ItemManagementType {
    MANAGED,
    UNMANAGED
}
