/*
 * Mirrors a row checkbox's state into Workspace's pending ids whenever that checkbox itself is
 * tapped.
 */
package me.oblafen.android.alchemy.premium;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxClickListener implements View.OnClickListener {
	CheckBoxClickListener(ElementRow row) {
		this.row = row;
	}

	@Override
	public final void onClick(View v) {
		CheckBox cb = (CheckBox) v.findViewById(R.id.checkbox);
		if (cb != null) {
			// The click has already toggled the box by the time this runs, so checked means it was
			// just ticked.
			if (cb.isChecked())
				Workspace.addPendingId(((Integer) cb.getTag()).intValue());
			else
				Workspace.removePending(((Integer) cb.getTag()).intValue());
		}
	}

	final ElementRow row;
}
