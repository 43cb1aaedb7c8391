/*
 * Keeps the shared chat list in app.pageModel in step with a WebSocket server and reports each
 * change through local broadcasts. connect() opens the socket with this object as its handler.
 * onOpen sends a CONNECT map. A CONNECTED reply has its A array applied record by record and is
 * answered with an A_LOGON map, and each later message keyed A is applied on its own. applyRecord
 * turns one JSON record into a ChatItem, then inserts the entry with the same AID, updates it, or
 * announces its deletion, broadcasting A_INSERT, A_UPDATA or A_DEL. JSON and connect failures are
 * caught and reported as FCS_A_ERR or WEBSOCKET_A_ON_FAILED broadcasts.
 */
package tv.solvolor.IUCHAT.command;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT._LIB.websocket.WebSocketException;
import tv.solvolor.IUCHAT._LIB.websocket.WebSocketOptions;
import tv.solvolor.IUCHAT.data.ChatItem;

public final class PresenceSyncClient extends tv.solvolor.IUCHAT._LIB.websocket.WebSocketHandler {

    /**
     * Every list read and write and every broadcast goes through this instance.
     */
    private APP app = null;
    public tv.solvolor.IUCHAT._LIB.websocket.WebSocketConnection socket = null;

    /**
     * Lifecycle label set by this class: INIT, then OPEN once connect() returns, OPEND in onOpen,
     * RECEIVE after each text message, and CLOSE or ERR.
     */
    public String state = "INIT";

    public String host = System.getProperty("iuchat.host", "203.0.113.10");
    /**
     * Passed to connect() as the only requested subprotocol, not as part of the URL path.
     */
    public String path = "chat";

    public int retryLimit = 10;

    /**
     * The cast throws if APP.getInstance() does not return an APP. The socket is created here but
     * is only opened by connect(), which is reached through sendMessage, onOpen or reconnect.
     */
    public PresenceSyncClient() {
        this.app = (APP) APP.getInstance();
        this.socket = new tv.solvolor.IUCHAT._LIB.websocket.WebSocketConnection();
    }

    /**
     * Serializes the map with JSONObject and sends it as one text frame, and ignores a null or
     * empty map. When the socket is not connected, the map is dropped and connect() is started
     * instead.
     */
    private void sendMessage(final HashMap Data) {
        if (Data == null || (Data.size() == 0)) {
            return;
        }

        if (!this.socket.isConnected()) {
            this.connect();
        } else {
            final JSONObject jsonToSend = new JSONObject(Data);
            this.socket.sendTextMessage(jsonToSend.toString());
        }
    }

