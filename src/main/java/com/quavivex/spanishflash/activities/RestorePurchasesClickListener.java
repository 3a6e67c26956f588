/*
 * Opens the purchase screen with the boolean extra restoreTransactions set to true, started from
 * the settings activity, and returns true so the preference click is treated as handled.
 */
package com.quavivex.spanishflash.activities;

import android.content.Intent;
import android.preference.Preference;

final class RestorePurchasesClickListener implements android.preference.Preference.OnPreferenceClickListener {
	
	final SettingsActivity settings;
	
	RestorePurchasesClickListener(SettingsActivity settings) {
		super();
		this.settings = settings;
	}
	
	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(settings.context, PurchaseActivity.class);
		intent.putExtra("restoreTransactions", true);
		settings.startActivity(intent);
		return true;
	}
}
