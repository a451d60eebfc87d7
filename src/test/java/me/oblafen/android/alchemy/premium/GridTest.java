/*
 * Drives the element grid (Grid1) under Robolectric and checks what it lists and what it sends
 * back to the board. startGrid first starts a granted Main, then adds CERAMICS to the shared
 * Workspace.elementIds, then builds the grid. shown reads the adapter's item ids in display order.
 * item and tap find an element's position by its id in that list, and tap calls onItemClick
 * directly. After the grid finishes, each test draws main before counting tiles.
 */
package me.oblafen.android.alchemy.premium;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GridTest extends GameTest {
    /**
     * Element id that the tests below treat as final: tapping it only opens its dialog, and add
     * all leaves it off the board.
     */
    static final int CERAMICS = 1587603945;

    private Main main;

    /**
     * The id is added after Main starts and before Grid1 is built, so the grid's first listing
     * holds five elements.
     */
    private Grid1 startGrid() {
        main = grantedMain();
        Workspace.elementIds.add(CERAMICS);
        return Robolectric.buildActivity(Grid1.class).setup().get();
    }

    private static GridView grid(Grid1 grid) {
        return (GridView) grid.findViewById(R.id.myGrid);
    }

    private static List<Long> shown(Grid1 grid) {
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < grid(grid).getAdapter().getCount(); i++)
            ids.add(grid(grid).getAdapter().getItemId(i));
        return ids;
    }

    private static View item(Grid1 grid, int id) {
        // An id that is not shown gives index -1, and that index is passed on unchanged.
        return grid(grid).getAdapter().getView(shown(grid).indexOf((long) id), null, grid(grid));
    }

    private static void tap(Grid1 grid, int id) {
        // Passes the same view, position and id that a real click on that cell would deliver.
        grid.onItemClick(grid(grid), item(grid, id), shown(grid).indexOf((long) id), id);
    }

    @Test
    public void filterAndSortChooseWhatTheGridShows() {
        Grid1 grid = startGrid();
        // The default order is alphabetical by name.
        assertEquals(Arrays.asList((long) AIR, (long) CERAMICS, (long) EARTH, (long) FIRE, (long) WATER), shown(grid));
        ((EditText) grid.findViewById(R.id.filter)).setText("IR");
        // Matching ignores case and looks inside names: "IR" keeps Air and fIRe and drops the
        // other three.
        assertEquals(Arrays.asList((long) AIR, (long) FIRE), shown(grid));

        ((EditText) grid.findViewById(R.id.filter)).setText("");
        // The filter is emptied before sorting so that all five are compared again.
        grid.findViewById(R.id.sort).performClick();
        // One press of sort puts Fire first and keeps the others alphabetical.
        assertEquals(Arrays.asList((long) FIRE, (long) AIR, (long) CERAMICS, (long) EARTH, (long) WATER), shown(grid));
    }

    @Test
    public void tappingAnElementAddsItAndAFinalOneOnlyShowsADialog() {
        Grid1 grid = startGrid();
        tap(grid, CERAMICS);
        // A final element opens its own dialog and leaves the grid running.
        assertEquals("Ceramics", title(dialog()));
        assertFalse(grid.isFinishing());
        tap(grid, FIRE);
        assertTrue(grid.isFinishing());
        draw(main);
        // 2 means the starting Fire plus the one tapped in from the grid.
        assertEquals(2, count(FIRE));
    }

    @Test
    public void longTapSelectsSeveralAndAddAllAddsEveryOtherThanFinal() {
        Grid1 grid = startGrid();
        // The long tap starts selection mode, so every cell, even an unselected one like Water,
        // shows its checkbox.
        grid.onItemLongClick(grid(grid), item(grid, AIR), shown(grid).indexOf((long) AIR), AIR);
        assertEquals(View.VISIBLE, item(grid, WATER).findViewById(R.id.checkbox_img).getVisibility());
        // In selection mode a tap adds Earth to the selection instead of sending it at once.
        tap(grid, EARTH);
        grid.findViewById(R.id.add).performClick();
        assertTrue(grid.isFinishing());
        draw(main);
        // 6 is the four starting tiles plus Air and Earth.
        assertEquals(6, Workspace.tiles.size());

        grid = Robolectric.buildActivity(Grid1.class).setup().get();
        grid.findViewById(R.id.add_all).performClick();
        draw(main);
        // A fresh grid's add all brings the four non-final elements, so 6 + 4 = 10 tiles, and none
        // of them is Ceramics.
        assertEquals(10, Workspace.tiles.size());
        assertEquals(0, count(CERAMICS));
    }
}
