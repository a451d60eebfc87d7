/*
 * When the dialog is cancelled, the grid activity removes managed dialog 0, so the next show
 * rebuilds it from scratch.
 */
package me.oblafen.android.alchemy.premium;

import android.content.DialogInterface;

final class DismissDialogCancelListener implements DialogInterface.OnCancelListener {
    final Grid1 grid;
    DismissDialogCancelListener(Grid1 grid) {
        this.grid = grid;
    }

    @Override
    public final void onCancel(android.content.DialogInterface dialog) {
        grid.removeDialog(0);
    };
}
