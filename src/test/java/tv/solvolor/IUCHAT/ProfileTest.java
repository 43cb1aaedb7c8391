/*
 * Drives the app's "我" profile tab under Robolectric and checks both the screen and the account
 * values that `servers.server.account` reads back. Each test opens the lobby with `AppRun.lobby`,
 * signs in as ming, and taps through views held as fields of the `APP` singleton, waiting with
 * `AppRun.until` for each screen. The photo test registers device apps for capture, crop and
 * gallery. It then takes the app's started-for-result intent by its action, writes a JPEG where
 * the app asked, and hands the result back to the `LOADING` activity. The helpers all read
 * `loading`, so a test must call `AppRun.lobby` before them.
 */
package tv.solvolor.IUCHAT;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import tv.solvolor.IUCHAT._VIEW.LOADING;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "我" tab: see, edit, photo, password, sign out (jobs C1 to C5). Real pictures need the native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    @Rule
    public final AppRun.Servers servers = new AppRun.Servers();
    /**
     * Taken when JUnit creates the test instance, once per test; the tests reach forms, views, the
     * chat client, the model and the database helper through its fields.
     */
    private final APP app = (APP) APP.getInstance();
    /**
     * Set by `AppRun.lobby` in each test or in `openProfile`; `started`, `answerCameraPermission`,
     * `cropAndSeePhoto` and `openMe` use it, so it must be set before they run.
     */
    private LOADING loading;

    /** C1: "我" signed out opens the logon form; signed in it shows my account, points and the app version. */
    @Test
    public void meTabShowsMyProfile() {
        loading = AppRun.lobby();
        AppRun.signInForm(loading);
        // Signed out, the same tab leads to the logon form, so the profile view stays hidden.
        assertFalse(app.profileView.isShown());

        AppRun.signIn("ming", "ming1234");
        AppRun.tap(loading.findViewById(R.id.UID_PROFILE_BTN));
        AppRun.until("the profile", () -> app.profileView.isShown());
        // The profile takes the place of the room list rather than sitting over it.
        assertFalse(app.fcsShowView.isShown());
        assertTrue(AppRun.texts(app.profileView).containsAll(Arrays.asList(
                "登出會員", "1000 點", "ming", "小明", "ming@example.com", "0922000001", "男")));
        // Both version fields are expected to show the same string.
        assertEquals("0.0.4", text(app.profileView, R.id.VER_OBJ));
        assertEquals("0.0.4", text(app.profileView, R.id.VER_MAX_OBJ));
    }

    /** C2: a row opens the update form; a sex left with Back is not kept; a bad e-mail is refused, then the new nickname and sex are saved and shown. */
    @Test
    public void editProfile() {
        openProfile();
        AppRun.tap(app.profileView.findViewById(R.id.U_NAME));
        View form = app.uidUpdateForm;
        AppRun.until("the update form", form::isShown);
        assertEquals("小明", text(form, R.id.U_NAME_OBJ));

        // A sex tapped and left with Back is forgotten: opened again, the form shows the stored one.
        AppRun.tap(form.findViewById(R.id.U_SEX_BTN_0));
        // Leaving with Back skips `UID_UPDATE_BTN`, so the tap on `U_SEX_BTN_0` must not reach the
        // stored account.
        loading.onBackPressed();
        AppRun.until("the form closes", () -> !form.isShown());
        AppRun.tap(app.profileView.findViewById(R.id.U_NAME));
        AppRun.until("the update form", form::isShown);
        assertTrue(form.findViewById(R.id.U_SEX_BTN_1).isSelected());
        assertFalse(form.findViewById(R.id.U_SEX_BTN_0).isSelected());

        AppRun.type(form, R.id.U_NAME_OBJ, "明明");
        AppRun.type(form, R.id.U_EMAIL_OBJ, "ming@");
        AppRun.tap(form.findViewById(R.id.UID_UPDATE_BTN));
        // "ming@" fails the e-mail check; the message appears inside the form, which stays open
        // with the typed nickname kept for the next try.
        assertTrue(AppRun.texts(form).contains("電子信箱格式錯誤！"));

        AppRun.type(form, R.id.U_EMAIL_OBJ, "ming2@example.com");
        AppRun.tap(form.findViewById(R.id.U_SEX_BTN_0));
        AppRun.tap(form.findViewById(R.id.UID_UPDATE_BTN));
        AppRun.until("the form closes", () -> !form.isShown());
        // The toast, the server's stored `NAME` and `SEX`, and the refreshed profile are all
        // checked, so a save that only updated the screen would fail.
        assertEquals("個人資料更新完成", ShadowToast.getTextOfLatestToast());
        assertEquals("明明", servers.server.account("ming", "NAME"));
        assertEquals("0", servers.server.account("ming", "SEX"));
        AppRun.until("the profile with the new values",
                () -> AppRun.texts(app.profileView).containsAll(Arrays.asList("明明", "ming2@example.com", "女")));
    }

    /** C3: the camera asks for its permission (refused: a message), then its picture, cropped, becomes my photo; so does one from the gallery. */
    @Test
    public void changePhotoFromCameraAndGallery() throws Exception {
        openProfile();
        // External storage is marked mounted before the camera flow starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        installApp("Camera", MediaStore.ACTION_IMAGE_CAPTURE, null);
        // The crop app only answers "file" URIs with an image type, so the app's crop intent must
        // carry such data to find it.
        installApp("Crop", "com.android.camera.action.CROP", "file");
        installApp("Gallery", Intent.ACTION_GET_CONTENT, null);

        AppRun.tap(photoMenu().findViewById(R.id.CAM_BTN));
        // The first tap is refused: the permission result says denied and the app only shows a
        // toast.
        answerCameraPermission(PackageManager.PERMISSION_DENIED);
        assertEquals("必需開啟相機才能拍照!", ShadowToast.getTextOfLatestToast());

        AppRun.tap(photoMenu().findViewById(R.id.CAM_BTN));
        // The shadow's granted state is set first so that it agrees with the granted answer
        // delivered next.
        shadowOf(loading.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answerCameraPermission(PackageManager.PERMISSION_GRANTED);
        IntentForResult camera = started(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera request uses code 1001 and the crop request 1003; the app routes results by
        // these codes.
        assertEquals(1001, camera.requestCode);
        // The app reads the shot from the file it named in `EXTRA_OUTPUT`, not from the result
        // intent, which is null; a 640x480 picture in that colour is written there.
        Files.write(Paths.get(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), AppRun.jpeg(0xffcc3300, 640, 480));
        shadowOf(loading).receiveResult(camera.intent, Activity.RESULT_OK, null);
        cropAndSeePhoto(0xffcc3300);

        // `cropAndSeePhoto` leaves the update form closed, so `photoMenu` reopens it through
        // `GO_UPDATE_FORM` here.
        AppRun.tap(photoMenu().findViewById(R.id.FILE_BTN));
        IntentForResult gallery = started(Intent.ACTION_GET_CONTENT);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The gallery answers with a content URI; the shadow resolver serves an 800x600 JPEG for
        // it, so the app must read through `getContentResolver`.
        shadowOf(loading.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(AppRun.jpeg(0xff0033cc, 800, 600)));
        shadowOf(loading).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        cropAndSeePhoto(0xff0033cc);
    }

    /** C4: a confirmation that differs is refused; the change forgets the stored logon; then only the new password signs in. */
    @Test
    public void changePassword() {
        openProfile();
        AppRun.tap(app.profileView.findViewById(R.id.GO_MPASSWORD_FORM));
        View form = app.uidMPasswordForm;
        AppRun.until("the password form", form::isShown);
        AppRun.type(form, R.id.U_PASSWORD_OBJ, "ming1234");
        AppRun.type(form, R.id.U_PASSWORD_OBJ1, "ming5678");
        AppRun.type(form, R.id.U_PASSWORD_OBJ2, "ming5679");
        AppRun.tap(form.findViewById(R.id.UID_MPASSWORD_BTN));
        // The new password ming5678 and its confirmation ming5679 differ by one character, so the
        // form refuses them without leaving.
        assertTrue(AppRun.texts(form).contains("新密碼與密碼確認不相同！"));

        AppRun.type(form, R.id.U_PASSWORD_OBJ2, "ming5678");
        AppRun.tap(form.findViewById(R.id.UID_MPASSWORD_BTN));
        AppRun.until("the done dialog", () -> AppRun.dialogTexts().contains("密碼修改完成"));
        // The `USER` table is already empty while the done dialog is still up, before it is
        // confirmed.
        assertEquals(0, storedLogons());
        AppRun.confirmDialog();
        AppRun.until("the form closes", () -> !form.isShown());

        AppRun.tap(app.profileView.findViewById(R.id.LOGOUT_BTN));
        AppRun.signInForm(loading);
        AppRun.type(app.logonForm, R.id.U_NICKNAME_OBJ, "ming");
        AppRun.type(app.logonForm, R.id.U_PASSWORD_OBJ, "ming1234");
        AppRun.tap(app.logonForm.findViewById(R.id.UID_LOGON_BTN));
        AppRun.until("the refusal", () -> AppRun.texts(app.logonForm).contains("登入失敗！帳號或密碼有錯！"));
        // The refused logon leaves the model's `uid` empty.
        assertEquals("", app.model.user.uid);
        AppRun.signIn("ming", "ming5678");
    }

    /** C5: signing out goes back to the room list, removes the stored logon, and "我" asks for a logon again; so with a show open. */
    @Test
    public void signOut() {
        openProfile();
        // Signing in stores exactly one row in `USER`; signing out must bring this count to 0.
        assertEquals(1, storedLogons());
        AppRun.tap(app.profileView.findViewById(R.id.LOGOUT_BTN));
        AppRun.until("the room list", () -> app.fcsShowView.isShown() && !app.profileView.isShown());
        assertEquals(0, storedLogons());

        AppRun.signInForm(loading);
        assertFalse(app.profileView.isShown());

        // Again with a show open, shrunk to its strip over the lobby, its chat logged on.
        AppRun.signIn("ming", "ming1234");
        AppRun.tap(AppRun.roomCard(loading, "1001"));
        // The logon state "1" of `app.chatClient` marks the chat as logged on in room 1001.
        AppRun.until("the show", () -> app.chatClient.logonState.equals("1") && app.playChatView.play.isShown());
        AppRun.tap(app.playChatView.play.topMenu.backButton);
        AppRun.until("the lobby with the strip", () -> loading.findViewById(R.id.LOBBY).isShown());
        openMe();
        // The second sign-out happens while the chat is connected and logged on, so it must also
        // end that session and still clear the model's `name`.
        AppRun.until("the chat logged on", () -> app.chatClient.isConnected() && app.chatClient.logonState.equals("1"));
        AppRun.tap(app.profileView.findViewById(R.id.LOGOUT_BTN));
        AppRun.until("the room list", () -> app.fcsShowView.isShown() && !app.profileView.isShown());
        AppRun.signInForm(loading);
        assertFalse(app.profileView.isShown());
        assertEquals("", app.model.user.name);
    }

    private void openProfile() {
        loading = AppRun.lobby();
        AppRun.signInForm(loading);
        AppRun.signIn("ming", "ming1234");
        openMe();
    }

    private void openMe() {
        // "我" also asks the server for my data again: its answer comes before the user acts on the page.
        int[] refreshed = {0};
        BroadcastReceiver logonOk = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed[0]++;
            }
        };
        // The receiver is registered before the tap, so a `UID_LOGON_OK` broadcast sent during the
        // tap is still counted.
        LocalBroadcastManager.getInstance(app).registerReceiver(logonOk, new IntentFilter("UID_LOGON_OK"));
        AppRun.tap(loading.findViewById(R.id.UID_PROFILE_BTN));
        AppRun.until("the profile, refreshed", () -> app.profileView.isShown() && refreshed[0] > 0);
        // Unregistering keeps a later `openMe` from counting a broadcast that belongs to an
        // earlier call.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(logonOk);
    }

    /** Profile → 編輯資料 → the photo: the camera / album menu. */
    private View photoMenu() {
        // After a refused camera permission the update form is still open, so it is only opened
        // when hidden.
        if (!app.uidUpdateForm.isShown()) {
            AppRun.tap(app.profileView.findViewById(R.id.GO_UPDATE_FORM));
            AppRun.until("the update form", () -> app.uidUpdateForm.isShown());
        }
        AppRun.tap(app.uidUpdateForm.findViewById(R.id.U_PHOTO));
        AppRun.until("the photo menu", () -> app.uidPhotoUpload.isShown());
        return app.uidPhotoUpload;
    }

    /** The crop app returns a 200x200 cut of the picture; the upload is confirmed and the profile shows it. */
    private void cropAndSeePhoto(int color) throws IOException {
        IntentForResult crop = started("com.android.camera.action.CROP");
        assertEquals(1003, crop.requestCode);
        assertEquals(200, crop.intent.getIntExtra("outputX", 0));
        Files.write(Paths.get(((Uri) crop.intent.getParcelableExtra("output")).getPath()), AppRun.jpeg(color, 200, 200));
        // Read before the crop result is handed back, so the next check proves that the upload
        // changed the stored `PHOTO`.
        String before = servers.server.account("ming", "PHOTO");
        shadowOf(loading).receiveResult(crop.intent, Activity.RESULT_OK, null);
        AppRun.until("the upload", () -> !app.uidUpdateForm.isShown());
        assertEquals("個人圖片已設定", ShadowToast.getTextOfLatestToast());
        assertFalse(servers.server.account("ming", "PHOTO").equals(before));
        ImageView photo = app.profileView.findViewById(R.id.U_PHOTO);
        // The picture may be decoded after the form closes, so the test waits until the drawable
        // is a bitmap whose colour matches.
        AppRun.until("the new picture", () -> photo.getDrawable() instanceof BitmapDrawable
                && near(((BitmapDrawable) photo.getDrawable()).getBitmap(), color));
    }

    /** The system's permission dialog answers the app's camera request, as Android delivers it. */
    private void answerCameraPermission(int result) {
        IntentForResult request = started(PackageManager.ACTION_REQUEST_PERMISSIONS);
        // The request must name `CAMERA` first; the reply below lists only that permission with
        // the given result.
        assertEquals(Manifest.permission.CAMERA, request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        shadowOf(loading).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    private IntentForResult started(String action) {
        IntentForResult r;
        // Started intents are taken off the queue one by one; any with another action are dropped,
        // so each call consumes everything up to and including its match.
        while ((r = shadowOf(loading).getNextStartedActivityForResult()) != null) {
            if (action.equals(r.intent.getAction())) {
                return r;
            }
        }
        // If the queue runs out without a match, the test fails with the action that never
        // started.
        throw new AssertionError("no " + action + " started");
    }

    /** A device app answering the action (e.g. the camera). */
    private void installApp(String name, String action, String scheme) throws Exception {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // `CATEGORY_OPENABLE` is added to every app, including the camera.
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (!action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            filter.addDataType("image/*");
        }
        AppRun.install("com.example." + name, filter);
    }

    private int storedLogons() {
        // Try-with-resources closes the cursor; the result is the number of stored logons in
        // `USER`.
        try (Cursor c = app.connectionMonitor.getReadableDatabase().rawQuery("SELECT * FROM USER", null)) {
            return c.getCount();
        }
    }

    private static boolean near(Bitmap b, int color) {
        if (b == null) {
            return false;
        }
        // For a 200x200 crop this samples pixel (100, 100).
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Only red and blue are compared, each within 23; green is ignored. For 0xffcc3300 the red
        // is 204, so a sampled red of 190 (off by 14) passes.
        return Math.abs(((p >> 16) & 255) - ((color >> 16) & 255)) < 24 && Math.abs((p & 255) - (color & 255)) < 24;
    }

    /**
     * The view at `id` must be a `TextView`, or the cast throws.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
