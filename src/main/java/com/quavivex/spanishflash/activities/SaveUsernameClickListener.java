/*
 * Stores the dialog's text under the username preference key, then closes the dialog.
 */
package com.quavivex.spanishflash.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

final class SaveUsernameClickListener implements android.view.View.OnClickListener {
	
	private final EditText input;
	private final SharedPreferences preferences;
	private final Dialog dialog;
	
	SaveUsernameClickListener(EditText input, SharedPreferences preferences, Dialog dialog) {
		super();
		
		this.input = input;
		this.preferences = preferences;
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
		Editable editable = input.getText();
		android.content.SharedPreferences.Editor editor = preferences.edit();
		// An empty field stores an empty string rather than removing the key.
		editor.putString("username", editable.toString());
		// commit writes to storage synchronously, so the value is saved before the dialog closes.
		editor.commit();
		dialog.dismiss();
	}
}
