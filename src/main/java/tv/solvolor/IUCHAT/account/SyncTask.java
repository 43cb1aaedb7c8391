/*
 * Posts a form on the thread that runs it and passes the parsed JSON reply to
 * SyncResponseHandler.handleResponse. The handler's handled flag is reset to false before parsing
 * and also when no data arrives. Failures are broadcast as UID_VER_ERR: STAT SYS for a reply that
 * is not valid JSON or makes handleResponse throw JSONException, and NETWORK when postForm returns
 * null.
 */
package tv.solvolor.IUCHAT.account;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT._LIB.HttpHelper;

public final class SyncTask implements Runnable {
    final SyncResponseHandler handler;
    private final String url;
    private final HashMap params;

    public SyncTask(SyncResponseHandler handler_, String url_, HashMap params_) {
        this.handler = handler_;
        this.url = url_;
        this.params = params_;
    }

    @Override
    public final void run() {
        // A null result counts as a network failure.
        byte[] data = HttpHelper.postForm(this.url, this.params);
        if (data != null) {
            new StringBuilder("DATA:").append(new String(data));
            boolean failed = false;
            // Reset before handleResponse runs, so any value it sets reflects this reply alone.
            this.handler.handled = false;
            try {
                JSONObject json = new JSONObject(new String(data));
                this.handler.handleResponse(json);
            } catch (JSONException e) {
                failed = true;
                new StringBuilder("JSON ERROR : ").append(e);
            }
            if (failed) {
                this.handler.logName();
                Intent i = new Intent("UID_VER_ERR");
                i.putExtra("STAT", "SYS");
                i.putExtra("ERR", "");
                LocalBroadcastManager.getInstance(this.handler.app.getApplicationContext()).sendBroadcast(i);
                return;
            }
            return;
        }
        this.handler.logName();
        this.handler.handled = false;
        Intent i2 = new Intent("UID_VER_ERR");
        i2.putExtra("STAT", "NETWORK");
        i2.putExtra("ERR", "");
        LocalBroadcastManager.getInstance(this.handler.app.getApplicationContext()).sendBroadcast(i2);
    }
}
