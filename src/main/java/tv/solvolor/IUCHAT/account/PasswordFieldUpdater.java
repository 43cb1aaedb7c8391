package tv.solvolor.IUCHAT.account;

import android.os.Bundle;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.solvolor.IUCHAT.APP;

// Controller that sends a request to the password API using a nickname, e-mail or telephone number
public final class PasswordFieldUpdater {

    // Public variables
    public APP app = null;
    /**
     * Set to true by submitField just before the worker thread starts, and cleared by the task on
     * both the response and no-response paths. While it is true, submitField returns STAT "RE" and
     * starts no second request. It is written on the worker thread and read on the caller's
     * thread.
     */
    public Boolean busy = false;

    // Constructor
    public PasswordFieldUpdater() {
        // Initiate the app reference
        this.app = (APP) APP.getInstance();
    }

    // Validates the value and submits the request to the server; returns null once the request is started
    public final Bundle submitField(String fieldname, String fieldvalue) {
        // Initialize the result object
        Bundle result = new Bundle();

        // If the process is busy
        if (this.busy) {
            // Set the status code
            result.putString("STAT", "RE");

            // Set an empty error message
            result.putString("ERR", "");
        }
        // If the network is not ready
        else if (!app.networkReady) {
            // Set the status code
            result.putString("STAT", "NETWORK");

            // Set an empty error message
            result.putString("ERR", "");
        }
        // If the process is not busy and network is available
        else {
            // If the field name is nickname
            if (fieldname.equalsIgnoreCase("NICKNAME")) {
                // If the field value is null
                if (fieldvalue == null) {
                    // Set the status code
                    result.putString("STAT", "NICKNAME");

                    // Set an empty error message
                    result.putString("ERR", "");

                    // Return the result
                    return result;
                }
                // If the field value has an invalid length
                else if ((fieldvalue.length() < 2) || (fieldvalue.length() > 20)) {
                    // Set the status code
                    result.putString("STAT", "NICKNAME");

                    // Set an empty error message
                    result.putString("ERR", "");

                    // Return the result
                    return result;
                }
                // If the nickname does not match with the regex
                else {
                    // Nickname rule: letters and digits, with at most one of "_", "." or "-", and
                    // only between letters or digits. Example: "ab.c1" passes, while "a_" and
                    // "a__b" fail. Together with the 2–20 length check, the shortest accepted
                    // value is "ab".
                    Pattern pattern = Pattern.compile("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$");
                    Matcher matcher = pattern.matcher(fieldvalue);
                    if (!matcher.matches()) {
                        // Set the status code
                        result.putString("STAT", "NICKNAME");

                        // Set an empty error message
                        result.putString("ERR", "");

                        // Return the result
                        return result;
                    }
                }
            }
            // If the request uses an email
            else if (fieldname.equalsIgnoreCase("EMAIL")) {
                // If the field value is null
                if (fieldvalue == null) {
                    // Set the status code
                    result.putString("STAT", "EMAIL");

                    // Set an empty error message
                    result.putString("ERR", "");

                    // Return the result
                    return result;
                }
                // If the field value has an invalid length
                else if ((fieldvalue.length() < 6) || (fieldvalue.length() > 100)) {
                    // Set the status code
                    result.putString("STAT", "EMAIL");

                    // Set an empty error message
                    result.putString("ERR", "");

                    // Return the result
                    return result;
                }
                // If the email does not match with the regex
                else {
                    Pattern pattern = Pattern.compile("^([a-zA-Z0-9_.-])+@(([a-zA-Z0-9-])+.)+([a-zA-Z0-9]{2,4})+$");
                    Matcher matcher = pattern.matcher(fieldvalue);
                    if (!matcher.matches()) {
                        // Set the status code
                        result.putString("STAT", "EMAIL");

                        // Set an empty error message
                        result.putString("ERR", "");

                        // Return the result
                        return result;
                    }
                }
            }
            // If the request uses a telephone number
            else if (fieldname.equalsIgnoreCase("TEL")) {
                // If the field value is null
                if (fieldvalue == null) {
                    // Set the status code
                    result.putString("STAT", "TEL");

                    // Set an empty error message
                    result.putString("ERR", "");

                    // Return the result
                    return result;
                }
                // If the field value has an invalid length
                else if ((fieldvalue.length() < 6) || (fieldvalue.length() > 15)) {
                    // Set the status code
                    result.putString("STAT", "TEL");

                    // Set an empty error message
                    result.putString("ERR", "");

                    // Return the result
                    return result;
                }
                // If the telephone does not match with the regex
                else {
                    // Digits only, 6–15 characters, so "+", spaces and dashes are rejected. For
                    // example, "0912345678" passes.
                    Pattern pattern = Pattern.compile("^[0-9]+$");
                    Matcher matcher = pattern.matcher(fieldvalue);
                    if (!matcher.matches()) {
                        // Set the status code
                        result.putString("STAT", "TEL");

                        // Set an empty error message
                        result.putString("ERR", "");

                        // Return the result
                        return result;
                    }
                }
            }
            // If the request uses anything else
            else {
                // Set the status code
                result.putString("STAT", "SYS");

                // Set an empty error message
                result.putString("ERR", "");

                // Return the result
                return result;
            }

            // Change the process status flag
            this.busy = true;

            // Initialize the parameters map
            HashMap params = new HashMap();
            // PUT carries fieldname exactly as the caller passed it, because the matching above
            // ignores case. For example, "email" is sent as PUT=email with the value under the key
            // EMAIL.
            params.put("PUT", fieldname);

            // If the request uses a nickname
            if (fieldname.equalsIgnoreCase("NICKNAME")) {
                // Attach the nickname to the parameters
                params.put("NICKNAME", fieldvalue);
            }
            // If the request uses an email
            else if (fieldname.equalsIgnoreCase("EMAIL")) {
                // Attach the email to the parameters
                params.put("EMAIL", fieldvalue);
            }
            // If the request uses a telephone number
            else if (fieldname.equalsIgnoreCase("TEL")) {
                // Attach the telephone number to the parameters
                params.put("TEL", fieldvalue);
            }

            // The URL for the web API
            String url = app
                    .pageModel
                    .config
                    .serverUrls
                    .get(0) + "/API/" + app.pageModel.config.apiPath + "/u_password.phtml";

            // Start a new thread to perform the HTTP request
            Thread mThread = new Thread(new PasswordUpdateTask(this, url, params));
            // Returns before the request finishes. The outcome arrives later as a UID_PASSWORD_OK
            // or UID_PASSWORD_ERR broadcast. A null return only means the request was started; a
            // Bundle means it was rejected, and its STAT names the reason.
            mThread.start();

            // Return null for successful completion of the process
            result = null;
        }

        // Return the result
        return result;
    }

    // Logging hook used on failures
    public final void logFailure() {
        String debugTag = this.getClass().getSimpleName();
    }

}
