/*
 * Draws and drives the element-combining board as a custom view. Tiles, opened ids and found
 * combinations live in static collections, so they outlive any one view instance and are shared
 * with the dialog listeners. onTouchEvent picks and drags tiles, and on release tryCombine asks
 * ElementDrawable for the result ids and swaps the two source tiles for new ones. Other code
 * queues ids through addPending or addPendingId, and each onDraw calls arrangeTiles to turn that
 * queue into tiles placed by ItemLayout. Each add, removal or combination replaces the single
 * lastAction, so only the latest step can be undone.
 */
package me.oblafen.android.alchemy.premium;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

public class Workspace extends View {
    private Context context;
    /**
     * Places groups of new tiles around a point; its grid flag comes from the "grid" preference
     * and can be changed later by setGridEnabled.
     */
    private ItemLayout animator;
    public Main activity;

    /**
     * List order is both draw order and hit order: the last entry is painted on top and is tested
     * first by pickTile and by the drop check.
     */
    public static ArrayList tiles = new ArrayList(); // list of all elements in the workspace

    /**
     * Ordered by NameComparator; its size is the opened count shown in the header, and removing,
     * clearing or combining tiles here never takes ids out of it.
     */
    public static TreeSet elementIds = new TreeSet( new NameComparator() ); // list of element ids added to workspace at least once
    /**
     * Holds comboKey hashes, so the same pair with the same results maps to one entry whatever
     * order the two tiles came in.
     */
    public static TreeSet combinations = new TreeSet(); // list of all found combinations

    /**
     * Set by the first onDraw, which then applies the language preference and spawns the starting
     * tiles; being static, it stays set for later Workspace instances.
     */
    public static boolean initialized = false;

    /**
     * draggedTile is the tile under the finger during the current gesture; pressedTile outlives
     * the gesture and is the first half of a tap-to-combine pair or of a double-tap copy.
     */
    private ElementDrawable draggedTile;
    private ElementDrawable pressedTile;
    /**
     * Position of the picked tile before the drag, used by undo commands and to send a tile back
     * after it is dropped on the help icon.
     */
    private int lastX;
    private int lastY;
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;
    /**
     * -1 means no tap is pending, since now minus -1 is far above 300 ms and can never count as
     * the second tap of a pair.
     */
    private long lastTapTime = -1; // checking for double-tap
    /**
     * Where the last tap on empty space landed; a double tap also needs the next tap within 15
     * pixels of it on both axes.
     */
    private int downX;
    private int downY;

    /**
     * Hit areas of the bottom icons, recomputed in every onDraw and read by onTouchEvent, so
     * touches use the layout of the last frame drawn.
     */
    private Rect addBounds = new Rect();
    private Rect undoBounds = new Rect();
    private Rect helpBounds = new Rect();
    /**
     * right == 0 means not yet measured; onDraw fills it once and then reuses it.
     */
    Rect timerBounds = new Rect();

    /**
     * Read from preferences in the constructor; combineOnlyNew makes tryCombine skip pairs that
     * yield nothing new, and tapToCombine lets two successive taps combine tiles.
     */
    public static boolean combineOnlyNew = false;
    public static boolean tapToCombine   = false;

    // 0 - none
    // 1 - help
    // 2 - add
    // 3 - undo

    public static int toolMode = 0;

    /**
     * Set by copyElementIds so the next onDraw calls updateName on every tile.
     */
    private boolean needsReload = false;
    /**
     * timerEnabled only shows or hides the clock text; the tick is scheduled either way.
     */
    public boolean timerEnabled = true;
    public boolean vibrationEnabled = true;

    private Vibrator vibrator;

    /**
     * Element ids waiting to become tiles, kept in ascending id order, with optional start points
     * keyed by id; arrangeTiles consumes both on the next draw.
     */
    private static TreeSet pendingIds = new TreeSet();
    private static Map pendingPositions = new HashMap();

    /**
     * Elapsed seconds shown by the clock.
     */
    static int timerSeconds = 0;
    static Handler uiHandler = new Handler();

    // remember viewport dimensions between onDraw calls
    static int lastWidth = 0;
    static int lastHeight = 0;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // ElementDrawable gets the context before any tile is built, and the timer is started here
        // whether or not the clock is shown.
        ElementDrawable.setContext(context);

        setFocusable(true);
        restartTimer();

