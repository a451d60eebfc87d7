/*
 * install records a package at the given version and registers this provider, whose query,
 * whatever its arguments, returns one row whose single "ids" column holds the given ids joined by
 * commas.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the free edition, another app: its content provider (content://com.example.alchemy)
 * serves the element ids it holds as one comma-separated value.
 */
public class FreeEdition extends ContentProvider {
    static String ids = "";

    /**
     * Installs the free edition at the given version, holding the given element ids.
     */
    public static void install(int versionCode, Integer... elementIds) {
        ids = TextUtils.join(",", Arrays.asList(elementIds));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.alchemy";
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Robolectric.setupContentProvider(FreeEdition.class, "com.example.alchemy");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] { "ids" });
        cursor.addRow(new Object[] { ids });
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
