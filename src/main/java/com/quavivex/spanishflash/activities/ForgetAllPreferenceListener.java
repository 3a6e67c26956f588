/*
 * Opens the forget-all dialog through a static settings-activity method with that activity's
 * context, and returns true so the preference click counts as handled.
 */
package com.quavivex.spanishflash.activities;

import android.preference.Preference;

final class ForgetAllPreferenceListener implements android.preference.Preference.OnPreferenceClickListener {
	
	final SettingsActivity settings;
	
	ForgetAllPreferenceListener(SettingsActivity settings) {
		super();
		this.settings = settings;
	}
	
	public final boolean onPreferenceClick(Preference preference) {
		SettingsActivity.showForgetAllDialog(settings.context);
		return true;
	}
}
