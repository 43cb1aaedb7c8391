/*
 * Runs as a TimerTask to keep a chat session logged on and reachable, reading and changing fields
 * of the shared ChatSocketClient. Each run stops the heartbeat and then picks one of three
 * actions: repeat the logon, reconnect the socket, or advance the online-check counter. The
 * heartbeat is restarted only when accountId is non-empty.
 */
package tv.solvolor.IUCHAT.command;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.TimerTask;

public final class OnlineCheckTask extends TimerTask {
    /**
     * The session whose fields this task reads and mutates on every run.
     */
    final ChatSocketClient session;
    public OnlineCheckTask(ChatSocketClient session) {
        this.session = session;
    }

    @Override
    public final void run() {
            // The heartbeat is restarted only at the end, inside the accountId check, so an empty
            // accountId leaves it stopped after this run.
            this.session.stopHeartbeat();
            if (!this.session.accountId.equalsIgnoreCase("")) {
                // not logged on: send the logon request again

                if (this.session.connectionStatus != 1 && this.session.connectionStatus != -999) {
                    new StringBuilder("public void run(1) {:LTYPE:").append(this.session.loginType);
                    this.session.app.logonHandler.logon(this.session.app.pageModel.member.nickname,
                            this.session.app.pageModel.member.password, "", "UID_LOGON",
                            "ENTER", this.session.accountId, this.session.loginType, "", "", "");
                } else {
                    // reconnect a missing or closed socket, otherwise run the online check
                    if (this.session.socket == null) {
                        // A missing socket and a disconnected socket take the same path:
                        // retryCount set to 10, then connect.
                        this.session.retryCount = 10;
                        this.session.connect();
                    } else if (!this.session.socket.isConnected()) {
                        this.session.retryCount = 10;
                        this.session.connect();
                    } else if (this.session.logonState.equalsIgnoreCase("1")) {
                        // more than 10 failed checks: report the disconnect once, then stop checking
                        if (this.session.onlineCheckFails <= 100) {
                            // Traced by counter value: 0 or 1 sends CHECK_ONLINE; 2 or 3 does
                            // nothing; 4 to 10 broadcasts NETWORK; 11 to 100 broadcasts
                            // NETWORK_DISCONNECT once, because the counter jumps to 999.
                            if (this.session.onlineCheckFails > 10) {
                                // Setting 999, which becomes 1000 after the increment below, keeps
                                // every later run out of this block.
                                this.session.onlineCheckFails = 999;

                                Intent intent = new Intent("FCS_CHAT3_CHECK_ONLINE_ERR");

                                intent.putExtra("STAT", "NETWORK_DISCONNECT");
                                intent.putExtra("ERR", "");

                                LocalBroadcastManager.getInstance(this.session.app.getApplicationContext()).sendBroadcast(intent);
                            } else if (this.session.onlineCheckFails > 3) {
                                Intent intent = new Intent("FCS_CHAT3_CHECK_ONLINE_ERR");

                                intent.putExtra("STAT", "NETWORK");
                                intent.putExtra("ERR", "");

                                LocalBroadcastManager.getInstance(this.session.app.getApplicationContext()).sendBroadcast(intent);
                            } else if (this.session.onlineCheckFails <= 1) {
                                HashMap messageMap = new HashMap();
                                messageMap.put("P", "CHECK_ONLINE");
                                messageMap.put("AID", this.session.accountId);
                                messageMap.put("CONNECT_ID", "");
                                this.session.sendMessage(messageMap);
                            }
                        }
                        // The counter grows on every run with logonState "1", including runs after
                        // the disconnect report.
                        this.session.onlineCheckFails++;
                    }
                }
                session.startHeartbeat();
            }

    }
}
