/*
 * Drives the account logon exchange. logon validates the credentials, marks the handler busy and
 * starts a LogonTask on a new thread, which posts the parameters to the server's u_logon endpoint
 * and passes the parsed JSON reply back to handleResponse. Results reach the rest of the app as
 * local broadcasts rather than return values. handleResponse copies the reply into the shared APP
 * page model and chat client, keeps the local USER table in step with the signed-in account, and
 * decides whether the chat connection is dropped, reset, reconnected or switched to publishing.
 * The busy flag is shared with LogonTask, which clears it when the request ends.
 */
package tv.solvolor.IUCHAT.account;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.data.ChatItem;

public final class LogonHandler {

    /**
     * Application singleton; its pageModel, chatClient, connectionMonitor and networkReady hold
     * the state this class reads and writes.
     */
    APP app = null;
    /**
     * Set when a request starts and cleared by LogonTask on a reply or a network failure; while it
     * is true, logon refuses new requests with STAT RE.
     */
    Boolean busy = false;

    public LogonHandler() {
        this.app = (APP) APP.getInstance();
    }

    /**
     * Returns a Bundle only when the request is refused up front, with STAT set to RE (already
     * busy), NICKNAME, PASSWORD or NETWORK. A null return means the request was sent, and its
     * outcome arrives later as a broadcast from handleResponse or LogonTask.
     */
    public final Bundle logon(String nickname, String password, String mid, String action, String type, String aid, String ltype, String say_aid, String say_init, String say_fid) {
        new StringBuilder("public Bundle UID_LOGON() {:AID:").append(aid).append(":MID:").append(mid);
        Bundle rb = new Bundle();
        if (this.busy.booleanValue()) {
            rb.putString("STAT", "RE");
            rb.putString("ERR", "");
            return rb;
        } else if (this.app.networkReady) {
            // ENTER requests skip the credential checks, so nickname and password may be null and
            // are sent as they are.
            if (!type.equalsIgnoreCase("ENTER")) {
                if (nickname == null) {
                    rb.putString("STAT", "NICKNAME");
                    rb.putString("ERR", "");
                    return rb;
                } else if (nickname.length() < 2 || nickname.length() > 20 || !Pattern.compile("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$").matcher(nickname).matches()) {
                    rb.putString("STAT", "NICKNAME");
                    rb.putString("ERR", "");
                    return rb;
                } else if (password == null) {
                    rb.putString("STAT", "PASSWORD");
                    rb.putString("ERR", "");
                    return rb;
                } else if ((password.length() != 32 && (password.length() < 6 || password.length() > 20)) || !Pattern.compile("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$").matcher(password).matches()) {
                    rb.putString("STAT", "PASSWORD");
                    rb.putString("ERR", "");
                    return rb;
                }
            }
            // Set before the thread starts, so a second call made while this request is in flight
            // returns STAT RE.
            this.busy = true;
            HashMap params = new HashMap();
            params.put("NICKNAME", nickname);
            params.put("PASSWORD", password);
            params.put("MID", mid);
            params.put("ACTION", action);
            params.put("TYPE", type);
            params.put("AID", aid);
            params.put("LTYPE", ltype);
            params.put("SID", say_aid);
            params.put("SAY_INIT", say_init);
            params.put("FID", say_fid);
            // Only the first entry of serverUrls is used.
            String url = this.app.pageModel.settings.serverUrls.get(0) + "/API/" + this.app.pageModel.settings.apiPath + "/u_logon.phtml";
            new StringBuilder(":URL:").append(url).append(":PARAMS:").append(params);
            // The POST runs off the calling thread. LogonTask later calls handleResponse on that
            // new thread, so the model updates and broadcasts below happen there.
            new Thread(new LogonTask(this, url, params)).start();
            return null;
        } else {
            rb.putString("STAT", "NETWORK");
            rb.putString("ERR", "");
            return rb;
        }
    }

