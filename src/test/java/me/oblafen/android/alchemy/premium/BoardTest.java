/*
 * Plays the board through GameTest's helpers: starting with and without a granted licence,
 * combining, copying, deleting and undoing tiles, the help and add icons, the menu, the timer,
 * saving progress across a restart and the version request. Each test starts from the fresh static
 * state that GameTest.newGame sets, so tests do not depend on each other's order.
 */
package me.oblafen.android.alchemy.premium;

import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import stubs.GameServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BoardTest extends GameTest {

    @Test
    public void startShowsTheFourBasicElementsAndTheHeader() {
        Main main = startMain();
        // The header counts the known elements against ElementDrawable.getCount(); a new game
        // knows only the four basic ones.
        assertTrue(draw(main).contains("Elements open: 4/" + ElementDrawable.getCount()));
        HashSet<Integer> ids = new HashSet<Integer>();
        for (Object tile : Workspace.tiles)
            ids.add(((ElementDrawable) tile).getId());
        assertEquals(new HashSet<Integer>(Arrays.asList(WATER, FIRE, AIR, EARTH)), ids);
    }

    @Test
    public void refusedLicenceShowsDialog4AndNothingCombines() {
        Main main = startMain();
        // The test licence service refuses, so the latest dialog is dialog 4, and nothing combines
        // while Main.restored is still false.
        AlertDialog dialog = dialog();
        assertEquals("Not licensed", title(dialog));
        drag(main, tile(FIRE), tile(WATER).getBounds());
        assertNull(tile(ALCOHOL));

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The buy button opens the site with this install's id as the i parameter.
        assertEquals("http://alchemy.example/?i=" + Main.getUniqueId(), started(main).getDataString());
        // Shown again because pressing a button closed it; the exit button then finishes Main.
        main.showDialog(4);
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void cancellingDialog4Closes() {
        Main main = startMain();
        dialog().cancel();
        // The cancel listener's effect is posted, so the looper runs before the check.
        idle(Duration.ZERO);
        assertTrue(main.isFinishing());
    }

    @Test
    public void droppingATileOnAnotherCombinesThemAndUndoBringsThemBack() {
        Main main = grantedMain();
        drag(main, tile(FIRE), tile(WATER).getBounds());
        // A successful drop shows the recipe as a toast, replaces both tiles with one alcohol
        // tile, and records the new element and the combination.
        assertEquals("Fire + Water = Alcohol", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(ALCOHOL));
        assertNull(tile(FIRE));
        assertTrue(Workspace.elementIds.contains(ALCOHOL));
        assertTrue(Workspace.isCombined(new Integer[] { FIRE, WATER, ALCOHOL }));

        // Undo reverts the last combine, bringing back one fire and one water and removing the
        // alcohol.
        tap(main, icon(main, "undo"));
        assertEquals(1, count(FIRE));
        assertEquals(1, count(WATER));
        assertEquals(0, count(ALCOHOL));
    }

    @Test
    public void combineOnlyNewSkipsAKnownCombination() {
        settings().edit().putBoolean("combine_only_new", true).commit();
        Main main = grantedMain();
        drag(main, tile(FIRE), tile(WATER).getBounds());
        assertEquals(1, count(ALCOHOL));
        // Two taps at (5, 60), away from every tile, spawn the four basic elements, as the
        // double-tap test shows.
        tap(main, 5, 60);
        tap(main, 5, 60);
        int i = 0; // the spawned tiles land at random: spread all apart so that only fire meets water
        // Three columns 100 px apart and rows 110 px apart; example: the fifth tile, i = 4, lands
        // at (140, 150).
        for (Object tile : Workspace.tiles) {
            ((ElementDrawable) tile).centerX = 40 + 100 * (i % 3);
            ((ElementDrawable) tile).centerY = 40 + 110 * (i++ / 3);
        }
        draw(main);
        drag(main, tile(FIRE), tile(WATER).getBounds());
        // With combine_only_new on, the known fire-and-water pair is not combined again, so both
        // counts stay at one.
        assertEquals(1, count(ALCOHOL));
        assertEquals(1, count(FIRE));
    }

    @Test
    public void doubleTapCopiesATileAndOnTheEmptyBoardSpawnsTheBasics() {
        Main main = grantedMain();
        Rect fire = new Rect(tile(FIRE).getBounds());
        // The bounds are copied before tapping; two taps on a tile add a copy, making five tiles.
        tap(main, fire);
        tap(main, fire);
        assertEquals(2, count(FIRE));
        assertEquals(5, Workspace.tiles.size());

        tap(main, 5, 60);
        tap(main, 5, 60);
        // Four more tiles, one of each basic, so water now appears twice.
        assertEquals(9, Workspace.tiles.size());
        assertEquals(2, count(WATER));
    }

    @Test
    public void droppingATileOnTheAddIconDeletesItAndUndoRestoresIt() {
        Main main = grantedMain();
        // Dropping on the add icon removes the tile; the first undo restores it and the second
        // finds nothing left to undo.
        drag(main, tile(EARTH), icon(main, "add"));
        assertNull(tile(EARTH));
        tap(main, icon(main, "undo"));
        assertEquals(1, count(EARTH));
        tap(main, icon(main, "undo"));
        assertEquals("Nothing to undo", ShadowToast.getTextOfLatestToast());
        assertEquals(4, Workspace.tiles.size());
    }

    @Test
    public void droppingATileOnTheHelpIconShowsItsRecipesAndTheEncyclopedia() throws Exception {
        Main main = played().get();
        // Dropping on the help icon opens dialog 2 for that tile, showing its single recipe
        // written with " = ".
        drag(main, tile(ALCOHOL), icon(main, "help"));
        AlertDialog dialog = dialog();
        assertEquals("Alcohol", title(dialog));
        assertEquals("Fire + Water = Alcohol", ((TextView) dialog.findViewById(R.id.recipes)).getText().toString());
        final WebView web = (WebView) dialog.findViewById(R.id.web);
        // The excerpt comes from a background task talking to GameServers, so the looper is polled
        // until the page has loaded.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data
                .contains("<p><b>Alcohol</b> is the article that was asked for.</p><a"));

        // After cancelling, the dialog for another element must show that element, not the earlier
        // alcohol one.
        dialog.cancel();
        idle(Duration.ZERO);
        main.showElementDialog(tile(EARTH));
        assertEquals("Earth", title(dialog()));
    }

    @Test
    public void tappingTheHelpIconShowsHelpAndOkUnhighlightsIt() throws Exception {
        Main main = grantedMain();
        tap(main, icon(main, "help"));
        // Tapping help sets tool mode 1, and the OK button sets it back to 0.
        assertEquals(1, Workspace.toolMode);
        assertEquals("Help", title(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, Workspace.toolMode);
    }

    @Test
    public void tappingTheAddIconInImageStylesOpensTheGrid() throws Exception {
        Main main = grantedMain();
        tap(main, icon(main, "add"));
        // With the default display style 0, the add icon starts Grid1 instead of showing a dialog.
        assertEquals(Grid1.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void addDialogInTextStylesPlacesTickedElementsAndAllQueuesTheRest() throws Exception {
        // Style 3 makes the add icon show a list dialog instead of the grid.
        settings().edit().putString("display_style", "3").commit();
        Main main = grantedMain();
        tap(main, icon(main, "add"));
        AlertDialog dialog = dialog();
        ListView rows = rows(dialog);
        ElementRow fire = null;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            ElementRow row = (ElementRow) rows.getAdapter().getView(i, null, rows);
            // Rows are tagged with their element id, and the first child of a row toggles its
            // tick.
            if (row.getTag().equals(FIRE))
                fire = row;
        }
        fire.getChildAt(0).performClick();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, count(FIRE));

        tap(main, icon(main, "add"));
        // The neutral button re-sorts the list, after which fire comes first; cancelling then
        // closes that dialog.
        press(dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(FIRE, rows(dialog()).getAdapter().getItem(0));
        dialog().cancel();
        idle(Duration.ZERO);

        tap(main, icon(main, "add"));
        // The negative button queues every known element and the next frame places them: 5 tiles
        // plus the 4 known elements gives 9.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        draw(main);
        assertEquals(9, Workspace.tiles.size());
    }

    private static ListView rows(AlertDialog dialog) {
        // The ListView set as the dialog's view sits as the first child of android.R.id.custom.
        return (ListView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }

    @Test
    public void menuClearsAndShufflesTheBoard() {
        Main main = grantedMain();
        Rect before = new Rect(tile(WATER).getBounds());
        // Item 2 shuffles and moves water; item 1 clears the tiles but keeps the four known ids;
        // items 3 to 5 start the hints, suggestion and settings screens.
        shadowOf(main).clickMenuItem(2);
        draw(main);
        assertNotEquals(before, tile(WATER).getBounds());

        shadowOf(main).clickMenuItem(1);
        assertTrue(Workspace.tiles.isEmpty());
        assertEquals(4, Workspace.elementIds.size());

        shadowOf(main).clickMenuItem(3);
        assertEquals(Hints.class.getName(), started(main).getComponent().getClassName());
        shadowOf(main).clickMenuItem(4);
        assertEquals(Suggestion.class.getName(), started(main).getComponent().getClassName());
        shadowOf(main).clickMenuItem(5);
        assertEquals(Preferences.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void timerShowsTheTimePlayed() {
        settings().edit().putBoolean("timer", true).commit();
        Main main = grantedMain();
        // 64 s is drawn as 01:04, and 1.5 s later the clock shows 01:05.
        main.workspace.setTimer(64);
        assertTrue(draw(main).contains("01:04"));
        idle(Duration.ofMillis(1500));
        assertTrue(draw(main).contains("01:05"));
    }

    @Test
    public void progressSurvivesARestart() {
        ActivityController<Main> controller = played();
        Main main = controller.get();
        // Seven seconds of play, then pause runs onPause, which saves and requests a backup.
        idle(Duration.ofSeconds(7));
        controller.pause().stop().destroy();

        assertTrue(shadowOf(new BackupManager(main)).isDataChanged());
        SharedPreferences saved = main.getSharedPreferences("Main", Context.MODE_PRIVATE);
        assertTrue(saved.getString(".", "").contains(String.valueOf(ALCOHOL)));
        // Clearing the static state imitates a new process, so startMain must reload everything
        // from the "Main" file: four basics plus alcohol, the combination, and at least seven
        // seconds.
        Workspace.elementIds.clear();
        Workspace.combinations.clear();
        Workspace.resetTimer();
        startMain();
        assertEquals(5, Workspace.elementIds.size());
        assertTrue(Workspace.isCombined(new Integer[] { FIRE, WATER, ALCOHOL }));
        assertTrue(Workspace.timerSeconds >= 7);
    }

    @Test
    public void versionCheckReachesTheGameServerOverHttps() throws Exception {
        startMain();
        // The version check runs in the background, so the test polls until GameServers has seen
        // the HTTPS request.
        waitFor(() -> GameServers.requests.toString().contains("https://game-server.example/latest.version?src=PREMIUM&v=1&k="));
    }
}
