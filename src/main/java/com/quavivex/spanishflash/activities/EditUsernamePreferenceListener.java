/*
 * Shows the username dialog through a static method on the settings activity with its context;
 * returning true tells the preference the click was handled.
 */
package com.quavivex.spanishflash.activities;

import android.preference.Preference;

final class EditUsernamePreferenceListener implements android.preference.Preference.OnPreferenceClickListener {
	
	final SettingsActivity settings;
	
	EditUsernamePreferenceListener(SettingsActivity settings) {
		super();
		this.settings = settings;
	}
	
	public final boolean onPreferenceClick(Preference preference) {
		SettingsActivity.showUsernameDialog(settings.context);
		return true;
	}
}
