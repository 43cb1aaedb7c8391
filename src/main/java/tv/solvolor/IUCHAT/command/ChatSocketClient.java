/*
 * Keeps one WebSocket chat connection open, logs the user on over it and turns each JSON text
 * frame into app state changes and local broadcasts. connect() opens the socket with this object
 * as its handler, so onOpen, onClose and onTextMessage run on the socket's events. onTextMessage
 * dispatches on the "P" field: some branches update the shared models in the APP singleton, others
 * hand the object to handlers that APP holds. Logon runs in steps: an FCS_STAT reply with STAT "0"
 * makes the client send UID_LOGON, and the UID_LOGON reply fills in the user profile, sets
 * loggedIn and replays any message sendMessage queued while the socket was down. resetState tears
 * everything down and is called by disconnect, resetAndConnect, A_RELOGON and several logon
 * failures.
 */
package tv.solvolor.IUCHAT.command;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT._LIB.websocket.WebSocketConnection;
import tv.solvolor.IUCHAT._LIB.websocket.WebSocketException;
import tv.solvolor.IUCHAT._LIB.websocket.WebSocketHandler;
import tv.solvolor.IUCHAT._LIB.websocket.WebSocketOptions;
import tv.solvolor.IUCHAT.data.PlayData;

/**
 * Extends WebSocketHandler so the connection library calls back into it. Nearly all fields are
 * public, and the logon and publish-stop branches below write them through the client reached as
 * app.chatClient.
 */
public final class ChatSocketClient extends WebSocketHandler {

    /**
     * Null means no heartbeat is running; startHeartbeat and stopHeartbeat use this check to keep
     * at most one timer alive.
     */
    private Timer heartbeatTimer = null;
    /**
     * Read again in the constructor; connect() builds the socket URL from it, so a system property
     * set before construction changes the server the client dials.
     */
    public String host = System.getProperty("iuchat.host", "203.0.113.10");
    /**
     * Takes "INIT", "OPEN" once connect() returns, "OPEND" in onOpen, "CLOSE" in onClose,
     * "RECEIVE" after a frame and "ERR" when connect() fails.
     */
    public String state = "INIT";
    public String subProtocol = "chat";
    /**
     * Set back to 10 on every reconnect path in this class and in disconnect when no live socket
     * exists.
     */
    public int retryCount = 10;
    /**
     * A CHECK_ONLINE reply first broadcasts FCS_CHAT3_CHECK_ONLINE_ERR when this is above 3, then
     * zeros it; resetState leaves it untouched.
     */
    public int onlineCheckFails = 0;
    /**
     * Holds "APP" or "PC" as sent by the server in SET_CHAT_MODE or a UID_LOGON reply; resetState
     * does not clear it.
     */
    public String chatMode = "";
    /**
     * When equal to "1", case-insensitive, disconnect keeps accountId so the next logon can send
     * the same AID.
     */
    public String keepSession = "";
    public String autoStart = "";

    public String sessionKey = "";
    public String sessionValue = "";

    public String sessionId = "";
    public String sessionUid = "";
    public String sessionName = "";
    public String sessionPhoto = "";
    /**
     * Null until the constructor's resetState sets "0"; becomes "1" only on a successful UID_LOGON
     * reply and gates the close and connect-failure broadcasts.
     */
    public String loggedIn;
    public int loginAttempts = 0;
    public int reconnectAttempts = 0;
    public int errorCount = 0;
    public String roomName = "";
    public String roomId = "";
    public String adminName = "";
    public String roomPassword = "";
    public String lastMessage = "";
    /**
     * "0" after a reset, "-999" while a UID_LOGON request is out, and "1" once the server confirms
     * the logon.
     */
    public String logonState = "";
    /**
     * 0 means closed or failed, -999 means connect() has started, and 1 means onOpen has run;
     * isConnected counts both -999 and 1.
     */
    public int connectionStatus = 0;
    public String accountId = "";
    public String userId = "";
    /**
     * "A" or "U"; the FCS_STAT branch chooses the nickname form from it and the UID_LOGON reply
     * overwrites it. resetState leaves it as is.
     */
    public String loginType = "";
    public String connectId = "";
    public int messageCount = 0;
    public int timeoutMs = 10000;
    public int maxOnlineFails = 4;
    public String sayInit = "1";
    public int maxNumber = 0;
    public int maxVideoNumber = 0;
    public int pmLevel = 0;
    public int inoutLevel = 0;
    public int sentLevel = 0;
    public int camLevel = 0;
    public int micLevel = 0;
    public int videoLevel = 0;
    public int audioLevel = 0;
    public int userNumber = 0;

