/*
 * Base class for the board tests. Its runner changes how one package is loaded. newGame restarts
 * GameServers, registers LicensingService and resets every static field the game keeps between
 * activities. The helpers start Main, draw frames, find tiles and icons, and send taps and drags.
 * The touch and button helpers run the main looper afterwards, so posted work is done before a
 * test asserts.
 */
package me.oblafen.android.alchemy.premium;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.GameServers;
import stubs.LicensingService;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts every test from a new game with the stand-ins running, and plays the board as a player.
 */
@RunWith(GameTest.Runner.class)
public abstract class GameTest {
    /**
     * Takes org.apache.http from httpclient, not from the few older classes of it in android-all.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Only that package is excluded; everything else keeps the default configuration.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("org.apache.http").build();
        }
    }

    /**
     * Element ids as ElementDrawable.getId returns them for the four basics and for their
     * fire-and-water product.
     */
    static final int WATER = 484984156, FIRE = 1541086402, AIR = 1043842739, EARTH = 1682046878;
    static final int ALCOHOL = -986054633;

    @Before
    public void newGame() throws Exception {
        // State lives in static fields of Workspace, Main, ElementDrawable and Grid1, so each is
        // reset before every test, or one test's board would carry into the next.
        GameServers.start();
        GameServers.hintsLeft = 3;
        // Registered with the application before any Main binds the licence service.
        LicensingService.register(RuntimeEnvironment.getApplication());
        Workspace.tiles.clear();
        Workspace.elementIds.clear();
        Workspace.combinations.clear();
        Workspace.clearPending();
        Workspace.initialized = false;
        Workspace.toolMode = 0;
        Workspace.resetTimer();
        Workspace.lastWidth = Workspace.lastHeight = 0;
        Main.restored = false;
        Main.dialogSelection = 0;
        ElementDrawable.displayStyle = 0;
        Grid1.sortMode = 0;
    }

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(
                "com.example.android.alchemy.premium_preferences", Context.MODE_PRIVATE);
    }

    /** Main started; its licence check refused by the stand-in, it shows dialog 4. */
    static Main startMain() {
        // setup takes the activity through create, start and resume; the extra draw renders the
        // first frame.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        draw(main);
        return main;
    }

    /** Main started and then granted, as a granted licence check does. */
    static Main grantedMain() {
        return granted().get();
    }

    static ActivityController<Main> granted() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        draw(controller.get());
        // Calls the granted branch directly after the first frame, without waiting for the licence
        // service.
        new LicenseCallback(controller.get()).a();
        return controller;
    }

    /** A granted Main where fire and water were combined. */
    static ActivityController<Main> played() {
        ActivityController<Main> controller = granted();
        drag(controller.get(), tile(FIRE), tile(WATER).getBounds());
        return controller;
    }

    /** Draws a frame of the board and returns the texts drawn. */
    static List<String> draw(Main main) {
        final List<String> texts = new ArrayList<String>();
        Workspace workspace = main.workspace;
        // Bitmap.createBitmap throws on a zero width or height, so the workspace must already be
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(workspace.getWidth(), workspace.getHeight(), Bitmap.Config.ARGB_8888);
        // The canvas records each drawText string, so tests check text rather than pixels.
        workspace.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    static ElementDrawable tile(int id) {
        // Returns the first matching tile, or null when there is none.
        for (Object tile : Workspace.tiles)
            if (((ElementDrawable) tile).getId() == id)
                return (ElementDrawable) tile;
        return null;
    }

    static int count(int id) {
        int n = 0;
        for (Object tile : Workspace.tiles)
            n += ((ElementDrawable) tile).getId() == id ? 1 : 0;
        return n;
    }

    /** Where the board drew its "help", "add" or "undo" icon. */
    static Rect icon(Main main, String name) {
        try {
            // Reads the private field named after the icon, e.g. "undo" gives undoBounds; a
            // missing field fails the test.
            java.lang.reflect.Field field = Workspace.class.getDeclaredField(name + "Bounds");
            field.setAccessible(true);
            return (Rect) field.get(main.workspace);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void touch(Main main, int action, int x, int y) {
        // Each event uses the current uptime as its event time and 0 as its down time.
        main.workspace.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Taps there, a few real milliseconds after the last tap, as double taps are timed. */
    static void tap(Main main, int x, int y) {
        try {
            // The real sleep keeps two successive taps apart in time.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        touch(main, MotionEvent.ACTION_DOWN, x, y);
        touch(main, MotionEvent.ACTION_UP, x, y);
        // 400 ms of looper time lets delayed work posted by the tap run.
        idle(Duration.ofMillis(400));
    }

    static void tap(Main main, Rect target) {
        tap(main, target.centerX(), target.centerY());
    }

    /** Drags the tile onto the target area and drops it there. */
    static void drag(Main main, ElementDrawable tile, Rect target) {
        Rect from = tile.getBounds();
        touch(main, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        // A frame is drawn after the move and again after the drop, as the board would be redrawn
        // on a device.
        touch(main, MotionEvent.ACTION_MOVE, target.centerX(), target.centerY());
        draw(main);
        touch(main, MotionEvent.ACTION_UP, target.centerX(), target.centerY());
        draw(main);
        idle(Duration.ofMillis(400));
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper until the condition holds, as background tasks finish. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds with 25 ms of real sleep each, about five seconds, before the test
        // fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(25);
        }
        fail("condition not met in time");
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String title(Dialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the work that the button's listener posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started(Activity activity) {
        // Takes the next started intent off Robolectric's queue, so each call returns a different
        // one.
        return shadowOf(activity).getNextStartedActivity();
    }
}
