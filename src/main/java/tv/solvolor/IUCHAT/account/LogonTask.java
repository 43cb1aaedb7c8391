/*
 * Runs one logon request on its own thread. It posts the form to the URL, clears the handler's
 * busy flag once the request ends, and passes the parsed JSON reply to
 * LogonHandler.handleResponse. Failures become UID_LOGON_ERR broadcasts: STAT NETWORK when no data
 * came back, and SYS when the reply is not valid JSON or handleResponse throws JSONException.
 */
package tv.solvolor.IUCHAT.account;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT._LIB.HttpHelper;

final class LogonTask implements Runnable {
    final LogonHandler handler;
    private final String url;
    private final HashMap params;

    LogonTask(LogonHandler handler_, String url_, HashMap params_) {
        this.handler = handler_;
        this.url = url_;
        this.params = params_;
    }

    @Override
    public final void run() {
        new StringBuilder(":URL:").append(this.url).append(":PARAMS:").append(this.params);
        byte[] data = HttpHelper.postForm(this.url, this.params);
        if (data != null) {
            new StringBuilder("DATA:").append(new String(data));
            // Cleared before parsing, so another logon can start even when the reply turns out to
            // be unusable.
            this.handler.busy = false;
            boolean failed = false;
            try {
                JSONObject json = new JSONObject(new String(data));
                this.handler.handleResponse(json);
            } catch (JSONException e) {
                failed = true;
                new StringBuilder("JSON ERROR : ").append(e);
            }
            if (failed) {
                this.handler.logEvk();
                Intent i = new Intent("UID_LOGON_ERR");
                i.putExtra("STAT", "SYS");
                i.putExtra("ERR", "");
                LocalBroadcastManager.getInstance(this.handler.app.getApplicationContext()).sendBroadcast(i);
                return;
            }
            return;
        }
        // A null result from postForm is treated as a network failure.
        this.handler.logEvk();
        this.handler.busy = false;
        Intent i2 = new Intent("UID_LOGON_ERR");
        i2.putExtra("STAT", "NETWORK");
        i2.putExtra("ERR", "");
        LocalBroadcastManager.getInstance(this.handler.app.getApplicationContext()).sendBroadcast(i2);
    }
}
