/*
 * Click handler that closes the grid activity without handing any ids to the workspace, unlike
 * ApplyClickListener.
 */
package me.oblafen.android.alchemy.premium;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final Grid1 grid;
    FinishClickListener(Grid1 grid) {
        this.grid = grid;
    }

    @Override
    public final void onClick(View v) {
        grid.finish();

    }
}
