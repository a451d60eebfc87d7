/*
 * Runs the game board: onCreate reloads saved progress into Workspace's static collections and
 * starts the licence check and a version check, onResume applies settings the player may have
 * changed, and onPause writes progress back. Progress lives in the activity's own preferences file
 * under the keys "id", ".", "," and "time", while settings come from the inherited preferences
 * field. onCreateDialog builds dialogs 0, 1, 2, 4 and 5 on demand, and the five menu items run
 * board actions or open other screens.
 */
package me.oblafen.android.alchemy.premium;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.backup.BackupManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.licensing.LicenseChecker;

import java.util.Locale;

/**
 * The board: starts the licence check, keeps the progress in its own preferences ("Main") and
 * builds the board's dialogs.
 */
public class Main extends Base {

    /**
     * Set by a granted licence check; nothing combines before.
     */
    static boolean restored = false;
    /**
     * Counts the "next" presses of dialog 0; odd values sort it by colour.
     */
    static int dialogSelection = 0;
    /**
     * Static, so it outlives the activity; refreshBoard reaches the current board through it, and
     * each onCreate replaces it.
     */
    static Workspace workspace;
    /**
     * The element that dialog 2 shows.
     */
    ElementDrawable selectedElement;
    /**
     * Static and set in onCreate, so getUniqueId returns null until the first Main has been
     * created.
     */
    private static String uniqueId;
    private String language;

    /**
     * @return the id of this install, made once and kept in Main's preferences
     */
    public static String getUniqueId() {
        return uniqueId;
    }

