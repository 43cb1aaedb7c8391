package tv.solvolor.IUCHAT.account;

import android.content.Intent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT._LIB.HttpHelper;

/**
 * Worker-thread task for the confirmation step. It has the same shape as PasswordUpdateTask but
 * broadcasts UID_PASSWORD_CONFORM_OK or UID_PASSWORD_CONFORM_ERR, and receivers must register for
 * these exact action spellings. It adds the CODE error, which is mapped to STAT "CODE". It clears
 * the same busy flag on its owner, so it shares the one-request-at-a-time gate with the update
 * task.
 */
public final class PasswordConfirmTask implements Runnable {

    // Reference to the main controller
    final PasswordFieldUpdater owner;

    // The URL for the web API
    private final String url;

    // The HTTP request data
    private final HashMap params;

    /**
     * The owner must already hold app, because run() reaches the application context through
     * owner.app on every path.
     */
    public PasswordConfirmTask(PasswordFieldUpdater owner, String url, HashMap params) {
        // Store the reference to the controller
        this.owner = owner;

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
            // Change the flag for the async process
            this.owner.busy = false;

            // Try creating the JSON object
            try
            {
                // Create the JSON object and extract the result
                JSONObject json = new JSONObject(new String(response));

                // The intent to broadcast
                Intent resultIntent;

                // If a result is provided
                if (json.has("RESULT")) {
                    // If the request succeeded
                    if (((String) json.get("RESULT")).equalsIgnoreCase("1")) {
                        // Create the intent with the action
                        resultIntent = new Intent("UID_PASSWORD_CONFORM_OK");

                        // Attach the status
                        resultIntent.putExtra("STAT", "OK");

                        // Attach the message
                        resultIntent.putExtra("ERR", "");

                        // Send the result
                        android.support.v4.content.LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext())
                                .sendBroadcast(resultIntent);
                    }
                    // If some errors have occurred
                    else if (((String) json.get("RESULT")).equalsIgnoreCase("3")) {
                        // If an error code is provided
                        if (json.has("ERR")) {
                            // If the code is incorrect
                            if (((String) json.get("ERR")).equalsIgnoreCase("CODE")) {
                                // Create the intent with the action
                                resultIntent = new Intent("UID_PASSWORD_CONFORM_ERR");

                                // Attach the status
                                resultIntent.putExtra("STAT", "CODE");

                                // Attach the message
                                resultIntent.putExtra("ERR", "");

                                // Send the result
                                android.support.v4.content.LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext())
                                        .sendBroadcast(resultIntent);
                            }
                            // If the server reports a TIME error
                            else if (((String) json.get("ERR")).equalsIgnoreCase("TIME")) {
                                // Create the intent with the action
                                resultIntent = new Intent("UID_PASSWORD_CONFORM_ERR");

                                // Attach the status
                                resultIntent.putExtra("STAT", "TIME");

                                // Attach the message
                                resultIntent.putExtra("ERR", "");

                                // Send the result
                                android.support.v4.content.LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext())
                                        .sendBroadcast(resultIntent);
                            }
                            // If the nickname has an error
                            else if (((String) json.get("ERR")).equalsIgnoreCase("NICKNAME")) {
                                // Create the intent with the action
                                resultIntent = new Intent("UID_PASSWORD_CONFORM_ERR");

                                // Attach the status
                                resultIntent.putExtra("STAT", "NICKNAME");

                                // Attach the message
                                resultIntent.putExtra("ERR", "");

                                // Send the result
                                android.support.v4.content.LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext())
                                        .sendBroadcast(resultIntent);
                            }
                            // If the email has an error
                            else if (((String) json.get("ERR")).equalsIgnoreCase("EMAIL")) {
                                // Create the intent with the action
                                resultIntent = new Intent("UID_PASSWORD_CONFORM_ERR");

                                // Attach the status
                                resultIntent.putExtra("STAT", "EMAIL");

                                // Attach the message
                                resultIntent.putExtra("ERR", "");

                                // Send the result
                                android.support.v4.content.LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext())
                                        .sendBroadcast(resultIntent);
                            }
                            // If the telephone has an error
                            else if (((String) json.get("ERR")).equalsIgnoreCase("TEL")) {
                                // Create the intent with the action
                                resultIntent = new Intent("UID_PASSWORD_CONFORM_ERR");

                                // Attach the status
                                resultIntent.putExtra("STAT", "TEL");

                                // Attach the message
                                resultIntent.putExtra("ERR", "");

                                // Send the result
                                android.support.v4.content.LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext())
                                        .sendBroadcast(resultIntent);
                            }
                            else
                            {
                                // Create the intent with the action
                                resultIntent = new Intent("UID_PASSWORD_CONFORM_ERR");

                                // Attach the status
                                resultIntent.putExtra("STAT", "ERR");

                                // Attach the message
                                resultIntent.putExtra("ERR", "");

                                // Send the result
                                android.support.v4.content.LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext())
                                        .sendBroadcast(resultIntent);
                            }
                        }
                    }
                    else
                    {
                        // Create the intent with the action
                        resultIntent = new Intent("UID_PASSWORD_CONFORM_ERR");

                        // Attach the status
                        resultIntent.putExtra("STAT", "ERR");

                        // Attach the message
                        resultIntent.putExtra("ERR", "");

                        // Send the result
                        android.support.v4.content.LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext())
                                .sendBroadcast(resultIntent);
                    }
                }
            }
            // If creating the JSON object failed
            catch (JSONException ex) {
                // Log errors
                this.owner.logFailure();

                // Create the intent with the action
                Intent resultIntent = new Intent("UID_PASSWORD_CONFORM_ERR");

                // Attach the status
                resultIntent.putExtra("STAT", "SYS");

                // Attach the message
                resultIntent.putExtra("ERR", "");

                // Send the result
                android.support.v4.content.LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext())
                        .sendBroadcast(resultIntent);
            }
        }
        // If the response is null
        else {
            // Log errors
            this.owner.logFailure();

            // Change the async process flag
            this.owner.busy = false;

            // Create the intent with the action
            Intent resultIntent = new Intent("UID_PASSWORD_CONFORM_ERR");

            // Attach the status
            resultIntent.putExtra("STAT", "NETWORK");

            // Attach the message
            resultIntent.putExtra("ERR", "");

            // Send the result
            android.support.v4.content.LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext())
                    .sendBroadcast(resultIntent);
        }
    }

}
