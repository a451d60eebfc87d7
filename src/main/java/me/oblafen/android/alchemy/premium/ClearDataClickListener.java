/*
 * Confirming the dialog wipes all in-memory Workspace progress, blanks two stored keys in the
 * "Main" preferences, and then closes the Preferences screen.
 */
package me.oblafen.android.alchemy.premium;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ClearDataClickListener implements DialogInterface.OnClickListener {
	ClearDataClickListener(Preferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Workspace.elementIds.clear();
		Workspace.combinations.clear();
		Workspace.tiles.clear();
		Workspace.resetTimer();
		SharedPreferences.Editor kv = preferences.getSharedPreferences("Main", Context.MODE_PRIVATE).edit();
		kv.putString(".", "");
		kv.putString(",", "");
		// commit writes synchronously, so the blanked keys are saved before finish runs.
		kv.commit();
		preferences.finish();
	}

	final Preferences preferences;
}