    /**
     * Redraws the board once the licence is granted.
     */
    static void refreshBoard() {
        // The null check covers a call made before any Main has been created.
        if (workspace != null)
            workspace.invalidate();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Captured only once and before super.onCreate, so later recreations keep the first locale
        // seen.
        if (defaultLocale == null)
            defaultLocale = Locale.getDefault();
        super.onCreate(bundle);
        // Kept so onResume can detect a language change made on the settings screen.
        language = preferences.getString("language", "");
        ElementDrawable.resources = getResources();
        setContentView(R.layout.main);
        workspace = (Workspace) findViewById(R.id.workspace);
        workspace.activity = this;

        // restore the progress
        SharedPreferences progress = getPreferences(MODE_PRIVATE);
        // getPreferences(MODE_PRIVATE) opens a file named after the activity class, "Main"; an id
        // is generated and committed only when none is stored yet.
        uniqueId = progress.getString("id", null);
        if (uniqueId == null) {
            uniqueId = Utils.hashString(Utils.randomKey());
            progress.edit().putString("id", uniqueId).commit();
        }
        // Saved ids are one comma-joined string under "."; an empty store splits into a single
        // empty piece, which the check skips. Example: "12,-5" adds 12 and -5, while a non-numeric
        // piece makes Integer.valueOf throw. The loops add to whatever the static collections
        // already hold.
        for (String id : progress.getString(".", "").split(","))
            if (!id.equals(""))
                Workspace.elementIds.add(Integer.valueOf(id));
        // Combinations are stored under "," the same way, each piece kept as one string.
        for (String combination : progress.getString(",", "").split(","))
            if (!combination.equals(""))
                Workspace.combinations.add(combination);
        workspace.setTimer(progress.getInt("time", 0));

        // The check finishes asynchronously; its result arrives later through the LicenseCallback
        // given here.
        new LicenseChecker(this).checkAccess(new LicenseCallback(this));
        // Any failure, including a missing package entry, is only logged, so the board still
        // starts without the version check.
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            new VersionCheckTask().execute(uniqueId, versionCode, this, String.valueOf(Build.VERSION.SDK_INT),
                    getHashedAndroidId());
        } catch (Exception e) {
            Log.e("Alchemy", e.toString(), e);
        }
    }

    /**
     * Applies the settings, which may have changed on the settings screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The setting is stored as a string, so a non-numeric value throws here; tiles are rebuilt
        // only when the style actually changed.
        int displayStyle = Integer.parseInt(preferences.getString("display_style", "0"));
        if (displayStyle != ElementDrawable.displayStyle) {
            ElementDrawable.displayStyle = displayStyle;
            workspace.refreshTiles();
        }
        workspace.timerEnabled = preferences.getBoolean("timer", false);
        workspace.vibrationEnabled = preferences.getBoolean("vibration", true);
        Workspace.combineOnlyNew = preferences.getBoolean("combine_only_new", false);
        Workspace.tapToCombine = preferences.getBoolean("tap_to_combine", false);
        workspace.setGridEnabled(preferences.getBoolean("grid", true));
        String stored = preferences.getString("language", "");
        // A changed language re-applies the locale first, and copyElementIds runs only after it.
        if (!stored.equals(language)) {
            language = stored;
            applyLanguage(preferences);
            workspace.copyElementIds();
        }
        // Restarted after timerEnabled is read above, so the new setting takes effect on this
        // resume.
        workspace.restartTimer();
        workspace.invalidate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes the same keys that onCreate reads; commit is synchronous, so the data is on disk
        // before the backup request below.
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        editor.putString(".", TextUtils.join(",", Workspace.elementIds));
        editor.putString(",", TextUtils.join(",", Workspace.combinations));
        // stopTimer's result is saved as the time that onCreate later passes back to setTimer.
        editor.putInt("time", workspace.stopTimer());
        editor.commit();
        new BackupManager(this).dataChanged();
    }

    /**
     * Shows dialog 2 with the element's recipes and its encyclopedia excerpt.
     */
    final void showElementDialog(ElementDrawable element) {
        // onCreateDialog reads this field, so it must be set before showDialog.
        selectedElement = element;
        showDialog(2);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (id) {
            case 0:
                // Lists every known element id, in the order chosen by dialogSelection.
                ElementAdapter adapter = new ElementAdapter(this, Workspace.elementIds.toArray());
                adapter.sort(dialogSelection);
                ListView list = new ListView(this);
                list.setAdapter(adapter);
                return builder.setView(list).
                        setPositiveButton(R.string.ok, new ResetWorkspaceListener(this)).
                        setNeutralButton(R.string.next, new NextRoundListener(this)).
                        setNegativeButton(R.string.all, new ResetDataClickListener(this)).
                        setOnCancelListener(new ResetOnCancelListener(this)).create();
            case 1:
                return builder.setTitle(R.string.help).setMessage(R.string.how_to_play).
                        setPositiveButton(R.string.ok, new ResetRefreshClickListener(this)).
                        setOnCancelListener(new ResetCancelListener(this)).create();
            case 2:
                // Recipes are filled in at once; the encyclopedia excerpt is loaded into the same
                // view by a background task.
                View view = getLayoutInflater().inflate(R.layout.element_info, null);
                ((TextView) view.findViewById(R.id.recipes)).setText(selectedElement.buildRecipeText("\n", " = "));
                new WikipediaLoadTask().execute(view, selectedElement.getName(), Locale.getDefault().getLanguage(),
                        getString(R.string.wikipedia));
                return builder.setTitle(selectedElement.getName()).setIcon(selectedElement.getIcon()).setView(view).
                        setOnCancelListener(new DismissRefreshCancelListener(this)).create();
            case 4:
                return builder.setTitle(R.string.not_licensed).setMessage(R.string.not_licensed_message).
                        setPositiveButton(R.string.buy, new OpenWebsiteListener(this)).
                        setNegativeButton(R.string.exit, new ExitOnClickListener(this)).
                        setOnCancelListener(new FinishOnCancelListener(this)).create();
            case 5:
                // Once "need_ask_for_import" is false, no dialog is built at all.
                if (!getPreferences(MODE_PRIVATE).getBoolean("need_ask_for_import", true))
                    return null;
                return builder.setTitle(R.string.import_title).setMessage(R.string.import_message).
                        setPositiveButton(R.string.yes, new ImportConfirmListener(this)).
                        setNegativeButton(R.string.never, new DisableImportPromptListener(this)).
                        setNeutralButton(R.string.later, new NoOpClickListener(this)).create();
            // Covers id 3 and any other id without a dialog here.
            default:
                return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared first so repeated calls do not add the items twice.
        menu.clear();
        menu.add(0, 1, 0, R.string.clear).setIcon(android.R.drawable.ic_menu_close_clear_cancel);
        menu.add(0, 2, 0, R.string.shuffle).setIcon(android.R.drawable.ic_menu_rotate);
        menu.add(0, 3, 0, R.string.hints).setIcon(android.R.drawable.ic_menu_help);
        menu.add(0, 4, 0, R.string.suggest).setIcon(android.R.drawable.ic_menu_edit);
        menu.add(0, 5, 0, R.string.settings).setIcon(android.R.drawable.ic_menu_preferences);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        // Item ids match those added in onCreateOptionsMenu; returning false leaves any other id
        // to the default handling.
        switch (menuitem.getItemId()) {
            case 1:
                workspace.clearTiles();
                return true;
            case 2:
                workspace.shuffleTiles();
                return true;
            case 3:
                startActivity(new Intent(this, Hints.class));
                return true;
            case 4:
                startActivity(new Intent(this, Suggestion.class));
                return true;
            case 5:
                startActivity(new Intent(this, Preferences.class));
                return true;
            default:
                return false;
        }
    }
}
