/*
 * Cancelling the dialog returns Workspace.toolMode to 0 and invalidates the workspace view so it
 * redraws in that mode.
 */
package me.oblafen.android.alchemy.premium;

import android.content.DialogInterface;

final class ResetCancelListener implements DialogInterface.OnCancelListener {
	ResetCancelListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		Workspace.toolMode = 0;
		activity.workspace.invalidate();
	}

	final Main activity;
}