    /**
     * Matches the record against app.pageModel.chatList by AID without regard to case. STAT 0 or 1
     * with no match appends the record and broadcasts A_INSERT. STAT 0 or 1 with a match updates
     * that entry in place. Any other STAT broadcasts A_DEL for each match and leaves the list as
     * it is.
     */
    private void applyRecord(final JSONObject jsonChat) {
        try {
            final int TYPE = jsonChat.has("TYPE") ? jsonChat.getInt("TYPE") : 0;
            final ChatItem chatEvent = new ChatItem();

            // Missing keys default to an empty string or 0. A key read with getInt whose value is
            // not a number throws JSONException, which jumps to the catch below before the list is
            // touched.
            chatEvent.aid = jsonChat.has("AID") ? jsonChat.getString("AID") : "";
            chatEvent.stat = jsonChat.has("STAT") ? jsonChat.getInt("STAT") : 0;
            chatEvent.title = jsonChat.has("TITLE") ? jsonChat.getString("TITLE") : "";
            chatEvent.memo = jsonChat.has("MEMO") ? jsonChat.getString("MEMO") : "";
            chatEvent.uid = jsonChat.has("UID") ? jsonChat.getString("UID") : "";
            chatEvent.name = jsonChat.has("NAME") ? jsonChat.getString("NAME") : "";
            chatEvent.sex = jsonChat.has("SEX") ? jsonChat.getString("SEX") : "";
            chatEvent.userPhoto = jsonChat.has("UPHOTO") ? jsonChat.getString("UPHOTO") : "";
            chatEvent.photo = jsonChat.has("PHOTO") ? jsonChat.getString("PHOTO") : "";
            chatEvent.up5 = jsonChat.has("UP5") ? jsonChat.getString("UP5") : "";
            chatEvent.mode = jsonChat.has("MODE") ? jsonChat.getString("MODE") : "";
            chatEvent.online = jsonChat.has("ONLINE") ? jsonChat.getInt("ONLINE") : 0;
            chatEvent.nu = jsonChat.has("NU") ? jsonChat.getInt("NU") : 0;
            chatEvent.cam = jsonChat.has("CAM") ? jsonChat.getInt("CAM") : 0;
            chatEvent.mic = jsonChat.has("MIC") ? jsonChat.getInt("MIC") : 0;


            // Index of the matching entry with STAT 0 or 1; -1 if there is none.
            int CHK = -1;
            // The break happens only when the incoming STAT is 0 or 1, so CHK is the first match.
            // For any other STAT the loop runs to the end and sends one A_DEL per matching entry,
            // so duplicates each produce a broadcast.
            for (int index = 0; index < this.app.pageModel.chatList.size(); index++) {
                if (this.app.pageModel.chatList.get(index).aid.equalsIgnoreCase(chatEvent.aid)) {
                    if (chatEvent.stat == 1 || chatEvent.stat == 0) {
                        CHK = index;
                        break;
                    }
                    final Intent i = new Intent("A_DEL");
                    final Bundle b = new Bundle();
                    b.putSerializable("DATA", chatEvent);
                    i.putExtras(b);
                    android.support.v4.content.LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(i);
                }
            }

            // Stamped with the local clock on arrival. It is copied onto an existing entry at the
            // end whether or not any field changed.
            chatEvent.lastTime = System.currentTimeMillis();

            // Example: STAT 2 with no match passes the loop silently, arrives here with CHK -1 and
            // returns at the inner check. STAT 1 with no match is appended.
            if (CHK == -1) {
                if (chatEvent.stat != 1) {
                    if (chatEvent.stat != 0) {
                        return;
                    }
                }

                this.app.pageModel.chatList.add(chatEvent);
                final Intent i = new Intent("A_INSERT");
                final Bundle b = new Bundle();
                b.putSerializable("DATA", chatEvent);
                i.putExtras(b);
                android.support.v4.content.LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(i);
                return;
            }


            // Each field is compared with the stored entry and overwritten from the record only
            // when it differs. String fields use equalsIgnoreCase, so a change of letter case
            // alone, such as "abc" to "ABC", leaves both the stored value and isModified
            // untouched.
            boolean isModified = false;

            if (!this.app.pageModel.chatList.get(CHK).aid.equalsIgnoreCase(chatEvent.aid)) {
                this.app.pageModel.chatList.get(CHK).aid = jsonChat.has("AID") ? jsonChat.getString("AID") : "";
                isModified = true;
            }

            if (!this.app.pageModel.chatList.get(CHK).title.equalsIgnoreCase(chatEvent.title)) {
                this.app.pageModel.chatList.get(CHK).title = jsonChat.has("TITLE") ? jsonChat.getString("TITLE") : "";
                isModified = true;
            }

            if (!this.app.pageModel.chatList.get(CHK).memo.equalsIgnoreCase(chatEvent.memo)) {
                this.app.pageModel.chatList.get(CHK).memo = jsonChat.has("MEMO") ? jsonChat.getString("MEMO") : "";
                isModified = true;
            }

            if (!this.app.pageModel.chatList.get(CHK).up5.equalsIgnoreCase(chatEvent.up5)) {
                this.app.pageModel.chatList.get(CHK).up5 = jsonChat.has("UP5") ? jsonChat.getString("UP5") : "";
                isModified = true;
            }

            if (!this.app.pageModel.chatList.get(CHK).uid.equalsIgnoreCase(chatEvent.uid)) {
                this.app.pageModel.chatList.get(CHK).uid = jsonChat.has("UID") ? jsonChat.getString("UID") : "";
                isModified = true;
            }

            if (!this.app.pageModel.chatList.get(CHK).name.equalsIgnoreCase(chatEvent.name)) {
                this.app.pageModel.chatList.get(CHK).name = jsonChat.has("NAME") ? jsonChat.getString("NAME") : "";
                isModified = true;
            }

            if (!this.app.pageModel.chatList.get(CHK).sex.equalsIgnoreCase(chatEvent.sex)) {
                this.app.pageModel.chatList.get(CHK).sex = jsonChat.has("SEX") ? jsonChat.getString("SEX") : "";
                isModified = true;
            }

            if (!this.app.pageModel.chatList.get(CHK).userPhoto.equalsIgnoreCase(chatEvent.userPhoto)) {
                this.app.pageModel.chatList.get(CHK).userPhoto = jsonChat.has("UPHOTO") ? jsonChat.getString("UPHOTO") : "";
                isModified = true;
            }

            if (!this.app.pageModel.chatList.get(CHK).photo.equalsIgnoreCase(chatEvent.photo)) {
                this.app.pageModel.chatList.get(CHK).photo = jsonChat.has("PHOTO") ? jsonChat.getString("PHOTO") : "";
                isModified = true;
            }

            if (this.app.pageModel.chatList.get(CHK).stat != chatEvent.stat) {
                this.app.pageModel.chatList.get(CHK).stat = jsonChat.has("STAT") ? jsonChat.getInt("STAT") : 0;
                isModified = true;
            }

            if (this.app.pageModel.chatList.get(CHK).online != chatEvent.online) {
                this.app.pageModel.chatList.get(CHK).online = jsonChat.has("ONLINE") ? jsonChat.getInt("ONLINE") : 0;
                isModified = true;
            }

            if (this.app.pageModel.chatList.get(CHK).nu != chatEvent.nu) {
                this.app.pageModel.chatList.get(CHK).nu = jsonChat.has("NU") ? jsonChat.getInt("NU") : 0;
                isModified = true;
            }

            if (this.app.pageModel.chatList.get(CHK).cam != chatEvent.cam) {
                this.app.pageModel.chatList.get(CHK).cam = jsonChat.has("CAM") ? jsonChat.getInt("CAM") : 0;
                isModified = true;
            }

            if (this.app.pageModel.chatList.get(CHK).mic != chatEvent.mic) {
                this.app.pageModel.chatList.get(CHK).mic = jsonChat.has("MIC") ? jsonChat.getInt("MIC") : 0;
                isModified = true;
            }

            if (!this.app.pageModel.chatList.get(CHK).mode.equalsIgnoreCase(chatEvent.mode)) {
                this.app.pageModel.chatList.get(CHK).mode = jsonChat.has("MODE") ? jsonChat.getString("MODE") : "";
                isModified = true;
            }

            // lastTime is refreshed even when nothing else changed, but that alone sends no
            // broadcast.
            this.app.pageModel.chatList.get(CHK).lastTime = chatEvent.lastTime;

            // A_UPDATA carries the freshly parsed item, not the list entry, so receivers get the
            // record's own values, including any letter-case differences that were not copied.
            if (isModified == true) {
                final Intent i = new Intent("A_UPDATA");
                final Bundle b = new Bundle();

                b.putSerializable("DATA", chatEvent);
                i.putExtras(b);

                android.support.v4.content.LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(i);
            }
        } catch (JSONException E) {
            this.logTag();
            // Here the exception itself goes out as ERR, unlike the empty string onTextMessage
            // sends for a missing payload or KEY.
            final Intent i = new Intent("FCS_A_ERR");

            i.putExtra("STAT", "SYS");
            i.putExtra("ERR", E);
            android.support.v4.content.LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(i);
        }
    }

