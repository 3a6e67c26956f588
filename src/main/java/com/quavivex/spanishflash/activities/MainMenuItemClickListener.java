/*
 * Handles taps on the menu grid: it reads the tapped item's icon and key from the adapter that
 * matches the activity's screen mode, tints that icon, then acts on the key. Most keys open an
 * activity; the forgot and category keys first set a filter on the shared quiz provider and stay
 * put with a toast when no cards remain. Feedback email and the review dialog are handled without
 * starting an activity.
 */
package com.quavivex.spanishflash.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.flashlib.html.Logger;
import com.quavivex.flashlib.view.ReviewDialog;
import com.quavivex.spanishflash.AppSettings;
import com.quavivex.spanishflash.SpanishFlash;
import com.quavivex.spanishflash.view.CategoryAdapter;
import com.quavivex.spanishflash.view.MainMenuAdapter;
import com.quavivex.spanishflash.view.QuizMenuAdapter;

/** Click listener for buttons on the menu. */
final class MainMenuItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	
	final MainMenuActivity activity;

	MainMenuItemClickListener(MainMenuActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		int iconId;
		String key;

		// Any mode other than MAIN or TOPIC reads from the quiz menu adapter.
		if (activity.screenMode == ScreenMode.MAIN) {
			iconId = MainMenuAdapter.getIconId(position);
			key = MainMenuAdapter.getKey(position);
		} else if (activity.screenMode == ScreenMode.TOPIC) {
			iconId = CategoryAdapter.getIconId(position);
			key = CategoryAdapter.getKey(position);
		} else {
			iconId = QuizMenuAdapter.getIconId(position);
			key = QuizMenuAdapter.getKey(position);
		}

		Logger.debug("MainMenuActivity::gridview click", "ID = " + iconId);

		Drawable drawable = activity.getResources().getDrawable(iconId);
		// mutate gives this drawable its own state, so the tint does not reach other drawables
		// loaded from the same resource.
		drawable.mutate();
		// LightingColorFilter multiplies each pixel's RGB by the first colour and adds the second;
		// the multiplier's blue is zero, so the tinted blue comes only from the added colour.
		drawable.setColorFilter(new LightingColorFilter(0xffffff00, 0x61b161));

		TextView textView = (TextView) view;
		textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

		view.invalidate();

		Intent intent;

		// Keys are compared without case, so QUIZALL matches here too.
		if (key.equalsIgnoreCase("quizAll")) {
			SpanishFlash.getQuizManager().setCategory("all");
			intent = new Intent(activity.getBaseContext(), QuizActivity.class);
		} else if (key.equalsIgnoreCase("forgot")) {
			SpanishFlash.getQuizProvider().setFilter(key);
			// The filter is set before isEmpty so the check sees it. With no cards a short toast
			// appears and nothing opens.
			if (SpanishFlash.getQuizProvider().isEmpty()) {
				Toast.makeText(activity.context, "No wrong answers for review", Toast.LENGTH_SHORT).show();
				return;
			}
			intent = new Intent(activity.getBaseContext(), LearnCardsActivity.class);
			intent.putExtra("RequestLearn", true);
		} else if (key.equalsIgnoreCase("search")) {
			intent = new Intent(activity.getBaseContext(), SearchActivity.class);
		} else if (key.equalsIgnoreCase("settings")) {
			intent = new Intent(activity.getBaseContext(), SettingsActivity.class);
		} else if (key.equalsIgnoreCase("email")) {
			activity.sendFeedbackEmail();
			return;
		} else if (key.equalsIgnoreCase("purchase")) {
			intent = new Intent(activity.getBaseContext(), PurchaseActivity.class);
		} else if (key.equalsIgnoreCase("bargraph")) {
			intent = new Intent(activity.getBaseContext(), BarGraphActivity.class);
		} else if (key.equalsIgnoreCase("linegraph")) {
			intent = new Intent(activity.getBaseContext(), LineGraphActivity.class);
		} else if (key.equalsIgnoreCase("about")) {
			intent = new Intent(activity.getBaseContext(), SimpleWebViewActivity.class);
		} else if (key.equalsIgnoreCase("review")) {
			// The shared context is cast to Activity for the dialog, and the icons are reset at
			// once because no new screen opens.
			ReviewDialog reviewDialog = new ReviewDialog((Activity) activity.context);
			reviewDialog.show();
			activity.resetIcons();
			return;
		} else {
			// The title always comes from the category adapter by position, whatever the screen
			// mode.
			String title = CategoryAdapter.getTitle(position);
			// Pro categories require the upgrade
			if ((title.indexOf("Pro") >= 0) && !AppSettings.upgraded) {
				intent = new Intent(activity.getBaseContext(), PurchaseActivity.class);
			} else {
				SpanishFlash.getQuizProvider().setFilter(key);
				if (SpanishFlash.getQuizProvider().isEmpty()) {
					Toast.makeText(activity.context, "No cards to review", Toast.LENGTH_SHORT).show();
					return;
				}
				intent = new Intent(activity.getBaseContext(), LearnCardsActivity.class);
				// The learn screen gets the same key under Filter, which was just checked to yield
				// cards.
				intent.putExtra("Filter", key);
			}
		}

		// Only branches that built an intent reach this line; the others have already returned.
		activity.startActivity(intent);
	}
}
