/*
 * Click handler that passes each id in the grid's items to Workspace.addPendingId, skipping ids
 * for which ElementDrawable.isFavorite is true, then closes the grid.
 */
package me.oblafen.android.alchemy.premium;

import android.view.View;

final class ApplyClickListener implements View.OnClickListener {

    final Grid1 grid;
    ApplyClickListener(Grid1 grid) {
        this.grid = grid;
    }

    @Override
    public final void onClick(View v) {
        for (Object id : grid.items) {
            if (!ElementDrawable.isFavorite((Integer) id))
                Workspace.addPendingId((Integer) id);
        }
        grid.finish();
    }
}
