/*
 * Orders element ids for the grid: a larger fill color int comes first, ties go to the larger
 * label color int, and then to the case-insensitive name. With equal colors, names "b" and "A"
 * sort "A" first.
 */
package me.oblafen.android.alchemy.premium;

import java.util.Comparator;

final class ItemComparator implements Comparator {
    final Grid1 grid;
    ItemComparator(Grid1 grid) {
        this.grid = grid;
    }

    @Override
    public final int compare(Object ea, Object eb) {
        int c1 = ElementDrawable.getFillColor((Integer) ea);
        int c2 = ElementDrawable.getFillColor((Integer) eb);
        if (c1 < c2) {
            return 1;
        } else if (c1 > c2) {
            return -1;
        } else {
            c1 = ElementDrawable.getLabelColor((Integer) ea);
            c2 = ElementDrawable.getLabelColor((Integer) eb);
            if (c1 < c2) {
                return 1;
            } else if (c1 > c2) {
                return -1;
            }
        }
        return ElementDrawable.lookupName((Integer) ea).toLowerCase()
                .compareTo(ElementDrawable.lookupName((Integer) eb).toLowerCase());
    }
}
