/*
 * Holds one spinner option: a lookup key, a string resource id for its label, and whether its
 * enabled state is managed.
 */
package com.quavivex.spanishflash.activities;

final class OptionItem {
    public String key;
    public int labelResId;
    public ItemManagementType kind;

    public OptionItem(String key, int labelResId, ItemManagementType kind){
        this.key = key;
        this.labelResId = labelResId;
        this.kind = kind;
    }
}
