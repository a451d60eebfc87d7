/*
 * Dialog button handler that drops the tool mode and pending ids, advances Main.dialogSelection
 * and rebuilds dialog 0.
 */
package me.oblafen.android.alchemy.premium;

import android.content.DialogInterface;

final class NextRoundListener implements DialogInterface.OnClickListener {
	final Main activity;

	NextRoundListener(Main m) {
		this.activity = m;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Workspace.toolMode = 0;
		Workspace.clearPending();
		Main.dialogSelection++;
		// removeDialog discards the cached dialog, so showDialog creates it again for the new
		// selection.
		activity.removeDialog(0);
		activity.showDialog(0);
	}
}