    private void connect() {
        try {
            // Passes this object as the handler, so the socket's events come back to onOpen,
            // onClose and onTextMessage. The port and the FCS_A path are fixed; only host varies.
            this.socket.connect("ws://" + this.host + ":8081/FCS_A", new String[]{this.path}, this, new WebSocketOptions());

            this.state = "OPEN";
        } catch (WebSocketException E) {
            this.logTag();

            // Failure is only recorded and broadcast, with no retry here; reconnect() or the next
            // sendMessage call starts a new attempt.
            this.state = "ERR";
            final Intent i = new Intent("WEBSOCKET_A_ON_FAILED");
            i.putExtra("STATUS", "FCS_A_SOCKET_ERR");
            i.putExtra("ERROR", E);
            android.support.v4.content.LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(i);
        }
    }

    @Override
    public final void onOpen() {
        this.state = "OPEND";
        final Intent i = new Intent("WEBSOCKET_A_ON_OPENED");
        i.putExtra("STATUS", "FCS_A_SOCKET_OPEN");
        i.putExtra("ERROR", "");
        android.support.v4.content.LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(i);


        // If the socket reports it is not connected, the handshake is skipped and connect() runs
        // again. Otherwise CONNECT is sent with the app version as a string.
        if (!this.socket.isConnected()) {
            this.connect();
        } else {
            final HashMap JSON = new HashMap();
            JSON.put("KEY", "CONNECT");
            JSON.put("VER", String.valueOf(this.app.pageModel.versionInfo.version));
            JSON.put("UP5", "SCLUB");

            this.sendMessage(JSON);
        }
    }

