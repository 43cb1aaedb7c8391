/*
 * main runs the start test through JUnitCore, outside any test runner, prints each failure trace
 * and exits 0 on success, 1 otherwise. The test starts the server on AppRun.HTTP_PORT, waits twice
 * for the lobby or a dialog, then draws the decor view and any dialog onto one bitmap. The finally
 * block stops the server even when a wait or the file write fails.
 */
package tv.solvolor.IUCHAT;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandIn;
import tv.solvolor.IUCHAT._VIEW.LOADING;

/**
 * The start command (see README): starts the stand-in servers, launches LAUNCH under Robolectric, prints the texts
 * of the screen the app reaches and saves a PNG of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StandIn server = StandIn.start(AppRun.HTTP_PORT);
        try {
            LOADING loading = AppRun.launch();
            AppRun.until("the lobby or a dialog", () -> AppRun.dialog() != null
                    || loading.findViewById(R.id.LOBBY).getVisibility() == View.VISIBLE);
            // More than five texts inside the lobby is taken as the room list having loaded.
            AppRun.until("the lobby's rooms or a dialog", () -> AppRun.dialog() != null || AppRun.texts(loading.findViewById(R.id.LOBBY)).size() > 5);
            View screen = loading.getWindow().getDecorView();
            Dialog dialog = AppRun.dialog();
            System.out.println("screen: " + AppRun.texts(screen));
            if (dialog != null) {
                System.out.println("dialog: " + AppRun.dialogTexts());
            }
            // The bitmap is sized to the decor view, so the saved image matches the screen.
            Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(png);
            screen.draw(canvas);
            if (dialog != null) {
                View top = dialog.getWindow().getDecorView();
                // The dialog is centred on the screen image: a 1080-wide screen with an 800-wide
                // dialog shifts it right by 140.
                canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            // FileOutputStream throws if the target directory does not exist.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                png.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved target/start.png");
        } finally {
            server.stop();
        }
    }
}
