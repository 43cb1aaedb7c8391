/*
 * Shows a dimmed overlay holding a white panel with two buttons. One button starts a camera
 * capture and the other opens an image picker, both through the app's loading-screen activity.
 * show() picks the picture cache directory on the APP singleton, trims it, attaches the click
 * listeners and makes the overlay visible, and hide() undoes the listeners and visibility.
 * openCamera() and openGallery() rely on the cacheFile and firstRun values that show() stores, so
 * show() must run first; failures go out as local "A_PHOTO_UPLOAD_ERR" broadcasts carrying a STAT
 * extra. updateSizes() computes the overlay bounds, layoutViews() applies them and places the
 * panel and buttons, and refreshLayout() applies only the outer bounds.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class A_PHOTO_UPLOAD extends AbsoluteLayout_V1 {
    private APP app = null;
    /**
     * Orientation code last read by updateSizes(); layoutViews() reuses it after that call to pick
     * which dimension sets the panel width.
     */
    public String zoom = "";

    /**
     * Bounds computed by updateSizes(); the previous values are kept only long enough to tell
     * whether the layout params need rewriting.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int offsetX = 0;
    public int offsetY = 0;

    public AbsoluteLayout_V1 panel = null;

    public Button cameraButton = null;
    public Button fileButton = null;

    /**
     * "1" while shown, "0" while hidden; show() and hide() are the only methods here that change
     * it.
     */
    public String showState = "0";

    //Listeners
    private View.OnClickListener backgroundClickListener = new APhotoBackgroundClickListener(this);
    /**
     * Created once and attached only while shown; hide() sets them to null so taps on the hidden
     * overlay reach no handler.
     */
    private View.OnClickListener cameraClickListener = new APhotoCameraClickListener(this);
    private View.OnClickListener fileClickListener = new APhotoFileClickListener(this);

    //Constructors
    public A_PHOTO_UPLOAD(Context context) {
        super(context);
        app = (APP)APP.getInstance();
        initViews();
    }
    public A_PHOTO_UPLOAD(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = (APP)APP.getInstance();
        initViews();
    }
    public A_PHOTO_UPLOAD(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        app = (APP)APP.getInstance();
        initViews();
    }
    public static void doNothing() {}

    /**
     * Runs from every constructor, so the child views and button styling exist before any show(),
     * hide() or layout call dereferences them.
     */
    private void initViews() {
        inflate(getContext(), R.layout.a_photo_upload, this);

        // Starts hidden so nothing appears until show(); 0x99 alpha over black gives the
        // translucent backdrop.
        setVisibility(INVISIBLE);
        setBackgroundColor(0x99000000);

        //Setup panel
        panel = (AbsoluteLayout_V1)findViewById(R.id.PANEL_OBJ);
        panel.setBackgroundColor(Color.WHITE);

        //Setup camera button
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(Color.TRANSPARENT);

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(0x33888888);

        StateListDrawable cameraStates = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the pressed entry comes
        // first and the empty set, which matches anything, is the fallback.
        cameraStates.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        cameraStates.addState(new int[] { }, normalDrawable);

        cameraButton = (Button)findViewById(R.id.CAM_BTN);
        cameraButton.setBackgroundDrawable(cameraStates);
        cameraButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        cameraButton.setTextColor(0xFF333333);
        cameraButton.setText("拍攝照片");

        //Setup file button
        StateListDrawable fileStates = new StateListDrawable();
        // Reuses the same two GradientDrawable objects as the camera button, so a colour change on
        // one would show on both buttons.
        fileStates.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        fileStates.addState(new int[] { }, normalDrawable);

        fileButton = (Button)findViewById(R.id.FILE_BTN);
        fileButton.setBackgroundDrawable(fileStates);
        fileButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        fileButton.setTextColor(0xFF333333);
        fileButton.setText("從相簿中選擇");
    }

    /**
     * Returns true only if at least one of width, height, x or y differs from its value before
     * this call; the fields are overwritten either way.
     */
    private boolean updateSizes() {
        boolean r = false;

        int X0 = offsetX;
        int Y0 = offsetY;
        int W0 = viewWidth;
        int H0 = viewHeight;

        zoom = app.getOrientationCode();

        // With code "2" the stored screen width and height are swapped before use.
        if (zoom.equalsIgnoreCase("2")) {
            viewWidth = app.screenHeight;
            viewHeight = app.screenWidth;
        } else {
            viewWidth = app.screenWidth;
            viewHeight = app.screenHeight;
        }

        // Strips the right-hand and bottom reserved areas from the app state.
        viewWidth = viewWidth - app.pageModel.appState.playHRight;
        viewHeight = viewHeight - app.pageModel.appState.playHLast;

        // Subtracts the larger of top bar height and top inset; e.g. screen 1080x1920, playHLast
        // 150, topBarHeight 60, topInset 80 gives height 1920-150-80 = 1690.
        if (app.pageModel.appState.topBarHeight >= app.pageModel.appState.topInset) {
            viewHeight = viewHeight - app.pageModel.appState.topBarHeight;
        } else if (app.pageModel.appState.topInset > 0) {
            viewHeight = viewHeight - app.pageModel.appState.topInset;
        }

        offsetX = 0;

        // When the inset exceeds the bar, the view is pushed down by the difference; with 60 and
        // 80 above, offsetY = 20.
        if (app.pageModel.appState.topBarHeight < app.pageModel.appState.topInset) {
            offsetY = (0 - app.pageModel.appState.topBarHeight) + app.pageModel.appState.topInset;
        } else {
            offsetY = 0;
        }

        new StringBuilder("_APP.W:").append(app.screenWidth).append(":_APP.H:").append(app.screenHeight).append(":this.W:").append(viewWidth).append(":this.H:").append(viewHeight).append(":this.X:").append(offsetX).append(":this.Y:").append(offsetY).append(":S:").append(app.density).append(":ZOON:").append(zoom).append(":_APP._Model.APP.PLAY_H_LAST:").append(app.pageModel.appState.playHLast).append(":_APP._Model.APP.PLAY_H_RIGHT:").append(app.pageModel.appState.playHRight);

        if (W0 != viewWidth || H0 != viewHeight || X0 != offsetX || Y0 != offsetY) {
            r = true;
        }

        return r;
    }

    /**
     * Request code 2001 comes back in the loading screen's onActivityResult.
     */
    public final void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No cache directory means show() has not set one up, or the external files dir came back
        // null; this is reported as FILE_PATH.
        if(app.cacheFile == null) {
            Intent intent1 = new Intent("A_PHOTO_UPLOAD_ERR"); intent1.putExtra("STAT", "FILE_PATH"); intent1.putExtra("ERR", ""); LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent1);
        } else {
            // Only on the external-storage path is a temp file made and passed as EXTRA_OUTPUT;
            // otherwise the intent carries no output target and app.cameraUri keeps whatever value
            // it had.
            if (app.firstRun) {
                File file = null;
                try {
                    // Creates a uniquely named "cached…jpg" file inside the cache directory; on
                    // failure a FILE_PATH error is broadcast and no activity is started.
                    file = File.createTempFile("cached", ".jpg", app.cacheFile);
                } catch (IOException ex) {
                    new StringBuilder("無法建立檔案! Exception: ").append(ex);
                    Intent intent1 = new Intent("A_PHOTO_UPLOAD_ERR");
                    intent1.putExtra("STAT", "FILE_PATH");
                    intent1.putExtra("ERR", "");
                    LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent1);
                    return;
                }
                app.cameraUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, app.cameraUri);
            }

            new StringBuilder("_APP.PHOTO_CAM_PATH: ").append(app.cameraUri);

            // Checks that some activity can handle the intent before starting it; with none, a
            // CAMERA error is broadcast.
            if (intent.resolveActivity(app.loadingScreen.getPackageManager()) != null) {
                app.loadingScreen.startActivityForResult(intent, 2001);
            } else {
                Intent intent1 = new Intent("A_PHOTO_UPLOAD_ERR"); intent1.putExtra("STAT", "CAMERA"); intent1.putExtra("ERR", ""); LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent1);
            }
        }
    }

    /**
     * Needs the same cache directory as the camera path, but only as a guard; the picker result
     * arrives in the loading screen with request code 2002.
     */
    public final void openGallery() {
        if (app.cacheFile == null) {
            Intent intent1 = new Intent("A_PHOTO_UPLOAD_ERR"); intent1.putExtra("STAT", "FILE_PATH"); intent1.putExtra("ERR", ""); LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent1);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");

            // With no handler for image GET_CONTENT, a FILE error is broadcast.
            if (intent.resolveActivity(app.loadingScreen.getPackageManager()) != null) {
                app.loadingScreen.startActivityForResult(intent, 2002);
            } else {
                Intent intent1 = new Intent("A_PHOTO_UPLOAD_ERR"); intent1.putExtra("STAT", "FILE"); intent1.putExtra("ERR", ""); LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent1);
            }
        }
    }

    /**
     * Also resets the cache directory on every call, so a change in storage state between shows is
     * picked up.
     */
    public final void show() {
        showState = "1";
        this.setOnClickListener(backgroundClickListener);
        cameraButton.setOnClickListener(cameraClickListener);
        fileButton.setOnClickListener(fileClickListener);

        // Mounted external storage selects the app's external Pictures directory and sets
        // firstRun, which turns on the camera's output-file path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            app.firstRun = true;
            app.cacheFile = app.loadingScreen.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            app.firstRun = false;
            app.cacheFile = new File(app.loadingScreen.getFilesDir(), "Pictures");
            // Falls back to an internal "Pictures" directory; mkdir's result is ignored, and the
            // isDirectory check below covers a failed create.
            app.cacheFile.mkdir();
        }

        // Keep only the first 10 files, newest first
        if (app.cacheFile != null && app.cacheFile.isDirectory() && app.cacheFile.listFiles().length > 10) {
            // Example: 13 entries; if the first is older than the last, the array is reversed,
            // then entries at indexes 10 to 12 are deleted and 10 remain.
            File[] FILES = app.cacheFile.listFiles();
            if (FILES[0].lastModified() < FILES[FILES.length - 1].lastModified()) {
                Collections.reverse(Arrays.asList(FILES));
            }

            for (int i = 10; i < FILES.length; i++) {
                new StringBuilder("+++++ FILES[").append(i).append("]:").append(FILES[i].getName()).append(", ").append(FILES[i].lastModified()).append(" +++++");
                FILES[i].delete();
            }
        }

        setVisibility(VISIBLE);
    }

    /**
     * Hides without changing layout, so a later show() needs no relayout.
     */
    public final void hide() {
        showState = "0";
        this.setOnClickListener(null);
        cameraButton.setOnClickListener(null);
        fileButton.setOnClickListener(null);
        setVisibility(INVISIBLE);
    }

    /**
     * Outer params are rewritten only when updateSizes() reports a change, but the panel and
     * buttons are repositioned on every call.
     */
    public final void layoutViews() {
        if (updateSizes()) {
            AbsoluteLayoutParams R0 = (AbsoluteLayoutParams) getLayoutParams();

            R0.x = offsetX;
            R0.y = offsetY;
            R0.width = viewWidth;
            R0.height = viewHeight;

            setLayoutParams(R0);
        }

        // The panel keeps a 40dp margin on each side, measured against the height when the code is
        // "2".
        int DW = viewWidth - (int) (80 * app.density);
        if (zoom.equalsIgnoreCase("2")) {
            DW = viewHeight - (int) (80 * app.density);
        }

        int ht = (int) (50 * app.density);

        AbsoluteLayoutParams R1 = (AbsoluteLayoutParams) panel.getLayoutParams();

        R1.x = (viewWidth - DW) / 2;
        // Example, density 3, viewWidth 1080: DW 840, ht 150, panel height 300+30 = 330 at x 120,
        // centred vertically.
        R1.y = (viewHeight - (ht * 2) - (int) (10 * app.density)) / 2;
        R1.width = DW;
        R1.height = (ht * 2) + (int) (10 * app.density);

        panel.setLayoutParams(R1);

        AbsoluteLayoutParams R2 = (AbsoluteLayoutParams) cameraButton.getLayoutParams();

        R2.x = 0;
        // The camera button sits 5dp below the panel top; the file button starts one button height
        // lower (15 and 165 px at density 3), leaving 15 px at the bottom.
        R2.y = 0 + (ht * 0) + (int) (5 * app.density);
        R2.width = DW;
        R2.height = ht;

        cameraButton.setLayoutParams(R2);

        AbsoluteLayoutParams R3 = (AbsoluteLayoutParams) fileButton.getLayoutParams();

        R3.x = 0;
        R3.y = 0 + (ht * 1) + (int) (5 * app.density);
        R3.width = DW;
        R3.height = ht;

        fileButton.setLayoutParams(R3);
    }

    /**
     * Same bounds update as layoutViews() but leaves the panel and buttons where they were.
     */
    public final void refreshLayout() {
        new StringBuilder(":A0:this.W:").append(viewWidth).append(":this.H:").append(viewHeight).append(":this.X:").append(offsetX).append(":this.Y:").append(offsetY);

        if (updateSizes()) {
            AbsoluteLayoutParams R0 = (AbsoluteLayoutParams) getLayoutParams();

            R0.x = offsetX;
            R0.y = offsetY;
            R0.width = viewWidth;
            R0.height = viewHeight;

            setLayoutParams(R0);
        }

        new StringBuilder(":A1:this.W:").append(viewWidth).append(":this.H:").append(viewHeight).append(":this.X:").append(offsetX).append(":this.Y:").append(offsetY);
    }
}
