/*
 * Shows a launch screen (background, centred logo and spinner sized from the display metrics),
 * sends a one-time init request and, through showLobby, swaps the launch views for the lobby and
 * tries an automatic logon from the local USER table. The activity also turns photo results from
 * other activities into uploads: a content Uri is copied to a cache file, cropped when a crop
 * activity exists, or rotated by EXIF and downsampled, then handed to the user or room uploader.
 * onBackPressed closes one open layer per press in a fixed priority order. relayout is called on
 * configuration and status-bar changes and resizes every child form. Most state lives in the APP
 * singleton and app.pageModel.appState, which many methods here read and write. Everything
 * registered in onCreate is unregistered in onDestroy.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._CHAT.U_PLAY_CHAT;
import tv.solvolor.IUCHAT._CHAT.U_PUBLISH;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;
import tv.solvolor.IUCHAT.data.ChatItem;
import tv.solvolor.IUCHAT.data.PlayData;
import tv.solvolor.IUCHAT.account.SyncTask;
import tv.solvolor.IUCHAT.account.SyncResponseHandler;
import tv.solvolor.IUCHAT.command.PresenceSyncClient;

/**
 * Keeps the root layout size in screenWidth/screenHeight and the listener and receiver objects it
 * registers. Every form it lays out or hides is reached through fields of the APP instance that
 * onCreate fills.
 */
public class LOADING extends Activity {
    public ImageView backgroundImage;
    public ImageView logoImage;
    public ProgressBar loadingIcon;
    /**
     * Used by showInitError; the same builder is reused, so each call replaces its message and
     * button before showing a new dialog.
     */
    AlertDialog.Builder errorDialogBuilder = null;
    AlertDialog.Builder dialogBuilder = null;
    APP app = null;
    /**
     * Null while polling is stopped; startPolling creates it and stopPolling cancels it and sets
     * it back to null.
     */
    private Timer pollTimer = null;
    /**
     * Orientation code from app.getOrientationCode(); relayout, updateKeyboardState and
     * onConfigurationChanged treat "2" as the case where width and height must be swapped.
     */
    public String zoomMode = "";
    /**
     * Root layout size in pixels; -1 until onCreate reads the display metrics, then rewritten by
     * every relayout call.
     */
    public int screenWidth = -1;
    public int screenHeight = -1;
    public int pendingFlag = 0;
    public int pendingCount = 0;
    /**
     * Times in milliseconds of the previous and current unhandled back press, compared in
     * onBackPressed to require two presses within 2000 ms before the activity exits.
     */
    private long lastBackPressTime = 0L;
    private long currentBackPressTime = 0L;
    private Toast exitToast = null;
    public AbsoluteLayout_V1 rootLayout = null;
    public U_PUBLISH_MENU publishMenu = null;
    public LOBBY lobby = null;
    /**
     * False until showLobby has run once; it guards that method's one-time setup and automatic
     * logon.
     */
    public boolean initialized = false;
    public String savedText = "";
    public int savedIndex = -1;
    public String savedName = "";
    public int savedState = -1;
    public String savedMessage = "";

    /**
     * Receivers and listeners are built once with this activity. onCreate registers them and
     * onDestroy removes them, so each must stay the same instance for the whole activity life.
     */
    private BroadcastReceiver headsetReceiver = new StateReceiver(this);

    private BroadcastReceiver publishEnterReceiver = new PublishEnterReceiver(this);

    private BroadcastReceiver uidVerOkReceiver = new VersionCheckReceiver(this);

    DialogInterface.OnClickListener cancelClickListener = new RetryDismissListener(this);

    DialogInterface.OnClickListener reloadClickListener = new UpdateButtonListener(this);

    private BroadcastReceiver uidVerErrReceiver = new NetworkErrorReceiver(this);

    DialogInterface.OnClickListener retryClickListener = new RetryClickListener(this);

    private BroadcastReceiver networkStatusReceiver = new NetworkStateReceiver(this);

    private BroadcastReceiver fcsErrReceiver = new LoadingDataReceiver(this);

    private BroadcastReceiver mainListClickReceiver = new DataReceiver(this);

    private BroadcastReceiver statusBarReceiver = new StatReceiver(this);

    private BroadcastReceiver rootResizeReceiver = new RefreshReceiver(this);

    private BroadcastReceiver resetReceiver = new ResetReceiver(this);

    /**
     * Task run by the Timer that startPolling creates, first after 3000 ms and then every 3000 ms.
     */
    TimerTask pollTask = new PollTask(this);

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new PreDrawListener(this);

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new GlobalLayoutListener(this);

    /**
     * Receive and send byte counts of this app's uid, taken from TrafficStats in onResume just
     * before runnable is posted, so they are the starting values for that run.
     */
    public long rxBytes = 0L;
    public long savedLong = 0L;
    public long txBytes = 0L;
    public long savedLongTwo = 0L;
    public int uid = 0;
    /**
     * Runs runnable on the main thread; onResume removes any pending post before posting it again
     * one second later.
     */
    public Handler handler = new Handler();
    private Runnable runnable = new TrafficMonitor(this);

