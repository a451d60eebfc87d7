/*
 * Dialog button handler with an empty body; the Hints reference it stores is never read here.
 */
package me.oblafen.android.alchemy.premium;

import android.content.DialogInterface;

final class NoopClickListener implements DialogInterface.OnClickListener {

    final Hints hints;

    NoopClickListener(Hints hints) {
        this.hints = hints;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }

}
