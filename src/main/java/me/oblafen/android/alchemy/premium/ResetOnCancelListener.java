/*
 * Cancel handler that clears the tool mode and every pending id and position, then discards dialog
 * 0 so it is created again next time.
 */
package me.oblafen.android.alchemy.premium;

import android.content.DialogInterface;

final class ResetOnCancelListener implements DialogInterface.OnCancelListener {
	final Main activity;

	ResetOnCancelListener(Main m) {
		this.activity = m;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		Workspace.toolMode = 0;
		Workspace.clearPending();
		activity.removeDialog(0);
	}
}
