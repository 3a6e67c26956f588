/*
 * Dialog button listener that opens its stored URI with an ACTION_VIEW intent started from the
 * purchase activity, whichever button was pressed.
 */
package com.quavivex.spanishflash.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class ViewUriClickListener implements DialogInterface.OnClickListener {
    final PurchaseActivity activity;
    private final Uri uri;

    ViewUriClickListener(PurchaseActivity activity, Uri uri){
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException.
        activity.startActivity(intent);
    }
}
