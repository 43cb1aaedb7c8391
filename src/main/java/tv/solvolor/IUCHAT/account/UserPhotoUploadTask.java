package tv.solvolor.IUCHAT.account;

import android.content.Intent;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT._LIB.HttpHelper;

/**
 * Worker-thread task that uploads the photo through HttpHelper.uploadImage under the field
 * "UPHOTO", then broadcasts UID_PHOTO_UPLOAD_OK or UID_PHOTO_UPLOAD_ERR. ERR values PASSWORD,
 * FILE_SIZE, FILE_WH and FILE_TYPE become the STAT value. Any other ERR falls through to the
 * RESULT check, where "1" gives OK and anything else gives "ERR".
 */
final class UserPhotoUploadTask implements Runnable {

    // Reference to the main controller
    final UserPhotoUploader owner;

    // The URL for the web API
    private final String url;

    // The HTTP request data
    private final HashMap params;

    // The name sent along with the uploaded file
    private final String fieldName;

    // The file to upload
    private final File file;

    /**
     * fieldName is the fileName given to UserPhotoUploader.upload.
     */
    UserPhotoUploadTask(UserPhotoUploader owner, String url, HashMap params, String fieldName, File file) {
        // Store the reference to the controller
        this.owner = owner;

        // Store the URL for the web API
        this.url = url;

        // Store the request data
        this.params = params;

        // Set the name sent with the file
        this.fieldName = fieldName;

        // Set the file to upload
        this.file = file;
    }

    // When the thread starts execution
    public final void run() {
        // Initialize the byte array for the response
        byte response[];

        // Call the HTTP upload request function
        response = HttpHelper.uploadImage(this.url, this.params, "UPHOTO", this.fieldName, this.file);

        // If the response is not null
        if (response != null) {
            // Log
            this.owner.logFinish();

            // Change the flag for the async process
            this.owner.busy = false;

            // Try creating the JSON object
            try
            {
                // Create the JSON object and extract the result
                JSONObject json = new JSONObject(new String(response));

                // The intent to broadcast
                Intent resultIntent;

                // Log
                this.owner.logStart();

                // If an error code is provided
                if (json.has("ERR")) {
                    // If the password is wrong
                    if (((String) json.get("ERR")).equalsIgnoreCase("PASSWORD")) {
                        // Create the intent with the action
                        resultIntent = new Intent("UID_PHOTO_UPLOAD_ERR");

                        // Attach the status
                        resultIntent.putExtra("STAT", "PASSWORD");

                        // Attach the message
                        resultIntent.putExtra("ERR", "");

                        // Send the result
                        android.support.v4.content.LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext())
                                .sendBroadcast(resultIntent);
                    }
                    // If the file does not have the correct size
                    else if (((String) json.get("ERR")).equalsIgnoreCase("FILE_SIZE")) {
                        // Create the intent with the action
                        resultIntent = new Intent("UID_PHOTO_UPLOAD_ERR");

                        // Attach the status
                        resultIntent.putExtra("STAT", "FILE_SIZE");

                        // Attach the message
                        resultIntent.putExtra("ERR", "");

                        // Send the result
                        android.support.v4.content.LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext())
                                .sendBroadcast(resultIntent);
                    }
                    // If the file does not have the correct dimensions
                    else if (((String) json.get("ERR")).equalsIgnoreCase("FILE_WH")) {
                        // Create the intent with the action
                        resultIntent = new Intent("UID_PHOTO_UPLOAD_ERR");

                        // Attach the status
                        resultIntent.putExtra("STAT", "FILE_WH");

                        // Attach the message
                        resultIntent.putExtra("ERR", "");

                        // Send the result
                        android.support.v4.content.LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext())
                                .sendBroadcast(resultIntent);
                    }
                    // If the file type is incorrect
                    else if (((String) json.get("ERR")).equalsIgnoreCase("FILE_TYPE")) {
                        // Create the intent with the action
                        resultIntent = new Intent("UID_PHOTO_UPLOAD_ERR");

                        // Attach the status
                        resultIntent.putExtra("STAT", "FILE_TYPE");

                        // Attach the message
                        resultIntent.putExtra("ERR", "");

                        // Send the result
                        android.support.v4.content.LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext())
                                .sendBroadcast(resultIntent);
                    }
                    else {
                        // Check whether the process succeeded
                        Boolean success = ((String) json.get("RESULT")).equalsIgnoreCase("1");
                        // The stored photo is updated before the OK broadcast, so receivers that
                        // read pageModel.user.photo see the new value.
                        if (success) {
                            // Store the returned photo
                            String photo = (json.has("PHOTO"))
                                    ? json.getString("PHOTO")
                                    : "";
                            // A success reply without PHOTO stores an empty string rather than
                            // keeping the previous photo. This write happens on the worker thread.
                            this.owner.app.pageModel.user.photo = photo;

                            // Create the intent with the action
                            resultIntent = new Intent("UID_PHOTO_UPLOAD_OK");

                            // Attach the status
                            resultIntent.putExtra("STAT", "OK");

                            // Attach the message
                            resultIntent.putExtra("ERR", "");

                            // Send the result
                            android.support.v4.content.LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext())
                                    .sendBroadcast(resultIntent);
                        }
                        else {
                            // Create the intent with the action
                            resultIntent = new Intent("UID_PHOTO_UPLOAD_ERR");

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
            }
            // If creating the JSON object failed
            catch (JSONException ex) {
                // Log errors
                this.owner.logFailure();

                // Create the intent with the action
                Intent resultIntent = new Intent("UID_PHOTO_UPLOAD_ERR");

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
            Intent resultIntent = new Intent("UID_PHOTO_UPLOAD_ERR");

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
