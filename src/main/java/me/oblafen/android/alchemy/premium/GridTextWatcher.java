/*
 * Re-runs the grid's filter after each edit of the watched text; the two earlier change
 * notifications are left empty, so filtering only ever sees the finished text.
 */
package me.oblafen.android.alchemy.premium;

import android.text.Editable;
import android.text.TextWatcher;

final class GridTextWatcher implements TextWatcher {
    final Grid1 grid;
    GridTextWatcher(Grid1 grid) {
        this.grid = grid;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        grid.applyFilter();

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }
}
