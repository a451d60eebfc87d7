/*
 * Opens the game server's page through an ACTION_VIEW intent, passing Main.getUniqueId() as the i
 * query parameter, and starts it from the Preferences activity.
 */
package me.oblafen.android.alchemy.premium;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenWebsiteClickListener implements DialogInterface.OnClickListener {
	OpenWebsiteClickListener(Preferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent("android.intent.action.VIEW", Uri.parse("http://game-server.example/?i=" + Main.getUniqueId()));
		preferences.startActivity(i);
	}

	final Preferences preferences;
}
