/*
 * Main menu with a category grid and three mode buttons. onCreate wires the buttons, shows a crash
 * prompt when the reporter holds a report, and attaches the category adapter. If the app is not
 * yet initialized, it shows a spinner and runs SetupCardsTask. onResume reloads the settings and
 * redraws the grid cells.
 */
package com.quavivex.spanishflash.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;

import com.quavivex.flashlib.html.Logger;
import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;
import com.quavivex.spanishflash.audio.StacktraceReporter;
import com.quavivex.spanishflash.view.CategoryAdapter;

public class MainMenuActivity extends Activity {
    
    GridView gridView = null;
    Context context = null;
    ScreenMode screenMode = ScreenMode.TOPIC;
    /**
     * Assigned only when onCreate starts card setup.
     */
    ProgressDialog progressDialog;
    
    public static void onSetupComplete()
    {}
    
    final void resetIcons()
    {
        Logger.debug("MainMenuActivity::resetIcons", "Entry");
        // invalidateViews makes the grid fetch every visible cell again from its adapter.
        gridView.invalidateViews();
    }
    
    public final void sendFeedbackEmail()
    {
        // A send intent wrapped in a chooser lets the user pick a mail app; the subject is the app
        // name and the body is empty.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"feedback@mail.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Setup window
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.main);
        
        ImageButton homeButton = (ImageButton) findViewById(R.id.button_home);
        homeButton.setOnClickListener(new TopicModeClickListener(this));

        ImageButton settingsButton = (ImageButton) findViewById(R.id.button_settings);
        settingsButton.setOnClickListener(new MainModeClickListener(this));
        
        ImageButton learnButton = (ImageButton) findViewById(R.id.button_learn);
        learnButton.setOnClickListener(new QuizModeClickListener(this));

        // Display crash message if it occured
        if (StacktraceReporter.getInstance().hasCrashReport(this)) {
            
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(getResources().getString(R.string.CrashReport_Oops));
            // Not cancelable, so the user must answer with one of the two buttons.
            dialog.setCancelable(false);
            dialog.setPositiveButton(getResources().getString(R.string.global_ok), new StorageDialogPositiveListener(this));
            dialog.setNegativeButton(getResources().getString(R.string.global_no), new StorageDialogNegativeListener(this));
            
            AlertDialog alert = dialog.create();
            alert.setTitle(getResources().getString(R.string.CrashReport_Title));
            alert.setIcon(R.drawable.ic_launcher);
            alert.show();    
        }
        
        gridView = (GridView) findViewById(R.id.grid);
        // A fully transparent selector (color 0) removes the grid's press highlight.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setAdapter(new CategoryAdapter(this));
        
        gridView.setOnItemClickListener(new MainMenuItemClickListener(this));
        
        // Cards may not be set up when the menu opens, so a spinner is shown and SetupCardsTask is
        // started with execute.
        if (!SpanishFlash.isInitialized()) {
            Logger.debug("MainMenuActivity::GridView", "Clicked button before cards are setup");
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getResources().getString(R.string.main_menu_loading));
            progressDialog.show();
            new SetupCardsTask(this).execute();
        }
    }

    @Override 
    public void onResume()
    {
        super.onResume();
        ((SpanishFlash)getApplicationContext()).loadSettings();
        // Runs after the settings reload, so the redrawn cells are built after the settings have
        // been read again.
        resetIcons();
    }
    
    
}
