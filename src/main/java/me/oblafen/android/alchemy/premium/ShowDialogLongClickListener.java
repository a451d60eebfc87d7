/*
 * Long-click handler that shows the hints activity's dialog 0 and returns true, consuming the
 * event so no ordinary click follows.
 */
package me.oblafen.android.alchemy.premium;

import android.view.View;

final class ShowDialogLongClickListener implements
        View.OnLongClickListener {

    final Hints hints;

    ShowDialogLongClickListener(Hints hints) {
        this.hints = hints;
    }

    @Override
    public boolean onLongClick(View v) {
        hints.showDialog(0);
        return true;
    }

}
