/*
 * Turns publisher event codes into toasts, shared state and local broadcasts. The publish view
 * forwards each native event as an empty Message whose what is the code, so handling runs on the
 * looper of the thread that built the view. Start events set publishCamStat and broadcast
 * U_PUBLISH_START. Stop and failure events reset it and broadcast U_PUBLISH_STOP. The view's
 * lastStatus field is shared with this handler: the value RESTART suppresses the stop path for the
 * failure and network-drop codes.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

final class PublishHandler extends Handler {
    final PublishPreviewView owner;

    PublishHandler(PublishPreviewView publishView) {
        this.owner = publishView;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        new StringBuilder(":msg.what:").append(msg.what);
        owner.logTrace();

        // Codes not listed here pass through with no effect.
        switch (msg.what) {
            //源码事件回调
            case 2000: {
                // Clearing lastStatus on prepare means any failure after a fresh start sends a
                // stop again.
                owner.lastStatus = "";
                Toast.makeText(owner.getContext(), "準備直播", Toast.LENGTH_SHORT).show();
                break;
            }
            case 2001: {
                Toast.makeText(owner.getContext(), "直播開始", Toast.LENGTH_SHORT).show();
                owner.lastStatus = "";
                // Start sets publishCamStat to "9", and every stop path below sets it to "0".
                owner._APP.pageModel.appState.publishCamStat = "9";

                Intent onePublishPrepIntent = new Intent("U_PUBLISH_START");
                onePublishPrepIntent.putExtra("STAT", "");
                onePublishPrepIntent.putExtra("ERR", "");
                LocalBroadcastManager.getInstance(owner._APP.getApplicationContext()).sendBroadcast(onePublishPrepIntent);
                break;
            }
            case 2002: {
                Toast.makeText(owner.getContext(), "開播失敗", Toast.LENGTH_SHORT).show();

                // For 2002 and 2005, a lastStatus of RESTART keeps publishCamStat and sends no
                // stop broadcast, while 2004 always stops.
                if (owner.lastStatus.equalsIgnoreCase("RESTART") == true) {
                    // DO NOTHING
                } else {
                    owner._APP.pageModel.appState.publishCamStat = "0";

                    Intent onePublishStopIntent = new Intent("U_PUBLISH_STOP");
                    onePublishStopIntent.putExtra("STAT", "");
                    onePublishStopIntent.putExtra("ERR", "");
                    LocalBroadcastManager.getInstance(owner._APP.getApplicationContext()).sendBroadcast(onePublishStopIntent);
                }
                break;
            }
            case 2004: {
                Toast.makeText(owner.getContext(), "直播结束", Toast.LENGTH_SHORT).show();
                owner._APP.pageModel.appState.publishCamStat = "0";

                Intent onePublishStopIntent = new Intent("U_PUBLISH_STOP");
                onePublishStopIntent.putExtra("STAT", "");
                onePublishStopIntent.putExtra("ERR", "");
                LocalBroadcastManager.getInstance(owner._APP.getApplicationContext()).sendBroadcast(onePublishStopIntent);
                break;
            }
            case 2005: {
                Toast.makeText(owner.getContext(), "網路異常,直播中斷", Toast.LENGTH_SHORT).show();

                if (owner.lastStatus.equalsIgnoreCase("RESTART") == true) {
                    // DO NOTHING
                } else {
                    owner._APP.pageModel.appState.publishCamStat = "0";

                    Intent onePublishStopIntent = new Intent("U_PUBLISH_STOP");
                    onePublishStopIntent.putExtra("STAT", "");
                    onePublishStopIntent.putExtra("ERR", "");
                    LocalBroadcastManager.getInstance(owner._APP.getApplicationContext()).sendBroadcast(onePublishStopIntent);
                }
                break;
            }
            // Codes 2100 and 2102 only show a toast. Code 2101 also clears lastStatus, so a
            // RESTART mark is lost once bandwidth recovers and later failures stop again.
            case 2100: {
                Toast.makeText(owner.getContext(), "網速不足", Toast.LENGTH_SHORT).show();
                break;
            }
            case 2101: {
                owner.logError();

                Toast.makeText(owner.getContext(), "網速順暢", Toast.LENGTH_SHORT).show();
                owner.lastStatus = "";

                break;
            }
            case 2102: {
                Toast.makeText(owner.getContext(), "網速不穩", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
