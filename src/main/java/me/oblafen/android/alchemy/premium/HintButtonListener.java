/*
 * Button handler that starts a new FetchHintTask on every click, with no check for one already
 * running.
 */
package me.oblafen.android.alchemy.premium;

import android.view.View;

final class HintButtonListener implements View.OnClickListener {

    final Hints hints;

    HintButtonListener(Hints hints) {
        this.hints = hints;
    }

    @Override
    public void onClick(View v) {
        new FetchHintTask(hints).execute();
    }

}
