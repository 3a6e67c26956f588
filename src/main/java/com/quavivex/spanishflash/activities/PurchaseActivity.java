/*
 * A purchase screen for the app's paid upgrade, with three buttons that check billing support,
 * start a test purchase and buy the upgrade. onCreate builds the BillingService, PurchaseDatabase
 * and a PhrasePurchaseObserver, registers the observer with PurchaseObserverRegistry, and may
 * request a restore of past transactions. onStart registers the observer again and starts a
 * background refresh thread, onStop unregisters it, and onDestroy closes the database and unbinds
 * the service. The upgrade state is kept twice, in the default SharedPreferences under "upgraded"
 * and in AppSettings.upgraded, and the static helpers take the activity as an argument to reach
 * its package-visible fields.
 */
package com.quavivex.spanishflash.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.quavivex.billing.BillingService;
import com.quavivex.billing.PurchaseDatabase;
import com.quavivex.billing.PurchaseObserverRegistry;
import com.quavivex.flashlib.html.Logger;
import com.quavivex.spanishflash.AppSettings;
import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class PurchaseActivity extends Activity {

	Handler handler;
	BillingService billingService;
	PurchaseDatabase purchaseDatabase;
	private PhrasePurchaseObserver billingObserver;
	OptionsSpinnerAdapter productAdapter;
	/**
	 * Raw set of purchased SKU strings; applyUpgradeIfPurchased scans it for the upgrade SKU.
	 */
	Set purchasedSkus = new HashSet();
	/**
	 * Title and SKU of the most recent purchase request, overwritten by each startTestPurchase or
	 * startUpgradePurchase call.
	 */
	private String productTitle;
	private String productSku;

	/**
	 * Product table read by fixed index: entry 0 is the managed upgrade SKU used by
	 * startUpgradePurchase and applyUpgradeIfPurchased, and entry 1 is the reserved Google Play
	 * test SKU used by startTestPurchase; the remaining test SKUs are only handed to the spinner
	 * adapter.
	 */
	private static final OptionItem[] products = new OptionItem[5];
	static {
		products[0] = new OptionItem("phrase_upgrade_spanish", R.string.two_handed_sword, ItemManagementType.MANAGED);

		products[1] = new OptionItem("android.test.purchased", R.string.android_test_purchased,
				ItemManagementType.UNMANAGED);
		products[2] = new OptionItem("android.test.canceled", R.string.android_test_canceled,
				ItemManagementType.UNMANAGED);
		products[3] = new OptionItem("android.test.refunded", R.string.android_test_refunded, ItemManagementType.UNMANAGED);
		products[4] = new OptionItem("android.test.item_unavailable", R.string.android_test_item_unavailable,
				ItemManagementType.UNMANAGED);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_purchase);

		// Must be set before the restore branch below, which calls showNotification within this
		// same onCreate.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		handler = new Handler();

		// The observer shares this handler, so its work can be posted back to the UI thread.
		billingObserver = new PhrasePurchaseObserver(this, handler);

		billingService = new BillingService();
		// The service gets its context before any restore or purchase request is made.
		billingService.setContext(this);

		purchaseDatabase = new PurchaseDatabase(this) ;

		productAdapter = new OptionsSpinnerAdapter(this, products);

		PurchaseObserverRegistry.register(billingObserver);

		Button billingButton = (Button) findViewById(R.id.billing_button_check_billing);
		billingButton.setOnClickListener(new PurchaseBillingClickListener(this));

		Button testPurchase = (Button) findViewById(R.id.billing_button_test);
		testPurchase.setOnClickListener(new PurchaseTestClickListener(this));

		Button buyButton = (Button) findViewById(R.id.billing_button_buy);
		buyButton.setOnClickListener(new PurchaseBuyClickListener(this));

		Intent myIntent = getIntent();

		// The extra defaults to false, so a plain launch skips this manual restore and its
		// notification and toast.
		if (myIntent.getBooleanExtra("restoreTransactions", false)) {
			// If Check for transactions requests was received then make the
			// restore service request to retrieve
			// any pending transactions.
			billingService.restoreTransactions();
			// Inform user only when the check is manually requested
			this.showNotification("Phrase Spanish", "Restore purchase request sent",
					"Checking transaction with google play");
			Toast.makeText(this, R.string.restoring_transactions, Toast.LENGTH_LONG).show();
		}

		// On a first launch, past transactions are restored once; the flag is then cleared both in
		// preferences and in the static field, so later onCreate calls skip this block.
		if (AppSettings.firstLaunch) {
			Logger.debug("PurchaseActivity::onCreate", "First launch detected");
			// First time launch
			// check for any previous transactions
			billingService.restoreTransactions();
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("first_launch", false);
			editor.commit();
			AppSettings.firstLaunch = false;
		}
	}

	/**
	 * Called by the framework on the first showDialog for an id; ids other than the two known ones
	 * return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case DIALOG_CANNOT_CONNECT_ID:
				dialog = createDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
				break;
			case DIALOG_BILLING_NOT_SUPPORTED_ID:
				dialog = createDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
				break;
		}
		return dialog;
	}

	/**
	 * The help URL's placeholders are filled from the default locale, lower-cased: under Spanish
	 * (Mexico), "%lang%" becomes "es" and "%region%" becomes "mx". The dialog can't be cancelled
	 * with Back; OK only dismisses it, and the learn-more button opens the URL through
	 * ViewUriClickListener.
	 */
	private Dialog createDialog(int titleId, int messageId) {
		String helpUrl = getString(R.string.help_url);
		if (helpUrl.contains("%lang%") || helpUrl.contains("%region%")) {
			Locale l = Locale.getDefault();
			helpUrl = helpUrl.replace("%lang%", l.getLanguage().toLowerCase());
			helpUrl = helpUrl.replace("%region%", l.getCountry().toLowerCase());
		}
		Logger.info("PurchaseActivityTag::", helpUrl);
		Uri helpUrlUri = Uri.parse(helpUrl);

		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(this);
		builder.setTitle(titleId).setIcon(android.R.drawable.stat_sys_warning).setMessage(messageId).setCancelable(false)
				.setPositiveButton(android.R.string.ok, null).setNegativeButton(R.string.learn_more,
						new ViewUriClickListener(this, helpUrlUri));
		return builder.create();
	}

	/**
	 * Reads "db_initialized" from this activity's own preferences file, not the default shared
	 * preferences that hold "upgraded".
	 */
	static void restoreTransactionsIfNeeded(PurchaseActivity activity) {
		// Restore previous transactions until the local purchase database has been initialized
		if (!activity.getPreferences(MODE_PRIVATE).getBoolean("db_initialized", false)) {
			activity.billingService.restoreTransactions();
			Toast.makeText(activity, R.string.restoring_transactions, Toast.LENGTH_LONG).show();
		}
	}

	static void buildLogEntry(String heading, String text) {
		// The formatted entry is built but not shown anywhere
		SpannableStringBuilder contents = new SpannableStringBuilder();
		contents.append(Html.fromHtml("<b>" + heading + "</b>: "));
		contents.append(text);
		new SpannableStringBuilder(contents).append('\n');
	}

	/**
	 * Clears the upgrade in the same two places that applyUpgradeIfPurchased sets it, then posts a
	 * notification.
	 */
	static void revokeUpgrade(PurchaseActivity activity) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext())
				.edit();
		editor.putBoolean("upgraded", false);
		editor.commit();
		AppSettings.upgraded = false;
		activity.showNotification("Phrase Spanish", "Purchase Canceled", "Purchase Canceled");
		Logger.debug("PurchaseActivity:: Check upgrade", "Upgrade cancelled:" + AppSettings.upgraded);
	}

	/**
	 * Collects the "_id" column of every purchased row into a set. getColumnIndexOrThrow throws if
	 * that column is absent, and the finally block still closes the cursor. A null cursor posts
	 * nothing.
	 */
	static void loadPurchasedItems(PurchaseActivity activity) {
		Cursor cursor = activity.purchaseDatabase.queryAllPurchasedItems();
		if (cursor != null) {
			Set ownedItems = new HashSet();
			try {
				int productIdColumn = cursor.getColumnIndexOrThrow("_id");
				while (cursor.moveToNext()) {
					ownedItems.add(cursor.getString(productIdColumn));
				}
			} finally {
				cursor.close();
			}
			// Hand the loaded items over to the UI thread
			activity.handler.post(new PurchasedItemsUpdateRunnable(activity, ownedItems));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Bind in the start to respond to purchase state changes as soon as we
		// launch
		PurchaseObserverRegistry.register(billingObserver);
		// A new thread is started on every onStart, so each return to this screen refreshes the
		// purchase state again.
		Thread refreshPurchaseThread = new Thread(new PurchaseRefreshRunnable(this));
		refreshPurchaseThread.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unbind when not active to avoid missing purchased update
		PurchaseObserverRegistry.unregister();
	}

	/**
	 * After this the database and service are released, so no purchase helper may be called on
	 * this instance.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		purchaseDatabase.close();
		billingService.unbind();
	}

	/**
	 * Requests the test SKU from products[1]; a false result from requestPurchase shows the
	 * billing-not-supported dialog.
	 */
	public final void startTestPurchase() {
		productTitle = getString(products[1].labelResId);
		productSku = products[1].key;
		Logger.debug("PurchaseActivity::testPurchase", "Purchase:" + productTitle + "," + productSku);

		boolean requestStatus = billingService.requestPurchase(productSku, productTitle);
		if (!requestStatus) {
			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}
	}

	/**
	 * Same flow as startTestPurchase, but for the upgrade SKU in products[0].
	 */
	public final void startUpgradePurchase() {
		productTitle = getString(products[0].labelResId);
		productSku = products[0].key;
		Logger.debug("PurchaseActivity::Purchase", "Purchase:" + productTitle + "," + productSku);

		boolean requestStatus = billingService.requestPurchase(productSku, productTitle);
		if (!requestStatus) {
			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}
	}

	/**
	 * Registers the observer first so the answer to the support check is received, then shows the
	 * cannot-connect dialog if the check can't be started.
	 */
	public final void checkBilling() {
		PurchaseObserverRegistry.register(billingObserver);

		if (!billingService.checkBillingSupported()) {
			showDialog(DIALOG_CANNOT_CONNECT_ID);
		}
	}

	/**
	 * Every notification uses the same id, requestCode (1001), so each new one replaces the
	 * previous. Tapping it reopens this activity, and FLAG_AUTO_CANCEL removes it. The detail
	 * argument becomes the ticker text, and message becomes the body.
	 */
	final void showNotification(String title, String message, String detail) {

		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = detail;
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, tickerText, when);

		CharSequence contentTitle = title;
		CharSequence contentText = message;

		Intent notificationIntent = new Intent(this, PurchaseActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);

		final int HELLO_ID = requestCode;

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(HELLO_ID, notification);
	}

	/**
	 * Returns true on the first SKU equal to products[0].key, after saving the upgrade flag in
	 * preferences and AppSettings, notifying the user and calling onClose on the quiz provider.
	 * Returns false if the set is empty or has no match.
	 */
	public final boolean applyUpgradeIfPurchased() {
		Logger.debug("PurchaseActivity:: Check upgrade", "Entry");
		String purchasedSku;

		for (Iterator i = purchasedSkus.iterator(); i.hasNext();) {
			purchasedSku = (String) i.next();

			if (purchasedSku.equals(products[0].key)) {
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("upgraded", true);
				editor.commit();
				AppSettings.upgraded = true;
				showNotification("Phrase Spanish", "Purchase Confirmed", "Purchase Confirmed");
				SpanishFlash.getQuizProvider().onClose();
				Logger.debug("PurchaseActivity:: Check upgrade", "Upgrade confirmed: new" + AppSettings.upgraded);
				return true;
			}
		}

		return false;
	}

	/**
	 * Id of the "Cannot connect" dialog used for Google Play Billing.
	 */
	static final int DIALOG_CANNOT_CONNECT_ID = 1;

	/**
	 * Id of the "Billing not supported" dialog used for Google Play Billing.
	 */

	static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

	private NotificationManager notificationManager;

	/* Id of the purchase status notification */
	private int requestCode = 1001;

}
