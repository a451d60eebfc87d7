/*
 * Checks the suggestion form against the local suggestion server. send fills the two source fields
 * and the result field, notes how many toasts have been shown, and presses send. It then waits for
 * a new toast, because the server's reply comes back later and is shown as a toast.
 */
package me.oblafen.android.alchemy.premium;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SuggestionTest extends GameTest {

    private static void send(Suggestion suggestion, String src1, String src2, String dst) throws InterruptedException {
        ((TextView) suggestion.findViewById(R.id.src1)).setText(src1);
        ((TextView) suggestion.findViewById(R.id.src2)).setText(src2);
        ((TextView) suggestion.findViewById(R.id.dst)).setText(dst);
        // Counting toasts instead of reading the latest one means an earlier toast with the same
        // text cannot satisfy the wait.
        final int shown = ShadowToast.shownToastCount();
        suggestion.findViewById(R.id.send).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
    }

    @Test
    public void aCompleteSuggestionIsThankedAndOneWithAnEmptyFieldAnsweredWithTheError() throws Exception {
        startMain();
        Suggestion suggestion = Robolectric.buildActivity(Suggestion.class).setup().get();
        send(suggestion, "Fire", "Water", "Vodka");
        assertEquals("Thank you for your suggestion", ShadowToast.getTextOfLatestToast());
        // Shows that a request reached the server's suggest path.
        assertTrue(GameServers.requests.contains("https://game-server.example/suggest"));
        // One empty field makes the server answer with an error, and the screen shows that
        // answer's text.
        send(suggestion, "Fire", "", "Vodka");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
    }
}
