/*
 * Confirming clears the stored "wipe" flag in pendingPreferences and unchecks the matching
 * CheckBoxPreference, so the screen shows the value just saved.
 */
package me.oblafen.android.alchemy.premium;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;

final class WipePreferenceClickListener implements DialogInterface.OnClickListener {
	WipePreferenceClickListener(Preferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor kv = preferences.pendingPreferences.edit();
		kv.putBoolean("wipe", false);
		// commit saves synchronously before the on-screen box is updated.
		kv.commit();
		((CheckBoxPreference) preferences.getPreferenceScreen().findPreference("wipe")).setChecked(false);
	}

	final Preferences preferences;
}
