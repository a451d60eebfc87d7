/*
 * Registers the "Main" shared preferences file with Android's backup framework, so its values are
 * backed up and restored.
 */
package me.oblafen.android.alchemy.premium;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class PrefsBackupAgent extends BackupAgentHelper {
  @Override
  public void onCreate() {
     SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, "Main");
     // The "prefs" key tags this helper's entities in backup data, so restore routes them back
     // here.
     addHelper("prefs", helper);
  }
}
