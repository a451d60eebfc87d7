/*
 * Each click starts a fresh SuggestTask, because one AsyncTask instance can be executed only once.
 */
package me.oblafen.android.alchemy.premium;

import android.view.View;

final class SuggestionClickListener implements View.OnClickListener {
	SuggestionClickListener(Suggestion suggestion) {
		this.suggestion = suggestion;
	}

	@Override
	public final void onClick(View v) {
		(new SuggestTask(suggestion)).execute();
	}

	final Suggestion suggestion;
}
