/*
 * Orders element ids by their looked-up names compared in lowercase; colors play no part, unlike
 * ItemComparator.
 */
package me.oblafen.android.alchemy.premium;

import java.util.Comparator;

final class NameComparator2 implements Comparator {
    final Grid1 grid;
    NameComparator2(Grid1 grid) {
        this.grid = grid;
    }

    @Override
    public final int compare(Object ea, Object eb) {
        return ElementDrawable.lookupName((Integer) ea).toLowerCase()
                .compareTo(ElementDrawable.lookupName((Integer) eb).toLowerCase());
    }
}
