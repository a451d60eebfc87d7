/*
 * Dialog button handler that runs PremiumSupport.importHints on the Main activity and then writes
 * need_ask_for_import as false into its private preferences.
 */
package me.oblafen.android.alchemy.premium;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ImportConfirmListener implements DialogInterface.OnClickListener {
	final Main activity;

	ImportConfirmListener(Main activity) {
	    this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    PremiumSupport.importHints(activity);

	    // The flag is cleared only after importHints returns, so an exception from it leaves the
	    // flag set.
	    SharedPreferences.Editor editor = activity.getPreferences(Context.MODE_PRIVATE).edit();
	    editor.putBoolean("need_ask_for_import", false);
	    editor.commit();
	}
    }
