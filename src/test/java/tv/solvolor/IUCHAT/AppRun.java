package tv.solvolor.IUCHAT;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import standin.StandIn;
import tv.solvolor.IUCHAT._VIEW.LOADING;
import tv.solvolor.IUCHAT._VIEW.ViewerCell;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts the app from LAUNCH as Android would, and runs its main looper until a condition holds. */
public final class AppRun {
    /** The stand-in's HTTP port; surefire and the start command point iuchat.api at it. */
    public static final int HTTP_PORT = 18080;

    private AppRun() {
    }

    /**
     * The stand-in servers around each test (use as a @Rule): before it the broadcasts are reset and a stand-in starts;
     * after it the app ends and the current stand-in, if any, stops. A test may stop server and start another in its place.
     */
    public static final class Servers extends ExternalResource {
        /** The stand-in now serving, or null while a test has it stopped. */
        public StandIn server;

        @Override
        protected void before() throws Throwable {
            // Old screens must stop listening before the new app starts, or a later tap reaches
            // them too.
            resetBroadcasts();
            server = StandIn.start(HTTP_PORT);
        }

        @Override
        protected void after() {
            // The app's sockets close before the server stops, so nothing of this app reaches the
            // next test's server.
            end();
            // server is null if a test stopped it without starting another.
            if (server != null) {
                try {
                    server.stop();
                } catch (InterruptedException e) {
                    // after() cannot throw checked exceptions, so the interruption is wrapped.
                    throw new IllegalStateException(e);
                }
            }
        }

        /** The stand-in's value of key for room aid. */
        public String room(String aid, String key) {
            try {
                return server.room(aid, key);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Drops the support library's LocalBroadcastManager singleton, which outlives a test in this JVM: without this, the
     * screens of earlier tests would still receive a later test's broadcasts (e.g. a lobby tap) and act on them.
     */
    private static void resetBroadcasts() throws ReflectiveOperationException {
        // mInstance is the support library's private field name; this reflection fails if that
        // field is renamed.
        java.lang.reflect.Field instance = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The field is static, so no target object is given.
        instance.set(null, null);
    }

    /**
     * Ends the running app as the end of its process would: its chat heartbeat stops and its sockets close, so that
     * nothing of it reaches the next test's servers.
     */
    private static void end() {
        APP app = (APP) APP.getInstance();
        // Nothing needs closing if the app never built its chat client.
        if (app != null && app.chatClient != null) {
            app.chatClient.accountId = "";
            app.chatClient.disconnect();
            app.presenceSyncClient.socket.disconnect();
        }
    }

    /** LAUNCH starts LOADING and finishes; LOADING is then created, started and resumed. */
    public static LOADING launch() {
        Activity launch = Robolectric.buildActivity(LAUNCH.class).setup().get();
        // LOADING gets the very intent LAUNCH started, so its extras match a real start.
        Intent next = shadowOf(launch).getNextStartedActivity();
        return Robolectric.buildActivity(LOADING.class, next).setup().get();
    }

    /** From LAUNCH to the lobby: launches the app and waits until the lobby shows. */
    public static LOADING lobby() {
        LOADING loading = launch();
        until("the lobby", () -> loading.findViewById(R.id.LOBBY).getVisibility() == View.VISIBLE);
        return loading;
    }

    /** The lobby tab 我 while signed out opens the sign-in form; returns it once shown. */
    public static View signInForm(LOADING loading) {
        tap(loading.findViewById(R.id.UID_PROFILE_BTN));
        View form = loading.findViewById(R.id.UID_LOGON_FORM);
        until("the sign-in form", form::isShown);
        return form;
    }

    /** Signs in through the logon form (which must be showing): types, taps 送出, waits until it closes and the user's uid is set. */
    public static void signIn(String nickname, String password) {
        APP app = (APP) APP.getInstance();
        type(app.logonForm, R.id.U_NICKNAME_OBJ, nickname);
        type(app.logonForm, R.id.U_PASSWORD_OBJ, password);
        tap(app.logonForm.findViewById(R.id.UID_LOGON_BTN));
        until("signed in", () -> !app.model.user.uid.isEmpty() && !app.logonForm.isShown());
    }

    /** 開播 in the lobby; the user allows camera and microphone when asked: the go-live menu. */
    public static void openGoLiveMenu(LOADING loading) {
        tap(loading.findViewById(R.id.U_PUBLISH_BTN));
        // If the permissions are already granted, the menu opens at once and no dialog is
        // answered.
        if (!loading.publishMenu.expanded) {
            answerPermissions(loading, true);
        }
        until("the go-live menu", () -> loading.publishMenu.expanded);
    }

    /** The user answers the system's permission dialog for camera and microphone. */
    public static void answerPermissions(LOADING loading, boolean allow) {
        ShadowActivity.PermissionsRequest asked = shadowOf(loading).getLastRequestedPermission();
        assertNotNull(asked);
        if (allow) {
            shadowOf(loading.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // 0 and -1 are Android's PERMISSION_GRANTED and PERMISSION_DENIED; the two entries assume
        // exactly camera and microphone were asked.
        int answer = allow ? 0 : -1;
        loading.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer, answer});
        // The app's reaction to the answer runs before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (where the app's network replies arrive) until the condition holds, for at most 20 s;
     * the app's clock moves on with the real one, so its delayed tasks and animations run.
     */
    public static void until(String what, BooleanSupplier condition) {
        // The deadline is wall time: at most 20 s, or about 500 rounds of 20 ms idling plus 20 ms
        // sleep.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper clock on by 20 ms, so delayed tasks due in that time run
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep gives the app's network threads time to post their replies to the
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is kept, so later sleeps return at once until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** A finger tap on the view: down and up at its centre, as the app's touch and click listeners receive it. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are local to the view. A view not yet laid out has zero size and is tapped
        // at 0,0.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, which is short enough to count as a click and not a
        // long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Work posted by the click listeners runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the form's field. */
    public static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** The lobby's card of room aid as shown (a ViewerCell under R.id.LOBBY), or null; a tap on it enters the room. */
    public static ViewerCell roomCard(LOADING loading, String aid) {
        return roomCard(loading.findViewById(R.id.LOBBY), aid);
    }

    private static ViewerCell roomCard(View view, String aid) {
        // Only a shown card matches. The search is depth-first and returns the first match.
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
        // The latest dialog may already be dismissed, so only one still showing counts.
        return d != null && d.isShowing() ? d : null;
    }

    /** The texts of the dialog on top, or none. */
    public static List<String> dialogTexts() {
        Dialog d = dialog();
        return d == null ? Collections.emptyList() : texts(d.getWindow().getDecorView());
    }

    /** A tap on the positive button of the dialog on top. */
    public static void confirmDialog() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A JPEG (quality 90) of a w x h picture in one colour, as a camera or gallery app hands it over. */
    public static byte[] jpeg(int color, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** An app on the phone that answers the intent filter (a camera, a gallery, a crop tool). */
    public static void install(String pkg, IntentFilter filter) {
        // The activity is always named pkg + ".Main". addActivityIfNotPresent lets the same
        // package be installed again with another filter.
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(activity);
        pm.addIntentFilterForActivity(activity, filter);
    }

    /** The texts shown under a view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view hides its whole subtree, so the walk stops here.
        if (!view.isShown()) {
            return;
        }
        // Empty texts and views clipped entirely off screen are left out.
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
