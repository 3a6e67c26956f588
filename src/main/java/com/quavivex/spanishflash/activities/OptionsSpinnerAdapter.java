/*
 * Adapts an array of OptionItem entries to a spinner, showing each entry's label string and
 * greying out managed entries whose key is in a replaceable disabled set. The constructor adds
 * labels in array order, so list positions match indices into options. isEnabled relies on that
 * match, and getDropDownView applies its answer to each dropdown row.
 */
package com.quavivex.spanishflash.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.HashSet;
import java.util.Set;

final class OptionsSpinnerAdapter extends ArrayAdapter {
    private Set disabledKeys = new HashSet();
    private OptionItem[] options;

    public OptionsSpinnerAdapter(Context context, OptionItem[] options)
    {
        super(context, android.R.layout.simple_spinner_item);

        this.options = options;

        for (OptionItem option : options)
        {
            this.add(context.getString(option.labelResId));
        }

        this.setDropDownViewResource
            (android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * The set is stored by reference, not copied, so later changes to the caller's set also affect
     * isEnabled. Notifying makes the spinner redraw its rows with the new state.
     */
    public final void setDisabledKeys(Set disabledKeys)
    {
        this.disabledKeys = disabledKeys;
        this.notifyDataSetChanged();
    }

    @Override
    public final boolean areAllItemsEnabled()
    {
        // Returning false makes the list ask isEnabled about each position instead of treating
        // every row as enabled.
        return false;
    }

    @Override
    public final View getDropDownView(int position, View convertView,
                                ViewGroup parent)
    {
        View view = super.getDropDownView(position, convertView, parent);

        view.setEnabled(isEnabled(position));

        return view;
    }

    @Override
    public final boolean isEnabled(int position)
    {
        OptionItem option = this.options[position];

        // Unmanaged items are always enabled. A managed item with key "x" is disabled only while
        // "x" is in disabledKeys.
        boolean enabled = (option.kind != ItemManagementType.MANAGED) ||
            !disabledKeys.contains(option.key);

        return enabled;
    }
}
