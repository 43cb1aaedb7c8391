package tv.solvolor.IUCHAT.account;

import android.os.Bundle;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Pattern;

import tv.solvolor.IUCHAT.APP;

// Controller that uploads the user's photo
public final class UserPhotoUploader {

    // Reference to the app for context
    APP app = null;

    // Busy flag
    Boolean busy = false;

    // Constructor
    public UserPhotoUploader() {
        // Log
        this.logStart();

        // Resolve the reference to the app for the options
        this.app = (APP) APP.getInstance();
    }

    // Validates the arguments and starts the photo upload; returns null once the upload is started
    public final Bundle upload(String uid, String password, File photo, String fileName, String fileType) {
        // Log
        this.logStart();

        // Initialize the result for error code
        Bundle result = new Bundle();

        // If the process is busy
        if (this.busy) {
            // Log
            this.logFinish();

            // Set the status code
            result.putString("STAT", "RE");

            // Set an empty error message
            result.putString("ERR", "");
        }
        // If the network is not ready
        else if (!app.networkReady) {
            // Log
            this.logFinish();

            // Set the status code
            result.putString("STAT", "NETWORK");

            // Set an empty error message
            result.putString("ERR", "");
        }
        // If the uid is null
        else if (uid == null) {
            // Log
            this.logFinish();

            // Set the status code
            result.putString("STAT", "UID");

            // Set an empty error message
            result.putString("ERR", "");
        }
        // If the uid is set but is empty
        else if (uid.length() == 0) {
            // Log
            this.logFinish();

            // Set the status code
            result.putString("STAT", "UID");

            // Set an empty error message
            result.putString("ERR", "");
        }
        // If the uid is not a valid number
        else if (!Pattern.compile("^[0-9]+$").matcher(uid).matches()) {
            // Log
            this.logFinish();

            // Set the status code
            result.putString("STAT", "UID");

            // Set an empty error message
            result.putString("ERR", "");
        }
        // If the password is not set
        else if (password == null) {
            // Log
            this.logFinish();

            // Set the status code
            result.putString("STAT", "PASSWORD");

            // Set an empty error message
            result.putString("ERR", "");
        }
        // If the password is set but has an invalid length
        else if ((password.length() != 32) && ((password.length() < 6) || (password.length() > 20))) {
            // Log
            this.logFinish();

            // Set the status code
            result.putString("STAT", "PASSWORD");

            // Set an empty error message
            result.putString("ERR", "");
        }
        // If the password does not contain the right characters
        else if (!Pattern.compile("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$").matcher(password).matches()) {
            // Log
            this.logFinish();

            // Set the status code
            result.putString("STAT", "PASSWORD");

            // Set an empty error message
            result.putString("ERR", "");
        }
        // If the photo does not exist
        else if (!photo.exists()) {
            // Log
            this.logFinish();

            // Set the status code
            result.putString("STAT", "FILE_PATH");

            // Set an empty error message
            result.putString("ERR", "");
        }
        // If the arguments are valid
        else {
            // Change the process status flag
            this.busy = true;

            // Initialize the parameters map
            HashMap params = new HashMap();
            // At this point UID is non-empty and digits only.
            params.put("UID", uid);
            // The password is accepted at exactly 32 characters or at 6–20 characters, and must
            // also pass the same character rule as nicknames. For example, a 32-character hex
            // string passes and "abc" fails.
            params.put("PASSWORD", password);
            // fileType goes to the server without any check here.
            params.put("FILE_TYPE", fileType);

            // The URL for the web API
            String url = app.pageModel.config.serverUrls.get(0)
                    + "/API/"
                    + app.pageModel.config.apiPath
                    + "/u_photo.phtml";

            // End the log
            this.logFinish();

            // Start a new thread to perform the HTTP request
            Thread mThread = new Thread(new UserPhotoUploadTask(this, url, params, fileName, photo));
            // fileName is passed to the upload as the name sent with the file. The photo's
            // existence was checked above.
            mThread.start();

            // Return null for successful completion of the process
            result = null;
        }

        // Return the result
        return result;
    }

    // Method to log finish
    public final void logFinish() {
        // Called by upload() at each refusal and just before the thread starts, and by
        // UserPhotoUploadTask when a non-null response arrives. Only the class name is read.
        String debugTag = this.getClass().getSimpleName();
    }

    // Method to log start
    public final void logStart() {
        // Called from the constructor, at the start of upload(), and by UserPhotoUploadTask after
        // the response is parsed as JSON.
        String debugTag = this.getClass().getSimpleName();
    }

    // Method to log failure
    public final void logFailure() {
        // Called by UserPhotoUploadTask when the response is null or cannot be parsed as JSON.
        String debugTag = this.getClass().getSimpleName();
    }

}
