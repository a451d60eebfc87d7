/*
 * Orders element ids by fill color, then by label color, both descending as signed ints, then by
 * name ascending and case-sensitive.
 */
package me.oblafen.android.alchemy.premium;

import java.util.Comparator;

final class ElementComparator implements Comparator {
	ElementComparator(ElementAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final int compare(Object a, Object b) {
		int ta = ElementDrawable.getFillColor(((Integer) a).intValue());
		int tb = ElementDrawable.getFillColor(((Integer) b).intValue());
		// Colors compare as signed ints: an opaque 0xFFFF0000 is -65536 and sorts before
		// 0xFF00FF00, which is -16711936.
		if (ta < tb)
			return 1;
		if (ta > tb)
			return -1;

		ta = ElementDrawable.getLabelColor(((Integer) a).intValue());
		tb = ElementDrawable.getLabelColor(((Integer) b).intValue());
		if (ta < tb)
			return 1;
		if (ta > tb)
			return -1;

		String aName = ElementDrawable.lookupName(((Integer) a).intValue());
		String bName = ElementDrawable.lookupName(((Integer) b).intValue());
		return aName.compareTo(bName);
	}

	final ElementAdapter adapter;
}
