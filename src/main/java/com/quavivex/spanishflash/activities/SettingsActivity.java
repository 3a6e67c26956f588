/*
 * Shows the preference screen and hooks four preferences to click listeners: clear history, forget
 * all cards, edit username and restore purchases. Static helpers build small dialogs in code. Each
 * dialog is a vertical layout with a centered size-30 prompt above its buttons, and its listeners
 * receive the dialog. The username dialog also prefills the "username" value from the default
 * preferences and hands those preferences to its save listener.
 */
package com.quavivex.spanishflash.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.spanishflash.R;

public class SettingsActivity extends PreferenceActivity {
	
	/**
	 * Set to this activity in onCreate.
	 */
	Context context;
	
	/**
	 * Builds and shows a Yes/No prompt; Yes goes to ConfirmResetDialogListener and No to
	 * CloseDialogClickListener, and both are given the dialog.
	 */
	public static void showClearHistoryDialog(Context context){
		Dialog d = new Dialog(context);
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);
		TextView t = new TextView(context);
		t.setText("Clear all learning history?");
		// setWidth takes pixels, while setTextSize with a single float takes scaled pixels.
		t.setWidth(240);
		t.setTextSize(30);
		t.setGravity(Gravity.CENTER_HORIZONTAL);
		t.setPadding(4, 0, 4, 10);
		l.addView(t);
		
		Button reset = new Button(context);
		reset.setText("Yes");
		reset.setOnClickListener(new ConfirmResetDialogListener(d));
		l.addView(reset);		

		Button cancel = new Button(context);
		cancel.setText("No");
		cancel.setOnClickListener(new CloseDialogClickListener(d));
		l.addView(cancel);
		
		d.setContentView(l);
		d.show();
	}

	/**
	 * Same layout as the clear-history dialog, but Yes goes to ConfirmStudyModeListener and No to
	 * DismissDialogClickListener.
	 */
	public static void showForgetAllDialog(Context context){
		Dialog d = new Dialog(context);
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);
		TextView t = new TextView(context);
		t.setText("Forget all phrases?");
		t.setWidth(240);
		t.setTextSize(30);
		t.setGravity(Gravity.CENTER_HORIZONTAL);
		t.setPadding(4, 0, 4, 10);
		l.addView(t);
		
		Button reset = new Button(context);
		reset.setText("Yes");
		reset.setOnClickListener(new ConfirmStudyModeListener(d));
		l.addView(reset);		

		Button cancel = new Button(context);
		cancel.setText("No");
		cancel.setOnClickListener(new DismissDialogClickListener(d));
		l.addView(cancel);
		
		d.setContentView(l);
		d.show();
	}

	


	/**
	 * Prompts for the quiz high-score name, prefilled from the "username" key or "Me" when that
	 * key is unset.
	 */
	public static void showUsernameDialog(Context context){
		Dialog d = new Dialog(context);
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);
		TextView t = new TextView(context);
		t.setText("Quiz High Score Name:");
		t.setWidth(240);
		t.setTextSize(30);
		t.setGravity(Gravity.CENTER_HORIZONTAL);
		t.setPadding(4, 0, 4, 10);
		l.addView(t);
		
		EditText e = new EditText(context);
		l.addView(e);
		// These are the default shared preferences, unlike the per-activity file that
		// PhrasePurchaseObserver uses for db_initialized.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String username = prefs.getString("username", "Me");
		e.setText(username);
		

		Button ok = new Button(context);
		ok.setText("Ok");
		// Ok hands the edit field, the preferences and the dialog to SaveUsernameClickListener.
		ok.setOnClickListener(new SaveUsernameClickListener(e, prefs, d));
		l.addView(ok);		

		Button cancel = new Button(context);
		cancel.setText("Cancel");
		cancel.setOnClickListener(new CancelDialogClickListener(d));
		l.addView(cancel);
		
		d.setContentView(l);
		d.show();
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// The preferences must be inflated before findPreference can return them; a key missing
		// from the resource would make one of the following calls throw.
		addPreferencesFromResource(R.layout.layout_preferences);
        context = this;
		//set clear high score handler
        getPreferenceManager().findPreference("clearHighScorePref").setOnPreferenceClickListener(new ClearHistoryPreferenceListener(this));
        getPreferenceManager().findPreference("forgetAllCards").setOnPreferenceClickListener(new ForgetAllPreferenceListener(this));
        getPreferenceManager().findPreference("editUsernamePref").setOnPreferenceClickListener(new EditUsernamePreferenceListener(this));
        getPreferenceManager().findPreference("restoreTransactionsPref").setOnPreferenceClickListener(new RestorePurchasesClickListener(this));
        
	}
}
