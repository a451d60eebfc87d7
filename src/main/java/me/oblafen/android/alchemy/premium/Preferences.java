/*
 * Settings screen bound to one named preferences file. Two entries ask for confirmation first:
 * onPreferenceTreeClick picks the dialog, and onCreateDialog builds both dialogs with the same
 * "are you sure" message and differing titles and buttons.
 */
package me.oblafen.android.alchemy.premium;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

/**
 * Settings screen; it writes the settings file that Base, Grid1 and Workspace read.
 */
public class Preferences extends PreferenceActivity {

    /**
     * The settings file that this screen edits
     */
    SharedPreferences pendingPreferences;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before addPreferencesFromResource so the inflated preferences read and write
        // this file; GameTest.settings opens the same name.
        getPreferenceManager().setSharedPreferencesName("com.example.android.alchemy.premium_preferences");
        addPreferencesFromResource(R.xml.preferences);
        pendingPreferences = getPreferenceManager().getSharedPreferences();
    }

    /**
     * Ticking wipe asks dialog 0 first; the website entry asks dialog 1.
     */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
        // isChecked already reflects this click, so dialog 0 appears only when the box turns on;
        // the cast assumes the "wipe" entry is a checkbox. The default handling below runs for
        // every click.
        if ("wipe".equals(preference.getKey()) && ((CheckBoxPreference) preference).isChecked())
            showDialog(0);
        else if ("website".equals(preference.getKey()))
            showDialog(1);
        return super.onPreferenceTreeClick(screen, preference);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(R.string.are_you_sure);
        // Any id other than 0 gets the website dialog; its "no" button has no listener and only
        // closes it.
        if (id == 0)
            return builder.setTitle(R.string.wipe).
                    setPositiveButton(R.string.yes, new ClearDataClickListener(this)).
                    setNegativeButton(R.string.no, new WipePreferenceClickListener(this)).create();
        return builder.setTitle(R.string.website).
                setPositiveButton(R.string.yes, new OpenWebsiteClickListener(this)).
                setNegativeButton(R.string.no, null).create();
    }
}
