/*
 * Checks the offer to import elements from the free edition. FreeEdition.install is called before
 * Main starts, so the offer appears when Main starts. Both accepting and declining stop the offer
 * from coming back on a later start. A free edition at version 34 gets an update request instead
 * of an import.
 */
package me.oblafen.android.alchemy.premium;

import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.FreeEdition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ImportTest extends GameTest {
    /**
     * Element ids that only the free edition holds.
     */
    static final int STONE = 1497051254, SAND = -162118366;

    @Test
    public void yesImportsTheFreeEditionsElementsAndIsNotAskedAgain() {
        FreeEdition.install(35, STONE, SAND);
        Main main = grantedMain();
        assertEquals("Import", title(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Both ids given to install are counted in the toast.
        assertEquals("2 elements imported", ShadowToast.getTextOfLatestToast());
        assertTrue(Workspace.elementIds.contains(STONE) && Workspace.elementIds.contains(SAND));

        new LicenseCallback(startMain()).a();
        // After a yes, a second start shows some other dialog, or none, instead of the import
        // offer.
        assertNotEquals("Import", title(dialog()));
    }

    @Test
    public void neverStopsAskingAndAnOldFreeEditionIsNotOffered() {
        FreeEdition.install(35, STONE);
        Main main = grantedMain();
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // Declining leaves just the four starting elements.
        assertEquals(4, Workspace.elementIds.size());
        new LicenseCallback(startMain()).a();
        assertNotEquals("Import", title(dialog()));

        // Version 34 is below the 35 accepted above, so the direct import call below only shows
        // the update toast.
        FreeEdition.install(34, STONE);
        PremiumSupport.importHints(main);
        assertEquals("Please update the free version to import its elements", ShadowToast.getTextOfLatestToast());
    }
}
