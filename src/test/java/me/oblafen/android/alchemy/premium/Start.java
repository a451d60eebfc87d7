package me.oblafen.android.alchemy.premium;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import stubs.GameServers;
import stubs.LicensingService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's start on this machine: builds Main under Robolectric with the stand-ins from stubs/
 * running, prints what the screen shows and writes it to target/screen.png.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(GameTest.Runner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // start() returns at once if the servers are already running, so calling it twice in one
        // run does no harm.
        GameServers.start();
        // Registered before Main is built so that any binding made during setup reaches this
        // service.
        LicensingService.register(RuntimeEnvironment.getApplication());
        Main main = Robolectric.buildActivity(Main.class).setup().get();

        View screen = main.getWindow().getDecorView();
        // The size is read after setup(), once layout has run; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // the first frame starts the tiles' fade-in; the second shows them faded in
        screen.draw(new Canvas(bitmap));
        // One second on the main looper has to cover the whole fade-in, or the second frame
        // catches it part way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                System.out.println("screen: " + text);
                super.drawText(text, x, y, paint);
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may be null or already dismissed; only one still showing is printed.
        if (dialog != null && dialog.isShowing())
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }
}