    public int cursorA = -1;
    public int cursorB = -1;
    public int cursorC = -1;
    public int cursorD = -1;
    public int cursorE = -1;
    public int cursorF = -1;
    public int cursorG = -1;
    /**
     * Together with pendingParams this holds at most one message queued by sendMessage; a second
     * send while disconnected overwrites the first.
     */
    public String pendingAction = "";
    public HashMap pendingParams = new HashMap();

    /**
     * The APP singleton must be set before resetState runs, because resetState walks
     * app.pageModel.playList.
     */
    APP app = null;
    /**
     * Replaced by connect() on every attempt and set to null by resetState, so callers check it
     * for null before use.
     */
    WebSocketConnection socket = null;

    /**
     * Resolves the APP first, since resetState dereferences app; calling resetState before that
     * line would throw a NullPointerException.
     */
    public ChatSocketClient() {
        app = (APP) APP.getInstance();
        host = System.getProperty("iuchat.host", "203.0.113.10");
        state = "INIT";
        pendingAction = "";
        // Stays null until sendMessage queues a message, so the replay in the UID_LOGON branch
        // only runs once pendingAction is "SEND".
        pendingParams = null;
        keepSession = "";
        resetState();
    }

    /**
     * Stops the heartbeat, disconnects and drops the socket, then clears session, room and counter
     * fields. It leaves accountId, loginType, chatMode, keepSession, retryCount, onlineCheckFails
     * and the pending message as they are.
     */
    private void resetState() {
        stopHeartbeat();
        if (socket != null) {
            socket.disconnect();
            socket = null;
        }

        loggedIn = "0";
        sessionKey = "";
        sessionValue = "";
        sessionUid = "";
        sessionId = "";
        sessionName = "";
        roomName = "";
        roomId = "";
        adminName = "";
        roomPassword = "";
        loginAttempts = 0;
        reconnectAttempts = 0;
        errorCount = 0;
        lastMessage = "";
        connectId = "";
        logonState = "0";
        messageCount = 0;
        connectionStatus = 0;
        timeoutMs = 10000;
        maxOnlineFails = 4;
        cursorA = -1;
        cursorB = -1;
        cursorC = -1;
        cursorD = -1;
        cursorE = -1;
        cursorF = -1;
        cursorG = -1;
        // Blanks every play-list slot but keeps it in the list, setting its status to its own
        // index; slot 2, for example, ends with status 2 and empty uid, name and stream fields.
        for (int tmpLoop = 00; tmpLoop < app.pageModel.playList.size(); tmpLoop++) {
            app.pageModel.playList.get(tmpLoop).uid = "";
            app.pageModel.playList.get(tmpLoop).status = tmpLoop;
            app.pageModel.playList.get(tmpLoop).name = "";
            app.pageModel.playList.get(tmpLoop).photo = "";
            app.pageModel.playList.get(tmpLoop).streamName = "";
            app.pageModel.playList.get(tmpLoop).streamUrl = "";
            app.pageModel.playList.get(tmpLoop).cam = "";
            app.pageModel.playList.get(tmpLoop).mic = "";
            app.pageModel.playList.get(tmpLoop).ip = "";
        }
        // The play queue is emptied outright, unlike the play list, whose slots are reused.
        app.pageModel.playQueue.clear();
    }

    /**
     * 重要連線事件
     */
    @Override
    public final void onOpen() {
        // Marks the socket open and announces FCS_CHAT3_WEBSOCKET_OPENED with an empty ERROR extra
        // before deciding what to send.
        state = "OPEND";
        connectionStatus = 1;
        Intent intent = new Intent("FCS_CHAT3_WEBSOCKET_OPENED");
        intent.putExtra("STATUS", "FCS_CHAT3_WEBSOCKET_OPENED");
        intent.putExtra("ERROR", "");
        LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
        //
        if (socket == null) {
            connect();
        } else if (socket.isConnected() == false) {
            retryCount = 10;
            connect();
        } else {
            // Only when the socket reports connected does the client announce itself with a
            // CONNECT request; the two branches above call connect() instead, which builds a fresh
            // socket and waits for another onOpen.
            HashMap PARAMS = new HashMap();
            PARAMS.put("P", "CONNECT");
            PARAMS.put("MID", app.pageModel.user.mid);
            PARAMS.put("AID", accountId);
            PARAMS.put("UID", app.pageModel.user.uid);
            PARAMS.put("LTYPE", loginType);
            PARAMS.put("NAME", app.pageModel.user.name);
            PARAMS.put("SEX", app.pageModel.user.sex);
            PARAMS.put("CONNECT_ID", "");
            PARAMS.put("CAM", app.pageModel.user.cam);
            PARAMS.put("MIC", app.pageModel.user.mic);
            PARAMS.put("VER", String.valueOf(app.pageModel.appInfo.version));
            sendMessage(PARAMS);
        }
    }

