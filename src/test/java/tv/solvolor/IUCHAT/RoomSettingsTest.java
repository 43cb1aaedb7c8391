package tv.solvolor.IUCHAT;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import tv.solvolor.IUCHAT._VIEW.LOADING;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomSettingsTest {
    private static final int COVER = Color.rgb(200, 80, 120);
    private StandIn server;
    private LOADING loading;
    private APP app;

    @Before
    public void startServer() throws Exception {
        AppRun.resetBroadcasts();
        server = StandIn.start(AppRun.HTTP_PORT);
    }

    @After
    public void stopServer() throws Exception {
        AppRun.end();
        server.stop();
    }

    /** From the lobby: 開播, allow camera and microphone, 直向直播, sign in as lily: the room form slides in. */
    private void openRoomForm() {
        loading = AppRun.launch();
        app = (APP) APP.getInstance();
        AppRun.until("the lobby", () -> loading.findViewById(R.id.LOBBY).getVisibility() == View.VISIBLE);
        AppRun.tap(loading.findViewById(R.id.U_PUBLISH_BTN));
        ShadowActivity.PermissionsRequest asked = shadowOf(loading).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        loading.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        AppRun.until("the go-live menu", () -> loading.publishMenu.expanded);
        AppRun.tap(loading.publishMenu.verticalButton);
        AppRun.until("the sign-in form", () -> app.logonForm.getVisibility() == View.VISIBLE);
        app.logonForm.nicknameInput.setText("lily");
        app.logonForm.passwordInput.setText("lily1234");
        AppRun.tap(app.logonForm.logonButton);
        AppRun.until("the room form", () -> app.appUpdateForm.getVisibility() == View.VISIBLE
                && AppRun.texts(app.appUpdateForm).contains("莉莉的歌聲"));
    }

    private boolean hostOnline() {
        try {
            return "1".equals(server.room("1001", "ONLINE"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** D1: a one-letter title is refused; then category, country, title and introduction are saved and I enter my room as its host. */
    @Test
    public void editRoomSettingsThenEnterAsHost() {
        openRoomForm();
        assertTrue(AppRun.texts(app.appUpdateForm).containsAll(Arrays.asList("綜合", "台灣", "每晚八點唱歌給你聽")));
        app.appUpdateForm.titleField.setText("莉");
        AppRun.tap(app.appUpdateForm.submitButton);
        assertTrue(AppRun.texts(app.appUpdateForm).contains("標題需介於2-20字之間！"));

        app.appUpdateForm.typeSpinner.setSelection(2);
        app.appUpdateForm.countrySpinner.setSelection(3);
        app.appUpdateForm.titleField.setText("莉莉的新歌");
        app.appUpdateForm.memoField.setText("週五晚上見");
        AppRun.until("the spinners' choice", () -> AppRun.texts(app.appUpdateForm).containsAll(Arrays.asList("遊戲", "港澳")));
        AppRun.tap(app.appUpdateForm.submitButton);
        AppRun.until("the saved toast", () -> "直播台設定更新完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2000", server.account("lily", "A_CA"));
        assertEquals("HK", server.account("lily", "A_COUNTRY"));
        assertEquals("莉莉的新歌", server.account("lily", "A_TITLE"));
        assertEquals("週五晚上見", server.account("lily", "A_MEMO"));
        AppRun.until("the form to close", () -> app.appUpdateForm.getVisibility() != View.VISIBLE);
        AppRun.until("the host logon into my room", () -> app.chatHelper.isConnected() && hostOnline());
    }

    /** D2 from the camera: the picture the camera app takes, cropped by the crop app, becomes my room's cover. */
    @Test
    public void roomCoverFromCamera() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        install("com.example.camera", capture);
        IntentFilter crop = new IntentFilter("com.android.camera.action.CROP");
        crop.addCategory(Intent.CATEGORY_DEFAULT);
        crop.addDataType("image/*");
        install("com.example.crop", crop);
        openRoomForm();
        AppRun.tap(app.appUpdateForm.photoView);
        AppRun.until("the photo choices", () -> AppRun.texts(app.appPhotoUpload).contains("拍攝照片"));
        AppRun.tap(app.appPhotoUpload.cameraButton);
        ShadowActivity.IntentForResult shot = shadowOf(loading).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri taken = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(taken.getPath()), 640, 480);
        shadowOf(loading).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());

        ShadowActivity.IntentForResult cropping = shadowOf(loading).getNextStartedActivityForResult();
        assertEquals(taken, cropping.intent.getData());
        Uri cropped = cropping.intent.getParcelableExtra("output");
        picture(new File(cropped.getPath()), 200, 200);
        shadowOf(loading).receiveResult(cropping.intent, Activity.RESULT_OK, new Intent());
        AppRun.until("the cover toast", () -> "直播台圖片已設定".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.account("lily", "A_PHOTO").startsWith("http://"));
        AppRun.until("the new cover on the form", () -> shows(app.appUpdateForm.photoView, COVER));
    }

    /** D2 from the gallery: a file that is no picture is refused; then the chosen picture becomes my room's cover. */
    @Test
    public void roomCoverFromGallery() throws Exception {
        IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.addDataType("image/*");
        install("com.example.gallery", pick);
        openRoomForm();

        Uri notPicture = Uri.parse("content://com.example.gallery/notes/1");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(notPicture, () -> new ByteArrayInputStream("not a picture".getBytes()));
        ShadowActivity.IntentForResult chooser = pickFromGallery();
        shadowOf(loading).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(notPicture));
        AppRun.until("the format message", () -> AppRun.texts(app.appUpdateForm).contains("檔案格式錯誤！"));

        File file = File.createTempFile("beach", ".jpg");
        picture(file, 480, 640);
        Uri photo = Uri.parse("content://com.example.gallery/images/2");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(photo, () -> open(file));
        chooser = pickFromGallery();
        shadowOf(loading).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        AppRun.until("the cover toast", () -> "直播台圖片已設定".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.account("lily", "A_PHOTO").startsWith("http://"));
        AppRun.until("the new cover on the form", () -> shows(app.appUpdateForm.photoView, COVER));
    }

    private ShadowActivity.IntentForResult pickFromGallery() {
        AppRun.tap(app.appUpdateForm.photoView);
        AppRun.until("the photo choices", () -> AppRun.texts(app.appPhotoUpload).contains("從相簿中選擇"));
        AppRun.tap(app.appPhotoUpload.fileButton);
        ShadowActivity.IntentForResult chooser = shadowOf(loading).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        return chooser;
    }

    /** The view shows a picture whose middle has the colour (JPEG leaves it a little off). */
    private static boolean shows(ImageView view, int color) {
        Bitmap b = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
        if (b == null) {
            return false;
        }
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Math.abs(Color.red(c) - Color.red(color)) < 8 && Math.abs(Color.green(c) - Color.green(color)) < 8
                && Math.abs(Color.blue(c) - Color.blue(color)) < 8;
    }

    /** An app on the phone that answers the intent filter (a camera, a gallery, a crop tool). */
    private static void install(String pkg, IntentFilter filter) throws Exception {
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(activity);
        pm.addIntentFilterForActivity(activity, filter);
    }

    private static FileInputStream open(File file) {
        try {
            return new FileInputStream(file);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void picture(File file, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(COVER);
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }
}
