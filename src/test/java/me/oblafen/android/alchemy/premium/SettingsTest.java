/*
 * Checks the settings screen: wiping progress, declining the wipe, the tap-to-combine switch, and
 * the website link. click finds a preference by identity among the root adapter's entries and
 * clicks its row in the list. It then runs the main looper's due tasks, so any dialog the click
 * opens is already showing when the test looks for it. Progress saved by a paused Main sits in the
 * "Main" preferences under the keys "." and ",".
 */
package me.oblafen.android.alchemy.premium;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;
import android.widget.ListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends GameTest {

    private static Preferences open() {
        return Robolectric.buildActivity(Preferences.class).setup().get();
    }

    /**
     * A key that is not on the screen matches no row, so nothing is clicked, but the looper still
     * idles.
     */
    private static void click(Preferences preferences, String key) {
        ListAdapter entries = preferences.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < entries.getCount(); i++)
            if (entries.getItem(i) == preferences.findPreference(key))
                preferences.getListView().performItemClick(null, i, i);
        idle(Duration.ZERO);
    }

    @Test
    public void wipeYesClearsTheProgress() {
        // Pausing is what saves progress, so the "." entry is non-empty before the wipe.
        Main main = played().pause().get();
        assertFalse(main.getSharedPreferences("Main", Context.MODE_PRIVATE).getString(".", "").isEmpty());
        Preferences preferences = open();
        click(preferences, "wipe");
        assertEquals("Clear all data", title(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(Workspace.elementIds.isEmpty());
        // A wipe writes empty strings to both keys instead of removing them; a removed key would
        // read as the null default.
        assertEquals("", main.getSharedPreferences("Main", Context.MODE_PRIVATE).getString(".", null));
        assertEquals("", main.getSharedPreferences("Main", Context.MODE_PRIVATE).getString(",", null));
        // After a confirmed wipe the settings screen closes.
        assertTrue(preferences.isFinishing());
    }

    @Test
    public void wipeNoUnticksIt() {
        played();
        Preferences preferences = open();
        click(preferences, "wipe");
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // Declining unticks the wipe box again, so the setting is not left on.
        assertFalse(((CheckBoxPreference) preferences.findPreference("wipe")).isChecked());
        // The five elements of a played game stay in place.
        assertEquals(5, Workspace.elementIds.size());
    }

    @Test
    public void tapToCombineTickedHereIsAppliedOnReturnToTheBoard() {
        ActivityController<Main> controller = granted();
        Main main = controller.get();
        // Main is paused before settings open and resumed after they close, as when the user
        // leaves the board and comes back; the new setting takes effect on that resume.
        controller.pause();
        Preferences preferences = open();
        click(preferences, "tap_to_combine");
        preferences.finish();
        controller.resume();
        draw(main);
        // With tap-to-combine on, tapping Fire and then Water combines them without dragging,
        // giving one Alcohol.
        tap(main, tile(FIRE).getBounds());
        tap(main, tile(WATER).getBounds());
        assertEquals(1, count(ALCOHOL));
    }

    @Test
    public void websiteAsksBeforeOpening() {
        startMain();
        Preferences preferences = open();
        click(preferences, "website");
        // The link opens only after the dialog's yes.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The opened address carries the unique id as its i parameter.
        assertEquals("http://game-server.example/?i=" + Main.getUniqueId(), started(preferences).getDataString());
    }
}
