/*
 * Application subclass that holds the app's shared state in public fields: one DataStore reached
 * through pageModel, model and _Model, the screen metrics, references to views, and one instance
 * of each account, chat-command and network helper. onCreate stores the instance for getInstance,
 * turns the screen size to portrait, sets panel and status-bar heights in pixels, registers a
 * connectivity receiver and builds the helpers. Views reach this state through getInstance cast to
 * APP, so any reader of these fields depends on onCreate having run first.
 */
package tv.solvolor.IUCHAT;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;

import java.io.File;

import tv.solvolor.IUCHAT._CHAT.U_PLAY_CHAT;
import tv.solvolor.IUCHAT._CHAT.U_PUBLISH;
import tv.solvolor.IUCHAT._LIB.ConnectionMonitor;
import tv.solvolor.IUCHAT._LIB.HttpHelper;
import tv.solvolor.IUCHAT._LIB.ImageLoader;
import tv.solvolor.IUCHAT._VIEW.A_PHOTO_UPLOAD;
import tv.solvolor.IUCHAT._VIEW.A_UPDATE_FORM;
import tv.solvolor.IUCHAT._VIEW.FCS_A_SHOW;
import tv.solvolor.IUCHAT._VIEW.LOADING;
import tv.solvolor.IUCHAT._VIEW.UID_LOGON_FORM;
import tv.solvolor.IUCHAT._VIEW.UID_MPASSWORD_FORM;
import tv.solvolor.IUCHAT._VIEW.UID_PASSWORD_CONFORM_FORM;
import tv.solvolor.IUCHAT._VIEW.UID_PASSWORD_FORM;
import tv.solvolor.IUCHAT._VIEW.UID_PHOTO_UPLOAD;
import tv.solvolor.IUCHAT._VIEW.UID_PROFILE;
import tv.solvolor.IUCHAT._VIEW.UID_REG_FORM;
import tv.solvolor.IUCHAT._VIEW.UID_UPDATE_FORM;
import tv.solvolor.IUCHAT.account.ApiBase;
import tv.solvolor.IUCHAT.account.ApiSession;
import tv.solvolor.IUCHAT.account.AccountController;
import tv.solvolor.IUCHAT.account.BaseAccount;
import tv.solvolor.IUCHAT.account.LogonHandler;
import tv.solvolor.IUCHAT.account.PasswordFieldUpdater;
import tv.solvolor.IUCHAT.account.RoomPhotoUploader;
import tv.solvolor.IUCHAT.account.UserPhotoUploader;
import tv.solvolor.IUCHAT.account.SessionState;
import tv.solvolor.IUCHAT.account.SyncResponseHandler;
import tv.solvolor.IUCHAT.command.AcUpdateHandler;
import tv.solvolor.IUCHAT.command.CheckOnlineHandler;
import tv.solvolor.IUCHAT.command.PublishStopHandler;
import tv.solvolor.IUCHAT.command.CamStatHandler;
import tv.solvolor.IUCHAT.command.ChatSocketClient;
import tv.solvolor.IUCHAT.command.DataHelper;
import tv.solvolor.IUCHAT.command.GiftSentHandler;
import tv.solvolor.IUCHAT.command.InputHelper;
import tv.solvolor.IUCHAT.command.PlayHandler;
import tv.solvolor.IUCHAT.command.PlayStopHandler;
import tv.solvolor.IUCHAT.command.PresenceSyncClient;
import tv.solvolor.IUCHAT.command.PublishHandler;
import tv.solvolor.IUCHAT.command.SayHandler;
import tv.solvolor.IUCHAT.command.ChatLogonHandler;
import tv.solvolor.IUCHAT.data.DataStore;

/**
 * Every field is public and mutable, and views such as DRAW_VIEW and O3_SHOW read it directly
 * through the instance from getInstance.
 */