    // Copies a content Uri into a temporary file and returns the file's Uri, or null on failure.
    private Uri copyPhoto(Uri photoSrcPath) {
        // Starts true; any failure, including one while closing either stream, turns it false so
        // the caller receives null instead of a partly written file.
        boolean copied = true;
        new StringBuilder("private boolean COPY_PHOTO(Uri PHOTO_SRC_PATH:").append(photoSrcPath).append(") {").toString();
        OutputStream outputStream = null;
        InputStream inputStream = null;
        File file = null;
        try {
            // The temporary file goes into app.cacheFile with the prefix "cached" and the suffix
            // ".jpg", whatever the source format.
            file = File.createTempFile("cached", ".jpg", app.cacheFile);
            inputStream = getContentResolver().openInputStream(photoSrcPath);
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                // read returns -1 at end of stream; the loop also stops on a 0-byte read.
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                // Only the bytes filled by this read are written, so a final short chunk of, say,
                // 300 bytes does not carry 724 stale bytes from an earlier pass.
                outputStream.write(Arrays.copyOfRange(buffer, 0, Math.max(0, read)));
            }
        } catch (FileNotFoundException e) {
            new StringBuilder("圖片路徑錯誤! Exception: ").append(e).toString();
            logClassName();
            copied = false;
        } catch (IOException e) {
            new StringBuilder("圖片錯誤! Exception:A0: ").append(e).toString();
            logClassName();
            copied = false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    new StringBuilder("圖片錯誤! Exception:A1: ").append(e).toString();
                    logClassName();
                    copied = false;
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    new StringBuilder("圖片錯誤! Exception:A2: ").append(e).toString();
                    logClassName();
                    copied = false;
                }
            }
        }
        // When createTempFile fails, file is null but copied is already false, so null is returned
        // and Uri.fromFile is not reached.
        return copied ? Uri.fromFile(file) : null;
    }

    /**
     * Starts the crop activity for a square 200 by 200 JPEG. It returns false when no crop can be
     * started, and onActivityResult then falls back to setPhoto with the uncropped image.
     */
    private boolean cropPhoto(String type, Uri photoSrcPath) {
        boolean started = false;
        new StringBuilder("private boolean CROP_PHOTO(String TYPE:").append(type).append(", Uri PHOTO_SRC_PATH:")
                .append(photoSrcPath).append(") {").toString();
        // A content Uri is first copied into a cache file so the crop activity receives a file
        // Uri; if the copy fails, false is returned before any intent is built.
        if (photoSrcPath.getScheme().equalsIgnoreCase("content")) {
            photoSrcPath = copyPhoto(photoSrcPath);
            if (photoSrcPath == null) {
                logClassName();
                return started;
            }
        }
        new StringBuilder("PHOTO_SRC_PATH: ").append(photoSrcPath).toString();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoSrcPath, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        // The 1:1 aspect ratio with 200 by 200 output matches the 200-pixel target that setPhoto
        // uses when it downsamples.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Only when app.firstRun is true does the crop get an "output" file, stored in
        // app.photoUri. Otherwise the result is read from the returned intent's data or action in
        // the 1003/2003 branch of onActivityResult.
        if (app.firstRun) {
            File file;
            try {
                file = File.createTempFile("cached", ".jpg", app.cacheFile);
            } catch (IOException e) {
                new StringBuilder("無法建立檔案! Exception: ").append(e).toString();
                logClassName();
                return started;
            }
            app.photoUri = Uri.fromFile(file);
            intent.putExtra("output", app.photoUri);
        }
        new StringBuilder("_APP.PHOTO_EDIT_PATH: ").append(app.photoUri).toString();
        // When no activity can handle the crop intent, the prepared output file is deleted and
        // app.photoUri cleared, so no empty temporary file stays in the cache.
        if (intent.resolveActivity(getPackageManager()) == null) {
            logClassName();
            if (app.photoUri != null) {
                (new File(app.photoUri.getPath())).delete();
                app.photoUri = null;
            }
        } else {
            // The request code encodes the upload target: 1003 for "UID_PHOTO_UPLOAD" and 2003 for
            // "A_PHOTO_UPLOAD". onActivityResult uses these same codes to pick the uploader and
            // the error action.
            if (type.equalsIgnoreCase("UID_PHOTO_UPLOAD")) {
                startActivityForResult(intent, 1003);
            } else if (type.equalsIgnoreCase("A_PHOTO_UPLOAD")) {
                startActivityForResult(intent, 2003);
            }
            started = true;
        }
        return started;
    }

    /**
     * Handles an image without cropping. It reads the EXIF rotation, decodes a downsampled bitmap,
     * writes it back as JPEG (rotated when needed) and uploads it. Failures are broadcast as
     * UID_PHOTO_UPLOAD_ERR or A_PHOTO_UPLOAD_ERR with STAT "FILE_TYPE" (cannot decode) or
     * "FILE_PATH" (cannot open or write).
     */
    private void setPhoto(String type, Uri photoPath) {
        boolean copied = true;
        int orientation = 0;
        new StringBuilder("private void SET_PHOTO(String TYPE:").append(type).append(", Uri PHOTO_PATH:").append(photoPath)
                .append(") {").toString();
        // ExifInterface is given a file path, so a content Uri is copied to a cache file first. If
        // the copy fails, orientation stays 0 and decoding still goes on with the original Uri.
        if (photoPath.getScheme().equalsIgnoreCase("content")) {
            Uri copiedPath = copyPhoto(photoPath);
            if (copiedPath == null) {
                logClassName();
                copied = false;
            } else {
                photoPath = copiedPath;
            }
        }
        if (copied) {
            try {
                // EXIF orientation values 3, 6 and 8 map to clockwise rotations of 180, 90 and 270
                // degrees. A missing tag gives the default 0, and that value, like every other
                // one, leaves the image unrotated.
                switch (new ExifInterface(photoPath.getPath()).getAttributeInt("Orientation", 0)) {
                    case 3:
                        orientation = 180;
                        break;
                    case 6:
                        orientation = 90;
                        break;
                    case 8:
                        orientation = 270;
                        break;
                    default:
                        break;
                }
            } catch (IOException e) {
                new StringBuilder("無法取得圖片Exif資訊! Exception: ").append(e).toString();
                logClassName();
                orientation = 0;
            }
        } else {
            orientation = 0;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight. Each pass opens a new stream
            // because decoding consumes the stream it reads.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(getContentResolver().openInputStream(photoPath), null, options);
            options.inJustDecodeBounds = false;
            // Sample size is the shorter side divided by 200. A 3000x4000 image gives 15, which
            // BitmapFactory rounds down to the power of two 8, so it decodes at 375x500. A shorter
            // side under 200 gives 0, which the decoder treats as 1.
            options.inSampleSize = options.outWidth < options.outHeight ? options.outWidth / 200
                    : options.outHeight / 200;
            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(photoPath), null, options);
            new StringBuilder("OPTIONS.outWidth: ").append(options.outWidth).append(", OPTIONS.outHeight:")
                    .append(options.outHeight).append(", ORIENTATION:").append(orientation).toString();
            if (bitmap == null) {
                logClassName();
                Intent intent = type.equalsIgnoreCase("UID_PHOTO_UPLOAD") ? new Intent("UID_PHOTO_UPLOAD_ERR") : new Intent("A_PHOTO_UPLOAD_ERR");
                intent.putExtra("STAT", "FILE_TYPE");
                intent.putExtra("ERR", "");
                LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
            } else {
                // The bitmap kept from an earlier call is recycled before app.photoBitmap is
                // replaced, so its native memory is released now rather than at garbage
                // collection.
                if (app.photoBitmap != null && !app.photoBitmap.isRecycled()) {
                    app.photoBitmap.recycle();
                    app.photoBitmap = null;
                }
                // The processed JPEG overwrites the file it was read from, and that same file is
                // the one uploaded below.
                File imgFile = new File(photoPath.getPath());
                FileOutputStream fOut = new FileOutputStream(imgFile);
                // With no rotation the decoded bitmap is written directly at quality 100.
                // Otherwise a rotated copy is kept in app.photoBitmap and written, and the
                // unrotated source is recycled.
                if (orientation == 0) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(orientation);
                    app.photoBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    app.photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                fOut.close();
                // The progress dialog is shown before the upload call. A non-null Bundle from
                // upload is shown as an error and the dialog dismissed; a null result leaves the
                // dialog showing.
                if (type.equalsIgnoreCase("UID_PHOTO_UPLOAD")) {
                    app.uidUpdateForm.progressDialog.show();
                    Bundle bundle = app.userPhotoUploader.upload(
                            app.pageModel.userInfo.uid
                            , app.pageModel.userInfo.password
                            , imgFile
                            , imgFile.getName()
                            , "image/jpeg");
                    if (bundle != null) {
                        app.uidUpdateForm.showError(bundle);
                        app.uidUpdateForm.progressDialog.dismiss();
                    }
                } else if (type.equalsIgnoreCase("A_PHOTO_UPLOAD")) {
                    app.appUpdateForm.progressDialog.show();
                    Bundle bundle = app.roomPhotoUploader.upload(
                            app.pageModel.userInfo.uid
                            , app.pageModel.userInfo.password
                            , imgFile
                            , imgFile.getName()
                            , "image/jpeg");
                    if (bundle != null) {
                        app.appUpdateForm.showError(bundle);
                        app.appUpdateForm.progressDialog.dismiss();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            new StringBuilder("圖片路徑錯誤! Exception: ").append(e).toString();
            logClassName();
            Intent intent = type.equalsIgnoreCase("UID_PHOTO_UPLOAD") ? new Intent("UID_PHOTO_UPLOAD_ERR") : new Intent("A_PHOTO_UPLOAD_ERR");
            intent.putExtra("STAT", "FILE_PATH");
            intent.putExtra("ERR", "");
            LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
        } catch (IOException e) {
            new StringBuilder("圖片錯誤! Exception: ").append(e).toString();
            logClassName();
            Intent intent = type.equalsIgnoreCase("UID_PHOTO_UPLOAD") ? new Intent("UID_PHOTO_UPLOAD_ERR") : new Intent("A_PHOTO_UPLOAD_ERR");
            intent.putExtra("STAT", "FILE_PATH");
            intent.putExtra("ERR", "");
            LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
        }
    }

    // Intentionally empty.
    public static void noOp() {}

    // Intentionally empty.
    public static void noOpAlt() {}

    public static void debugLog() {}

    public static void traceLog() {}

    public static void noOpStaticJ() {}

    public static void noOpStaticK() {}

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.loading);

        // Stores this activity in app.loadingScreen and takes the orientation code before any size
        // is computed.
        app = (APP) APP.getInstance();
        app.loadingScreen = this;

        zoomMode = app.getOrientationCode();

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // The root height leaves out the status bar height from appState; for example 1920 minus
        // 63 gives 1857.
        screenHeight = screenHeight - app.pageModel.appState.statusBarHeight;

        rootLayout = (AbsoluteLayout_V1) findViewById(R.id.LOADING);

        errorDialogBuilder = new AlertDialog.Builder(rootLayout.getContext());
        dialogBuilder = new AlertDialog.Builder(rootLayout.getContext());

        backgroundImage = (ImageView) findViewById(R.id.BACKGROUND);
        backgroundImage.setImageResource(R.drawable.launch_bg);
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);

        logoImage = (ImageView) findViewById(R.id.LOGO);
        logoImage.setImageResource(R.drawable.launch_logo);

        loadingIcon = ((ProgressBar) findViewById(R.id.LOADING_ICON));
        // Color -1 is 0xFFFFFFFF (white). MULTIPLY against white leaves the spinner drawable's
        // colors as they are.
        loadingIcon.getIndeterminateDrawable().setColorFilter(-1, PorterDuff.Mode.MULTIPLY);

        // The root layout fills the computed area from the top-left corner; the background image
        // below gets the same size.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        params.topMargin = 0;
        params.leftMargin = 0;
        params.width = screenWidth;
        params.height = screenHeight;

        rootLayout.setLayoutParams(params);

        AbsoluteLayoutParams absParams = (AbsoluteLayoutParams) backgroundImage.getLayoutParams();

        absParams.x = 0;
        absParams.y = 0;
        absParams.width = screenWidth;
        absParams.height = screenHeight;

        backgroundImage.setLayoutParams(absParams);
        AbsoluteLayoutParams logoParams = (AbsoluteLayoutParams) logoImage.getLayoutParams();
        // The logo is a 200dp square centred in the root. At density 2 on 1080x1800 it is 400 px
        // wide at x = (1080 - 400) / 2 = 340 and y = (1800 - 400) / 2 = 700.
        logoParams.x = (int) ((screenWidth - Math.ceil(app.density * 200.0F)) / 2.0);
        logoParams.y = (int) ((screenHeight - Math.ceil(app.density * 200.0F)) / 2.0);
        logoParams.width = (int) Math.ceil(app.density * 200.0F);
        logoParams.height = (int) Math.ceil(app.density * 200.0F);

        logoImage.setLayoutParams(logoParams);
        absParams = (AbsoluteLayoutParams) loadingIcon.getLayoutParams();
        // The 50dp spinner is centred horizontally 5 px below the logo. With the same numbers it
        // is 100 px wide at x = 490 and y = 700 + 400 + 5 = 1105.
        absParams.x = (int) ((screenWidth - Math.ceil(app.density * 50.0F)) / 2.0);
        absParams.y = logoParams.height + logoParams.y + 5;
        absParams.width = (int) Math.ceil(app.density * 50.0F);
        absParams.height = (int) Math.ceil(app.density * 50.0F);

        loadingIcon.setLayoutParams(absParams);

        lobby = (LOBBY) findViewById(R.id.LOBBY);

        GradientDrawable dr = new GradientDrawable();
        // A plain white GradientDrawable is the lobby's background.
        dr.setColor(-1);
        lobby.setBackgroundDrawable(dr);

        publishMenu = (U_PUBLISH_MENU) findViewById(R.id.U_PUBLISH_MENU);
        // attach runs before the menu's buttons are read, and the three touch listeners set here
        // are cleared again in onDestroy.
        publishMenu.attach();
        publishMenu.horizontalButton.setOnTouchListener(new LandscapeTouchListener(this));
        publishMenu.verticalButton.setOnTouchListener(new PublishFormTouchListener(this));
        publishMenu.CANCEL_BTN.setOnTouchListener(new SensorOrientationTouchListener(this));
        // Each form found here is stored in the APP instance; onBackPressed, relayout and
        // pauseChildren read them from there.
        app.appUpdateForm = ((A_UPDATE_FORM) findViewById(R.id.A_UPDATE_FORM));
        app.appPhotoUpload = ((A_PHOTO_UPLOAD) findViewById(R.id.A_PHOTO_UPLOAD));
        app.regForm = ((UID_REG_FORM) findViewById(R.id.UID_REG_FORM));
        app.logonForm = ((UID_LOGON_FORM) findViewById(R.id.UID_LOGON_FORM));
        app.passwordForm = ((UID_PASSWORD_FORM) findViewById(R.id.UID_PASSWORD_FORM));
        app.passwordConfirmForm = ((UID_PASSWORD_CONFORM_FORM) findViewById(R.id.UID_PASSWORD_CONFORM_FORM));
        app.uidUpdateForm = ((UID_UPDATE_FORM) findViewById(R.id.UID_UPDATE_FORM));
        app.uidPhotoUpload = ((UID_PHOTO_UPLOAD) findViewById(R.id.UID_PHOTO_UPLOAD));
        app.uidMPasswordForm = ((UID_MPASSWORD_FORM) findViewById(R.id.UID_MPASSWORD_FORM));
        app.playChatView = ((U_PLAY_CHAT) findViewById(R.id.U_PLAY_CHAT));
        // register here is paired with unregister in onDestroy.
        app.playChatView.register();

        // app.publishView is set only on API level 14 and above; onBackPressed checks it for null
        // before using it.
        if (Build.VERSION.SDK_INT >= 14) {
            app.publishView = ((U_PUBLISH) findViewById(R.id.U_PUBLISH));
        }

        // Resetting initialized lets showLobby run its one-time setup for this activity instance.
        initialized = false;
        app.sessionFlag = true;
        app.pageModel.appState.statusBarStat = false;

        // -16777216 is 0xFF000000, opaque black, used for both the root and the window background.
        rootLayout.setBackgroundColor(-16777216);
        getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
        // Both view-tree listeners are added to the root layout's observer.
        rootLayout.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // Each local broadcast registered here has a matching unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkStatusReceiver, new IntentFilter("NETWORK_STATUS_ACTION"));
        LocalBroadcastManager.getInstance(this).registerReceiver(rootResizeReceiver, new IntentFilter("ROOT_RESIZE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(publishEnterReceiver, new IntentFilter("PUBLISH_ENTER_ACTION"));
        LocalBroadcastManager.getInstance(this).registerReceiver(uidVerOkReceiver, new IntentFilter("UID_VER_OK"));
        LocalBroadcastManager.getInstance(this).registerReceiver(uidVerErrReceiver, new IntentFilter("UID_VER_ERR"));
        LocalBroadcastManager.getInstance(this).registerReceiver(fcsErrReceiver, new IntentFilter("FCS_A_ERR"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mainListClickReceiver, new IntentFilter("FCS_A_SHOW_MAIN_LIST1_CLICK"));
        LocalBroadcastManager.getInstance(this).registerReceiver(statusBarReceiver, new IntentFilter("LOADING_STATUS_BAR"));
        LocalBroadcastManager.getInstance(this).registerReceiver(resetReceiver, new IntentFilter("GO_UID_LOGON_FORM"));

        // HEADSET_PLUG is a system broadcast, so it goes through Context.registerReceiver;
        // LocalBroadcastManager only delivers broadcasts sent inside this process.
        registerReceiver(headsetReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));

        // The lobby stays hidden behind the launch images until showLobby makes it visible.
        lobby.setVisibility(View.INVISIBLE);
        requestInit();
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.
        getWindow().addFlags(128);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        new StringBuilder("protected void onActivityResult(int requestCode:").append(requestCode).append(", int resultCode:").append(resultCode).append(", Intent data) {").toString();
        // This block handles any result other than RESULT_OK for the six photo request codes.
        // RESULT_CANCELED is a user cancel. The temporary camera or crop files are deleted so they
        // do not pile up in the cache directory.
        if (resultCode != RESULT_OK && (requestCode == 1001 || requestCode == 1002 || requestCode == 1003 || requestCode == 2001 || requestCode == 2002 || requestCode == 2003)) {
            if (resultCode == RESULT_CANCELED) {
                new StringBuilder("使用者取消! requestCode: ").append(requestCode).toString();
            } else {
                new StringBuilder("系統錯誤! requestCode: ").append(requestCode).append(", resultCode: ").append(resultCode).toString();
                logClassName();
            }
            // Every code except the two 1002/2002 results clears app.cameraUri and deletes its
            // file; only the crop codes also clear app.photoUri.
            if (requestCode == 1001 || requestCode == 1003 || requestCode == 2001 || requestCode == 2003)
                if (app.cameraUri != null) {
                    (new File(app.cameraUri.getPath())).delete();
                    app.cameraUri = null;
                }
            if (requestCode == 1003 || requestCode == 2003)
                if (app.photoUri != null) {
                    (new File(app.photoUri.getPath())).delete();
                    app.photoUri = null;
                }
            // Returns after the cleanup so none of the success branches below run on a cancelled
            // or failed result.
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == 1001 || requestCode == 2001) {
            new StringBuilder("_APP.PHOTO_CAM_PATH: ").append(app.cameraUri).toString();
            // When app.firstRun is false the image Uri comes back in the result intent; a missing
            // intent or data Uri is broadcast as a FILE_PATH error and nothing else runs.
            if (!app.firstRun) {
                if (data == null || data.getData() == null) {
                    logClassName();
                    Intent intent = (requestCode == 1001) ? new Intent("UID_PHOTO_UPLOAD_ERR") : new Intent("A_PHOTO_UPLOAD_ERR");
                    intent.putExtra("STAT", "FILE_PATH");
                    intent.putExtra("ERR", "");
                    LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                app.cameraUri = data.getData();
                new StringBuilder("_APP.PHOTO_CAM_PATH = data.getData() = ").append(app.cameraUri).toString();
            }
            // A crop is tried first. Only when cropPhoto returns false does setPhoto process the
            // uncropped image at once.
            if (requestCode == 1001) {
                if (!cropPhoto("UID_PHOTO_UPLOAD", app.cameraUri))
                    setPhoto("UID_PHOTO_UPLOAD", app.cameraUri);
            } else if (!cropPhoto("A_PHOTO_UPLOAD", app.cameraUri)) {
                setPhoto("A_PHOTO_UPLOAD", app.cameraUri);
            }
        } else if (requestCode == 1002 || requestCode == 2002) {
            // On RESULT_OK the returned data Uri is used directly as the image to crop or process.
            new StringBuilder("data.getData(): ").append(data.getData()).toString();
            if (requestCode == 1002) {
                if (!cropPhoto("UID_PHOTO_UPLOAD", data.getData()))
                    setPhoto("UID_PHOTO_UPLOAD", data.getData());
            } else if (!cropPhoto("A_PHOTO_UPLOAD", data.getData())) {
                setPhoto("A_PHOTO_UPLOAD", data.getData());
            }
        } else if (requestCode == 1003 || requestCode == 2003) {
            new StringBuilder("_APP.PHOTO_EDIT_PATH: ").append(app.photoUri).toString();
            // Without firstRun the crop wrote no known file, so the result Uri is read from the
            // intent's data or, failing that, parsed from its action string. A null intent is a
            // FILE_PATH error.
            if (!app.firstRun) {
                if (data == null) {
                    new StringBuilder("圖片路徑錯誤!:_APP.PHOTO_EXT_PATH_STAT:").append(app.firstRun).toString();
                    logClassName();
                    Intent intent = (requestCode == 1003) ? new Intent("UID_PHOTO_UPLOAD_ERR") : new Intent("A_PHOTO_UPLOAD_ERR");
                    intent.putExtra("STAT", "FILE_PATH");
                    intent.putExtra("ERR", "");
                    LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                if (data.getData() != null) {
                    app.photoUri = data.getData();
                    new StringBuilder("_APP.PHOTO_EDIT_PATH = data.getData() = ").append(app.photoUri).toString();
                } else if (data.getAction() != null) {
                    app.photoUri = Uri.parse(data.getAction());
                    new StringBuilder("_APP.PHOTO_EDIT_PATH = data.getAction() = ").append(app.photoUri).toString();
                }
            }

            try {
                // The crop output is decoded in full; a null bitmap means the data is not a
                // readable image, so FILE_TYPE is broadcast and the file deleted.
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(app.photoUri));
                if (bitmap == null) {
                    logClassName();
                    Intent intent = (requestCode == 1003) ? new Intent("UID_PHOTO_UPLOAD_ERR") : new Intent("A_PHOTO_UPLOAD_ERR");
                    intent.putExtra("STAT", "FILE_TYPE");
                    intent.putExtra("ERR", "");
                    LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
                    (new File(app.photoUri.getPath())).delete();
                } else {
                    File imgFile;
                    // With firstRun the crop's output file is uploaded as it is. Otherwise the
                    // bitmap is re-encoded into a new cache file, so the uploader always gets a
                    // real file whatever kind of Uri the crop returned.
                    if (app.firstRun) {
                        imgFile = new File(app.photoUri.getPath());
                    } else {
                        imgFile = File.createTempFile("cached", ".jpg", app.cacheFile);
                        FileOutputStream fOut = new FileOutputStream(imgFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.close();
                    }
                    // Code 1003 uploads through the user-photo uploader with the user update form;
                    // every other crop code uses the room-photo uploader with the app update form.
                    if (requestCode == 1003) {
                        app.uidUpdateForm.progressDialog.show();
                        Bundle bundle = app.userPhotoUploader.upload(
                                app.pageModel.userInfo.uid
                                , app.pageModel.userInfo.password
                                , imgFile
                                , imgFile.getName()
                                , "image/jpeg");
                        if (bundle != null) {
                            app.uidUpdateForm.showError(bundle);
                            app.uidUpdateForm.progressDialog.dismiss();
                        }
                    } else {
                        app.appUpdateForm.progressDialog.show();
                        Bundle bundle = app.roomPhotoUploader.upload(
                                app.pageModel.userInfo.uid
                                , app.pageModel.userInfo.password
                                , imgFile
                                , imgFile.getName()
                                , "image/jpeg");
                        if (bundle != null) {
                            app.appUpdateForm.showError(bundle);
                            app.appUpdateForm.progressDialog.dismiss();
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                new StringBuilder("圖片路徑錯誤! Exception: ").append(e).toString();
                logClassName();
                Intent intent = (requestCode == 1003) ? new Intent("UID_PHOTO_UPLOAD_ERR") : new Intent("A_PHOTO_UPLOAD_ERR");
                intent.putExtra("STAT", "FILE_PATH");
                intent.putExtra("ERR", "");
                LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
            } catch (IOException e) {
                new StringBuilder("無法建立檔案! Exception: ").append(e).toString();
                logClassName();
                Intent intent = (requestCode == 1003) ? new Intent("UID_PHOTO_UPLOAD_ERR") : new Intent("A_PHOTO_UPLOAD_ERR");
                intent.putExtra("STAT", "FILE_PATH");
                intent.putExtra("ERR", "");
                LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
            }

            // After any crop result, successful or not, the source file is deleted and both shared
            // Uris are cleared for the next photo.
            if (app.cameraUri != null)
                (new File(app.cameraUri.getPath())).delete();
            app.cameraUri = null;
            app.photoUri = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        boolean eventFlag = false;
        if (app.appPhotoUpload.showState.equalsIgnoreCase("1")) {
            app.appPhotoUpload.hide();
            eventFlag = true;
        } else if (app.appUpdateForm.shown.equalsIgnoreCase("1")) {
            app.appUpdateForm.hide();
            // Hiding the app update form or the logon form also resets the requested orientation
            // to unspecified, so the device can rotate freely again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            eventFlag = true;
        } else if (app.uidPhotoUpload.shown.equalsIgnoreCase("1")) {
            app.uidPhotoUpload.hide();
            eventFlag = true;
        } else if (app.uidMPasswordForm.shownState.equalsIgnoreCase("1")) {
            app.uidMPasswordForm.slideOut();
            eventFlag = true;
        } else if (app.uidUpdateForm.shown.equalsIgnoreCase("1")) {
            app.uidUpdateForm.hide();
            eventFlag = true;
        } else if (app.passwordConfirmForm.panelState.equalsIgnoreCase("1")) {
            app.passwordConfirmForm.hide();
            eventFlag = true;
        } else if (app.passwordForm.stateFlag.equalsIgnoreCase("1")) {
            app.passwordForm.hide();
            eventFlag = true;
        } else if (app.regForm.visibleFlag.equalsIgnoreCase("1")) {
            app.regForm.hide();
            eventFlag = true;
        } else if (app.logonForm.stateFlag.equalsIgnoreCase("1")) {
            app.logonForm.hide();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            eventFlag = true;
        } else if (app.pageModel.appState.editPanelOpen) {
            // Panel flags in appState are cleared together with hiding the matching view, so the
            // next back press moves on to the next layer.
            app.pageModel.appState.editPanelOpen = false;
            app.playChatView.play.last.sayInput.setVisibility(View.INVISIBLE);
            eventFlag = true;
        } else if (app.pageModel.appState.sidePanelOpen) {
            app.pageModel.appState.sidePanelOpen = false;
            app.playChatView.play.o4Show.setVisibility(View.INVISIBLE);
            eventFlag = true;
        } else if (app.pageModel.appState.menuOpen2) {
            app.pageModel.appState.menuMode = "0";
            app.pageModel.appState.menuOpen2 = false;
            app.playChatView.play.resizeForLastOpen(0);
            eventFlag = true;
        } else if (app.pageModel.appState.galleryPanelOpen) {
            app.pageModel.appState.galleryPanelOpen = false;
            app.playChatView.play.stick.setVisibility(View.INVISIBLE);
            eventFlag = true;
        } else if (app.pageModel.appState.cameraPanelOpen) {
            app.pageModel.appState.menuMode = "0";
            app.pageModel.appState.cameraPanelOpen = false;
            app.playChatView.play.resizeForLastOpen(0);
            eventFlag = true;
        } else if (app.playChatView.play.showMenu.getVisibility() == 0) {
            Intent intent = new Intent("O_SHOW_MENU_ACTION");
            intent.putExtra("STAT", "CLOSE");
            LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
            eventFlag = true;
        } else if (app.pageModel.appState.playMainStat.equalsIgnoreCase("1")) {
            app.pageModel.appState.playMainStat = "0";
            Intent intent = new Intent("MAIN_GO_ACTION");
            intent.putExtra("STAT", "0");
            intent.putExtra("ERR", "");
            LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
            eventFlag = true;
        } else if (app.pageModel.appState.mode.equalsIgnoreCase("PLAY") && !app.pageModel.appState.playZoomStat.equalsIgnoreCase("0")) {
            Bundle bundle = new Bundle();
            bundle.putString("STAT", "DISCONNECT_ACTION");
            bundle.putString("ERR", "");
            Intent intent = new Intent("DISCONNECT_ACTION");
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            eventFlag = true;
        }

        // Publish layers are only checked when no earlier branch handled the press and the publish
        // view was created (API 14 and above).
        if (!eventFlag && app.publishView != null) {
            if (app.pageModel.appState.publishMenuOpen) {
                app.pageModel.appState.publishMenuOpen = false;
                app.publishView.form.mainPanel.resize(screenHeight, screenWidth, app.pageModel.appState.publishMargin);
                app.publishView.form.mainPanel.setVisibility(View.INVISIBLE);
                eventFlag = true;
            } else if (app.pageModel.appState.publishFlag) {
                app.pageModel.appState.publishFlag = false;
                app.publishView.form.stickShowData.setVisibility(View.INVISIBLE);
                app.publishView.form.stickShowData.resize(screenHeight, screenWidth, app.pageModel.appState.publishMarginAlt);
                app.publishView.form.resizeForHeight(0);
                eventFlag = true;
            } else if (app.publishView.form.showMenu.getVisibility() == 0) {
                Intent intent = new Intent("O_SHOW_MENU_ACTION");
                intent.putExtra("STAT", "CLOSE");
                LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
                eventFlag = true;
            } else if (app.pageModel.appState.uPublishMainGo.equalsIgnoreCase("1")) {
                app.pageModel.appState.uPublishMainGo = "0";
                Intent intent = new Intent("U_PUBLISH_MAIN_GO_ACTION");
                intent.putExtra("STAT", "0");
                intent.putExtra("ERR", "");
                LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
                eventFlag = true;
            } else if (app.pageModel.appState.uPublishSetupGo.equalsIgnoreCase("1")) {
                app.pageModel.appState.uPublishSetupGo = "0";
                Bundle bundle = new Bundle();
                bundle.putString("STAT", "U_PUBLISH_SETUP_GO_ACTION");
                bundle.putString("ERR", "");
                Intent intent = new Intent("U_PUBLISH_SETUP_GO_ACTION");
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
                eventFlag = true;
            } else if (app.pageModel.appState.mode.equalsIgnoreCase("PUBLISH")) {
                Bundle bundle = new Bundle();
                bundle.putString("STAT", "U_PUBLISH_DISCONNECT_ACTION");
                bundle.putString("ERR", "");
                Intent intent = new Intent("U_PUBLISH_DISCONNECT_ACTION");
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
                eventFlag = true;
            }
        }

        // An expanded publish menu is collapsed before the exit check is reached.
        if (!eventFlag && publishMenu.expanded) {
            publishMenu.collapse();
        } else if (!eventFlag) {
            // The first press shows the toast and records the time; a second press within 2000 ms
            // cancels it and exits. Presses at 10000 and 11500 exit (a gap of 1500). Presses at
            // 10000 and 12500 (a gap of 2500) just show the toast again. lastBackPressTime starts
            // at 0, so the very first press always shows the toast.
            currentBackPressTime = System.currentTimeMillis();
            if (exitToast == null)
                exitToast = Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT);
            if (currentBackPressTime - lastBackPressTime > 2000L) {
                exitToast.show();
                lastBackPressTime = currentBackPressTime;
            } else {
                exitToast.cancel();
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        app.pageModel.appState.cameraPanelOpen = false;
        app.pageModel.appState.galleryPanelOpen = false;
        app.pageModel.appState.editPanelOpen = false;
        app.pageModel.appState.sidePanelOpen = false;
        app.pageModel.appState.menuOpen2 = false;
        app.pageModel.appState.playKeyboardStat = false;
        app.pageModel.appState.keyboardFlag = false;
        app.pageModel.appState.menuMode = "0";

        InputMethodManager inputMethodManager = (InputMethodManager) app.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(app.playChatView.play.last.sayInput.getWindowToken(), 0);

        zoomMode = app.getOrientationCode();

        new StringBuilder(":this.ZOON:").append(zoomMode).toString();

        // chatMode depends on the orientation code and on the mode of playList item 1, so playList
        // must hold at least two items. With code "2", mode "3" gives "PC" and any other mode
        // gives "APP". With any other code the mapping is reversed.
        if (zoomMode.equalsIgnoreCase("2")) {
            if (!app.pageModel.playList.get(1).mode.equalsIgnoreCase("3")) {
                if (app.pageModel.playList.get(1).mode.equalsIgnoreCase("4")) {
                    app.pageModel.appState.chatMode = "APP";
                } else {
                    app.pageModel.appState.chatMode = "APP";
                }
            } else {
                app.pageModel.appState.chatMode = "PC";
            }
        } else if (app.pageModel.playList.get(1).mode.equalsIgnoreCase("3")) {
            app.pageModel.appState.chatMode = "APP";
        } else {
            app.pageModel.playList.get(1).mode.equalsIgnoreCase("4");
            app.pageModel.appState.chatMode = "PC";
        }
        // relayout runs after chatMode is set, so views resized there see the new mode.
        relayout();

        Intent intent = new Intent("UIDeviceOrientationDidChangeNotification");
        intent.putExtra("STAT", "1");
        intent.putExtra("ERR", "");
        LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Removes what onCreate added: the view-tree listeners, all nine local receivers, the
        // headset receiver and the publish menu's touch listeners. Then it unregisters the play
        // chat view and its receivers.
        super.onDestroy();
        lobby.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        lobby.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkStatusReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(rootResizeReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(publishEnterReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uidVerOkReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uidVerErrReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fcsErrReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mainListClickReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusBarReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resetReceiver);

        unregisterReceiver(headsetReceiver);

        publishMenu.horizontalButton.setOnTouchListener(null);
        publishMenu.verticalButton.setOnTouchListener(null);
        publishMenu.CANCEL_BTN.setOnTouchListener(null);
        app.playChatView.unregister();
        app.playChatView.play.unregisterReceivers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PresenceSyncClient presenceClient = app.presenceSyncClient;
        presenceClient.disconnect();
        if (presenceClient.socket.isConnected()) {
            presenceClient.socket.disconnect();
        }
        // When publishCamStat is "1" or "9", it is reset to "0" and a CHANGE_CAM_STAT_V1 message
        // goes out with ROOM "0", STAT "0", this user's AID and the current MX state.
        if (app.pageModel.appState.publishCamStat.equalsIgnoreCase("1") || app.pageModel.appState.publishCamStat.equalsIgnoreCase("9")) {
            app.pageModel.appState.publishCamStat = "0";
            HashMap map = new HashMap();
            map.put("P", "CHANGE_CAM_STAT_V1");
            map.put("AID", app.pageModel.userInfo.uid);
            map.put("ROOM", "0");
            map.put("STAT", "0");
            map.put("CAM", "1");
            map.put("MIC", "1");
            map.put("CAM_STAT", "1");
            map.put("MIC_STAT", "1");
            map.put("MX", app.pageModel.appState.mxStat);
            app.chatClient.sendMessage(map);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // permissions[0] and grantResults[0] are read only when the result arrays are not empty.
        new StringBuilder("---------- requestCode:").append(requestCode).append(", permissions:").append((permissions.length > 0) ? permissions[0] : "").append(", grantResults:").append((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) ? "PERMISSION_DENIED" : "PERMISSION_GRANTED").toString();

        logClassName();

        // Permissions are checked again rather than read from grantResults. 0 is
        // PackageManager.PERMISSION_GRANTED, and it is turned into flag 1.
        int cameraFlag = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraFlag == 0) {
            cameraFlag = 1;
            logClassName();
        } else {
            cameraFlag = 0;
        }

        int voiceFlag = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (voiceFlag == 0) {
            voiceFlag = 1;
            logClassName();
        } else {
            voiceFlag = 0;
        }
        new StringBuilder(":_CAM:").append(cameraFlag).append(":_MIC:").append(voiceFlag).toString();

        // Request code 1 only needs the camera and then opens the user photo camera; a denial
        // shows a toast.
        if (requestCode == 1) {
            if (cameraFlag != 1) {
                Toast.makeText(this, "必需開啟相機才能拍照!", Toast.LENGTH_SHORT).show();
            } else {
                app.uidPhotoUpload.openCamera();
            }
        } else if (requestCode == 3) {
            // Here the menu opens only when both permissions are granted, as in
            // requestPermissions.
            if (cameraFlag == 1 && voiceFlag == 1) {
                publishMenu.expand();
            } else {
                Toast.makeText(this, "必需開啟相機及麥克風權限才能開播!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        new StringBuilder("protected void onResume() {:_APP.NETWORK_STATUS:").append(app.networkReady).toString();
        // When the network is not ready, NETWORK_STATUS_ACTION is broadcast with empty extras so
        // its receiver re-checks the state.
        if (!app.networkReady) {
            Bundle extras = new Bundle();
            Intent intent = new Intent("NETWORK_STATUS_ACTION");
            intent.putExtras(extras);
            LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
        }

        // Each pending item is broadcast as its own A_DEL intent with the item as Serializable
        // "DATA". The list is then cleared, init requested again and the presence client
        // reconnected. requestInit sends nothing if an init was already sent.
        if (app.pageModel.pendingItems.size() > 0) {
            for (int i = 0; i < app.pageModel.pendingItems.size(); i++) {
                Intent intent = new Intent("A_DEL");
                Bundle data = new Bundle();
                data.putSerializable("DATA", app.pageModel.pendingItems.get(i));
                intent.putExtras(data);
                LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
            }
            app.pageModel.pendingItems.clear();
            requestInit();
            app.presenceSyncClient.reconnect();
        }

        // A flashFlag of "1" is consumed once: it is reset to "0", the publish chat view is
        // activated and U_PUBLISH_FLASH_ACTION is broadcast. This path needs app.publishView to be
        // set.
        if (app.pageModel.appState.flashFlag.equalsIgnoreCase("1")) {
            app.pageModel.appState.flashFlag = "0";
            app.publishView.form.topBar.chatView.activate();
            Bundle extras = new Bundle();
            extras.putString("STAT", "");
            extras.putString("ERR", "");
            Intent intent = new Intent("U_PUBLISH_FLASH_ACTION");
            intent.putExtras(extras);
            LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
        }

        // Removing pending posts first keeps repeated resumes from queuing several copies of
        // runnable.
        handler.removeCallbacks(runnable);
        try {
            // When the package's uid cannot be found, the method returns before the counters are
            // read or runnable is posted.
            uid = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES).uid;
        } catch (PackageManager.NameNotFoundException e) {
            logClassName();
            return;
        }
        // Baseline counts for this uid are taken just before runnable first runs one second later.
        rxBytes = TrafficStats.getUidRxBytes(uid);
        txBytes = TrafficStats.getUidTxBytes(uid);
        handler.postDelayed(runnable, 1000);

    }

    /**
     * Init is sent at most once. syncResponseHandler.handled is set before the request thread starts, so
     * calls made while it is running do nothing.
     */
    public final void requestInit() {
        if (!app.syncResponseHandler.handled)
        {
            SyncResponseHandler syncResponseHandler = app.syncResponseHandler;
            Bundle bundle = new Bundle();
            if (syncResponseHandler.handled) {
                bundle.putString("STAT", "RE");
                bundle.putString("ERR", "");
            } else if (!syncResponseHandler.app.networkReady) {
                bundle.putString("STAT", "NETWORK");
                bundle.putString("ERR", "");
            } else {
                // handled is set before the thread starts, so calls made while the request runs
                // take the outer guard and do nothing.
                syncResponseHandler.handled = true;
                HashMap map = new HashMap();
                // The init parameters are M "10000", R "0", the FID from appState, OS "ANDROID"
                // and VER as the version code in decimal.
                map.put("M", "10000");
                map.put("R", "0");
                map.put("FID", syncResponseHandler.app.pageModel.appState.fid);
                map.put("OS", "ANDROID");
                map.put("VER", String.valueOf(syncResponseHandler.app.pageModel.appState.versionCode));
                // The URL joins the first server URL, "/API/", apiPath and "/u_init.phtml"; base B
                // with apiPath P gives "B/API/P/u_init.phtml". serverUrls must not be empty.
                String url = new StringBuilder(String.valueOf((String) syncResponseHandler.app.pageModel.appState.serverUrls.get(0))).append("/API/")
                        .append(syncResponseHandler.app.pageModel.appState.apiPath).append("/u_init.phtml").toString();
                new StringBuilder(":URL:").append(url).append(":PARAMS:").append(map).toString();
                // The init request runs on a background thread; errors arrive later as broadcasts.
                new Thread(new SyncTask(syncResponseHandler, url, map)).start();
                // Clearing bundle marks the request as sent, so no error dialog is shown on this
                // path.
                bundle = null;
            }
            if (bundle != null) {
                new StringBuilder(":STAT:").append((String) bundle.get("STAT")).toString();
                new StringBuilder(":ERR:").append((String) bundle.get("ERR")).toString();
                showInitError(bundle);
            }
        }
    }

    /**
     * Picks the dialog text from STAT, which must be present. "NETWORK" and "INIT_NETWORK" share
     * the network message, "UID_VER_ERR" asks for a reinstall, "RE" reports busy, and any other
     * value keeps the generic system error. The dialog's single button is wired to
     * retryClickListener.
     */
    public final void showInitError(Bundle extras) {
        String message = "系統錯誤！請稍候嘗試！";
        if (extras.getString("STAT").equalsIgnoreCase("NETWORK")) {
            message = "網路狀態異常！";
        }
        if (extras.getString("STAT").equalsIgnoreCase("INIT_NETWORK")) {
            message = "網路狀態異常！";
        }
        if (extras.getString("STAT").equalsIgnoreCase("UID_VER_ERR")) {
            message = "版本錯誤！請重新安裝最新版本！";
        }
        if (extras.getString("STAT").equalsIgnoreCase("RE")) {
            message = "系統忙碌中，請稍候！";
        }
        errorDialogBuilder.setMessage(message);
        errorDialogBuilder.setPositiveButton("重新載入", retryClickListener);
        errorDialogBuilder.show();
        new StringBuilder("ERR_MSG:").append(message).toString();
    }

    /**
     * Before checking permissions, a playZoomStat of "0" is changed to "-1" and DISCONNECT_ACTION
     * is broadcast.
     */
    public final void requestPermissions( )
    {
        if (app.pageModel.appState.playZoomStat.equalsIgnoreCase("0")) {
            app.pageModel.appState.playZoomStat = "-1";
            Intent intent = new Intent("DISCONNECT_ACTION");
            intent.putExtra("STAT", "");
            intent.putExtra("ERR", "");
            LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
        }

        boolean cameraFlag = false;
        if ((ContextCompat.checkSelfPermission(this, "android.permission.CAMERA")) == PackageManager.PERMISSION_GRANTED) {
            logClassName();
            cameraFlag = true;
        }
        boolean micFlag = false;
        if ((ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO")) == PackageManager.PERMISSION_GRANTED) {
            logClassName();
            micFlag = true;
        }
        // The publish menu opens only when both camera and microphone are granted. Otherwise both
        // are requested with code 3, and onRequestPermissionsResult makes the same check on the
        // answer.
        if (cameraFlag && micFlag) {
            publishMenu.expand();
        } else {
            Toast.makeText(this, "必需開啟相機及麥克風權限才能開播!", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(LOADING.this, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, 3);
        }

    }

    public final void showLobby( )
    {
        if (!initialized) {
            app.presenceSyncClient.reconnect();

            backgroundImage.setVisibility(View.INVISIBLE);
            // The launch images and the spinner drawable are dropped as well as hidden, so they
            // can be collected once the lobby is up.
            backgroundImage.setImageBitmap(null);
            logoImage.setVisibility(View.INVISIBLE);
            logoImage.setImageBitmap(null);
            loadingIcon.setVisibility(View.INVISIBLE);
            loadingIcon.setIndeterminateDrawable(null);
            lobby.setVisibility(View.VISIBLE);
            lobby.showButton.setOnTouchListener(new ShowButtonTouchListener(this));
            lobby.publishButton.setOnTouchListener(new BackTouchListener(this));
            lobby.profileButton.setOnTouchListener(new UidProfileTouchListener(this));
            lobby.setLobbyButton("FCS_A_SHOW_BTN");
            relayout();
            // initialized is set before the database read, so a second call skips the whole block
            // even if the logon below fails.
            initialized = true;

            SQLiteDatabase sqLiteDatabase = app.connectionMonitor.getReadableDatabase();
            // Only the first row of USER is used; column 1 is the nickname and column 2 the
            // password passed to logon. With an empty table no logon is tried, and the cursor is
            // closed either way.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM USER", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String nickname_tmp = cursor.getString(1);
                String password_tmp = cursor.getString(2);
                new StringBuilder(":NICKNAME_TMP:").append(nickname_tmp).append(":PASSWORD_TMP:").append(password_tmp).toString();

                app.logonHandler.logon(nickname_tmp, password_tmp, "", "", "", "", "", "", "", "");
            }
            cursor.close();
        }
    }

    public final void updateStatusBar( )
    {
        new StringBuilder("public void UPDATE_STATUS_BAR() { _APP._Model.APP.STATUSBAR_STAT:").append(app.pageModel.appState.statusBarStat).toString();
        getWindow().clearFlags(1024);

        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and the
        // stored height then keeps its old value.
        int statusBarHeightId = (getResources()).getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0)
            (app.pageModel.appState).statusBarHeight = (getResources()).getDimensionPixelSize(statusBarHeightId);
        new StringBuilder("_APP.STATUS_BAR_H:").append(app.pageModel.appState.statusBarHeight).toString();

        relayout( );
    }


    public final void startPolling( )
    {
        if (pollTimer == null) {
            pollTimer = new Timer();
            pollTimer.schedule(pollTask, 3000, 3000);
        }
    }


    public final void stopPolling( ) {
        // Cancelling stops further runs; clearing the field lets startPolling create a new Timer.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * Recomputes the usable size and resizes the root, the lobby and every form held by the APP
     * instance. It is called on configuration changes, status-bar updates and from showLobby.
     */
    public final void relayout( ) {
        zoomMode = app.getOrientationCode();

        // app.screenWidth and app.screenHeight always hold the portrait size, with the shorter
        // side as the width. A 1920x1080 landscape display is stored as 1080x1920.
        app.screenWidth = getResources().getDisplayMetrics().widthPixels;
        app.screenHeight = getResources().getDisplayMetrics().heightPixels;

        if (app.screenWidth > app.screenHeight) {
            app.screenWidth = getResources().getDisplayMetrics().heightPixels;
            app.screenHeight = getResources().getDisplayMetrics().widthPixels;
        }
        new StringBuilder(":_APP.W:").append(app.screenWidth).append(":_APP.H:").append(app.screenHeight).toString();

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        new StringBuilder(":this.W:").append(screenWidth).append(":this.H:").append(screenHeight).toString();
        logClassName();
        int oldWidth = screenWidth;
        int oldHeight = screenHeight;
        zoomMode = app.getOrientationCode();

        // With orientation code "2" the portrait size is swapped back, so in landscape the root
        // starts from 1920x1080.
        if (zoomMode.equalsIgnoreCase("2")) {
            screenWidth = app.screenHeight;
            screenHeight = app.screenWidth;
        } else {
            screenWidth = app.screenWidth;
            screenHeight = app.screenHeight;
        }
        // updateKeyboardState refreshes the inset fields in appState, and the lines below subtract
        // them.
        updateKeyboardState();

        // The right inset playHRight is taken from the width, and the bottom inset playHLast and
        // topInset from the height. In portrait 1080x1920 with a 126 px bottom bar and a 63 px top
        // inset the root is 1080x1731. In landscape with a 126 px right bar it is 1794x1017.
        screenWidth = screenWidth - app.pageModel.appState.playHRight;
        screenHeight = screenHeight - app.pageModel.appState.playHLast;
        screenHeight = screenHeight - app.pageModel.appState.topInset;

        new StringBuilder("_APP.W:").append(app.screenWidth).append(":_APP.H:").append(app.screenHeight).append(":this.W:").append(screenWidth).append(":this.H:").append(screenHeight).append(":S:").append(app.density).append(":ZOON:").append(zoomMode).append(":_APP._Model.APP.PLAY_H_LAST:").append(app.pageModel.appState.playHLast).append(":_APP._Model.APP.PLAY_Y:").append(app.pageModel.appState.playY).append(":_APP._Model.APP.STAT_BAR_H:").append(app.pageModel.appState.statusBarHeight).toString();

        logClassName();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        params.topMargin = 0;
        params.leftMargin = 0;
        params.width = screenWidth;
        params.height = screenHeight;

        rootLayout.setLayoutParams(params);
        // The lobby and the always-present show and profile views are resized before the
        // mode-dependent views.
        lobby.setLayoutSize(screenWidth, screenHeight);
        app.fcsShowView.layoutViews();
        app.profileView.layoutChildren();
        new StringBuilder(":APP._Model.APP.CHAT_STAT:").append(app.pageModel.appState.chatState).toString();
        new StringBuilder(":APP._Model.APP.PLAY_ZOON_STAT:").append(app.pageModel.appState.playZoomStat).toString();
        new StringBuilder(":_APP._Model.APP.CHAT_STAT:").append(app.pageModel.appState.chatState).toString();

        // PUBLISH mode resizes the publish view; otherwise a chatState of PLAY resizes the play
        // chat view.
        if (app.pageModel.appState.mode.equalsIgnoreCase("PUBLISH")) {
            app.publishView.updateSize();
        } else if (app.pageModel.appState.chatState.equalsIgnoreCase("PLAY")) {
            app.playChatView.resize();
        }
        // Each form is relaid out only when it has been set, so relayout also works before every
        // form is in place.
        if (publishMenu != null) {
            publishMenu.layoutChildren();
        }
        if (app.logonForm != null) {
            app.logonForm.applyLayout();
        }
        if (app.regForm != null) {
            app.regForm.layoutViews();
        }
        if (app.passwordForm != null) {
            app.passwordForm.layoutPanels();
        }
        if (app.passwordConfirmForm != null) {
            app.passwordConfirmForm.applyLayout();
        }
        if (app.profileView != null) {
            app.profileView.layoutChildren();
        }
        if (app.uidUpdateForm != null) {
            app.uidUpdateForm.applyLayoutParams();
        }
        if (app.uidPhotoUpload != null) {
            app.uidPhotoUpload.layoutViews();
        }
        if (app.uidMPasswordForm != null) {
            app.uidMPasswordForm.updateLayout();
        }
        if (app.appUpdateForm != null) {
            app.appUpdateForm.applyLayout();
        }
        if (app.appPhotoUpload != null) {
            app.appPhotoUpload.layoutViews();
        }
    }

    /**
     * Derives the status-bar and navigation insets from the window's visible frame and the
     * portrait screen size, stores them in appState, and tracks the soft keyboard height. Returns
     * 0 when nothing changed, 1 when insets changed, 4 when the root's window Y moved, and 3 when
     * a new keyboard height was recorded.
     */
    public final int updateKeyboardState( )
    {
        int returnValue = 0;
        int temp = 0;
        int[] location = new int[2];
        // location[1] is the root's Y in the window and is compared with appState.playY below.
        rootLayout.getLocationInWindow(location);

        Rect localRect1 = new Rect();
        Point localPoint = new Point();
        rootLayout.getGlobalVisibleRect(localRect1, localPoint);

        Rect localRect = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(localRect);

        int bottomHeightNavBar = 0;
        int rightWidthNavBar = 0;
        int topHeightStatBar = localRect.top;
        int leftWidthStatBar = localRect.left;
        zoomMode = app.getOrientationCode();
        // In landscape, when the frame's right edge is inside the portrait width and no keyboard
        // is flagged, the first branch is taken. Otherwise right and bottom swap roles. For a
        // 1794x1080 frame on a 1080x1920 screen the second branch applies: the bottom inset is
        // 1080 - 1080 = 0 and the right inset is 1920 - 1794 = 126.
        if (zoomMode.equalsIgnoreCase("2")) { // 橫向
            if (app.screenWidth >= localRect.right && app.screenWidth != localRect.right && app.screenHeight != localRect.bottom && !app.pageModel.appState.playKeyboardStat && !app.pageModel.appState.keyboardFlag) {
                returnValue = app.screenWidth - localRect.right;
                rightWidthNavBar = app.screenWidth - localRect.right;
                bottomHeightNavBar = app.screenHeight - localRect.bottom;
                topHeightStatBar = localRect.top;
                leftWidthStatBar = localRect.left;
            } else {
                returnValue = app.screenWidth - localRect.bottom;
                rightWidthNavBar = app.screenWidth - localRect.bottom;
                bottomHeightNavBar = app.screenHeight - localRect.right;
                topHeightStatBar = localRect.top;
                leftWidthStatBar = localRect.left;
            }
        } else {
            // In portrait the frame (0, 63, 1080, 1794) on 1080x1920 fails 1080 >= 1794 and takes
            // the second branch: returnValue is 1920 - 1794 = 126, the right inset 1080 - 1080 =
            // 0, and top 63.
            if (app.screenWidth >= localRect.bottom && app.screenWidth != localRect.right && app.screenHeight != localRect.bottom && !app.pageModel.appState.playKeyboardStat && !app.pageModel.appState.keyboardFlag) {
                returnValue = app.screenHeight - localRect.right;
                rightWidthNavBar = app.screenHeight - localRect.right;
                bottomHeightNavBar = app.screenWidth - localRect.bottom;
                topHeightStatBar = localRect.top;
                leftWidthStatBar = localRect.left;
            } else { // 直向
                returnValue = app.screenHeight - localRect.bottom;
                rightWidthNavBar = app.screenHeight - localRect.bottom;
                bottomHeightNavBar = app.screenWidth - localRect.right;
                topHeightStatBar = localRect.top;
                leftWidthStatBar = localRect.left;
            }
        }

        // The four insets are written back only when one of them differs, and temp 1 marks that
        // change.
        if (rightWidthNavBar != app.pageModel.appState.playHLast || bottomHeightNavBar != app.pageModel.appState.playHRight || topHeightStatBar != app.pageModel.appState.topInset || leftWidthStatBar != app.pageModel.appState.topBarHeight) {
            new StringBuilder("::::::A00:::::::CHK").append(temp).append(":_APP._Model.APP.PLAY_H_TOP:").append(app.pageModel.appState.topInset).append(":_APP._Model.APP.PLAY_H_RIGHT:").append(app.pageModel.appState.playHRight).append("_APP._Model.APP.PLAY_H_LAST:").append(app.pageModel.appState.playHLast).append(":H_KEYBOARD:").append(returnValue).append(":_APP._Model.APP.PLAY_KEYBOARD_STAT:").append(app.pageModel.appState.playKeyboardStat).append(":_APP._Model.APP.PLAY_KEYBOARD_H:").append(app.pageModel.appState.keyboardHeight).append(":_APP._Model.APP.PLAY_H_TOP:").append(app.pageModel.appState.topInset).append(":_APP._Model.APP.PLAY_Y:").append(app.pageModel.appState.playY).toString();

            app.pageModel.appState.playHLast = rightWidthNavBar;
            app.pageModel.appState.topInset = topHeightStatBar;
            app.pageModel.appState.playHRight = bottomHeightNavBar;
            app.pageModel.appState.topBarHeight = leftWidthStatBar;
            temp = 1;
        }


        // A changed root Y is stored, and temp becomes 4, which overrides the 1 set above.
        if (app.pageModel.appState.playY != location[1]) {
            app.pageModel.appState.playY = location[1];

            new StringBuilder("::::::A04:::::::CHK").append(temp).append(":_APP._Model.APP.PLAY_H_TOP:").append(app.pageModel.appState.topInset).append(":_APP._Model.APP.PLAY_H_RIGHT:").append(app.pageModel.appState.playHRight).append("_APP._Model.APP.PLAY_H_LAST:").append(app.pageModel.appState.playHLast).append(":H_KEYBOARD:").append(returnValue).append(":_APP._Model.APP.PLAY_KEYBOARD_STAT:").append(app.pageModel.appState.playKeyboardStat).append(":_APP._Model.APP.PLAY_KEYBOARD_H:").append(app.pageModel.appState.keyboardHeight).append(":_APP._Model.APP.PLAY_H_TOP:").append(app.pageModel.appState.topInset).append(":_APP._Model.APP.PLAY_Y:").append(app.pageModel.appState.playY).toString();
            temp = 4;
        }

        // Negative differences are clamped to 0, so a frame larger than the stored screen never
        // counts as a keyboard.
        if (returnValue < 0)
            returnValue = 0;
        // No bottom inset while a keyboard height is still stored means the keyboard closed. All
        // keyboard state is cleared, menuMode and chatZoomState return to "0", and temp is
        // returned unchanged.
        if (returnValue <= 0 && (app.pageModel.appState.keyboardHeight != 0 || app.pageModel.appState.keyboardHeightAlt != 0)) {
            new StringBuilder("::::::A10:::::::CHK").append(temp).append(":H_KEYBOARD:").append(returnValue).append(":_APP._Model.APP.PLAY_H_LAST:").append(app.pageModel.appState.playHLast).append(":_APP._Model.APP.PLAY_KEYBOARD_STAT:").append(app.pageModel.appState.playKeyboardStat).append(":_APP._Model.APP.PLAY_KEYBOARD_H:").append(app.pageModel.appState.keyboardHeight).append(":_APP._Model.APP.PLAY_H_TOP:").append(app.pageModel.appState.topInset).append(":_APP._Model.APP.PLAY_Y:").append(app.pageModel.appState.playY).toString();

            if ((temp == 0 || temp == 1 || app.pageModel.appState.chatState.equalsIgnoreCase("PLAY") || app.pageModel.appState.chatState.equalsIgnoreCase("PUBLISH"))
                    && !app.pageModel.appState.playKeyboardStat) {
                app.pageModel.appState.keyboardFlag.booleanValue();
            }
            app.pageModel.appState.menuMode = "0";
            app.pageModel.appState.playKeyboardStat = false;
            app.pageModel.appState.keyboardHeight = 0;
            app.pageModel.appState.chatZoomState = "0";
            app.pageModel.appState.keyboardFlag = false;
            app.pageModel.appState.keyboardHeightAlt = 0;
            return temp;
        }
        // A new nonzero inset is stored as keyboard height only when the root did not move (temp 0
        // or 1), and 3 is returned. When temp is 4 the height is left for a later call.
        if (app.pageModel.appState.keyboardHeight != returnValue || app.pageModel.appState.keyboardHeightAlt != returnValue) {
            new StringBuilder("::::::A11:::::::CHK").append(temp).append(":_APP._Model.APP.PLAY_H_TOP:").append(app.pageModel.appState.topInset).append(":H_KEYBOARD:").append(returnValue).append(":_APP._Model.APP.PLAY_H_LAST:").append(app.pageModel.appState.playHLast).append(":_APP._Model.APP.PLAY_KEYBOARD_STAT:").append(app.pageModel.appState.playKeyboardStat).append(":_APP._Model.APP.PLAY_KEYBOARD_H:").append(app.pageModel.appState.keyboardHeight).append(":_APP._Model.APP.PLAY_H_TOP:").append(app.pageModel.appState.topInset).append(":_APP._Model.APP.PLAY_Y:").append(app.pageModel.appState.playY).toString();
            if (temp == 0 || temp == 1) {
                app.pageModel.appState.playKeyboardStat = true;
                app.pageModel.appState.keyboardHeight = returnValue;
                app.pageModel.appState.keyboardFlag = true;
                app.pageModel.appState.keyboardHeightAlt = returnValue;
                temp = 3;

                return temp;
            }
            return temp;
        }
        return temp;
    }

    /**
     * Repositions the open views without recomputing sizes. The play chat view is moved in PLAY
     * state and the publish form when PUBLISH mode is active with activeState "1". Then each form
     * held by the APP instance runs its own layout refresh if it is set.
     */
    public final void pauseChildren( ) {
        logClassName();

        if (app.pageModel.appState.chatState.equalsIgnoreCase("PLAY")) {
            app.playChatView.setPosition();
        }

        if (app.pageModel.appState.mode.equalsIgnoreCase("PUBLISH") && app.publishView.form.activeState.equalsIgnoreCase("1")) {
            app.publishView.form.applyLayoutParams();
        }

        if (app.logonForm != null) {
            app.logonForm.setXY();
        }
        if (app.regForm != null) {
            app.regForm.relayout();
        }
        if (app.passwordForm != null) {
            app.passwordForm.updateRootLayout();
        }
        if (app.passwordConfirmForm != null) {
            app.passwordConfirmForm.relayout();
        }
        if (app.profileView != null) {
            app.profileView.relayoutRoot();
        }
        if (app.uidUpdateForm != null) {
            app.uidUpdateForm.relayout();
        }
        if (app.uidPhotoUpload != null) {
            app.uidPhotoUpload.refreshLayout();
        }
        if (app.uidMPasswordForm != null) {
            app.uidMPasswordForm.refreshLayout();
        }
        if (app.appUpdateForm != null) {
            app.appUpdateForm.applyLayoutMain();
        }
        if (app.appPhotoUpload != null) {
            app.appPhotoUpload.refreshLayout();
        }
    }

    public final void logClassName( ) {
        String className = this.getClass().getSimpleName();
    }
}
