/*
 * Dialog button handler that starts a view intent for a web page, passing Main.getUniqueId() as
 * the page's i query parameter.
 */
package me.oblafen.android.alchemy.premium;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenWebsiteListener implements DialogInterface.OnClickListener {
	final Main activity;

	OpenWebsiteListener(Main activity) {
	    this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://alchemy.example/?i=" + Main.getUniqueId() ) );
	    activity.startActivity( intent );
	}
    }
