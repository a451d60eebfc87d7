/*
 * A dialog click handler with an empty body, for buttons whose click needs no action of its own.
 */
package me.oblafen.android.alchemy.premium;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	NoOpClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

	final Main activity;
}
