/*
 * Camera preview and RTMP publishing surface built on the static LivePublisher API. The
 * constructor inflates the layout and, when camera and microphone are both granted, initialises
 * the publisher and starts the preview. activate then applies settings and registers five local
 * receivers, startPublishing opens the stream, and stopPublishing and deactivate tear it down. The
 * flags initialized, previewing and publishing track that lifecycle and gate each step, with
 * settings read from the APP singleton's shared state. Native events arrive through
 * onEventCallback and are reposted to PublishHandler.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import cn.nodemedia.LivePublisher;
import cn.nodemedia.LivePublisherDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

/*
 * Camera preview and RTMP publisher view.
 */
public final class PublishPreviewView extends AbsoluteLayout_V1 implements LivePublisherDelegate {
    /**
     * Package-visible so that the receivers and the handler can reach pageModel and chatClient
     * through it.
     */
    APP _APP = null;

    public String pendingAction = "";
    public int lastSessionId = -1;
    public int videoMode = -1;
    public int retryCount = 0;
    public int errorCode = 0;
    /**
     * Read and cleared by PublishHandler, where the value RESTART keeps failure events from
     * sending a stop broadcast; nothing in this class sets it.
     */
    public String lastStatus = "";
    /**
     * initialized becomes true once LivePublisher.init has run with both permissions granted,
     * publishing once startPublish is called, and previewing once the preview starts; deactivate
     * clears all three.
     */
    public boolean publishing = false;
    public boolean initialized = false;
    public boolean previewing = false;

    /**
     * GL surface from the inflated layout that the publisher renders the preview into.
     */
    public GLSurfaceView previewView = null;

    private BroadcastReceiver switchCameraReceiver = new SwitchCameraReceiver(PublishPreviewView.this);
    private BroadcastReceiver flashReceiver = new FlashReceiver(PublishPreviewView.this);
    private BroadcastReceiver skinLevelReceiver = new SkinLevelReceiver(PublishPreviewView.this);
    private BroadcastReceiver microphoneReceiver = new MicrophoneReceiver(PublishPreviewView.this);
    private BroadcastReceiver bandwidthReceiver = new BandwidthReceiver(PublishPreviewView.this);

    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so event codes
     * are handled there rather than in onEventCallback's calling thread.
     */
    private Handler handler = new PublishHandler(PublishPreviewView.this);

    /**
     * Below API 14 the view is hidden and neither the layout nor the publisher is set up.
     * Otherwise it inflates the layout, places itself at 100,100 with size 100x100 on a blue
     * background at alpha 0x99 (153/255, about 60% opaque), and tries startPreview.
     */
    public PublishPreviewView(Context _CONTEXT) {
        super(_CONTEXT);
        logInit();

        // Must be set before startPreview below, which reads appState through it.
        _APP = (APP) APP.getInstance();

        logInit();

        if (Build.VERSION.SDK_INT < 14) {
            setVisibility(View.INVISIBLE);
        } else {
            inflate(getContext(), R.layout.u_publish_top_video, this);

            int left = 100;
            int top = 100;
            int width = 100;
            int height = 100;

            AbsoluteLayoutParams TOP_LAYOUT = new AbsoluteLayoutParams(left, top, width, height);

            setLayoutParams(TOP_LAYOUT);
            setBackgroundColor(0x990000FF); // SET ALPHA/TRANSPARENCY=0x99

            // The surface must be looked up before startPreview, which passes it to
            // LivePublisher.startPreview.
            if (previewView == null) {
                previewView = (GLSurfaceView) findViewById(R.id.VIDEO);
            }

            if (!this.initialized) {
                startPreview();
            }
        }
    }

    /**
     * Initialises the publisher only when both CAMERA and RECORD_AUDIO are already granted; it
     * never requests them. Without both, initialized stays false and the method returns silently,
     * and activate reports that case with a toast.
     */
    private void startPreview() {
        logInit();

        if (Build.VERSION.SDK_INT < 14) {
            setVisibility(View.INVISIBLE);
        } else {
            boolean permissionCamCfm = false;
            boolean permissionMicCfm = false;

            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                permissionCamCfm = true;
            }

            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                logError();

                permissionMicCfm = true;
            }

