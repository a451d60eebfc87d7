/*
 * Dialog button handler that writes need_ask_for_import as false into the Main activity's private
 * preferences, whatever button index it receives.
 */
package me.oblafen.android.alchemy.premium;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DisableImportPromptListener implements DialogInterface.OnClickListener {
	final Main activity;

	DisableImportPromptListener(Main activity) {
	    this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    SharedPreferences.Editor editor = activity.getPreferences(Context.MODE_PRIVATE).edit();
	    editor.putBoolean("need_ask_for_import", false);
	    // commit writes the change synchronously before onClick returns.
	    editor.commit();
	}
    }