    @Override
    public final void onClose(int code, String reason) {
        // The code and reason are passed on only when loggedIn is "1", so a drop during logon sets
        // the fields without notifying any receiver.
        state = "CLOSE";
        connectionStatus = 0;

        if (loggedIn.equalsIgnoreCase("1")) {
            Intent intent = new Intent("FCS_CHAT3_WEBSOCKET_CLOSED");
            intent.putExtra("STATUS", "FCS_CHAT3_WEBSOCKET_CLOSED");
            intent.putExtra("CODE", (String.valueOf(code)));
            intent.putExtra("REASON", reason);
            LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
        }
    }

    /**
     * 重要資料接收事件
     */
    @Override
    public final void onTextMessage(String XDATA) {
        // A null or empty frame is reported as a generic FCS_CHAT3_ERR with STAT "SYS"; state
        // still becomes "RECEIVE" at the end.
        if (XDATA == null || XDATA.length() == 0) {
            new StringBuilder("public void onTextMessage(String data) {").append(XDATA).append(":LOAD_CHK:").append(connectionStatus).append(":CHECK_ONLINE_STAT:").append(onlineCheckFails);
            Intent intent = new Intent("FCS_CHAT3_ERR");
            intent.putExtra("STAT", "SYS");
            intent.putExtra("ERR", "");
            LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
        } else {

            try {
                JSONObject JDATA = new JSONObject(XDATA);
                // Any "OL" array is handed to inputHelper item by item before the "P" check, so
                // user entries are processed even in a frame that is later rejected for lacking
                // "P".
                if (JDATA.has("OL") && JDATA.has("OL") && JDATA.get("OL") instanceof JSONArray) {
                    JSONArray OMQ_DATA = JDATA.getJSONArray("OL");
                    for (int OMQ_LOOP = 00; OMQ_LOOP < OMQ_DATA.length(); OMQ_LOOP++) {
                        JSONObject OMJ = OMQ_DATA.getJSONObject(OMQ_LOOP);
                        app.inputHelper.handleUser(OMJ);
                    }
                }
                // A frame without "P" broadcasts FCS_CHAT3_ERR and returns early, which skips the
                // final state = "RECEIVE".
                if (!JDATA.has("P")) {
                    new StringBuilder("public void onTextMessage(String data) {").append(XDATA).append(":LOAD_CHK:").append(connectionStatus).append(":CHECK_ONLINE_STAT:").append(onlineCheckFails);
                    Intent intent = new Intent("FCS_CHAT3_ERR");
                    intent.putExtra("STAT", "SYS");
                    intent.putExtra("ERR", "");
                    LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
                    return;
                } else {

                    if (!JDATA.getString("P").equalsIgnoreCase("CHECK_ONLINE")) {
                        new StringBuilder("public void onTextMessage(String data) {").append(XDATA).append(":LOAD_CHK:").append(connectionStatus).append(":CHECK_ONLINE_STAT:").append(onlineCheckFails);
                        new StringBuilder(":P:").append(JDATA.getString("P"));
                    }

                    // Every "P" comparison is case-insensitive, so "check_online" matches here
                    // too.
                    if (JDATA.getString("P").equalsIgnoreCase("CHECK_ONLINE")) {
                        if (onlineCheckFails > 3) {
                            Intent intent = new Intent("FCS_CHAT3_CHECK_ONLINE_ERR");
                            intent.putExtra("STAT", "");
                            intent.putExtra("ERR", "");
                            LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
                        }
                        onlineCheckFails = 0;
                        CheckOnlineHandler onlineCheck = app.checkOnlineHandler;
                        // Without a STAT field no OK or error broadcast is sent, though the
                        // failure counter has already been zeroed.
                        if (JDATA.has("STAT")) {
                            if (((String) JDATA.get("STAT")).equalsIgnoreCase("OK")) {
                                Intent intent = new Intent("FCS_CHAT3_CHECK_ONLINE_OK");
                                intent.putExtra("STAT", "OK");
                                intent.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(onlineCheck.app.getApplicationContext()).sendBroadcast(intent);
                            } else if (((String) JDATA.get("STAT")).equalsIgnoreCase("ERR_AID")) {
                                Intent intent = new Intent("FCS_CHAT3_CHECK_ONLINE_ERR");
                                intent.putExtra("STAT", "ERR_AID");
                                intent.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(onlineCheck.app.getApplicationContext()).sendBroadcast(intent);
                            } else if (((String) JDATA.get("STAT")).equalsIgnoreCase("ERR_SYS")) {
                                Intent intent = new Intent("FCS_CHAT3_CHECK_ONLINE_ERR");
                                intent.putExtra("STAT", "ERR_SYS");
                                intent.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(onlineCheck.app.getApplicationContext()).sendBroadcast(intent);
                            } else {
                                Intent intent = new Intent("FCS_CHAT3_CHECK_ONLINE_ERR");
                                intent.putExtra("STAT", "ERR");
                                intent.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(onlineCheck.app.getApplicationContext()).sendBroadcast(intent);
                            }
                        }
                    } else if (JDATA.getString("P").equalsIgnoreCase("A_RELOGON")) {
                        // The server's forced re-logon clears the whole session through resetState
                        // and reports ERR_A_RELOGON on the logon-error action.
                        startHeartbeat();
                        resetState();
                        Intent intent = new Intent("FCS_CHAT3_UID_LOGON_ERR");
                        intent.putExtra("STAT", "ERR_A_RELOGON");
                        intent.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
                    } else if (JDATA.getString("P").equalsIgnoreCase("GIFT_SENT")) {
                        // These message types are forwarded whole to handler objects held by APP;
                        // GIFT_UPDATE goes to sayHandler and U_PLAY_STOP to handlePlayStop.
                        app.giftSentHandler.handle(JDATA);
                    } else if (JDATA.getString("P").equalsIgnoreCase("GIFT_UPDATE")) {
                        app.sayHandler.handle(JDATA);
                    } else if (JDATA.getString("P").equalsIgnoreCase("AC_UPDATE")) {
                        app.acUpdateHandler.handle(JDATA);
                    } else if (JDATA.getString("P").equalsIgnoreCase("U_PLAY")) {
                        app.playHandler.handle(JDATA);
                    } else if (JDATA.getString("P").equalsIgnoreCase("U_PLAY_STOP")) {
                        app.playStopHandler.handlePlayStop(JDATA);
                    } else if (JDATA.getString("P").equalsIgnoreCase("CHANGE_CAM_STAT")) {
                        app.camStatHandler.handle(JDATA);
                    } else if (JDATA.getString("P").equalsIgnoreCase("U_PUBLISH")) {
                        app.publishHandler.handlePublish(JDATA);
                    } else if (JDATA.getString("P").equalsIgnoreCase("U_PUBLISH_STOP")) {
                        PublishStopHandler publishStop = app.publishStopHandler;
                        publishStop.getClass().getSimpleName();
                        // Only a frame carrying STAT clears the sessionUid of the client APP holds
                        // and broadcasts FCS_CHAT3_U_PUBLISH_STOP with STAT "0"; the STAT value
                        // itself is not inspected.
                        if (JDATA.has("STAT")) {
                            publishStop.app.chatClient.sessionUid = "";
                            Intent intent = new Intent("FCS_CHAT3_U_PUBLISH_STOP");
                            intent.putExtra("STAT", "0");
                            intent.putExtra("ANAME", "");
                            LocalBroadcastManager.getInstance(publishStop.app.getApplicationContext()).sendBroadcast(intent);
                        }
                    } else if (JDATA.getString("P").equalsIgnoreCase("read")) {
                        // A "read" frame is treated as a single user entry, the same way as one
                        // item of an "OL" array.
                        app.inputHelper.handleUser(JDATA);
                    } else if (JDATA.getString("P").equalsIgnoreCase("SET_CHAT_MODE")) {
                        new StringBuilder("public void onTextMessage(String data) {").append(XDATA).append(":LOAD_CHK:").append(connectionStatus);
                        // Any value other than "APP" sets "PC"; a missing SET_CHAT_MODE key makes
                        // getString throw, which ends in the JSONException branch.
                        if (JDATA.getString("SET_CHAT_MODE").equalsIgnoreCase("APP")) {
                            if (!chatMode.equalsIgnoreCase("APP")) {
                                chatMode = "APP";
                            }
                        } else {
                            if (!chatMode.equalsIgnoreCase("PC")) {
                                chatMode = "PC";
                            }
                        }

                        Intent intent = new Intent("SET_CHAT_MODE");
                        intent.putExtra("STAT", "SYS");
                        intent.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
                    } else if (JDATA.getString("P").equalsIgnoreCase("FCS_STAT")) {
                        // Only STAT "0" starts logon; a missing STAT throws into the catch, and
                        // any other value is ignored.
                        if (JDATA.getString("STAT").equalsIgnoreCase("0")) {
                            // The server-assigned connection id is kept; an FCS_STAT frame without
                            // one stores an empty string.
                            connectId = JDATA.has("CONNECT_ID") ? JDATA.getString("CONNECT_ID") : "";

                            // With loginType "A" the stored nickname is sent as is; every other
                            // type goes to the else branch, where the nickname depends on the app
                            // type.
                            if (loginType.equalsIgnoreCase("A")) {

                                if (socket == null) {
                                    retryCount = 10;
                                    connect();
                                } else if (socket.isConnected() == false) {
                                    retryCount = 10;
                                    connect();
                                } else {

                                    // "-999" marks a logon request already sent
                                    if (!logonState.equalsIgnoreCase("-999")) {
                                        // Reasserts "A" so the LTYPE put below is always "A" in
                                        // this branch.
                                        loginType = "A";
                                        logonState = "-999";

                                        HashMap PARAMS = new HashMap();
                                        PARAMS.put("P", "UID_LOGON");
                                        PARAMS.put("NICKNAME", app.pageModel.user.nickname);
                                        PARAMS.put("PASSWORD", app.pageModel.user.password);
                                        PARAMS.put("MID", app.pageModel.user.mid);
                                        PARAMS.put("AID", accountId);
                                        PARAMS.put("UID", app.pageModel.user.uid);
                                        PARAMS.put("LTYPE", loginType);
                                        PARAMS.put("NAME", app.pageModel.user.name);
                                        PARAMS.put("SEX", app.pageModel.user.sex);
                                        PARAMS.put("CONNECT_ID", "");
                                        PARAMS.put("CAM", app.pageModel.user.cam);
                                        PARAMS.put("MIC", app.pageModel.user.mic);
                                        PARAMS.put("VER", String.valueOf(app.pageModel.appInfo.version));
                                        sendMessage(PARAMS);
                                    }
                                }
                            } else {

                                if (socket == null) {
                                    retryCount = 10;
                                    connect();
                                } else if (socket.isConnected() == false) {
                                    retryCount = 10;
                                    connect();
                                } else {
                                    // The "-999" guard sends one UID_LOGON per pending logon;
                                    // repeated FCS_STAT frames send nothing until the reply resets
                                    // logonState or resetState sets it to "0".
                                    if (!logonState.equalsIgnoreCase("-999")) {
                                        logonState = "-999";

                                        HashMap PARAMS = new HashMap();
                                        PARAMS.put("P", "UID_LOGON");

                                        // For app type "IU" the nickname is built from the user id
                                        // instead: uid "42" gives ":STARCAST:42".
                                        if (app.pageModel.appInfo.appType.equalsIgnoreCase("IU")) {
                                            PARAMS.put("NICKNAME", ":STARCAST:" + app.pageModel.user.uid);
                                        } else {
                                            PARAMS.put("NICKNAME", app.pageModel.user.nickname);
                                        }

                                        PARAMS.put("PASSWORD", app.pageModel.user.password);
                                        PARAMS.put("MID", app.pageModel.user.mid);
                                        PARAMS.put("AID", accountId);
                                        PARAMS.put("UID", app.pageModel.user.uid);
                                        PARAMS.put("LTYPE", loginType);
                                        PARAMS.put("NAME", app.pageModel.user.name);
                                        PARAMS.put("SEX", app.pageModel.user.sex);
                                        PARAMS.put("CONNECT_ID", "");
                                        PARAMS.put("CAM", app.pageModel.user.cam);
                                        PARAMS.put("MIC", app.pageModel.user.mic);
                                        PARAMS.put("VER", String.valueOf(app.pageModel.appInfo.version));
                                        sendMessage(PARAMS);
                                    }
                                }
                            }
                        }
                    } else if (JDATA.getString("P").equalsIgnoreCase("UID_LOGON")) {
                        // Handles the server's reply to UID_LOGON; the STAT value picks the
                        // outcome, and every outcome ends with the chat-mode update and
                        // pending-message replay below.
                        ChatLogonHandler logon = app.chatLogonHandler;
                        new StringBuilder("public String UID_LOGON(JSONObject JDATA) {JDATA.getString('PHOTO')").append(JDATA.optString("PHOTO"));
                        if (JDATA.has("STAT")) {
                            // Both UID_LOGON and USER_LOGON replies mark the session as type "U";
                            // only AID_LOGON sets "A". Missing profile keys fall back to "" or 0.
                            if (JDATA.getString("STAT").equalsIgnoreCase("UID_LOGON")) {
                                logon.app.chatClient.userId = JDATA.has("UID") ? JDATA.getString("UID") : "";
                                logon.app.pageModel.user.uid = JDATA.has("UID") ? JDATA.getString("UID") : "";
                                logon.app.pageModel.user.name = JDATA.has("NAME") ? JDATA.getString("NAME") : "";
                                logon.app.pageModel.user.photo = JDATA.has("PHOTO") ? JDATA.getString("PHOTO") : "";
                                logon.app.pageModel.user.level = JDATA.has("LEVEL") ? JDATA.getInt("LEVEL") : 0;
                                logon.app.pageModel.user.ip = JDATA.has("IP") ? JDATA.getString("IP") : "";
                                logon.app.pageModel.user.cLevel = JDATA.has("CLEVEL") ? JDATA.getInt("CLEVEL") : 0;
                                // AC and AC_R are read as longs; a non-numeric value makes getLong
                                // throw into the JSONException branch.
                                logon.app.pageModel.user.ac = JDATA.has("AC") ? JDATA.getLong("AC") : 0L;
                                logon.app.pageModel.user.acR = JDATA.has("AC_R") ? JDATA.getLong("AC_R") : 0L;
                                logon.app.chatClient.loginType = "U";
                                logon.app.chatClient.logonState = "1";
                                Intent intent = new Intent("FCS_CHAT3_UID_LOGON_OK");
                                intent.putExtra("STAT", "FCS_CHAT3_UID_LOGON_OK");
                                intent.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(logon.app.getApplicationContext()).sendBroadcast(intent);
                            } else if (JDATA.getString("STAT").equalsIgnoreCase("AID_LOGON")) {
                                logon.app.chatClient.userId = JDATA.has("UID") ? JDATA.getString("UID") : "";
                                logon.app.pageModel.user.uid = JDATA.has("UID") ? JDATA.getString("UID") : "";
                                logon.app.pageModel.user.name = JDATA.has("NAME") ? JDATA.getString("NAME") : "";
                                logon.app.pageModel.user.photo = JDATA.has("PHOTO") ? JDATA.getString("PHOTO") : "";
                                logon.app.pageModel.user.level = JDATA.has("LEVEL") ? JDATA.getInt("LEVEL") : 0;
                                logon.app.pageModel.user.ip = JDATA.has("IP") ? JDATA.getString("IP") : "";
                                logon.app.pageModel.user.cLevel = JDATA.has("CLEVEL") ? JDATA.getInt("CLEVEL") : 0;
                                logon.app.pageModel.user.ac = JDATA.has("AC") ? JDATA.getLong("AC") : 0L;
                                logon.app.pageModel.user.acR = JDATA.has("AC_R") ? JDATA.getLong("AC_R") : 0L;
                                logon.app.chatClient.loginType = "A";
                                logon.app.chatClient.logonState = "1";
                                Intent intent = new Intent("FCS_CHAT3_UID_LOGON_OK");
                                intent.putExtra("STAT", "FCS_CHAT3_UID_LOGON_OK");
                                intent.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(logon.app.getApplicationContext()).sendBroadcast(intent);
                            } else if (JDATA.getString("STAT").equalsIgnoreCase("USER_LOGON")) {
                                logon.app.pageModel.user.uid = JDATA.has("UID") ? JDATA.getString("UID") : "";
                                logon.app.pageModel.user.name = JDATA.has("NAME") ? JDATA.getString("NAME") : "";
                                logon.app.pageModel.user.photo = JDATA.has("PHOTO") ? JDATA.getString("PHOTO") : "";
                                logon.app.pageModel.user.level = JDATA.has("LEVEL") ? JDATA.getInt("LEVEL") : 0;
                                logon.app.pageModel.user.ip = JDATA.has("IP") ? JDATA.getString("IP") : "";
                                logon.app.pageModel.user.cLevel = JDATA.has("CLEVEL") ? JDATA.getInt("CLEVEL") : 0;
                                logon.app.pageModel.user.ac = JDATA.has("AC") ? JDATA.getLong("AC") : 0L;
                                logon.app.pageModel.user.acR = JDATA.has("AC_R") ? JDATA.getLong("AC_R") : 0L;
                                logon.app.chatClient.loginType = "U";
                                logon.app.chatClient.logonState = "1";
                                Intent intent = new Intent("FCS_CHAT3_UID_LOGON_OK");
                                intent.putExtra("STAT", "FCS_CHAT3_UID_LOGON_OK");
                                intent.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(logon.app.getApplicationContext()).sendBroadcast(intent);
                            } else if (((String) JDATA.get("STAT")).equalsIgnoreCase("ERR_PASSWORD")) {
                                Intent intent = new Intent("FCS_CHAT3_UID_LOGON_ERR");
                                intent.putExtra("STAT", "ERR_PASSWORD");
                                intent.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(logon.app.getApplicationContext()).sendBroadcast(intent);
                            } else if (((String) JDATA.get("STAT")).equalsIgnoreCase("ERR_AID")) {
                                Intent intent = new Intent("FCS_CHAT3_UID_LOGON_ERR");
                                intent.putExtra("STAT", "ERR_AID");
                                intent.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(logon.app.getApplicationContext()).sendBroadcast(intent);
                            } else if (((String) JDATA.get("STAT")).equalsIgnoreCase("ERR_NAME")) {
                                // Name errors, system errors and unknown STAT values reset the
                                // client, which also drops the socket.
                                logon.app.chatClient.resetState();
                                Intent intent = new Intent("FCS_CHAT3_UID_LOGON_ERR");
                                intent.putExtra("STAT", "ERR_NAME");
                                intent.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(logon.app.getApplicationContext()).sendBroadcast(intent);
                            } else if (((String) JDATA.get("STAT")).equalsIgnoreCase("ERR_ANAME")) {
                                logon.app.chatClient.resetState();
                                Intent intent = new Intent("FCS_CHAT3_UID_LOGON_ERR");
                                intent.putExtra("STAT", "ERR_ANAME");
                                intent.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(logon.app.getApplicationContext()).sendBroadcast(intent);
                            } else if (((String) JDATA.get("STAT")).equalsIgnoreCase("ERR_SYS")) {
                                Intent intent = new Intent("FCS_CHAT3_UID_LOGON_ERR");
                                intent.putExtra("STAT", "ERR_SYS");
                                intent.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(logon.app.getApplicationContext()).sendBroadcast(intent);
                                logon.app.chatClient.resetState();
                            } else {
                                Intent intent = new Intent("FCS_CHAT3_UID_LOGON_ERR");
                                intent.putExtra("STAT", "ERR");
                                intent.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(logon.app.getApplicationContext()).sendBroadcast(intent);
                                logon.app.chatClient.resetState();
                            }
                        }
                        new StringBuilder(":=============================B5===========================:LOAD_CHK:").append(connectionStatus);
                        // Chat mode defaults to "PC" whenever CHAT_MODE is missing or anything
                        // other than "APP", whatever the logon result.
                        if (JDATA.has("CHAT_MODE")) {
                            if (JDATA.getString("CHAT_MODE").equalsIgnoreCase("APP")) {
                                chatMode = "APP";
                            } else {
                                chatMode = "PC";
                            }
                        } else {
                            chatMode = "PC";
                        }
                        // The regex must match the whole STAT, ignoring case: "aid_logon" sets
                        // loggedIn to "1" while "ERR_AID" does not.
                        if (JDATA.has("STAT") && JDATA.getString("STAT").matches("(?i)(UID|AID|USER)_LOGON")) {
                            loggedIn = "1";
                        }
                        // SET_CHAT_MODE is broadcast after every UID_LOGON reply, success or
                        // failure, with an empty STAT.
                        Intent intent = new Intent("SET_CHAT_MODE");
                        intent.putExtra("STAT", "");
                        intent.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
                        // resend the message queued while the socket was reconnecting
                        if (pendingAction.equalsIgnoreCase("SEND")) {
                            // The marker is cleared before resending; if the socket is null after
                            // a reset, sendMessage only broadcasts FCS_CHAT3_ERR, and if it is not
                            // connected the message is queued again.
                            pendingAction = "";
                            sendMessage(pendingParams);
                        }
                    } else if (JDATA.getString("P").equalsIgnoreCase("SAY")) {
                        app.dataHelper.handleSay(JDATA);
                    } else if (JDATA.getString("P").equalsIgnoreCase("A")) {
                    }

                }

            } catch (JSONException ex) {
                // A missing key read with getString, getInt or getLong anywhere above lands here;
                // the exception object goes into the ERR extra.
                new StringBuilder("JSONException E:").append(ex);
                Intent intent = new Intent("FCS_CHAT3_ERR");
                intent.putExtra("STAT", "SYS");
                intent.putExtra("ERR", ex);
                LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
            }
        }
        // Runs after every frame except one rejected for lacking "P", whose branch returns
        // earlier.
        state = "RECEIVE";
    }

