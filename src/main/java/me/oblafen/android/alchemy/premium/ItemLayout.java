/*
 * Assigns screen centers to element drawables on the workspace. Elements with a positive center on
 * both axes keep their place. The rest are spread on a circle around the given point, whose radius
 * is 20 times one less than the element count. When more than ten elements are in play and an
 * unplaced one would land left of or above the center, the whole array is laid out again instead,
 * and the method returns. In grid mode that layout is a grid of cells; otherwise each element goes
 * to a random spot outside a central zone.
 */
package me.oblafen.android.alchemy.premium;

import java.util.Arrays;
import java.util.Collections;

final class ItemLayout {

    private Workspace workspace;
    /**
     * Chooses which re-layout runs when the circle overflows; it is read on every arrange call, so
     * changing it takes effect on the next one.
     */
    public boolean gridMode;
    public ItemLayout(Workspace workspace, boolean gridMode) {
        this.workspace = workspace;
        this.gridMode = gridMode;
    }

    public final void arrange(int centerx, int centery, Object[] elements) {
        int div = 20;
        int n = elements.length;
        // a splits the circle evenly and m rotates it by a random angle; n = 4 gives radius 60
        // with points 90 degrees apart.
        double a = (2.0 * Math.PI) / n;
        double m = (2.0 * Math.PI * Math.random());
        int wsw = workspace.getWidth();
        int wsh = workspace.getHeight();
        for (int i = 0; i < n; i++) {
            ElementDrawable ed = (ElementDrawable) elements[i];
            // Only elements without a positive center on both axes are moved, so earlier
            // placements survive repeated calls.
            if( ed.centerX <= 0 || ed.centerY <= 0 ) {
                double y = (n - 1) * div * Math.sin(a * i + m); // Store y axis
                double x = (n - 1) * div * Math.cos(a * i + m); // Store x axis

                // A negative x or y means the point lies left of or above the center; with more
                // than ten elements this switches to a full re-layout of all elements.
                if( (x < 0 || y < 0) && (n > 10) ) {
                    if( gridMode ) {
                        int actualHeigh = wsh;
                        int header = 0;
                        // Arrays.asList is backed by the array, so this shuffles the caller's
                        // array in place and randomizes which cell each element gets.
                        Collections.shuffle(Arrays.asList(elements));
                        // get element size
                        for(int q=0; q<elements.length;q++) {
                            ElementDrawable newElement = (ElementDrawable) elements[q];
                            // If any element has no height yet, drawBackground(null) is called on
                            // every element before the heights below are read.
                            if( newElement.getBounds().height() <= 0 ) {
                                for(int r=0; r<elements.length;r++) {
                                    newElement = (ElementDrawable) elements[r];
                                    newElement.drawBackground(null);
                                }
                                break;
                            }
                        }
                        // header is the tallest element height; it is subtracted from the usable
                        // height and also sets the first row's vertical offset.
                        for(int z=0; z<elements.length;z++) {
                            ElementDrawable newElement = (ElementDrawable) elements[z];
                            int elementHeight = newElement.getBounds().height();
                            if( elementHeight > header )
                                header = elementHeight;
                        }
                        actualHeigh -= header;
                        double rate = (1.0 * wsw) / actualHeigh;
                        int usableHeigh = actualHeigh;
                        // The default is four columns, with enough rows to hold every element.
                        int rowCount = (int) Math.ceil(elements.length / 4.0);
                        int colCount = 4;

                        // Adaptive
                        if (ElementDrawable.isAdvancedStyle()){
                            // Rows are as many header heights as fit. Too few cells adds columns;
                            // too many removes rows until short, then adds one back. Example: 500
                            // usable and header 100 give 5 rows, and 24 elements then need 5
                            // columns; 12 elements shrink 5 rows to 3, then settle on 4.
                            rowCount = (int) Math.ceil(actualHeigh / (header * 1.0));
                            if (rowCount * colCount < elements.length) {
                                while (rowCount * colCount < elements.length)
                                    colCount++;
                            } else if (rowCount * colCount > elements.length) {
                                while (rowCount * colCount > elements.length)
                                    rowCount--;
                                rowCount++;
                            }
                        } else { // old way
                            // Adds columns until the column-to-row ratio reaches the
                            // width-to-height rate, recomputing rows each time; 20 elements at
                            // rate 1.5 step from 4x5 to 5x4 to 6x4.
                            while (((1.0 * colCount / rowCount) < rate)) {
                                colCount++;
                                rowCount = (int) Math.ceil(elements.length / (colCount * 1.0));
                            }
                        }

                        int colWidth = wsw / colCount;
                        int rowHeigh = usableHeigh / rowCount;

                        // Filling starts half a column in and half a header down, and wraps to the
                        // next row once x reaches the workspace width.
                        int currentX = colWidth / 2;
                        int currentY = header / 2;
                        for (Object o : elements) {
                            ElementDrawable e2 = (ElementDrawable) o;
                            e2.centerX = currentX;
                            e2.centerY = currentY;
                            currentX += colWidth;
                            if (currentX >= wsw) {
                                currentX = (colWidth/2);
                                currentY += rowHeigh;
                            }
                        }
                        return;

                    } else {
                        // very! simple auto place
                        int actualHeigh = wsh;
                        int actualWidth = wsw;
                        for ( int i2 = 0; i2 < elements.length; i2++) {
                            ElementDrawable newElement = (ElementDrawable) elements[i2];
                            boolean xIn = true;
                            while( xIn ) {
                                // put anywhere with small random, retry while inside the central area
                                newElement.centerX = (int) (Math.random() * (actualWidth-60)) + 30;
                                newElement.centerY = (int) (Math.random() * (actualHeigh-80));
                                // Taller-than-wide counts as portrait, with a zone of 25-75% of
                                // width by 30-65% of height; otherwise, including square, the zone
                                // is 35-65% by 20-70%.
                                if( actualHeigh > actualWidth && // portrait mode
                                        (newElement.centerX < actualWidth * .75 && newElement.centerX > actualWidth * .25) &&
                                        (newElement.centerY > actualHeigh * .3 && newElement.centerY < actualHeigh * .65)
                                ) {
                                    xIn = true;
                                } else if (actualHeigh <= actualWidth && // landscape mode
                                        (newElement.centerX < actualWidth * .65 && newElement.centerX > actualWidth * .35) &&
                                        (newElement.centerY > actualHeigh * .2 && newElement.centerY < actualHeigh * .7)
                                ) {
                                    xIn = true;
                                } else
                                    xIn = false;
                            }
                        }
                        return;
                    }
                } else {
                    // Place elements around given center
                    ed.centerX = centerx + Math.round((float) x);
                    ed.centerY = centery + Math.round((float) y);
                    int w = ed.getLabelWidth();
                    int h = ed.getLabelHeight();
                    // Clamps keep the label on screen: x stays within half a label width of either
                    // edge, y stays from 0 down to height minus the full label height.
                    if (ed.centerY < 0)
                        ed.centerY = 0;
                    if (ed.centerX < (w / 2))
                        ed.centerX = (w / 2);
                    if (ed.centerY > (wsh - h)) {
                        ed.centerY = (wsh - h);
                    }
                    if (ed.centerX > (wsw - (w / 2))) {
                        ed.centerX = (wsw - (w / 2));
                    }
                }
            }
        }
    }
}
