package tv.solvolor.IUCHAT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import tv.solvolor.IUCHAT._VIEW.LOADING;
import tv.solvolor.IUCHAT._VIEW.ViewerCell;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts the app from LAUNCH as Android would, and runs its main looper until a condition holds. */
public final class AppRun {
    /** The stand-in's HTTP port; surefire and the start command point iuchat.api at it. */
    public static final int HTTP_PORT = 18080;

    private AppRun() {
    }

    /**
     * Drops the support library's LocalBroadcastManager singleton, which outlives a test in this JVM: without this, the
     * screens of earlier tests would still receive a later test's broadcasts (e.g. a lobby tap) and act on them.
     */
    public static void resetBroadcasts() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Ends the running app as the end of its process would: its chat heartbeat stops and its sockets close, so that
     * nothing of it reaches the next test's servers.
     */
    public static void end() {
        APP app = (APP) APP.getInstance();
        if (app != null && app.chatHelper != null) {
            app.chatHelper.accountId = "";
            app.chatHelper.disconnect();
            app.appHelper.socket.disconnect();
        }
    }

    /** LAUNCH starts LOADING and finishes; LOADING is then created, started and resumed. */
    public static LOADING launch() {
        Activity launch = Robolectric.buildActivity(LAUNCH.class).setup().get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        return Robolectric.buildActivity(LOADING.class, next).setup().get();
    }

    /**
     * Runs the main looper (where the app's network replies arrive) until the condition holds, for at most 20 s;
     * the app's clock moves on with the real one, so its delayed tasks and animations run.
     */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** A finger tap on the view: down and up at its centre, as the app's touch and click listeners receive it. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lobby's card of room aid as shown (a ViewerCell under R.id.LOBBY), or null; a tap on it enters the room. */
    public static ViewerCell roomCard(LOADING loading, String aid) {
        return roomCard(loading.findViewById(R.id.LOBBY), aid);
    }

    private static ViewerCell roomCard(View view, String aid) {
        if (view instanceof ViewerCell && aid.equals(((ViewerCell) view).aid) && view.isShown()) {
            return (ViewerCell) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewerCell c = roomCard(((ViewGroup) view).getChildAt(i), aid);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The dialog on top, or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The texts shown under a view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
