/*
 * Confirming prunes the workspace's elements, sets Workspace.toolMode to 0 and discards managed
 * dialog 0 so a later showDialog builds it afresh.
 */
package me.oblafen.android.alchemy.premium;

import android.content.DialogInterface;

final class ResetDataClickListener implements DialogInterface.OnClickListener {
	ResetDataClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.workspace.pruneElements();
		Workspace.toolMode = 0;
		activity.removeDialog(0);
	}

	final Main activity;
}
