package tv.solvolor.IUCHAT.account;

import android.content.Intent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT._LIB.HttpHelper;

/**
 * Worker-thread task that posts the member password form and reports the outcome as a local
 * broadcast, UID_MPASSWORD_OK or UID_MPASSWORD_ERR, with a STAT extra and an empty ERR extra. A
 * recognised ERR code (PASSWORD, PASSWORD_R, PASSWORD1, PASSWORD2, SYS) becomes the STAT value
 * unchanged. Any other ERR value falls through to the RESULT check, where "1" gives OK and
 * anything else gives SYS. A body that is not JSON gives SYS, and a null response gives NETWORK.
 */
public final class MemberPasswordTask implements Runnable {

    // Reference to the main controller
    final SessionState controller;

    // The URL for the web API
    private final String url;

    // The HTTP request data
    private final HashMap params;

    /**
     * The controller must already hold app, because run() reaches the application context through
     * controller.app on every path. The params map goes to HttpHelper.postForm as it is.
     */
    public MemberPasswordTask(SessionState controller, String url, HashMap params) {
        // Set the reference to the main controller
        this.controller = controller;

        // Store the URL for the web API
        this.url = url;

        // Store the request data
        this.params = params;
    }

    // When the thread starts execution
    public final void run() {
        // Initialize the byte array for the response
        byte response[];

        // Call the HTTP post request function
        response = HttpHelper.postForm(this.url, this.params);

        // If the response is not null
        if (response != null) {
            // Log the state change
            this.controller.logStateChange();

            // Change the flag for the async process
            this.controller.busy = false;

            // Try creating the JSON object
            try
            {
                // Create the JSON object and extract the result
                JSONObject json = new JSONObject(new String(response));

                // The intent to broadcast
                Intent resultIntent;

                // Logging hook
                this.controller.logInit();

                // If the error is provided
                if (json.has("ERR")) {
                    // If the server reports a PASSWORD error
                    if (((String) json.get("ERR")).equalsIgnoreCase("PASSWORD")) {
                        // Create the intent with the action
                        resultIntent = new Intent("UID_MPASSWORD_ERR");

                        // Attach the status
                        resultIntent.putExtra("STAT", "PASSWORD");

                        // Attach the message
                        resultIntent.putExtra("ERR", "");

                        // Send the result
                        android.support.v4.content.LocalBroadcastManager.getInstance(this.controller.app.getApplicationContext())
                                .sendBroadcast(resultIntent);
                    }
                    // If the server reports a PASSWORD_R error
                    else if (((String) json.get("ERR")).equalsIgnoreCase("PASSWORD_R")) {
                        // Create the intent with the action
                        resultIntent = new Intent("UID_MPASSWORD_ERR");

                        // Attach the status
                        resultIntent.putExtra("STAT", "PASSWORD_R");

                        // Attach the message
                        resultIntent.putExtra("ERR", "");

                        // Send the result
                        android.support.v4.content.LocalBroadcastManager.getInstance(this.controller.app.getApplicationContext())
                                .sendBroadcast(resultIntent);
                    }
                    // If the server reports a PASSWORD1 error
                    else if (((String) json.get("ERR")).equalsIgnoreCase("PASSWORD1")) {
                        // Create the intent with the action
                        resultIntent = new Intent("UID_MPASSWORD_ERR");

                        // Attach the status
                        resultIntent.putExtra("STAT", "PASSWORD1");

                        // Attach the message
                        resultIntent.putExtra("ERR", "");

                        // Send the result
                        android.support.v4.content.LocalBroadcastManager.getInstance(this.controller.app.getApplicationContext())
                                .sendBroadcast(resultIntent);
                    }
                    // If the server reports a PASSWORD2 error
                    else if (((String) json.get("ERR")).equalsIgnoreCase("PASSWORD2")) {
                        // Create the intent with the action
                        resultIntent = new Intent("UID_MPASSWORD_ERR");

                        // Attach the status
                        resultIntent.putExtra("STAT", "PASSWORD2");

                        // Attach the message
                        resultIntent.putExtra("ERR", "");

                        // Send the result
                        android.support.v4.content.LocalBroadcastManager.getInstance(this.controller.app.getApplicationContext())
                                .sendBroadcast(resultIntent);
                    }
                    // If this is a system error
                    else if (((String) json.get("ERR")).equalsIgnoreCase("SYS")) {
                        // Create the intent with the action
                        resultIntent = new Intent("UID_MPASSWORD_ERR");

                        // Attach the status
                        resultIntent.putExtra("STAT", "SYS");

                        // Attach the message
                        resultIntent.putExtra("ERR", "");

                        // Send the result
                        android.support.v4.content.LocalBroadcastManager.getInstance(this.controller.app.getApplicationContext())
                                .sendBroadcast(resultIntent);
                    }
                    else
                    {
                        // Check whether or not the request succeeded
                        Boolean success = ((String) json.get("RESULT")).equalsIgnoreCase("1");

                        // If the request succeeded
                        if (success) {
                            // Create the intent with the action
                            resultIntent = new Intent("UID_MPASSWORD_OK");

                            // Attach the status
                            resultIntent.putExtra("STAT", "OK");

                            // Attach the message
                            resultIntent.putExtra("ERR", "");

                            // Send the result
                            android.support.v4.content.LocalBroadcastManager.getInstance(this.controller.app.getApplicationContext())
                                    .sendBroadcast(resultIntent);
                        } else {
                            // Create the intent with the action
                            resultIntent = new Intent("UID_MPASSWORD_ERR");

                            // Attach the status
                            resultIntent.putExtra("STAT", "SYS");

                            // Attach the message
                            resultIntent.putExtra("ERR", "");

                            // Send the result
                            android.support.v4.content.LocalBroadcastManager.getInstance(this.controller.app.getApplicationContext())
                                    .sendBroadcast(resultIntent);
                        }
                    }
                }
            }
            // If creating the JSON object failed
            catch (JSONException ex) {
                // Log errors
                this.controller.logReset();

                // Create the intent with the action
                Intent resultIntent = new Intent("UID_MPASSWORD_ERR");

                // Attach the status
                resultIntent.putExtra("STAT", "SYS");

                // Attach the message
                resultIntent.putExtra("ERR", "");

                // Send the result
                android.support.v4.content.LocalBroadcastManager.getInstance(this.controller.app.getApplicationContext())
                        .sendBroadcast(resultIntent);
            }
        }
        // If the response is null
        else {
            // Log errors
            this.controller.logReset();

            // Change the async process flag
            this.controller.busy = false;

            // Create the intent with the action
            Intent resultIntent = new Intent("UID_MPASSWORD_ERR");

            // Attach the status
            resultIntent.putExtra("STAT", "NETWORK");

            // Attach the message
            resultIntent.putExtra("ERR", "");

            // Send the result
            android.support.v4.content.LocalBroadcastManager.getInstance(this.controller.app.getApplicationContext())
                    .sendBroadcast(resultIntent);
        }
    }

}
