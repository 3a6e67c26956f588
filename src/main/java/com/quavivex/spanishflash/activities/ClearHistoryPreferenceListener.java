/*
 * Opens the clear-history dialog through a static method on the settings activity, using that
 * activity's context, and returns true to mark the click handled.
 */
package com.quavivex.spanishflash.activities;

import android.preference.Preference;

final class ClearHistoryPreferenceListener implements android.preference.Preference.OnPreferenceClickListener {
	
	final SettingsActivity settings;
	
	ClearHistoryPreferenceListener(SettingsActivity settings) {
		super();
		this.settings = settings;
	}
	
	public final boolean onPreferenceClick(Preference preference) {
		SettingsActivity.showClearHistoryDialog(settings.context);
		return true;
	}
}
