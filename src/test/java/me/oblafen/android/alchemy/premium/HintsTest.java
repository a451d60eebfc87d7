/*
 * Checks the hints screen against the local hints server: the remaining count, fetching a hint,
 * keeping it across openings, clearing it, and the two info dialogs. Each test first sets
 * GameServers.hintsLeft, which the server reports and lowers, and then opens the screen. open
 * waits until the count text is filled, because that text only appears once the server has
 * answered. Stored hints live in the "Hints" preferences under "hints", so a later open sees hints
 * added or cleared earlier.
 */
package me.oblafen.android.alchemy.premium;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.GameServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HintsTest extends GameTest {

    private static Hints open() throws InterruptedException {
        final Hints hints = Robolectric.buildActivity(Hints.class).setup().get();
        // An empty count means the check reply has not arrived yet, so this polls instead of
        // reading at once.
        waitFor(() -> ((TextView) hints.findViewById(R.id.hints_count)).getText().length() > 0);
        return hints;
    }

    private static String count(Hints hints) {
        return ((TextView) hints.findViewById(R.id.hints_count)).getText().toString();
    }

    private static ListView list(Hints hints) {
        return (ListView) hints.findViewById(R.id.hints_list);
    }

    @Test
    public void theCountIsShownAndGetAHintHiddenAtZero() throws Exception {
        startMain();
        // The server reports this value, and the screen shows it as "0".
        GameServers.hintsLeft = 0;
        Hints hints = open();
        assertEquals("0", count(hints));
        // With no hints left, the get-a-hint button is removed from the layout, not just disabled.
        assertEquals(View.GONE, hints.findViewById(R.id.get_a_hint).getVisibility());
        // Shows the count came from a real check request, not from a value cached on the device.
        assertTrue(GameServers.requests.contains("https://hints.example/check"));
    }

    @Test
    public void aFetchedHintIsListedAndKept() throws Exception {
        startMain();
        // Two hints left, so one click leaves the count at "1".
        GameServers.hintsLeft = 2;
        final Hints hints = open();
        assertEquals(View.VISIBLE, hints.findViewById(R.id.get_a_hint).getVisibility());
        hints.findViewById(R.id.get_a_hint).performClick();
        waitFor(() -> count(hints).equals("1"));
        assertTrue(GameServers.requests.contains("https://hints.example/hint"));
        String hint = (String) list(hints).getAdapter().getItem(0);
        // The server picks two of the known names, which here are the four starting elements, and
        // the screen formats them as "A + B = ?".
        assertTrue(hint, hint.matches("(Water|Fire|Air|Earth) \\+ (Water|Fire|Air|Earth) = \\?"));

        // A second activity reads the same preferences, so the fetched hint is still listed there.
        Hints again = open();
        assertEquals(1, list(again).getAdapter().getCount());
        assertEquals(hint, list(again).getAdapter().getItem(0));
    }

    @Test
    public void clearHintsFromTheMenuAfterConfirming() throws Exception {
        startMain();
        // Built without setup, so onCreate has not run yet; it only gives access to the
        // preferences before the screen reads them.
        Hints hints = Robolectric.buildActivity(Hints.class).get();
        // commit writes at once, so the seeded hint is in place when open creates the screen.
        hints.getSharedPreferences("Hints", Context.MODE_PRIVATE).edit().putString("hints", "Water + Fire = ?").commit();
        hints = open();
        assertEquals(1, list(hints).getAdapter().getCount());
        // Item id 1 is the clear entry of the options menu, and it first asks for confirmation.
        shadowOf(hints).clickMenuItem(1);
        assertEquals("Clear hints", title(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list(hints).getAdapter().getCount());
        // Clearing stores an empty string instead of removing the key; a removed key would read as
        // the null default.
        assertEquals("", hints.getSharedPreferences("Hints", Context.MODE_PRIVATE).getString("hints", null));
    }

    @Test
    public void longTapShowsTheIdsAndHowToGetHintsShowsTheLink() throws Exception {
        startMain();
        Hints hints = open();
        hints.findViewById(R.id.available_hints).performLongClick();
        // The message puts the install id and the hashed Android id on two lines.
        assertEquals("IID: " + Main.getUniqueId() + "\nAID: " + hints.getHashedAndroidId(),
                String.valueOf(shadowOf(dialog()).getMessage()));
        hints.findViewById(R.id.how_to_get_hints).performClick();
        assertEquals("How to get hints", title(dialog()));
        assertEquals("Your unique id: " + Main.getUniqueId(),
                ((TextView) dialog().findViewById(R.id.uid)).getText().toString());
    }
}
