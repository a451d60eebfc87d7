/*
 * Adapts an array of element ids, each an Integer, to a list and builds a fresh ElementRow for
 * every position; sort reorders that same array in place.
 */
package me.oblafen.android.alchemy.premium;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Arrays;

public final class ElementAdapter extends BaseAdapter {
	public ElementAdapter(Context context, Object[] elements) {
		this.context = context;
		this.elements = elements;
	}

	public final void sort(int type) {
		// Only odd types sort: sort(3) gives 3 % 2 == 1, while sort(2) and negative values such as
		// -1 (remainder -1) leave the order as it is.
		switch (type % 2) {
		case 1:
			Arrays.sort(elements, new ElementComparator(this));
			return;
		}
	}

	@Override
	public final int getCount() {
		return elements.length;
	}

	@Override
	public final Object getItem(int position) {
		return elements[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return new ElementRow(context, (Integer) elements[position]);
	}

	private Context context;
	private Object[] elements;
}
