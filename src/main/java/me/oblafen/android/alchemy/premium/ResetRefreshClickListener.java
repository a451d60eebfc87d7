/*
 * A button click puts Workspace.toolMode back to 0 and redraws the workspace, the same steps
 * ResetCancelListener runs on cancel.
 */
package me.oblafen.android.alchemy.premium;

import android.content.DialogInterface;

final class ResetRefreshClickListener implements DialogInterface.OnClickListener {
	ResetRefreshClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Workspace.toolMode = 0;
		activity.workspace.invalidate();
	}

	final Main activity;
}