public class APP extends Application {
    public boolean
            firstRun = true;
    public File
            cacheFile = null;
    public Uri
            cameraUri = null,
            photoUri = null;
    public Bitmap
            photoBitmap = null;
    /**
     * After onCreate, pageModel, model and _Model all point to one DataStore, so a write through
     * any of them is seen through the others.
     */
    public DataStore
            pageModel = null;
    public DataStore model = null;
    public DataStore _Model = null;
    public HttpHelper
            httpHelper = null;
    public ImageLoader
            imageLoader = null;
    /**
     * A Boolean object with no initializer, so it is null, not false, until something assigns it.
     */
    public Boolean
            sessionFlag;
    public ConnectionMonitor
            connectionMonitor = null;
    public SyncResponseHandler
            syncResponseHandler = null;
    public AccountController
            accountController = null;
    public LogonHandler
            logonHandler = null;
    public PasswordFieldUpdater
            passwordFieldUpdater = null;
    public SessionState
            sessionState = null;
    public tv.solvolor.IUCHAT.account.AppHolder
            appHolder = null;
    public ApiSession
            apiSession = null;
    public BaseAccount
            baseAccount = null;
    public UserPhotoUploader
            userPhotoUploader = null;
    public ApiBase
            apiBase = null;

    public RoomPhotoUploader
            roomPhotoUploader = null;

    /**
     * Zero until onCreate, which then stores the shorter display side as the width. For example, a
     * 1920x1080 landscape display gives width 1080 and height 1920.
     */
    public int
            screenWidth = 0,
            screenHeight = 0;
    /**
     * Stays 1 until onCreate reads the display density; DRAW_VIEW and O3_SHOW multiply dp values
     * by it.
     */
    public float
            density = 1;

    /**
     * Starts true, so code reading it before any connectivity broadcast treats the network as
     * available.
     */
    public Boolean
            networkReady = true;
    /**
     * The view references below start null and are not set anywhere in this class.
     */
    public LOADING loadingScreen = null;

    public FCS_A_SHOW fcsShowView = null;

    public U_PLAY_CHAT playChatView = null;

    public U_PUBLISH publishView = null;

    public UID_LOGON_FORM logonForm = null;
    public UID_REG_FORM regForm = null;
    public UID_PASSWORD_FORM passwordForm = null;
    public UID_PASSWORD_CONFORM_FORM passwordConfirmForm = null;
    public UID_PROFILE profileView = null;
    public UID_UPDATE_FORM uidUpdateForm = null;
    public UID_PHOTO_UPLOAD uidPhotoUpload = null;
    public UID_MPASSWORD_FORM uidMPasswordForm = null;

    public A_UPDATE_FORM appUpdateForm = null;
    public A_PHOTO_UPLOAD appPhotoUpload = null;

    public ChatSocketClient
            chatClient;
    public AcUpdateHandler
            acUpdateHandler;
    public CamStatHandler
            camStatHandler;
    public CheckOnlineHandler
            checkOnlineHandler;
    public GiftSentHandler
            giftSentHandler;
    public SayHandler
            sayHandler;

    public InputHelper
            inputHelper;

    public DataHelper
            dataHelper;


    public PlayStopHandler
            playStopHandler;

    public PlayHandler
            playHandler;

    public PublishStopHandler
            publishStopHandler;

    public PublishHandler
            publishHandler;

    public ChatLogonHandler chatLogonHandler;

    public PresenceSyncClient
            presenceSyncClient;


    /**
     * Static, set at the start of onCreate; before that, getInstance returns null.
     */
    static Application appInstance;



    /**
     * Returns the Application type, so callers cast the result to APP to reach the fields.
     */
    public static Application getInstance(){

        return appInstance;

    }

