/*
 * Click handler that asks the hints activity to show its managed dialog with id 2.
 */
package me.oblafen.android.alchemy.premium;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {

    final Hints hints;

    ShowDialogClickListener(Hints hints) {
        this.hints = hints;
    }

    @Override
    public void onClick(View v) {
        hints.showDialog(2);
    }

}
