/*
 * Dialog button handler that finishes the Main activity it was built with, ignoring which dialog
 * or button fired it.
 */
package me.oblafen.android.alchemy.premium;

import android.content.DialogInterface;

final class ExitOnClickListener implements DialogInterface.OnClickListener {
	final Main activity;

	ExitOnClickListener(Main activity) {
	    this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    activity.finish();
	}
    }
