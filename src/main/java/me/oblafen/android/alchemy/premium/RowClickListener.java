/*
 * Tapping anywhere on a row flips its checkbox by hand and adds or removes the element in
 * Workspace's pending ids to match.
 */
package me.oblafen.android.alchemy.premium;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

final class RowClickListener implements View.OnClickListener {
	RowClickListener(ElementRow row) {
		this.row = row;
	}

	@Override
	public final void onClick(View v) {
		CheckBox cb = (CheckBox) v.findViewById(R.id.checkbox);
		if (cb == null) {
			Log.w("Alchemy::ElementAdapterView", "cannot find checkbox in " + v.toString());
			return;
		}
		if (cb.isChecked()) {
			// setChecked fires no click listener, so CheckBoxClickListener does not also run and
			// the id is not updated twice.
			cb.setChecked(false);
			Workspace.removePending(((Integer) cb.getTag()).intValue());
		} else {
			cb.setChecked(true);
			Workspace.addPendingId(((Integer) cb.getTag()).intValue());
		}
	}

	final ElementRow row;
}
