/*
 * Tests the upgrade purchase screen, reached either from the settings grid or from a Pro topic
 * cell. Billing results are injected through PurchaseObserverRegistry.reportPurchaseState. Each
 * outcome is checked in places that must agree: the static AppSettings.upgraded flag, the
 * "upgraded" default preference, the latest notification text and the loaded card set. Tests call
 * idle() after each action so posted work has run before asserting.
 */
package com.quavivex.spanishflash.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.quavivex.billing.PurchaseObserverRegistry;
import com.quavivex.billing.PurchaseState;
import com.quavivex.spanishflash.AppSettings;
import com.quavivex.spanishflash.AppTestBase;
import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;
import com.quavivex.spanishflash.content.StudyModes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PurchaseActivityTest extends AppTestBase {

	/**
	 * Set by each test before tap() is used. tap() reads it, so calling tap first would throw
	 * NullPointerException.
	 */
	private ActivityController<MainMenuActivity> main;

	/** Taps a grid cell of the main menu and returns the screen it starts. */
	private Intent tap(int position) {
		MainMenuActivity activity = main.get();
		activity.gridView.performItemClick(activity.gridView.getAdapter().getView(position, null, activity.gridView), position, 0);
		// Returns null if the tap started no activity.
		return shadowOf(activity).getNextStartedActivity();
	}

	private PurchaseActivity openUpgrade() {
		main = launch();
		main.get().findViewById(R.id.button_settings).performClick();
		// Settings-menu position 2 is Upgrade; the captured intent is turned into a running
		// PurchaseActivity.
		PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, tap(2)).setup().get();
		idle();
		return purchase;
	}

	private static String lastNotification(Context context) {
		List<Notification> all = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Reads the most recently posted notification; with none posted, get(-1) throws.
		return all.get(all.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	private static SharedPreferences settings(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Test
	public void firstOpeningRestoresOnceAndCheckBillingRestoresUntilInitialized() {
		PurchaseActivity purchase = openUpgrade();
		SharedPreferences own = purchase.getPreferences(Context.MODE_PRIVATE);
		// The first opening clears "first_launch" in the default preferences and sets
		// "db_initialized" in the activity's own private preferences.
		assertFalse(settings(purchase).getBoolean("first_launch", true));
		assertTrue(own.getBoolean("db_initialized", false));

		own.edit().clear().commit();
		// With "first_launch" already false, a second opening does not restore again, so the
		// cleared flag stays false.
		Robolectric.buildActivity(PurchaseActivity.class).setup();
		idle();
		assertFalse(own.getBoolean("db_initialized", false));

		// The check-billing button restores (shown by the toast) while "db_initialized" is false.
		// Once it is true, a second click shows no toast.
		purchase.findViewById(R.id.billing_button_check_billing).performClick();
		idle();
		assertEquals(purchase.getString(R.string.restoring_transactions), ShadowToast.getTextOfLatestToast());
		assertTrue(own.getBoolean("db_initialized", false));
		ShadowToast.reset();
		purchase.findViewById(R.id.billing_button_check_billing).performClick();
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void buyAndTestPurchaseAreAnsweredUnpaid() {
		main = launch();
		// Without an upgrade, the Pro topic at position 10 opens the purchase screen instead of
		// the topic.
		Intent upgrade = tap(10);
		assertEquals(PurchaseActivity.class.getName(), upgrade.getComponent().getClassName());
		PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, upgrade).setup().get();
		idle();

		purchase.findViewById(R.id.billing_button_buy).performClick();
		idle();
		// In this test environment, both buy and test purchase end with "Purchase Failed" and
		// leave the upgrade unset.
		assertEquals("Purchase Failed", lastNotification(purchase));
		purchase.findViewById(R.id.billing_button_test).performClick();
		idle();
		assertEquals("Purchase Failed", lastNotification(purchase));

		assertFalse(AppSettings.upgraded);
		assertFalse(settings(purchase).getBoolean("upgraded", false));
		assertEquals(PurchaseActivity.class.getName(), tap(10).getComponent().getClassName());
	}

	@Test
	public void reportedPurchaseUnlocksProTopicsAndRefundTakesItBack() {
		PurchaseActivity purchase = openUpgrade();

		PurchaseObserverRegistry.reportPurchaseState(purchase, "phrase_upgrade_spanish", PurchaseState.PURCHASED);
		idle();
		assertTrue(AppSettings.upgraded);
		assertTrue(settings(purchase).getBoolean("upgraded", false));
		assertEquals("Purchase Confirmed", lastNotification(purchase));
		// After the purchase, the full StudyModes card set is loaded and the product row at 0 is
		// disabled.
		assertEquals(StudyModes.cards.size(), SpanishFlash.getQuizProvider().getAllCards().size());
		assertFalse(purchase.productAdapter.isEnabled(0));
		main.get().findViewById(R.id.button_home).performClick();
		// Pausing and resuming the menu refreshes the grid, so cell 10 loses its "(Pro)" suffix.
		main.pause().resume();
		assertEquals("Cinema", ((TextView) main.get().gridView.getAdapter().getView(10, null, main.get().gridView)).getText());

		// A refund for the same product reverses the flag, the preference and the notification.
		PurchaseObserverRegistry.reportPurchaseState(purchase, "phrase_upgrade_spanish", PurchaseState.REFUNDED);
		idle();
		assertFalse(AppSettings.upgraded);
		assertFalse(settings(purchase).getBoolean("upgraded", false));
		assertEquals("Purchase Canceled", lastNotification(purchase));
	}

	@Test
	public void upgradeSurvivesARestartEvenWhenTheCardSetupFinishesFirst() {
		PurchaseActivity purchase = openUpgrade();
		PurchaseObserverRegistry.reportPurchaseState(purchase, "phrase_upgrade_spanish", PurchaseState.PURCHASED);
		idle();
		assertTrue(settings(purchase).getBoolean("upgraded", false));

		// Simulates a restart: freshProcess from the base class, the app's onCreate, then
		// initialize. The stored preference alone must restore the full card set.
		freshProcess();
		((SpanishFlash) purchase.getApplication()).onCreate();
		SpanishFlash.initialize();
		main = launch();
		assertEquals(StudyModes.cards.size(), SpanishFlash.getQuizProvider().getAllCards().size());
		// Now that the upgrade is applied, tap(10) starts the learn screen for the cinema topic
		// instead of the purchase screen.
		LearnCardsActivity cinema = Robolectric.buildActivity(LearnCardsActivity.class, tap(10)).setup().get();
		assertEquals("cinema", cinema.currentCard.getCategory());
	}

	@Test
	public void purchasesAlreadyStoredAreAppliedAtStart() throws Exception {
		main = launch();
		// The purchase is reported before any purchase screen exists, so it must be picked up when
		// that screen starts.
		PurchaseObserverRegistry.reportPurchaseState(main.get(), "phrase_upgrade_spanish", PurchaseState.PURCHASED);
		PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
		// Polls up to 200 times at 10 ms (about two seconds), idling the main looper each pass,
		// until the stored purchase has been applied.
		for (int i = 0; i < 200 && !AppSettings.upgraded; i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(AppSettings.upgraded);
		assertTrue(purchase.purchasedSkus.contains("phrase_upgrade_spanish"));
		assertFalse(purchase.productAdapter.isEnabled(0));
		assertEquals(StudyModes.cards.size(), SpanishFlash.getQuizProvider().getAllCards().size());
	}
}