    /**
     * Null or empty maps are ignored. With no socket an FCS_CHAT3_ERR is broadcast; with a
     * disconnected socket the map is queued and a reconnect starts; otherwise the map is sent as
     * one JSON text frame.
     */
    public final void sendMessage(HashMap XDATA) {
        if (XDATA != null && XDATA.size() != 0) {
            if (socket == null) {
                Intent intent = new Intent("FCS_CHAT3_ERR");
                intent.putExtra("STAT", "SYS");
                intent.putExtra("ERR", "");
                LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
            } else {
                // The queued map is sent later from the UID_LOGON reply branch, after the
                // reconnect has gone through FCS_STAT and logon again.
                if (socket.isConnected() == false) {
                    retryCount = 10;
                    pendingAction = "SEND";
                    pendingParams = XDATA;
                    connect();
                } else {
                    // JSONObject turns the map's entries into top-level keys, so {"P": "SAY"} is
                    // sent as the text {"P":"SAY"}.
                    JSONObject JSON_DATA = new JSONObject(XDATA);
                    new StringBuilder("public void SEND(HashMap<String, String>:JSON_DATA.toString():").append(JSON_DATA.toString());
                    socket.sendTextMessage(JSON_DATA.toString());
                }
            }
        }
    }

    /**
     * Returns true while a connect attempt is in flight (-999) as well as when the socket is open
     * (1), so it does not prove the socket can send.
     */
    public final boolean isConnected() {
        return connectionStatus == 1 || connectionStatus == -999;
    }

