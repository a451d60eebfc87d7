/*
 * Orders element ids by name ignoring case, so "air" sorts before "Water" even though 'W' precedes
 * 'a' in a raw comparison.
 */
package me.oblafen.android.alchemy.premium;

import java.util.Comparator;

final class NameComparator implements Comparator {
	@Override
	public final int compare(Object a, Object b) {
		String aName = ElementDrawable.lookupName(((Integer) a).intValue());
		String bName = ElementDrawable.lookupName(((Integer) b).intValue());
		return aName.toLowerCase().compareTo(bName.toLowerCase());
	}
}
