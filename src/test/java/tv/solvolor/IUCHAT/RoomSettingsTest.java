/*
 * Exercises the room settings form under Robolectric against local servers: text fields are
 * validated and saved, then a cover picture is set through the camera and crop path and through
 * the gallery path. Every test first calls openRoomForm, which sets loading, the activity whose
 * shadow later catches the intents the app starts for a result. The test plays the outside apps
 * itself by writing JPEG files or registering content streams, then hands back RESULT_OK. Outcomes
 * are checked in the stored account fields and by sampling the colour shown in the form's photo
 * view.
 */
package tv.solvolor.IUCHAT;

import android.app.Activity;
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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import tv.solvolor.IUCHAT._VIEW.LOADING;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomSettingsTest {
    /**
     * Every JPEG the fake camera, crop and gallery hand back is painted this colour, so shows can
     * recognise the cover at any size.
     */
    private static final int COVER = Color.rgb(200, 80, 120);
    /**
     * Gives each test its servers; servers.server.account and servers.room read back what they
     * stored.
     */
    @Rule
    public final AppRun.Servers servers = new AppRun.Servers();
    private final APP app = (APP) APP.getInstance();
    /**
     * Null until openRoomForm runs, so every test must call it before using the activity's shadow.
     */
    private LOADING loading;

    /** From the lobby: 開播, allow camera and microphone, 直向直播, sign in as lily: the room form slides in. */
    private void openRoomForm() {
        loading = AppRun.lobby();
        AppRun.openGoLiveMenu(loading);
        AppRun.tap(loading.publishMenu.verticalButton);
        AppRun.until("the sign-in form", () -> app.logonForm.getVisibility() == View.VISIBLE);
        AppRun.signIn("lily", "lily1234");
        AppRun.until("the room form", () -> app.appUpdateForm.getVisibility() == View.VISIBLE
                && AppRun.texts(app.appUpdateForm).contains("莉莉的歌聲"));
    }

    /** D1: a one-letter title is refused; then category, country, title and introduction are saved and I enter my room as its host. */
    @Test
    public void editRoomSettingsThenEnterAsHost() {
        openRoomForm();
        assertTrue(AppRun.texts(app.appUpdateForm).containsAll(Arrays.asList("綜合", "台灣", "每晚八點唱歌給你聽")));
        app.appUpdateForm.titleField.setText("莉");
        AppRun.tap(app.appUpdateForm.submitButton);
        // A one-character title is refused: the form shows the 2-20 length message and stays open.
        assertTrue(AppRun.texts(app.appUpdateForm).contains("標題需介於2-20字之間！"));

        app.appUpdateForm.typeSpinner.setSelection(2);
        app.appUpdateForm.countrySpinner.setSelection(3);
        app.appUpdateForm.titleField.setText("莉莉的新歌");
        app.appUpdateForm.memoField.setText("週五晚上見");
        // Waits for the chosen labels to appear in the form's texts before submitting.
        AppRun.until("the spinners' choice", () -> AppRun.texts(app.appUpdateForm).containsAll(Arrays.asList("遊戲", "港澳")));
        AppRun.tap(app.appUpdateForm.submitButton);
        AppRun.until("the saved toast", () -> "直播台設定更新完成".equals(ShadowToast.getTextOfLatestToast()));
        // Per these asserts, type index 2 is stored as "2000" and country index 3 as "HK".
        assertEquals("2000", servers.server.account("lily", "A_CA"));
        assertEquals("HK", servers.server.account("lily", "A_COUNTRY"));
        assertEquals("莉莉的新歌", servers.server.account("lily", "A_TITLE"));
        assertEquals("週五晚上見", servers.server.account("lily", "A_MEMO"));
        AppRun.until("the form to close", () -> app.appUpdateForm.getVisibility() != View.VISIBLE);
        // Passes only once the chat client is connected and the server marks room 1001 as online.
        AppRun.until("the host logon into my room", () -> app.chatClient.isConnected() && "1".equals(servers.room("1001", "ONLINE")));
    }

    /** D2 from the camera: the picture the camera app takes, cropped by the crop app, becomes my room's cover. */
    @Test
    public void roomCoverFromCamera() throws Exception {
        // External storage is reported as mounted before the camera path runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // Declares an app that answers the capture intent, and below it one that answers the crop
        // intent for image data.
        AppRun.install("com.example.camera", capture);
        IntentFilter crop = new IntentFilter("com.android.camera.action.CROP");
        crop.addCategory(Intent.CATEGORY_DEFAULT);
        crop.addDataType("image/*");
        AppRun.install("com.example.crop", crop);
        openRoomForm();
        AppRun.tap(app.appUpdateForm.photoView);
        AppRun.until("the photo choices", () -> AppRun.texts(app.appPhotoUpload).contains("拍攝照片"));
        AppRun.tap(app.appPhotoUpload.cameraButton);
        // The camera is never started; the test takes the intent from the activity's shadow and
        // acts as the camera itself.
        ShadowActivity.IntentForResult shot = shadowOf(loading).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri taken = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 640x480 JPEG is written to the file the app named in EXTRA_OUTPUT; the empty result
        // intent means the app must read that file.
        Files.write(Paths.get(taken.getPath()), AppRun.jpeg(COVER, 640, 480));
        shadowOf(loading).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());

        ShadowActivity.IntentForResult cropping = shadowOf(loading).getNextStartedActivityForResult();
        // The crop request must point at the same Uri the camera wrote to.
        assertEquals(taken, cropping.intent.getData());
        Uri cropped = cropping.intent.getParcelableExtra("output");
        // The 200x200 crop goes to the file named in the "output" extra.
        Files.write(Paths.get(cropped.getPath()), AppRun.jpeg(COVER, 200, 200));
        shadowOf(loading).receiveResult(cropping.intent, Activity.RESULT_OK, new Intent());
        AppRun.until("the cover toast", () -> "直播台圖片已設定".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the uploaded cover as an http URL.
        assertTrue(servers.server.account("lily", "A_PHOTO").startsWith("http://"));
        AppRun.until("the new cover on the form", () -> shows(app.appUpdateForm.photoView, COVER));
    }

    /** D2 from the gallery: a file that is no picture is refused; then the chosen picture becomes my room's cover. */
    @Test
    public void roomCoverFromGallery() throws Exception {
        IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.addDataType("image/*");
        AppRun.install("com.example.gallery", pick);
        openRoomForm();

        Uri notPicture = Uri.parse("content://com.example.gallery/notes/1");
        // This content Uri serves plain text bytes, so it cannot be decoded as a picture.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(notPicture, () -> new ByteArrayInputStream("not a picture".getBytes()));
        ShadowActivity.IntentForResult chooser = pickFromGallery();
        // The gallery result carries the Uri as its data; the app answers with the file format
        // message.
        shadowOf(loading).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(notPicture));
        AppRun.until("the format message", () -> AppRun.texts(app.appUpdateForm).contains("檔案格式錯誤！"));

        // A portrait 480x640 image, the other orientation from the camera test.
        byte[] beach = AppRun.jpeg(COVER, 480, 640);
        Uri photo = Uri.parse("content://com.example.gallery/images/2");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(beach));
        chooser = pickFromGallery();
        shadowOf(loading).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        AppRun.until("the cover toast", () -> "直播台圖片已設定".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(servers.server.account("lily", "A_PHOTO").startsWith("http://"));
        AppRun.until("the new cover on the form", () -> shows(app.appUpdateForm.photoView, COVER));
    }

    /**
     * Opens the photo choices, taps the gallery button and returns the started GET_CONTENT intent
     * after checking its action.
     */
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
        // A missing drawable, or one that is not a BitmapDrawable, counts as not showing the
        // colour.
        Bitmap b = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
        if (b == null) {
            return false;
        }
        // Samples only the centre pixel; each channel must be within 7 of the target. With COVER
        // (200,80,120), (205,78,121) passes, but a red of 208 fails.
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Math.abs(Color.red(c) - Color.red(color)) < 8 && Math.abs(Color.green(c) - Color.green(color)) < 8
                && Math.abs(Color.blue(c) - Color.blue(color)) < 8;
    }
}