    /**
     * Schedules OnlineCheckTask, first after 3000 ms and then every 3000 ms; a second call while a
     * timer exists does nothing.
     */
    public final void startHeartbeat() {
        if (heartbeatTimer == null) {
            heartbeatTimer = new Timer();
            heartbeatTimer.schedule(
                    new OnlineCheckTask(this),
                    3000L,
                    3000L
            );
        }
    }

    /**
     * Cancelling discards the timer, so the next startHeartbeat builds a new one; a Timer cannot
     * be rescheduled after cancel.
     */
    public final void stopHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    /**
     * With an existing socket the whole session is reset first. If the new connection reports not
     * connected, loggedIn is cleared, the heartbeat starts and connect() opens yet another socket.
     */
    public final void resetAndConnect() {
        if (socket == null) {
            socket = new WebSocketConnection();
        } else {
            resetState();
            socket = new WebSocketConnection();
        }
        if (socket.isConnected() == false) {
            loggedIn = "0";
            startHeartbeat();
            connect();
        }
    }

    /**
     * With a live socket a DISCONNECT request is sent before resetState closes it; otherwise the
     * client is only reset locally.
     */
    public final void disconnect() {
        if (socket == null) {
            retryCount = 10;
            resetState();
        } else {
            if (socket.isConnected() == false) {
                retryCount = 10;
                resetState();
            } else {
                HashMap PARAMS = new HashMap();
                PARAMS.put("P", "DISCONNECT");
                PARAMS.put("MID", app.pageModel.user.mid);
                PARAMS.put("AID", accountId);
                PARAMS.put("CONNECT_ID", "");
                sendMessage(PARAMS);

                // accountId survives only when keepSession is "1", which lets the next CONNECT or
                // UID_LOGON reuse it.
                if (!keepSession.equalsIgnoreCase("1")) {
                    accountId = "";
                }

                resetState();
            }
        }
    }

    public final void connect() {
        // Marks the attempt before connecting, so isConnected reports true until onOpen sets 1 or
        // the catch below sets 0.
        connectionStatus = -999;
        try {
            // Any earlier socket object is dropped without a disconnect call, so callers that need
            // a clean close go through resetState first.
            socket = null;
            socket = new WebSocketConnection();
            socket.connect("ws://" + host + ":8081/FCS_CHAT3", new String[]{subProtocol}, this, new WebSocketOptions());
            state = "OPEN";
        } catch (WebSocketException ex) {
            new StringBuilder(":WebSocketException:").append(ex);
            connectionStatus = 0;
            state = "ERR";

            // The failure is broadcast only for a logged-in session; during logon the state change
            // to "ERR" is the only trace.
            if (loggedIn.equalsIgnoreCase("1")) {
                Intent intent = new Intent("FCS_CHAT3_WEBSOCKET_FAILED");
                intent.putExtra("STATUS", "FCS_CHAT3_WEBSOCKET_FAILED");
                intent.putExtra("ERROR", ex);
                LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
            }
        }
    }
}
