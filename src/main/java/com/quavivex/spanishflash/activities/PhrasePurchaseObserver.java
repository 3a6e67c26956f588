/*
 * Receives billing callbacks for the purchase screen and turns them into log entries,
 * notifications and upgrade changes on the owning PurchaseActivity. A purchase-request response
 * produces a notification or a log line. A purchase state change updates the activity's
 * purchasedSkus, applies or revokes the upgrade, and refreshes the product spinner's disabled
 * keys. A billing-supported answer either triggers a restore of transactions or shows dialog 2. A
 * successful restore records db_initialized in the activity's private preferences.
 */
package com.quavivex.spanishflash.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;

import com.quavivex.billing.PurchaseObserver;
import com.quavivex.billing.PurchaseState;
import com.quavivex.billing.RequestPurchase;
import com.quavivex.billing.ResponseCode;
import com.quavivex.flashlib.html.Logger;

final class PhrasePurchaseObserver extends PurchaseObserver {
    final PurchaseActivity activity;

    public PhrasePurchaseObserver(PurchaseActivity activity, Handler handler) {
        super(activity, handler);
        this.activity = activity;
		Logger.debug("PurchaseActivityTag::PhrasePurcahseObsearver", "onCreate");

    }

    /**
     * Called with the response code for a purchase request.
     */
    @Override
    public final void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode) {
		Logger.debug("PurchaseActivityTag::", request.productId + ": " + responseCode);

        // RESULT_OK only means the request reached the server; the user is told the purchase is
        // awaiting confirmation, which arrives later through onPurchaseStateChange.
        if (responseCode == ResponseCode.RESULT_OK) {
    		Logger.info("PurchaseActivityTag::", "purchase was successfully sent to server");
            final String price = "Awaiting confirmation from android market";
            this.activity.showNotification("Phrase Spanish Purchase",price, "Awaiting confirmation");  
            PurchaseActivity.buildLogEntry(request.productId, "sending purchase request");
        } else if (responseCode == ResponseCode.RESULT_USER_CANCELED) {
    		Logger.info("PurchaseActivityTag::", "user canceled purchase");
            PurchaseActivity.buildLogEntry(request.productId, "dismissed purchase dialog");
        } else {
    		// Every other response code is treated as a failure, and the code itself goes into the
    		// log entry.
    		Logger.info("PurchaseActivityTag::", "purchase failed");
            final String price = "Purchase Failed";
            this.activity.showNotification("Phrase Spanish Purchase", price,
                    "Purchase Failed");  
            PurchaseActivity.buildLogEntry(request.productId, "request purchase returned " + responseCode);
        }
        
    }
    

    /**
     * Called when the purchase state of an item changes.
     */
    @Override
    public final void onPurchaseStateChange(PurchaseState purchaseState, String itemId,
                                 String innerResponseData) {
		Logger.info("PurchaseActivityTag::", "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);
		// innerResponseData may be null; when it is present it is appended on an indented second
		// line of the log entry.
		if (innerResponseData == null){
            PurchaseActivity.buildLogEntry(itemId, purchaseState.toString());
        }
        else {
            PurchaseActivity.buildLogEntry(itemId, purchaseState + "\n\t" + innerResponseData);
        }

        if (purchaseState == PurchaseState.PURCHASED){
            // The SKU is added first so that purchasedSkus already holds it when
            // applyUpgradeIfPurchased runs.
            activity.purchasedSkus.add(itemId);
    		Logger.info("PurchaseActivityTag::", "onPurchaseStateChange() purchase state is purchased!!");
            activity.applyUpgradeIfPurchased();
        }
        else if (purchaseState == PurchaseState.CANCELED ||
                purchaseState == PurchaseState.REFUNDED) {
            PurchaseActivity.revokeUpgrade(activity);
        }

        // This runs for every state change, so the spinner's disabled set always reflects the
        // current purchasedSkus after a callback.
        activity.productAdapter.setDisabledKeys(activity.purchasedSkus);
    }



    /**
     * Called once it is known whether billing is supported.
     */ 
    @Override
    public final void onBillingSupported(boolean supported) {
     Logger.info("PurchaseActivityTag::", "supported: " + supported);
     // If billing is supported, past transactions are restored when needed; otherwise the activity
     // shows its dialog with id 2.
     if (supported) {
         PurchaseActivity.restoreTransactionsIfNeeded(activity);
     } else {
        activity.showDialog(2);
     }
    }

    /**
     * Called with the response code for a restore transactions request.
     *
     * @param responseCode the response code
     */

     @Override
     public final void onRestoreTransactionsResponse(ResponseCode responseCode){

     	if (responseCode == ResponseCode.RESULT_OK){
         Logger.debug("PurchaseActivityTag::", "completed RestoreTransactions request");
         // remember that the restore has completed
       	 SharedPreferences.Editor edit = activity.getPreferences(Activity.MODE_PRIVATE).edit();
       	 // The flag is stored in the activity's own preferences file from getPreferences, not in
       	 // the default shared preferences; commit writes it synchronously.
       	 edit.putBoolean("db_initialized", true);
       	 edit.commit();
     	} else
     	{
         // A failed restore is only logged and leaves db_initialized unchanged.
         Logger.debug("PurchaseActivityTag::", "RestoreTransactions error: " + responseCode);
        }
     }

}
