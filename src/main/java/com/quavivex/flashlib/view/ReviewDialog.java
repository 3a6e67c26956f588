package com.quavivex.flashlib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to review the app. "Review" opens the app's store page; "No Thanks" only closes
 * the dialog. Built in code, as the library has no resources.
 */
public final class ReviewDialog extends Dialog implements View.OnClickListener {

	private final Activity activity;
	private final Button review;

	public ReviewDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		LinearLayout l = new LinearLayout(activity);
		l.setOrientation(LinearLayout.VERTICAL);
		TextView t = new TextView(activity);
		t.setText("Enjoying the app? Please take a moment to review it.");
		t.setWidth(240);
		t.setPadding(4, 0, 4, 10);
		l.addView(t);

		review = new Button(activity);
		review.setText("Review");
		review.setOnClickListener(this);
		l.addView(review);

		Button cancel = new Button(activity);
		cancel.setText("No Thanks");
		cancel.setOnClickListener(this);
		l.addView(cancel);

		setContentView(l);
	}

	public void onClick(View v) {
		if (v == review) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + activity.getPackageName())));
		}
		dismiss();
	}
}