    /**
     * Always returns null; its effects are writes to the page model, the chat client and the USER
     * table, plus broadcasts. A reply without CHK is ignored entirely. A JSONException from a
     * missing or mistyped field propagates to LogonTask, which reports it as STAT SYS.
     */
    public final Object handleResponse(JSONObject json) throws JSONException {
        // Drops keys whose value is JSON null, so the has() checks below treat them as absent and
        // fall back to their defaults instead of reading the null.
        for (Iterator<String> i = json.keys(); i.hasNext(); ) {
            String key = i.next().toString();
            if (json.isNull(key)) {
                new StringBuilder("KEY '").append(key).append("' is null!");
                logEvk();
                i.remove();
            }
        }
        if (json.has("CHK")) {
            // Any CHK other than UID_LOGON or AID_LOGON is reported as UID_LOGON_ERR. The ENTER
            // block further down still runs for such a reply if its TYPE and FMS_FCS fields are
            // present.
            if (!((String) json.get("CHK")).equalsIgnoreCase("UID_LOGON") && !((String) json.get("CHK")).equalsIgnoreCase("AID_LOGON")) {
                Intent it = new Intent("UID_LOGON_ERR");
                it.putExtra("STAT", "UID_LOGON_ERR");
                it.putExtra("ERR", "");
                LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(it);
            } else {
                // Every field below falls back to an empty string or a default number when its key
                // is missing, so each value from an earlier logon is overwritten rather than kept.
                this.app.pageModel.user.uid = json.has("U_ID") ? json.getString("U_ID") : "";
                // Reserved user ids get every chat item broadcast again
                int vipb = 0;
                if (!this.app.pageModel.user.uid.equalsIgnoreCase("")) {
                    // Worked example: a U_ID of "950" or "4921" sets vipb to 1, while "1000" or
                    // "4918" leaves it at 0. A U_ID that is not an integer makes Integer.valueOf
                    // throw NumberFormatException out of this method.
                    if (Integer.valueOf(this.app.pageModel.user.uid).intValue() < 1000 || Integer.valueOf(this.app.pageModel.user.uid).intValue() == 4900 || Integer.valueOf(this.app.pageModel.user.uid).intValue() == 4919 || Integer.valueOf(this.app.pageModel.user.uid).intValue() == 4920 || Integer.valueOf(this.app.pageModel.user.uid).intValue() == 4921 || Integer.valueOf(this.app.pageModel.user.uid).intValue() == 4922 || Integer.valueOf(this.app.pageModel.user.uid).intValue() == 4923 || Integer.valueOf(this.app.pageModel.user.uid).intValue() == 4924 || Integer.valueOf(this.app.pageModel.user.uid).intValue() == 4925 || Integer.valueOf(this.app.pageModel.user.uid).intValue() == 4926 || Integer.valueOf(this.app.pageModel.user.uid).intValue() < 1000) {
                        vipb = 1;
                    } else {
                        vipb = 0;
                    }
                }
                if (vipb == 1) {
                    // Each stored chat item goes out in its own A_UPDATA broadcast, carried under
                    // DATA.
                    for (int intu = 0; intu < this.app.pageModel.chatItems.size(); intu++) {
                        Intent it2 = new Intent("A_UPDATA");
                        Bundle rb = new Bundle();
                        rb.putSerializable("DATA", this.app.pageModel.chatItems.get(intu));
                        it2.putExtras(rb);
                        LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(it2);
                    }
                }
                this.app.pageModel.user.uidType = json.has("U_ID_TYPE") ? json.getString("U_ID_TYPE") : "";
                this.app.pageModel.user.nickname = json.has("NICKNAME") ? json.getString("NICKNAME") : "";
                this.app.pageModel.user.password = json.has("PASSWORD") ? json.getString("PASSWORD") : "";
                this.app.pageModel.user.name = json.has("NAME") ? json.getString("NAME") : "";
                this.app.pageModel.user.photo = json.has("PHOTO") ? json.getString("PHOTO") : "";
                // Numeric fields are read with getString and then parsed, which accepts both JSON
                // numbers and numeric strings; a non-integer text such as "3.5" throws
                // NumberFormatException.
                this.app.pageModel.user.level = json.has("LEVEL") ? Integer.valueOf(json.getString("LEVEL")).intValue() : 0;
                this.app.pageModel.user.aCa = json.has("A_CA") ? json.getString("A_CA") : "";
                this.app.pageModel.user.aCountry = json.has("A_COUNTRY") ? json.getString("A_COUNTRY") : "";
                this.app.pageModel.user.aTitle = json.has("A_TITLE") ? json.getString("A_TITLE") : "";
                this.app.pageModel.user.aMemo = json.has("A_MEMO") ? json.getString("A_MEMO") : "";
                this.app.pageModel.user.aPhoto = json.has("A_PHOTO") ? json.getString("A_PHOTO") : "";
                this.app.pageModel.user.sex = json.has("SEX") ? json.getString("SEX") : "";
                this.app.pageModel.user.tel = json.has("TEL") ? json.getString("TEL") : "";
                this.app.pageModel.user.email = json.has("EMAIL") ? json.getString("EMAIL") : "";
                this.app.pageModel.user.ip = json.has("IP") ? json.getString("IP") : "";
                this.app.pageModel.user.cLevel = json.has("CLEVEL") ? Integer.valueOf(json.getString("CLEVEL")).intValue() : 0;
                this.app.pageModel.user.fid = json.has("FID") ? json.getString("FID") : "";
                this.app.pageModel.user.ac = json.has("AC") ? Float.valueOf(json.getString("AC")).floatValue() : 0.0f;
                this.app.pageModel.user.acR = json.has("AC_R") ? Float.valueOf(json.getString("AC_R")).floatValue() : 0.0f;
                new StringBuilder(":_APP._Model.USER.AC_R:").append(this.app.pageModel.user.acR);
                this.app.pageModel.settings.defaultVideoMic = json.has("DEFAULT_VIDEO_MIC") ? json.getString("DEFAULT_VIDEO_MIC") : "";
                this.app.pageModel.settings.defaultVideoCam = json.has("DEFAULT_VIDEO_CAM") ? json.getString("DEFAULT_VIDEO_CAM") : "";
                this.app.pageModel.settings.defaultVideoSlider = json.has("DEFAULT_VIDEO_SLIDER") ? Integer.valueOf(json.getString("DEFAULT_VIDEO_SLIDER")).intValue() : 0;
                // When the key is absent, FPS defaults to 15 and bandwidth (two lines down) to
                // 327680, unlike the other video settings, which default to 0 or empty.
                this.app.pageModel.settings.defaultVideoFps = json.has("DEFAULT_VIDEO_FPS") ? Integer.valueOf(json.getString("DEFAULT_VIDEO_FPS")).intValue() : 15;
                this.app.pageModel.settings.defaultVideoQuality = json.has("DEFAULT_VIDEO_QUALITY") ? json.getString("DEFAULT_VIDEO_QUALITY") : "";
                this.app.pageModel.settings.defaultVideoW = json.has("DEFAULT_VIDEO_W") ? Integer.valueOf(json.getString("DEFAULT_VIDEO_W")).intValue() : 0;
                this.app.pageModel.settings.defaultVideoH = json.has("DEFAULT_VIDEO_H") ? Integer.valueOf(json.getString("DEFAULT_VIDEO_H")).intValue() : 0;
                this.app.pageModel.settings.defaultVideoBandwidth = json.has("DEFAULT_VIDEO_BANDWIDTH") ? Integer.valueOf(json.getString("DEFAULT_VIDEO_BANDWIDTH")).intValue() : 327680;
                // json.get("TYPE") throws JSONException when TYPE is missing, and LogonTask turns
                // that into a STAT SYS error. ENTER replies skip the OK broadcast and the USER
                // table sync.
                if (!((String) json.get("TYPE")).equalsIgnoreCase("ENTER")) {
                    Intent it3 = new Intent("UID_LOGON_OK");
                    it3.putExtra("STAT", "UID_LOGON_OK");
                    it3.putExtra("ERR", "");
                    LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(it3);

                    // 0: no stored user, 1: same user stored, 2: another user stored
                    int UID_TYPE = 0;
                    // Only the first row is examined: column 0 is read as the stored UID and
                    // column 3 as the stored name.
                    Cursor cu = this.app.connectionMonitor.getReadableDatabase().rawQuery("SELECT * FROM USER", null);
                    if (cu.getCount() > 0) {
                        cu.moveToFirst();
                        String UID_TMP = cu.getString(0);
                        String NAME_TMP = cu.getString(3);
                        new StringBuilder(":UID_TMP:").append(UID_TMP).append(":NAME_TMP:").append(NAME_TMP);
                        if (this.app.pageModel.user.uid.equalsIgnoreCase(UID_TMP)) {
                            UID_TYPE = 1;
                        } else {
                            UID_TYPE = 2;
                        }
                    }
                    cu.close();
                    // For the same user the existing row is updated in place. LDATE is refreshed
                    // and CLEVEL is reset to 0, while SDATE keeps its first value.
                    if (UID_TYPE == 1) {
                        Date date = new Date();
                        // Uses the pattern yyyy-MM-dd HH:mm:ss with Locale.US, so the digits stay
                        // ASCII whatever the device locale is.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        ContentValues updateValues = new ContentValues();
                        updateValues.put("NICKNAME", this.app.pageModel.user.nickname);
                        updateValues.put("PASSWORD", this.app.pageModel.user.password);
                        updateValues.put("NAME", this.app.pageModel.user.name);
                        updateValues.put("SEX", this.app.pageModel.user.sex);
                        updateValues.put("PHOTO", this.app.pageModel.user.photo);
                        updateValues.put("LEVEL", Integer.valueOf(this.app.pageModel.user.level));
                        updateValues.put("CLEVEL", Integer.valueOf(0));
                        updateValues.put("LDATE", formatter.format(date));
                        String where = "UID = ?";
                        if (this.app.connectionMonitor.getWritableDatabase().update("USER", updateValues, where, new String[]{this.app.pageModel.user.uid}) > 0) {
                            new StringBuilder("Update UID = ").append(this.app.pageModel.user.uid).append(" succeeded.");
                        } else {
                            // A zero row count is only logged; no error broadcast follows.
                            logEvk();
                        }
                    } else {
                        // Another user's rows are deleted before the insert, so the new row
                        // replaces them. A failed delete is only logged, and the insert still
                        // runs.
                        if (UID_TYPE == 2 && this.app.connectionMonitor.getWritableDatabase().delete("USER", null, null) <= 0) {
                            logEvk();
                        }
                        Date date2 = new Date();
                        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("UID", this.app.pageModel.user.uid);
                        initialValues.put("NICKNAME", this.app.pageModel.user.nickname);
                        initialValues.put("PASSWORD", this.app.pageModel.user.password);
                        initialValues.put("NAME", this.app.pageModel.user.name);
                        initialValues.put("SEX", this.app.pageModel.user.sex);
                        initialValues.put("PHOTO", this.app.pageModel.user.photo);
                        initialValues.put("LEVEL", Integer.valueOf(this.app.pageModel.user.level));
                        initialValues.put("CLEVEL", Integer.valueOf(0));
                        // A new row gets SDATE and LDATE from the same instant.
                        initialValues.put("SDATE", formatter2.format(date2));
                        initialValues.put("LDATE", formatter2.format(date2));
                        // insert returns -1 on failure. That is only logged, and UID_LOGON_OK has
                        // already been broadcast.
                        if (this.app.connectionMonitor.getWritableDatabase().insert("USER", null, initialValues) == -1) {
                            new StringBuilder("Insert UID = ").append(this.app.pageModel.user.uid).append(" Error!");
                            logEvk();
                        } else {
                            new StringBuilder("Insert UID = ").append(this.app.pageModel.user.uid).append(" succeeded.");
                        }
                    }
                    // Only for a connected chat client, the reply's AID, UID and FMS_FCS are
                    // compared case-insensitively with the client's current account, user and
                    // host. Any difference marks the session as changed.
                    if (this.app.chatClient.isConnected()) {
                        String AID_TMP = json.has("AID") ? json.getString("AID") : "";
                        String UID_TMP2 = json.has("UID") ? json.getString("UID") : "";
                        String FMS_FCS_TMP = json.has("FMS_FCS") ? json.getString("FMS_FCS") : "";
                        String AID_change = "1";
                        if (this.app.chatClient.accountId.equalsIgnoreCase(AID_TMP) && this.app.chatClient.userId.equalsIgnoreCase(UID_TMP2) && this.app.chatClient.host.equalsIgnoreCase(FMS_FCS_TMP)) {
                            AID_change = "0";
                        }
                        if (AID_change.equalsIgnoreCase("1")) {
                            // When chatState is "0", the state moves to "-1" and a disconnect is
                            // requested. Otherwise the client enters publishing if its account is
                            // the user's own and the mode is not PUBLISH; in every other case
                            // U_PLAY_RESET is broadcast.
                            if (this.app.pageModel.settings.chatState.equalsIgnoreCase("0")) {
                                this.app.pageModel.settings.chatState = "-1";
                                Intent disconnect_fcs_chat = new Intent("DISCONNECT_ACTION");
                                disconnect_fcs_chat.putExtra("STAT", "");
                                disconnect_fcs_chat.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(disconnect_fcs_chat);
                            } else if (this.app.chatClient.accountId.equalsIgnoreCase(this.app.pageModel.user.uid) && !this.app.pageModel.settings.mode.equalsIgnoreCase("PUBLISH")) {
                                Intent enter_publish = new Intent("PUBLISH_ENTER_ACTION");
                                enter_publish.putExtra("STAT", "PUBLISH_ENTER_ACTION");
                                enter_publish.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(enter_publish);
                            } else {
                                Intent rest = new Intent("U_PLAY_RESET");
                                rest.putExtra("STAT", "U_PLAY_RESET");
                                rest.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(rest);
                            }
                        }
                    }
                }
            }
            // ENTER replies that carry FMS_FCS update the chat target, the room settings and the
            // limits. This runs for any reply with a CHK key, after the branch above.
            if (json.has("TYPE") && ((String) json.get("TYPE")).equalsIgnoreCase("ENTER") && json.has("FMS_FCS")) {
                this.app.chatClient.loginType = json.has("LTYPE") ? json.getString("LTYPE") : "";
                String AID_TMP2 = json.has("AID") ? json.getString("AID") : "";
                String FMS_FCS_TMP2 = json.has("FMS_FCS") ? json.getString("FMS_FCS") : "";
                String AID_change2 = "0";
                // The change test must run before accountId and host are overwritten below. For
                // example, the same AID with a new FMS_FCS host gives AID_change2 "1".
                if (!this.app.chatClient.accountId.equalsIgnoreCase(AID_TMP2) || !this.app.chatClient.host.equalsIgnoreCase(FMS_FCS_TMP2)) {
                    AID_change2 = "1";
                }
                this.app.chatClient.accountId = AID_TMP2;
                this.app.chatClient.host = FMS_FCS_TMP2;
                this.app.pageModel.settings.AID = json.has("AID") ? json.getString("AID") : "";
                this.app.pageModel.settings.ANAME = json.has("ANAME") ? json.getString("ANAME") : "";
                this.app.pageModel.settings.aPhoto = json.has("APHOTO") ? json.getString("APHOTO") : "";
                this.app.pageModel.settings.aSex = json.has("ASEX") ? json.getString("ASEX") : "";
                this.app.pageModel.settings.title = json.has("TITLE") ? json.getString("TITLE") : "";
                this.app.pageModel.settings.memo = json.has("MEMO") ? json.getString("MEMO") : "";
                this.app.pageModel.settings.aCam = json.has("ACAM") ? json.getString("ACAM") : "";
                this.app.pageModel.settings.aMic = json.has("AMIC") ? json.getString("AMIC") : "";
                // getInt accepts numbers or numeric strings. Missing values fall back to 0 here,
                // while the limit fields below default to 10000, 4 and -1.
                this.app.pageModel.settings.aLevel = json.has("ALEVEL") ? json.getInt("ALEVEL") : 0;
                this.app.pageModel.settings.aCLevel = json.has("ACLEVEL") ? json.getInt("ACLEVEL") : 0;
                this.app.pageModel.settings.aLTime = json.has("ALTIME") ? json.getInt("ALTIME") : 0;
                new StringBuilder(":APP._FCS_CHAT3.SERVER_IP:").append(this.app.chatClient.host);
                this.app.chatClient.maxNumber = json.has("MAX_NUMBER") ? json.getInt("MAX_NUMBER") : 10000;
                this.app.chatClient.maxVideoNumber = json.has("MAX_VIDEO_NUMBER") ? json.getInt("MAX_VIDEO_NUMBER") : 4;
                this.app.chatClient.pmLevel = json.has("PM_LEVEL") ? json.getInt("PM_LEVEL") : -1;
                this.app.chatClient.inoutLevel = json.has("INOUT_LEVEL") ? json.getInt("INOUT_LEVEL") : -1;
                this.app.chatClient.sentLevel = json.has("SENT_LEVEL") ? json.getInt("SENT_LEVEL") : -1;
                this.app.chatClient.camLevel = json.has("CAM_LEVEL") ? json.getInt("CAM_LEVEL") : -1;
                this.app.chatClient.micLevel = json.has("MIC_LEVEL") ? json.getInt("MIC_LEVEL") : -1;
                this.app.chatClient.videoLevel = json.has("VIDEO_LEVEL") ? json.getInt("VIDEO_LEVEL") : -1;
                this.app.chatClient.audioLevel = json.has("AUDIO_LEVEL") ? json.getInt("AUDIO_LEVEL") : -1;
                // Login type A requires the new account id to equal the user's uid. In that case
                // the client enters publish mode, or reconnects if it is already publishing; any
                // other account gets AID_LOGON_ERR.
                if (this.app.chatClient.loginType.equalsIgnoreCase("A")) {
                    if (this.app.chatClient.accountId.equalsIgnoreCase(this.app.pageModel.user.uid)) {
                        if (!this.app.pageModel.settings.mode.equalsIgnoreCase("PUBLISH")) {
                            Intent enter_publish2 = new Intent("PUBLISH_ENTER_ACTION");
                            enter_publish2.putExtra("STAT", "PUBLISH_ENTER_ACTION");
                            enter_publish2.putExtra("ERR", "");
                            LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(enter_publish2);
                        } else {
                            this.app.chatClient.resetAndConnect();
                        }
                    } else {
                        Intent error_logon = new Intent("AID_LOGON_ERR");
                        error_logon.putExtra("STAT", "AID_LOGON_ERR");
                        error_logon.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(error_logon);
                    }
                } else if ((this.app.chatClient.connectionStatus != 1 && this.app.chatClient.connectionStatus != -999) || AID_change2.equalsIgnoreCase("1")) {
                    this.app.chatClient.resetAndConnect();
                }
            }
        }
        return null;
    }

    public final void logEvk() {
        getClass().getSimpleName();
    }
}
