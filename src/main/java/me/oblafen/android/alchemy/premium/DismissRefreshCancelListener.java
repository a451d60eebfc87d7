/*
 * Cancelling the dialog discards managed dialog 2 so it is rebuilt next time, clears the selected
 * element's transition and redraws the workspace.
 */
package me.oblafen.android.alchemy.premium;

import android.content.DialogInterface;

final class DismissRefreshCancelListener implements DialogInterface.OnCancelListener {
	DismissRefreshCancelListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.removeDialog(2);
		activity.selectedElement.clearTransition();
		activity.workspace.invalidate();
	}

	final Main activity;
}
