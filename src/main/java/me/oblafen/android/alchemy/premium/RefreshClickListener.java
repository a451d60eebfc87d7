/*
 * Advances the shared static sort mode, then reloads the grid's items and reapplies the text
 * filter, in that order.
 */
package me.oblafen.android.alchemy.premium;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final Grid1 grid;

    RefreshClickListener(Grid1 grid) {
        this.grid = grid;
    }

    @Override
    public final void onClick(View v) {
        Grid1.sortMode++;
        grid.loadItems();
        grid.applyFilter();

    }
}