            // Both permissions are needed to initialise; the preview starts only when camera and
            // microphone were granted.
            if ((permissionCamCfm == true) && (permissionMicCfm == true)) {
                //创建推流
                this.initialized = true;

                // init casts the view's context to Activity, so the view must be built with an
                // Activity context or this throws ClassCastException.
                LivePublisher.init((Activity) getContext());

                //设置事件监听
                LivePublisher.setDelegate(PublishPreviewView.this);

                //音频设定: 码率, 声道数
                LivePublisher.setAudioParam(32 * 1000, 1);

                //视频设定: 宽, 高, 帧数, 码率
                if (_APP.pageModel.appState.videoQuality == 1) {
                    // videoQuality 1 to 6 selects a size, bitrate and last argument of 0, 1 or 2.
                    // For example, quality 3 gives 640x360 at 500 * 1000 = 500000 with last
                    // argument 1. Any other value leaves video parameters unset. The same table
                    // appears in applyVideoParams, so both copies must change together.
                    LivePublisher.setVideoParam(320, 180, _APP.pageModel.appState.videoFps, 300 * 1000, 0);
                } else if (_APP.pageModel.appState.videoQuality == 2) {
                    LivePublisher.setVideoParam(568, 320, _APP.pageModel.appState.videoFps, 400 * 1000, 0);
                } else if (_APP.pageModel.appState.videoQuality == 3) {
                    LivePublisher.setVideoParam(640, 360, _APP.pageModel.appState.videoFps, 500 * 1000, 1);
                } else if (_APP.pageModel.appState.videoQuality == 4) {
                    LivePublisher.setVideoParam(854, 480, _APP.pageModel.appState.videoFps, 600 * 1000, 1);
                } else if (_APP.pageModel.appState.videoQuality == 5) {
                    LivePublisher.setVideoParam(960, 540, _APP.pageModel.appState.videoFps, 800 * 1000, 2);
                } else if (_APP.pageModel.appState.videoQuality == 6) {
                    LivePublisher.setVideoParam(1280, 720, _APP.pageModel.appState.videoFps, 1000 * 1000, 2);
                }

                //动态调整码率
                LivePublisher.setDynamicRateEnable(true);

                //设置关键帧
                LivePublisher.setKeyFrameInterval(15);

                //视频降噪
                LivePublisher.setDenoiseEnable(true);

                //设置美颜强度
                LivePublisher.setSmoothSkinLevel(_APP.pageModel.appState.skinLevel);

                // Both values are forced on every initialisation, so the branch below always takes
                // the first path with camera argument 1, and FlashReceiver's next request starts
                // from off.
                _APP.pageModel.appState.switchStat = "1";
                _APP.pageModel.appState.flashStat = "0";

                //开始预览
                if (_APP.pageModel.appState.switchStat.equalsIgnoreCase("1")) {
                    LivePublisher.startPreview(previewView, 1, true);
                } else {
                    LivePublisher.startPreview(previewView, 0, true);
                }

                this.previewing = true;

                LivePublisher.setPublishType(0);
            }
        }
    }

    /**
     * 激活推流器
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void activate() {
        // Retries startPreview when the earlier attempt lacked permissions, for example after the
        // user has granted them. If the publisher is already initialised, it only marks
        // previewing.
        logInit();

        if (this.initialized == false) {
            startPreview();
        } else {
            if (this.previewing == false) {
                this.previewing = true;
            }
        }

        // initialized is still false when either permission was not granted, so the toast
        // reports missing permissions.
        if (this.initialized == false) {
            Toast.makeText(getContext(), "必需開啟相機及麥克風權限才能開播!", Toast.LENGTH_SHORT).show();
        } else {
            applyVideoParams();

            //设置美颜强度
            LivePublisher.setSmoothSkinLevel(_APP.pageModel.appState.skinLevel);

            // mxStat "4" selects orientation 1 for both camera and video; any other value selects
            // 0.
            if (_APP.pageModel.appState.mxStat.equalsIgnoreCase("4")) {
                LivePublisher.setCameraOrientation(1);

                LivePublisher.setVideoOrientation(1);
            } else {
                LivePublisher.setCameraOrientation(0);

                LivePublisher.setVideoOrientation(0);
            }

            // Receivers are registered only when initialisation succeeded; deactivate removes all
            // five.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(flashReceiver, new IntentFilter("U_PUBLISH_FLASH_ACTION"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(switchCameraReceiver, new IntentFilter("U_PUBLISH_SWITCH_ACTION"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(skinLevelReceiver, new IntentFilter("U_PUBLISH_SKINLEVEL_ACTION"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(microphoneReceiver, new IntentFilter("U_PUBLISH_MICROPHONE_ACTION"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(bandwidthReceiver, new IntentFilter("U_PUBLISH_BANDWIDTH_ACTION"));
        }
    }

    /**
     * Places the preview surface at 0,0 inside this view with the given size, leaving this view's
     * own layout untouched. The cast throws ClassCastException if the surface's params are not
     * AbsoluteLayoutParams.
     */
    public final void resize(int _WIDTH, int _HEIGHT) {
        new StringBuilder("public void RESIZE(int 0,int 0,int ").append(_WIDTH).append(",int ").append(_HEIGHT)
                .append(",int _ALPHA,int _ACTION) {");

        logInit();

        if (this.previewView != null) {
            AbsoluteLayoutParams LAYOUT_PARAMETERS = (AbsoluteLayoutParams) this.previewView.getLayoutParams();

            LAYOUT_PARAMETERS.x = 0;
            LAYOUT_PARAMETERS.y = 0;
            LAYOUT_PARAMETERS.width = _WIDTH;
            LAYOUT_PARAMETERS.height = _HEIGHT;

            this.previewView.setLayoutParams(LAYOUT_PARAMETERS);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void deactivate() {
        // Stops the preview and the stream only if initialised, then resets the flags and
        // unregisters the receivers. Because initialized ends false, the next activate runs
        // startPreview and LivePublisher.init again.
        logInit();

        // Below API 14 nothing was initialised or registered, so the view is only hidden.
        if (Build.VERSION.SDK_INT < 14) {
            setVisibility(View.INVISIBLE);
        } else {
            if (this.initialized == true) {
                this.publishing = false;
                this.initialized = false;

                //直接停止播放
                LivePublisher.stopPreview();
                LivePublisher.stopPublish();
            }

            this.publishing = false;
            this.previewing = false;

            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(flashReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(switchCameraReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(skinLevelReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(microphoneReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(bandwidthReceiver);
        }
    }

    /**
     * Resends the quality table for appState.videoQuality and videoFps, only while initialised and
     * publishing. Any exception from the publisher is caught here instead of reaching the caller
     * or the broadcast receiver.
     */
    public final void applyVideoParams() {
        logTrace();

        try {
            if (this.initialized) {
                logTrace();

                if (this.publishing) {
                    logTrace();

                    if (_APP.pageModel.appState.videoQuality == 1) {
                        LivePublisher.setVideoParam(320, 180, _APP.pageModel.appState.videoFps, 300 * 1000, 0);
                    } else if (_APP.pageModel.appState.videoQuality == 2) {
                        LivePublisher.setVideoParam(568, 320, _APP.pageModel.appState.videoFps, 400 * 1000, 0);
                    } else if (_APP.pageModel.appState.videoQuality == 3) {
                        LivePublisher.setVideoParam(640, 360, _APP.pageModel.appState.videoFps, 500 * 1000, 1);
                    } else if (_APP.pageModel.appState.videoQuality == 4) {
                        LivePublisher.setVideoParam(854, 480, _APP.pageModel.appState.videoFps, 600 * 1000, 1);
                    } else if (_APP.pageModel.appState.videoQuality == 5) {
                        LivePublisher.setVideoParam(960, 540, _APP.pageModel.appState.videoFps, 800 * 1000, 2);
                    } else if (_APP.pageModel.appState.videoQuality == 6) {
                        LivePublisher.setVideoParam(1280, 720, _APP.pageModel.appState.videoFps, 1000 * 1000, 2);
                    }
                }
            }
        } catch (Exception E) {
            logError();
        }
    }

    public final void startPublishing() {
        /*
        服务器地址rtmp://服务器IP:1935/AppName/streamid
         */
        logTrace();

        String publishUrl = "rtmp://" + _APP.chatClient.host + ":1935/FCS_CHAT3/" + _APP.chatClient.accountId + "/" + _APP.chatClient.sessionUid;

        JSONObject CUSTOM_DATA = new JSONObject();

        // If any put throws, startPublish is skipped and publishing keeps its previous value.
        try {
            CUSTOM_DATA.put("MID", _APP.pageModel.userInfo.mid);
            CUSTOM_DATA.put("AID", _APP.chatClient.accountId);
            CUSTOM_DATA.put("UID", _APP.pageModel.userInfo.uid);
            CUSTOM_DATA.put("LTYPE", "P");
            CUSTOM_DATA.put("NAME", _APP.pageModel.userInfo.name);
            CUSTOM_DATA.put("SEX", _APP.pageModel.userInfo.sex);
            CUSTOM_DATA.put("CONNECT_ID", _APP.chatClient.connectId);
            CUSTOM_DATA.put("CAM", _APP.pageModel.userInfo.cam);
            CUSTOM_DATA.put("MIC", _APP.pageModel.userInfo.mic);
            CUSTOM_DATA.put("VER", String.valueOf(_APP.pageModel.appState.version));

            // 設定自定義數據
            LivePublisher.startPublish(publishUrl, CUSTOM_DATA.toString(), "");

            // publishing is set before applyVideoParams, which acts only when it is true, so the
            // current quality is applied right after startPublish without waiting for event 2001.
            this.publishing = true;

            applyVideoParams();
        } catch (JSONException E) {
            logError();
        }
    }

    public final void stopPublishing() {
        logTrace();

        // Does nothing before initialisation, leaving publishing untouched.
        if (this.initialized == true) {
            this.publishing = false;
            LivePublisher.stopPublish();
        }
    }

    /**
     * 源码播放器事件回调
     */
    @Override
    public final void onEventCallback(int event, String msg) {
        // Only the event code is forwarded; msg is dropped.
        handler.sendEmptyMessage(event);
    }

    public final void logTrace() {
        this.getClass().getSimpleName();
    }

    public final void logInit() {
        this.getClass().getSimpleName();
    }

    public final void logError() {
        this.getClass().getSimpleName();
    }
}
