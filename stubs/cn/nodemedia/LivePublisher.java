/*
 * Stand-in for the NodeMedia client SDK (cn.nodemedia.LivePublisher): it opens no camera or
 * microphone, captures and sends nothing; it only reports to its delegate, on the main thread,
 * the events of a publish start (2000 preparing, 2001 started) and of a stop (2004 ended).
 * Not the real library.
 */
package cn.nodemedia;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class LivePublisher {

    private static LivePublisherDelegate delegate = null;
    private static int cameraId = 0;
    private static String url = "";
    private static boolean publishing = false;

    public static void init(Activity activity) {
    }

    public static void setDelegate(LivePublisherDelegate publisherDelegate) {
        delegate = publisherDelegate;
    }

    // Nothing is captured or encoded, so these settings change nothing.
    public static void setAudioParam(int bitrate, int profile) {
    }

    public static void setVideoParam(int width, int height, int fps, int bitrate, int avcProfile) {
    }

    public static void setDynamicRateEnable(boolean enable) {
    }

    public static void setKeyFrameInterval(int interval) {
    }

    public static void setDenoiseEnable(boolean enable) {
    }

    public static void setSmoothSkinLevel(int level) {
    }

    public static void setPublishType(int type) {
    }

    public static void setCameraOrientation(int orientation) {
    }

    public static void setVideoOrientation(int orientation) {
    }

    public static void startPreview(GLSurfaceView view, int camera, boolean frontMirror) {
        cameraId = camera;
    }

    public static void stopPreview() {
    }

    /**
     * Returns the camera now in use.
     */
    public static int switchCamera() {
        cameraId = 1 - cameraId;
        return cameraId;
    }

    /**
     * Returns 1 when the flash is on, 0 when off.
     */
    public static int setFlashEnable(boolean enable) {
        return enable ? 1 : 0;
    }

    public static void startPublish(String publishUrl, String customData, String extra) {
        url = publishUrl;
        publishing = true;
        report(2000, url);
        report(2001, url);
    }

    public static void stopPublish() {
        if (publishing) {
            publishing = false;
            report(2004, url);
        }
    }

    private static void report(int event, String msg) {
        LivePublisherDelegate target = delegate;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onEventCallback(event, msg));
        }
    }
}