        SharedPreferences sharedPrefs = context.getSharedPreferences("com.example.android.alchemy.premium_preferences", Context.MODE_PRIVATE);

        timerEnabled      = sharedPrefs.getBoolean("timer", false);
        vibrationEnabled  = sharedPrefs.getBoolean("vibration", true);
        combineOnlyNew    = sharedPrefs.getBoolean("combine_only_new", false);
        tapToCombine      = sharedPrefs.getBoolean("tap_to_combine", false);

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        animator = new ItemLayout(this, sharedPrefs.getBoolean("grid", true));
    }

    /**
     * Builds an order-independent key for one combination: the smaller id goes first and the
     * results are sorted, so comboKey(5, 3, [9, 7]) and comboKey(3, 5, [7, 9]) both hash "3+5=[7,
     * 9]".
     */
    private static String comboKey( int first, int second, Integer[] children) {
        String s;
        if ( first < second )
            s = first +"+" + second;
        else
            s = second +"+" + first;

        // Sorts the caller's array in place, so after this call the caller sees its results in
        // ascending order.
        Arrays.sort(children);
        s += "=" + Arrays.toString(children);

        return Utils.hashString(s);
    }

    /**
     * Hit-tests from the top of the draw order down and either grabs the first tile under the
     * point or, on a quick second tap of the same tile, spawns a copy of it. Returns the grabbed
     * tile, or null when nothing was hit or a copy was made; draggedTile and pressedTile carry the
     * same outcome.
     */
    private ElementDrawable pickTile(int x, int y, boolean doubleTap) {
        // Any pick cancels the highlighted tool icon and the previous drag.
        toolMode = 0;
        draggedTile = null;
        dragOffsetX = dragOffsetY = 0;

        // test in reverse, because items are in creation order

        for ( int i = (tiles.size() - 1); i >= 0; i-- ) {
            ElementDrawable tile = (ElementDrawable)tiles.get(i);
            if (tile.getBounds().contains(x,y)) {
                long deltaTapTime = System.currentTimeMillis() - lastTapTime;
                // A second tap on the already pressed tile within 300 ms duplicates it; the
                // positive check keeps a clock step backwards from counting.
                if( doubleTap && pressedTile == tile && (deltaTapTime > 0) && (deltaTapTime < 300) ) {
                    ElementDrawable[] spawned = {
                        tile,
                        new ElementDrawable(tile.getId())
                    };
                    // The original tile is passed along with its copy so both are laid out around
                    // the tap point.
                    animate( x, y, spawned );
                        
                    addTile( spawned[1] );
                    lastAction = new UndoableCommand(spawned[1]);

                    draggedTile = null;
                    pressedTile = null;
                    // Clearing the tap time stops a third quick tap from counting as another
                    // double tap.
                    lastTapTime = -1;
                    return null;
                } else {
                    draggedTile = tile;
                    pressedTile = tile;
                    lastTapTime = System.currentTimeMillis();

                    // remember where animation started
                    lastX = tile.centerX;
                    lastY = tile.centerY;

                    // x + dragOffsetX lands on the middle of the bounds and y + dragOffsetY on
                    // their top: for left 100, width 40 and a touch at 110, dragOffsetX is 100 -
                    // 110 + 20 = 10, so centerX becomes 120.
                    dragOffsetX = tile.getBounds().left - x + (tile.getBounds().width()/2);
                    dragOffsetY = tile.getBounds().top  - y;

                    // Moving the grabbed tile to the end keeps it drawn above the others and makes
                    // it the first hit next time.
                    if ( i < (tiles.size() - 1) ) {
                        // move this tile to end of the list
                        tiles.remove(i);
                        tiles.add( draggedTile );
                    }
                    return draggedTile;
                }
            }
        }
        return null;
    }

    /**
     * Keeps tiles at the same relative position when the view size changes: with width going from
     * 480 to 800 a tile at x 240 moves to 400. Nothing happens unless the new and the last sizes
     * are all positive, and coordinates are then kept at least 30 pixels from the left, right and
     * bottom edges.
     */
    private static void rescaleTiles(int w, int h) {
        if( w <= 0 || h <= 0 || lastWidth <= 0 || lastHeight <= 0 )
            return;
        for( Iterator ti = tiles.iterator(); ti.hasNext(); ) {
            ElementDrawable tile = (ElementDrawable)ti.next();
            tile.centerX = (int)(tile.centerX * 1.0 / lastWidth  * w);
            tile.centerY = (int)(tile.centerY * 1.0 / lastHeight * h);

            if( tile.centerX < 0 )
                tile.centerX = - tile.centerX;

            if( tile.centerX < 30 )
                tile.centerX = 30;

            if( tile.centerY < 0 )
                tile.centerY = - tile.centerY;

            if( tile.centerX > w - 30 )
                tile.centerX = w - 30;

            if( tile.centerY > h - 30 )
                tile.centerY = h - 30;
        }
    }

    /**
     * Queues an id with a start point for arrangeTiles; a repeated id keeps one queue entry and
     * its newest point.
     */
    public static void addPending(int id, int x, int y) {
        pendingIds.add(id);
        pendingPositions.put(id, new Integer[]{x,y});
    }

    private void animate(int x, int y, Object[] newTiles) {
        animator.arrange( x, y, newTiles );
    }

    /**
     * Each tile gets this view as its drawable callback, so its own redraws reach
     * invalidateDrawable; its id is also marked as opened.
     */
    private void addTile(ElementDrawable tile) {
        tiles.add(tile);
        tile.setIconCallback(this);
        elementIds.add(tile.getId());
    }

    /**
     * Draws four corner brackets of two 5-pixel strokes each, 2 pixels outside the tile, taking
     * centerY as the top edge and centerY + height as the bottom. The caller's paint colour is
     * kept unless the tile is a favorite, when the paint is turned red and stays red.
     */
    private static void drawSelection(ElementDrawable tile, Canvas canvas, Paint paint) {
        // draw selection
        float[] pts = new float[32];
        Rect bounds = tile.getBounds();
        pts[ 0] = tile.centerX - bounds.width()/2 - 2;
        pts[ 1] = tile.centerY                    - 2;
        pts[ 2] = pts[0]+5;
        pts[ 3] = pts[1];
        pts[ 4] = pts[0];
        pts[ 5] = pts[1];
        pts[ 6] = pts[0];
        pts[ 7] = pts[1]+5;

        pts[ 8] = tile.centerX + bounds.width()/2 + 2;
        pts[ 9] = tile.centerY                    - 2;
        pts[10] = pts[8] - 5;
        pts[11] = pts[9];
        pts[12] = tile.centerX + bounds.width()/2 + 2;
        pts[13] = tile.centerY                    - 2;
        pts[14] = pts[12];
        pts[15] = pts[13] + 5;

        pts[16] = tile.centerX - bounds.width()/2 - 2;
        pts[17] = tile.centerY + bounds.height()  + 2;
        pts[18] = pts[16] + 5;
        pts[19] = pts[17];
        pts[20] = tile.centerX - bounds.width()/2 - 2;
        pts[21] = tile.centerY + bounds.height()  + 2;
        pts[22] = pts[20];
        pts[23] = pts[21] - 5;

        pts[24] = tile.centerX + bounds.width()/2 + 2;
        pts[25] = tile.centerY + bounds.height()  + 2;
        pts[26] = pts[24] - 5;
        pts[27] = pts[25];
        pts[28] = tile.centerX + bounds.width()/2 + 2;
        pts[29] = tile.centerY + bounds.height()  + 2;
        pts[30] = pts[28];
        pts[31] = pts[29] - 5;

        paint.setAntiAlias(false);
        paint.setStrokeWidth(2);
        if( tile.isFavorite() )
            paint.setColor(0xFFFF0000);

        canvas.drawLines(pts, paint);
    }

    /**
     * Records the whole batch as one undoable add before the tiles join the board.
     */
    private void addTiles(Object[] newTiles) {
        lastAction = new UndoableCommand(1, newTiles);
        for(int i = 0; i < newTiles.length; i++) {
            ElementDrawable tile = (ElementDrawable)newTiles[i];
            addTile( tile );
        }
        invalidate();
    }

    /**
     * Only the most recent action is kept; each new action replaces it and pressing undo consumes
     * it.
     */
    private UndoableCommand lastAction;

    /**
     * Looks up what a and b produce and, if allowed, replaces them with the result tiles, shows "A
     * + B = C" as a toast, records the combination and vibrates. Returns false with the board
     * unchanged when Main.restored is false, the pair has no result, or combineOnlyNew is on and
     * the combination would give nothing new.
     */
    private boolean tryCombine(ElementDrawable a, ElementDrawable b) {
        if( !Main.restored ) {
            return false;
        }
        Integer[] children = ElementDrawable.findCombination( a.getId(), b.getId() );

        boolean needsFind = false;

        if( children == null || children.length == 0 )
            return false;

        // With combineOnlyNew the pair counts only if some result id was never opened or this
        // exact pairing is not yet recorded; comboKey also sorts children here, which sets the
        // order of the spawned tiles.
        if( combineOnlyNew ) {
            for(int i: children) {
                if( !elementIds.contains(i) ) {
                    needsFind = true;
                    break;
                }
            }
            if( !needsFind ) {
                needsFind = !combinations.contains( comboKey(a.getId(), b.getId(), children) );
            }
        } else {
            needsFind = true;
        }

        if( !needsFind ) {
            return false;
        }
            
        ElementDrawable[] spawned = new ElementDrawable[children.length];

        String s = a.getName() + " + " + b.getName() + " = ";

        // Taken before addTiles adds the result ids, so a larger size afterwards means a new
        // element was opened.
        int openedBefore = elementIds.size();

        for(int idx = 0; idx < children.length; idx++) {
            spawned[idx] = new ElementDrawable(children[idx]);
            if( idx > 0 )
                s += " + ";
            s += spawned[idx].getName();
        }

        addTiles( spawned );

        // Must follow addTiles, which sets its own add command; this replaces it so undo covers
        // the whole combination.
        lastAction = new UndoableCommand( a, b, spawned, lastX, lastY );

        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();

        tiles.remove(a);
        tiles.remove(b);

        // position new tiles at the first tile or between both tiles
        if( tapToCombine ) {
            animate( a.centerX, a.centerY, spawned );
        } else {
            animate( (a.centerX + b.centerX)/2, (a.centerY + b.centerY)/2, spawned );
        }

        combinations.add( comboKey( a.getId(), b.getId(), children ) );

        pressedTile = null;
        invalidate();

        // A newly opened element gets the two-pulse pattern, a repeat combination a single 50 ms
        // buzz.
        if( vibrationEnabled ) {
            if( openedBefore < elementIds.size() )
                vibrator.vibrate( new long[]{0, 100, 100, 150}, -1);
            else
                vibrator.vibrate( 50 );
        }
        return true;
    }

    /**
     * Expects the two source ids first and the result ids after them; for [5, 3, 9, 7] it looks up
     * the key of "3+5=[7, 9]". The array needs at least two entries.
     */
    public static boolean isCombined(Integer[] children) {
        Integer[] c = new Integer[children.length-2];
        for(int i=0; i<c.length; i++) {
            c[i] = children[i+2];
        }
        return combinations.contains( comboKey(children[0],children[1],c) );
    }

    public static void addPendingId(int id) {
        pendingIds.add(id);
    }

    public static void resetTimer() {
        timerSeconds = 0;
    }

    public static void removePending(int id) {
        pendingIds.remove(id);
        pendingPositions.remove(id);
    }

    /**
     * Adds a tile directly, with no undo record and no layout; onDraw uses it for the starting
     * set.
     */
    private ElementDrawable spawnTile(int id) {
        ElementDrawable tile = new ElementDrawable(id);
        tiles.add( tile );
        tile.setIconCallback(this);
        elementIds.add(id);
        invalidate();
        return tile;
    }

    public static void clearPending() {
        pendingIds.clear();
        pendingPositions.clear();
    }

    public static int elementCount() {
        return elementIds.size();
    }

    /**
     * Removing first means repeated calls leave at most one queued tick of timerTask.
     */
    public final void restartTimer() {
        uiHandler.removeCallbacks(timerTask);
        uiHandler.postDelayed(timerTask, 1000);
    }

    public final void setTimer(int seconds) {
        Workspace.timerSeconds = seconds;
        restartTimer();
    }

    public final void setGridEnabled(boolean val) {
        if( animator != null )
            animator.gridMode = val;
    }

    /**
     * Cancels the queued tick and returns the count reached, which setTimer can later restore.
     */
    public final int stopTimer() {
        uiHandler.removeCallbacks(timerTask);
        return timerSeconds;
    }

    /**
     * Empties the board in one undoable step; opened ids and recorded combinations stay.
     */
    public final void clearTiles() {
        lastAction = new UndoableCommand(4, tiles.toArray());

        tiles.clear();

        draggedTile = null;
        pressedTile = null;
        invalidate();
    }

    /**
     * Turns every queued id into a tile laid out around the view centre in one undoable batch,
     * then empties the queue; onDraw calls it every frame, and it does nothing while the queue is
     * empty.
     */
    public final void arrangeTiles() {
        if( pendingIds.size() > 0 ) {
            Object[] ids = pendingIds.toArray();
            ElementDrawable[] newTiles = new ElementDrawable[ids.length];

            for(int i = 0; i < newTiles.length; i++ ) {
                ElementDrawable tile = new ElementDrawable((Integer)(ids[i]));
                newTiles[i] = tile;
                // Ids queued through addPendingId have no stored point, so their coordinates are
                // left as constructed.
                Integer[] point = (Integer[])pendingPositions.get(ids[i]);
                if( point != null ) {
                    tile.centerX = point[0];
                    tile.centerY = point[1];
                }
            }

            // If any two start points lie under 20 pixels apart, e.g. (100,100) and (110,110) at
            // about 14 pixels, every new tile is reset to (0,0) before layout.
            boolean overlapped = false;
            for(int i = 0; i < newTiles.length; i++) {
                ElementDrawable t1 = newTiles[i];
                for(int j = i+1; j < newTiles.length; j++) {
                    ElementDrawable t2 = newTiles[j];
                    double d = Math.sqrt(
                          (t1.centerX - t2.centerX) * (t1.centerX - t2.centerX)
                        + (t1.centerY - t2.centerY) * (t1.centerY - t2.centerY)
                    );
                    if( d < 20 ) {
                        overlapped = true;
                        // Only the inner loop stops; the outer loop keeps going but cannot clear
                        // the flag.
                        break;
                    }
                }
            }

            if( overlapped ) {
                for(int i = 0; i < newTiles.length; i++) {
                    ElementDrawable t = newTiles[i];
                    t.centerX = 0;
                    t.centerY = 0;
                }
            }

            animate( getWidth()/2, getHeight()/2, newTiles );

            addTiles(newTiles);

            invalidate();
            clearPending();
        }
    }

    /**
     * Queues every opened id that is not a favorite, without start points; the invalidate leads to
     * onDraw, whose arrangeTiles call spawns them as one undoable batch.
     */
    public final void pruneElements() {
        clearPending();
        Object[] all = elementIds.toArray();
        for(int i = 0; i < all.length; i++ ) {
            if( !ElementDrawable.isFavorite((Integer)(all[i])) )
                addPendingId((Integer)(all[i]));
        }
        invalidate();
    }

    /**
     * The SortedSet copy constructor is chosen, so the copy keeps NameComparator; needsReload
     * makes the next draw refresh every tile's name.
     */
    public final void copyElementIds() {
        elementIds = new TreeSet(elementIds);
        needsReload = true;
        invalidate();
    }

    /**
     * Re-attaches this view as each tile's callback, which a new Workspace needs for tiles kept in
     * the static list.
     */
    public final void refreshTiles() {
        for(Iterator ti = tiles.iterator(); ti.hasNext(); ) {
            ElementDrawable tile = (ElementDrawable)ti.next();
            tile.refresh();
            tile.setIconCallback(this);
        }
    }

    // called from ElementDrawable
    @Override
    public void invalidateDrawable(Drawable who) {
        // Redraws only the area of the drawable that changed.
        invalidate(who.getBounds());
    }

    /**
     * Moves each tile by a random amount in [-d/2, d/2) on each axis, where d is half the smaller
     * view side; in a 480 by 800 view d is 240, so tiles move under 120 pixels. A tile pushed past
     * the right or bottom margin gets a fresh random coordinate instead.
     */
    public final void shuffleTiles()
    {
        int vibrationPause = 50;
        int d = Math.min( this.getWidth(), this.getHeight() ) / 2; // delta
        for(Iterator ti = tiles.iterator(); ti.hasNext(); ) {
            ElementDrawable tile = (ElementDrawable)ti.next();

            tile.centerX = (int)( tile.centerX + (Math.random() * d - d/2) );
            tile.centerY = (int)( tile.centerY + (Math.random() * d - d/2) );

            if( tile.centerX < 0 )
                tile.centerX = - tile.centerX;

            if( tile.centerX < 30 )
                tile.centerX = 30;

            if( tile.centerY < 0 )
                tile.centerY = - tile.centerY;

            if( tile.centerX > this.getWidth() - 30 )
                tile.centerX = (int)(Math.random() * (this.getWidth() - 60)) + 30;

            if( tile.centerY > this.getHeight() - 30 )
                tile.centerY = (int)(Math.random() * (this.getHeight() - 40));
        }
        invalidate();
        if( vibrationEnabled )
            vibrator.vibrate( new long[]{0, 50, vibrationPause, 50}, -1);
    }

    /**
     * timerTask is the runnable that restartTimer and stopTimer queue and cancel; both runnables
     * are built with this view.
     */
    private Runnable timerTask = new TickRunnable(this);

    /**
     * Posted 250 ms after the undo icon is pressed.
     */
    private Runnable undoTask = new ResetRefreshRunnable(this);


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the queued tick on the static handler once the view leaves the window, since
        // that runnable holds this view.
        stopTimer();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if( needsReload ) {
            // Cleared first so the names are reloaded only once.
            needsReload = false;

            for(Iterator ti = tiles.iterator(); ti.hasNext(); ) {
                ElementDrawable tile = (ElementDrawable)ti.next();
                tile.updateName();
            }
        }

        // set up locale and default elements on startup
        if( !initialized || ((elementIds.size() == 0) && (tiles.size() == 0)) ) {
            // Runs on the first draw and again whenever both the opened ids and the board are
            // empty.
            initialized = true;

            String language = context.getSharedPreferences("com.example.android.alchemy.premium_preferences", Context.MODE_PRIVATE)
                .getString("language", null);

            if( language != null && !language.equals("") ) {
                Locale lang;

                // A value like "pt_BR" becomes language pt with country BR; one with more than one
                // underscore is passed whole as the language.
                if( language.contains("_") ) {
                    String[] pair = language.split("_");
                    if( pair.length == 2 ) {
                        lang = new Locale( pair[0], pair[1] );
                    } else {
                        // error
                        lang = new Locale( language );
                    }
                } else {
                    lang = new Locale( language );
                }

                // Sets both the JVM default and the resources' configuration, so strings loaded
                // afterwards use the chosen language.
                Locale.setDefault(lang);
                Configuration config = new Configuration();
                config.locale = lang;
                getResources().updateConfiguration(config, null);
            }

            // default elements
            spawnTile(484984156);
            spawnTile(1541086402);
            spawnTile(1043842739);
            spawnTile(1682046878);
            // Cleared so undo right after startup has nothing to revert.
            lastAction = null;
        }


        int w = getWidth();
        int h = getHeight();

        // Rescaling needs both width and height to differ from the last frame and a known previous
        // size; the current size is then remembered either way.
        if( (w != lastWidth) && (h != lastHeight) && (lastWidth > 0) && (lastHeight > 0) ) {
            rescaleTiles( w, h );
        }

        lastWidth  = w;
        lastHeight = h;

        arrangeTiles(); // arrange new tiles to best positions

        // if the first tile is new (at 0,0), animate all tiles into visible area
        if( tiles.size() > 0 && ((ElementDrawable)tiles.get(0)).centerX == 0 && ((ElementDrawable)tiles.get(0)).centerY == 0 ) {
            animate( w/2, h/2, tiles.toArray() );
        }

        // The header compares opened ids with ElementDrawable.getCount().
        String text = context.getString(R.string.elements_open) +": "+ elementIds.size() + "/" + ElementDrawable.getCount();

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(16);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, w/2, 25, paint);

        // draw timer
        if( timerEnabled ) {
            // Measured on first use, one text height below the header baseline, and centred
            // horizontally.
            if( timerBounds.right == 0 ) {
                paint.getTextBounds("00:00:00", 0, 8, timerBounds);
                int h1 = timerBounds.height();
                int w1 = timerBounds.width();
                timerBounds.top     = 25 + h1;
                timerBounds.bottom  = timerBounds.top  + h1;

                timerBounds.left  = w/2 - w1/2;
                timerBounds.right = timerBounds.left + w1;
            }

            // min holds the seconds within the hour: 3725 s gives hr 1 and min 125, drawn as
            // "1:02:05"; under an hour only mm:ss is drawn, and hours above 99 show as 99.
            int hr  = timerSeconds / 3600;
            int min = (timerSeconds % 3600);
            if( hr > 99 ) hr = 99;
            String str = String.format("%02d:%02d", min/60, min % 60);
            if( hr > 0 ) {
                str = hr + ":" + str;
            }
            canvas.drawText(str, timerBounds.left+timerBounds.width()/2, timerBounds.bottom, paint);
        }

        // While a tile is dragged the add icon shows its delete variant and help is highlighted,
        // matching the drop targets handled on ACTION_UP.
        Drawable add = context.getResources().getDrawable( draggedTile != null ? R.drawable.ic_menu_delete_h : (toolMode == 2 ? R.drawable.ic_menu_add_h : R.drawable.ic_menu_add ) );
        int aw = add.getIntrinsicWidth();
        int ah = add.getIntrinsicHeight();
        int ax = w/2 - aw/2;
        int ay = h - ah - 5;
        addBounds.set( ax, ay, ax+aw, ay+ah );
        add.setBounds(addBounds);
        add.draw(canvas);

        Drawable help = context.getResources().getDrawable( draggedTile != null || toolMode == 1 ? R.drawable.ic_menu_help_h : R.drawable.ic_menu_help );
        int hw = help.getIntrinsicWidth();
        int hh = help.getIntrinsicHeight();
        // Help is centred at half of ax, in the strip left of the add icon.
        int hx = ax/2 - hw/2;
        int hy = ay;
        helpBounds.set( hx, hy, hx+hw, hy+hh );
        help.setBounds(helpBounds);
        help.draw(canvas);

        Drawable undo = context.getResources().getDrawable( toolMode == 3 ? R.drawable.undo_h : R.drawable.undo );
        int uw = undo.getIntrinsicWidth();
        int uh = undo.getIntrinsicHeight();
        // Undo's left edge sits midway between the add icon's right edge and the view's right
        // edge: for w 480 and aw 48 that is (480 - 264) / 2 + 240 = 348.
        int ux = (w - (w/2+aw/2)) / 2 + w/2;
        int uy = ay;
        undoBounds.set( ux, uy, ux+uw, uy+uh );
        undo.setBounds(undoBounds);
        undo.draw(canvas);

        for(Iterator ti = tiles.iterator(); ti.hasNext(); ) {
            ElementDrawable tile = (ElementDrawable)ti.next();
            // Tiles still at (0,0) after layout are moved to the centre so none is drawn in the
            // corner.
            if( tile.centerX == 0 && tile.centerY == 0 ) {
                tile.centerX = w/2;
                tile.centerY = h/2;
            }
            tile.draw(canvas);
        }

        // A dragged tile takes precedence; the tap-to-combine selection is drawn only when nothing
        // is dragged.
        if( draggedTile != null )
            drawSelection(draggedTile, canvas, paint);
        else if( tapToCombine && pressedTile != null ) {
            drawSelection(pressedTile, canvas, paint);
        }
    }

    /**
     * Handles all touch input and returns true so the view keeps getting the gesture; paths that
     * fall out of the switch end with a redraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int)event.getX();
        int y = (int)event.getY();

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            {
                // Saved before pickTile overwrites pressedTile, as the first half of a
                // tap-to-combine pair.
                ElementDrawable oldPressedTile = pressedTile;

                pickTile(x,y,true);
                if(draggedTile != null) {
                    if( tapToCombine && oldPressedTile != null ) {
                        // The newly tapped tile goes first, so with tapToCombine the results
                        // appear at its position.
                        if( (oldPressedTile != draggedTile) && tryCombine(draggedTile, oldPressedTile)) {
                            // combination found
                            draggedTile = null;
                            pressedTile = null;
                            return true;
                        }
                    }
                    break;
                } else {
                    // A tap on empty space drops the tap-to-combine selection.
                    if( tapToCombine && (pressedTile != null) ) {
                        pressedTile = null;
                        invalidate();
                    }
                }

                // The add icon opens dialog 0 in advanced style, otherwise the Grid1 activity.
                if( addBounds.contains(x,y) ) {
                    toolMode = 2;
                    invalidate();
                    if ( ElementDrawable.isAdvancedStyle() )
                        activity.showDialog(0);
                    else
                        context.startActivity( new Intent(context, Grid1.class) );
                    if( vibrationEnabled ) vibrator.vibrate(30);
                    return true;
                }

                if( undoBounds.contains(x,y) ) {
                    toolMode = 3;
                    invalidate();
                    // undoTask is queued whether or not there is anything to undo.
                    uiHandler.postDelayed(undoTask,250);

                    // Undo is consumed on use, so a second press reports nothing to undo.
                    if( lastAction == null ) {
                        Toast.makeText(context, R.string.nothing_to_undo, Toast.LENGTH_SHORT).show();
                    } else {
                        lastAction.apply();
                        lastAction = null;
                    }
                    if( vibrationEnabled ) vibrator.vibrate(30);
                    return true;
                }

                if( helpBounds.contains(x,y) ) {
                    invalidate();
                    toolMode = 1;
                    activity.showDialog(1);
                    if( vibrationEnabled ) vibrator.vibrate(30);
                    return true;
                }

                // A tap on empty space within 300 ms and 15 pixels of the previous one spawns the
                // four starting tiles at the tap point as one undoable batch.
                long deltaTapTime = System.currentTimeMillis() - lastTapTime;
                int deltaX = Math.abs(downX - x);
                int deltaY = Math.abs(downY - y);

                if( (deltaTapTime > 0) && (deltaTapTime < 300) && (deltaX < 15) && (deltaY < 15) ) {
                    lastTapTime = -1;
                    {
                        // double tap on empty space => spawn 4 default tiles
                        ElementDrawable[] spawned = {
                            new ElementDrawable(484984156),
                            new ElementDrawable(1541086402),
                            new ElementDrawable(1043842739),
                            new ElementDrawable(1682046878)
                        };
                        animate( x, y, spawned );
                        addTiles( spawned );
                    }
                    break;
                }
                // Otherwise this tap becomes the reference for the next double-tap check.
                lastTapTime = System.currentTimeMillis();
                downX = x;
                downY = y;
            }
            break;

            case MotionEvent.ACTION_MOVE:
                // A move that started off every tile keeps trying, so sliding onto a tile picks it
                // up.
                if(draggedTile == null) {
                    pickTile(x,y,false);
                }

                if (draggedTile != null)
                {
                    draggedTile.centerX = x + dragOffsetX;
                    draggedTile.centerY = y + dragOffsetY;
                }
                break;

            // Falls through into default, which only breaks, before the shared redraw.
            case MotionEvent.ACTION_UP:
                if (draggedTile != null)
                {
                    Rect rectIntersect = new Rect();

                    ElementDrawable refTile = draggedTile;

                    draggedTile = null;

                    Rect refRect = refTile.getBounds();

                    // check in reverse, because items are in creation order
                    for( int i = tiles.size() - 1; i >= 0; i-- ) {
                        ElementDrawable tile = (ElementDrawable)tiles.get(i);
                        if( refTile == tile )
                            continue;

                        Rect rectC = tile.getBounds();

                        if (rectIntersect.setIntersect(refRect,rectC))
                        {
                            int refSquare = refRect.width()*refRect.height();
                            int cSquare   = rectC.width()*rectC.height();
                            int intersectSquare = rectIntersect.width()*rectIntersect.height();

                            // The overlap must cover at least 40% of the smaller tile's area: two
                            // 40 by 40 tiles need 640 shared pixels, e.g. 32 by 20.
                            if(
                                    ( refSquare <= cSquare && intersectSquare >= 0.4 * refSquare ) // overlapped by new tile >= 40% => try combine
                                    ||
                                    (refSquare > cSquare  && intersectSquare >= 0.4 * cSquare )    // overlapped by old tile >= 40% => try combine
                            )
                            {
                                if( tryCombine(refTile, tile) ) {
                                    return true;
                                }
                                // Only the topmost sufficiently overlapped tile is tried; if it
                                // does not combine, the search ends.
                                break;
                            }
                        }
                    }

                    // delete tile if dragged to delete icon
                    if( refRect.intersect(addBounds) ) {
                        // Dropped on the delete icon: the tile leaves the board, and lastX and
                        // lastY go into the undo command so it can come back where it was picked
                        // up.
                        tiles.remove(refTile);
                        lastAction = new UndoableCommand(refTile,lastX,lastY);
                        pressedTile = null;

                        invalidate(); // just refresh 'undo' icon

                        if( vibrationEnabled ) vibrator.vibrate(30);

                        return true;
                    } else if( refRect.intersect(helpBounds) ) {
                        activity.showElementDialog(refTile);
                        // and restore old position
                        refTile.centerX = lastX;
                        refTile.centerY = lastY;
                        return true;
                    }
                }
            default:
            break;
        }
        invalidate();
        return true;
    }
}
