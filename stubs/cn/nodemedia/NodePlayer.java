/*
 * Stand-in for the NodeMedia client SDK (cn.nodemedia.NodePlayer): it opens no stream and renders
 * nothing; it only reports to its delegate, on the main thread, the events of a play start
 * (1000 connecting, 1001 connected) and of a stop (1004 playback ended). Not the real library.
 */
package cn.nodemedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class NodePlayer {

    public static final int UIViewContentModeScaleAspectFill = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NodePlayerDelegate delegate = null;
    private String url = "";
    private boolean playing = false;

    public NodePlayer(Context context) {
    }

    public void setDelegate(NodePlayerDelegate delegate) {
        this.delegate = delegate;
    }

    // Nothing is drawn, on a view or on none (null detaches).
    public void setSurfaceView(SurfaceView view, int contentMode) {
    }

    // Nothing is received, so there is nothing to buffer or to leave out.
    public void setBufferTime(int bufferTime) {
    }

    public void setMaxBufferTime(int maxBufferTime) {
    }

    public void receiveAudio(boolean receive) {
    }

    public void receiveVideo(boolean receive) {
    }

    public int startPlay(String url) {
        this.url = url;
        playing = true;
        report(1000, url);
        report(1001, url);
        return 0;
    }

    public int stopPlay() {
        if (playing) {
            playing = false;
            report(1004, url);
        }
        return 0;
    }

    public void deInit() {
        delegate = null;
    }

    private void report(int event, String msg) {
        NodePlayerDelegate target = delegate;
        if (target != null) {
            mainHandler.post(() -> target.onEventCallback(this, event, msg));
        }
    }
}
