/*
 * Button handler that clears the tool mode, has the Workspace turn queued ids into tiles through
 * arrangeTiles, and discards dialog 0.
 */
package me.oblafen.android.alchemy.premium;

import android.content.DialogInterface;

final class ResetWorkspaceListener implements DialogInterface.OnClickListener {
	final Main activity;

	ResetWorkspaceListener(Main m) {
		this.activity = m;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Workspace.toolMode = 0;
		activity.workspace.arrangeTiles();
		activity.removeDialog(0);
	}
}