    @Override
    public final void onClose(final int code, final String reason) {
        // Only records the state and broadcasts the close code as a string together with the
        // reason; no reconnect is started here.
        this.state = "CLOSE";

        final Intent i = new Intent("WEBSOCKET_A_ON_CLOSED");
        i.putExtra("STATUS", "FCS_A_SOCKET_CLOSE");
        i.putExtra("CODE", String.valueOf(code));
        i.putExtra("REASON", reason);
        android.support.v4.content.LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(i);
    }

    @Override
    public final void onTextMessage(final String payload) {
        // A null or empty payload is reported as FCS_A_ERR with an empty ERR and is not parsed.
        if (payload == null || (payload.length() == 0)) {
            final Intent i = new Intent("FCS_A_ERR");
            i.putExtra("STAT", "SYS");
            i.putExtra("ERR", "");
            android.support.v4.content.LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(i);
        } else {
            try {
                final JSONObject jsonValue = new JSONObject(payload);

                // KEY is compared without regard to case. A message whose KEY is neither CONNECTED
                // nor A is ignored without any broadcast.
                if (!jsonValue.has("KEY")) {
                    final Intent i = new Intent("FCS_A_ERR");

                    i.putExtra("STAT", "SYS");
                    i.putExtra("ERR", "");

                    android.support.v4.content.LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(i);
                } else if (jsonValue.getString("KEY").equalsIgnoreCase("CONNECTED")) {


                    // The initial list in A is applied before A_LOGON is sent, so the list already
                    // holds these records when the login goes out. A message without A goes
                    // straight to the login.
                    if (jsonValue.has("A")) {
                        final JSONArray jsonLIST = jsonValue.getJSONArray("A");

                        for (int iA = 0; iA < jsonLIST.length(); iA++) {
                            // An element that is not a JSON object throws here. It skips the rest
                            // of the array and the A_LOGON below, and is reported by the outer
                            // catch; applyRecord catches its own errors.
                            this.applyRecord(jsonLIST.getJSONObject(iA));
                        }
                    }

                    final HashMap JSON = new HashMap();

                    JSON.put("KEY", "A_LOGON");
                    // AID and UID both carry the account's uid.
                    JSON.put("AID", this.app.pageModel.account.uid);
                    JSON.put("UID", this.app.pageModel.account.uid);
                    JSON.put("CLEVEL", String.valueOf(this.app.pageModel.account.cLevel));
                    this.sendMessage(JSON);
                } else if (jsonValue.getString("KEY").equalsIgnoreCase("A")) {
                    this.applyRecord(jsonValue);
                }
            } catch (JSONException E) {
                this.logTag();
                final Intent i = new Intent("FCS_A_ERR");

                i.putExtra("STAT", "SYS");
                i.putExtra("ERR", E);
                android.support.v4.content.LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(i);
            }
        }

        // Set after every message, including empty, keyless or unparseable ones.
        this.state = "RECEIVE";
    }


    /**
     * Opens a connection only when the socket is not already connected; a connected socket is left
     * as it is.
     */
    public final void reconnect() {
        this.logTag();

        if (!this.socket.isConnected()) {
            this.connect();
        }
    }

    // LOADING.onPause calls this and then closes the socket itself; nothing more is done here.
    public final void disconnect() {
    }

    // Only resolves the class name; nothing is logged.
    public final void logTag() {
        final String CLS_NAME = this.getClass().getSimpleName();


    }
}