    // "1" for portrait, "2" for landscape, "" otherwise
    public final String getOrientationCode() {

        String ORIENTATION = "";
        new StringBuilder("his.getResources().getConfiguration().orientation:").append(this.getResources().getConfiguration().orientation);
        // Configuration values other than portrait or landscape leave the result as the empty
        // string.
        if (this.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            ORIENTATION = "1";
        } else if (this.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            ORIENTATION = "2";
        }


        String SCREEN = "";
        boolean TABLET = (getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels) ? true : false;

        if (TABLET==false) {
            SCREEN = "1";
        } else {
            SCREEN = "2";
        }

        ORIENTATION.equalsIgnoreCase(SCREEN);

        return ORIENTATION;


    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else so that code run later in onCreate, and every view created
        // afterwards, can reach this instance.
        appInstance = this;

        // Read once here; later rotations do not update these fields, because
        // onConfigurationChanged does not touch them.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        density = getResources().getDisplayMetrics().density;

        // Swaps the sides when the display is wider than tall, so screenWidth always holds the
        // shorter side whatever the orientation at launch.
        if (screenWidth>screenHeight) {

            //横的
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;

        }
        new StringBuilder("++++++++++_APP.W:")
                .append(screenWidth)
                .append(":_APP.H:")
                .append(screenHeight);

        pageModel = new DataStore();
        // Aliases the two other fields to the same store instead of creating separate stores.
        model = _Model = pageModel;

        // Panel heights in dp turned into pixels: gift/sticker panel, the panel above it (watching, then broadcasting).
        pageModel.config.lastMenuHeight = (int)(130 * density);
        pageModel.config.showDataHeight = (int)(120 * density);

        // Same dp values as above, converted with a truncating cast: at density 1.5, 130 dp
        // becomes 195 px and 120 dp becomes 180 px.
        pageModel.config.menuHeight = (int)(130 * density);
        pageModel.config.stickHeight = (int)(120 * density);

        // getIdentifier returns 0 when the system dimen is missing; in that case the height keeps
        // its previous value and the fallback below applies.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            pageModel.config.statusBarHeight  = getResources().getDimensionPixelSize(resourceId);  //獲取狀態列高度
        }
        // Fallback used when no resource height was found or it read as 0.
        if (pageModel.config.statusBarHeight == 0) {

            // The fallback is 24 dp from API 23 on and 25 dp below that, rounded. At density 3
            // this gives 72 px or 75 px.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                //>=23的版本
                pageModel.config.statusBarHeight = Math.round(24f * density);
            } else {
                //<23的版本
                pageModel.config.statusBarHeight = Math.round(25f * density);
            }

        }

        // CONNECTIVITY_ACTION broadcasts go to connectivityReceiver. Its field initializer ran
        // when the object was constructed, so it is already non-null here.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
        // These helpers are built after the receiver is registered. A receiver registered this way
        // runs on the main thread, which is busy in onCreate, so no broadcast can reach it before
        // they exist.
        this.httpHelper = new HttpHelper();
        this.imageLoader =  new ImageLoader();
        this.connectionMonitor = new ConnectionMonitor(this);
        this.syncResponseHandler = new SyncResponseHandler();
        this.accountController = new AccountController();
        this.logonHandler = new LogonHandler();
        this.passwordFieldUpdater = new PasswordFieldUpdater();
        this.sessionState = new SessionState();
        this.appHolder = new tv.solvolor.IUCHAT.account.AppHolder();
        this.apiSession = new ApiSession();
        this.baseAccount = new BaseAccount();
        this.userPhotoUploader = new UserPhotoUploader();
        this.apiBase = new ApiBase();
        this.roomPhotoUploader = new RoomPhotoUploader();

        // Each chat-command helper is built once here and shared app-wide through these fields.
        this.presenceSyncClient = new PresenceSyncClient();
        this.chatClient = new ChatSocketClient();
        this.acUpdateHandler = new AcUpdateHandler();
        this.camStatHandler = new CamStatHandler();
        this.checkOnlineHandler = new CheckOnlineHandler();
        this.giftSentHandler = new GiftSentHandler();
        this.sayHandler = new SayHandler();
        this.inputHelper = new InputHelper();
        this.dataHelper = new DataHelper();
        this.playStopHandler = new PlayStopHandler();
        this.playHandler = new PlayHandler();
        this.publishStopHandler = new PublishStopHandler();
        this.publishHandler = new PublishHandler();
        this.chatLogonHandler = new ChatLogonHandler();


    }


    /**
     * An instance field initializer, so it runs during construction, before onCreate registers it,
     * and receives this application.
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {

        // Android does not call onTerminate on real devices, so this unregister runs only where
        // the platform invokes it.
        super.onTerminate();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
