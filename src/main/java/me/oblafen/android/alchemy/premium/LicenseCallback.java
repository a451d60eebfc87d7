/*
 * Handles three callbacks of interface l from com.android.vending.licensing for Main, and each one
 * does nothing once the activity is finishing.
 */
package me.oblafen.android.alchemy.premium;

import android.widget.Toast;

final class LicenseCallback implements com.android.vending.licensing.l {
	LicenseCallback(Main activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		if (activity.isFinishing()) {
			return;
		}
		Main.restored = true;
		// Dialog 5 appears only when there are ten or fewer elements and
		// PremiumSupport.isPaidVersionInstalled is true; the board is refreshed either way.
		if (Workspace.elementCount() <= 10 && PremiumSupport.isPaidVersionInstalled(activity))
			activity.showDialog(5);
		Main.refreshBoard();
	}

	@Override
	public final void a(com.android.vending.licensing.m error) {
		if (activity.isFinishing()) {
			return;
		}
		Toast.makeText(activity, "Error: " + error, 1).show();
		activity.showDialog(4);
	}

	@Override
	public final void b() {
		if (activity.isFinishing()) {
			return;
		}
		activity.showDialog(4);
	}

	final Main activity;
}
