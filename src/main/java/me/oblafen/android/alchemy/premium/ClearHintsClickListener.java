/*
 * Dialog button handler that wipes the saved hints: it stores an empty "hints" string in the
 * activity's private preferences, commits it, then empties the on-screen adapter to match.
 */
package me.oblafen.android.alchemy.premium;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ClearHintsClickListener implements DialogInterface.OnClickListener {

    final Hints hints;

    ClearHintsClickListener(Hints hints) {
        this.hints = hints;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor prefs = hints.getPreferences(Context.MODE_PRIVATE).edit();
        prefs.putString("hints", "");
        prefs.commit();
        hints.hintsAdapter.clear();
    }

}
