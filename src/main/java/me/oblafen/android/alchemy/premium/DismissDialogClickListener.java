/*
 * Dialog button handler that removes managed dialog 0 from the grid activity, whichever button was
 * pressed, so it is rebuilt next time.
 */
package me.oblafen.android.alchemy.premium;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final Grid1 grid;
    DismissDialogClickListener(Grid1 grid) {
        this.grid = grid;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        grid.removeDialog(0);
    }
}
