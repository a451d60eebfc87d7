/*
 * Talks to a separate installed package. It checks that the package is present at version code 35
 * or later, and if so reads a comma-separated list of element ids from its content provider into
 * Workspace.elementIds. Results and failures are reported as toasts.
 */
package me.oblafen.android.alchemy.premium;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

public final class PremiumSupport {

	static public boolean isPaidVersionInstalled(Context ctx) {
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo("com.example.alchemy", 0);
			// Any lookup failure, including the package not being installed, is treated the same
			// as an older version.
			return info.versionCode >= 35;
		} catch (Exception e) {
			return false;
		}
	}

	static public void importHints(Context ctx) {
		if (!isPaidVersionInstalled(ctx)) {
            Toast.makeText(ctx, R.string.update_free_version, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            ContentResolver cr = ctx.getContentResolver();
            Cursor c = cr.query(Uri.parse("content://com.example.alchemy"), null, null, null, null);
            String blob;
            try {
                // Only the first column of the first row is read.
                c.moveToFirst();
                blob = c.getString(0);
            } finally {
                c.close();
            }
            String ids[] = blob.split(",");
            int imported = 0;
            for (String id : ids) {
                // Empty pieces, such as the one after the trailing comma in "4,9,", are skipped. A
                // non-numeric piece throws, ends the import with "FAIL", and leaves ids added
                // before it in place.
                if (id != null && id.length() > 0) {
                	Workspace.elementIds.add(Integer.parseInt(id));
                    imported++;
                }
            }
            Toast.makeText(ctx, String.format(ctx.getString(R.string.n_elements_imported), imported),
                    Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("Import", e.toString());
            Toast.makeText(ctx, "FAIL", Toast.LENGTH_LONG).show();
        }
    }
	
}
