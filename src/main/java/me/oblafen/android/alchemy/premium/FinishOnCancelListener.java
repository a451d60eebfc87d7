/*
 * Cancelling the dialog, for example with the back key, closes the whole Main activity.
 */
package me.oblafen.android.alchemy.premium;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	FinishOnCancelListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}

	final Main activity;
}
