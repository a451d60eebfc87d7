/*
 * Adapter for the grid's filtered elements. Count and ids come from filteredIds, and each cell
 * reuses the prebuilt view at the same index in filteredViews, so the two lists must stay aligned.
 */
package me.oblafen.android.alchemy.premium;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final public class GridAdapter extends BaseAdapter {

	final Grid1 grid;
	public GridAdapter(Grid1 grid) {
		this.grid = grid;
	}

	@Override
	public final int getCount() {
		return grid.filteredIds.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return grid.filteredIds.get(position);
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// convertView is ignored because every cell already has its own view.
		return grid.filteredViews.get(position);
	}

}
