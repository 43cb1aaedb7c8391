/*
 * Posts an account update form and reports the JSON reply as at most one local broadcast,
 * UID_UPDATE_OK or UID_UPDATE_ERR, with the outcome in STAT and an empty ERR extra. On success it
 * first overwrites the profile held in the owner's app.pageModel with the returned fields. The
 * owner's busy flag is cleared once the post returns. No reply is reported as NETWORK, and an
 * unparsable reply or a missing RESULT as SYS.
 */
package tv.solvolor.IUCHAT.account;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT._LIB.HttpHelper;

public final class UpdateTask implements Runnable {

	private final String url;
	/**
	 * Form fields for the post, passed unchanged to HttpHelper.postForm.
	 */
	private final HashMap params;
	/**
	 * Shared account: run clears its public busy flag and uses its app both for the broadcast
	 * context and for the profile it overwrites.
	 */
	final BaseAccount owner;
	
	public UpdateTask(BaseAccount paramAccountController, String paramString, HashMap paramHashMap) {
		this.params = paramHashMap;
		this.url = paramString;
		this.owner = paramAccountController;
	}
	
	@Override
	public final void run() {
		// Synchronous post; the calling thread waits here, and a null result means no reply.
		byte[] byteData = HttpHelper.postForm(this.url, this.params);
		if (byteData != null) {
			// Cleared before parsing, so a JSONException below still frees the account for another
			// update.
			this.owner.busy = false;
		    try {
		      // Decoded with the platform default charset; a body that is not a JSON object ends
		      // in the catch as SYS.
		      JSONObject localJSONObject1 = new JSONObject(new String(byteData));
		      // every outcome, including success, is only reported when the response carries ERR
		      if (localJSONObject1.has("ERR")) {
			      Intent localIntent;
			  	// Unlike registration, there are no nickname codes, so an ERR of NICKNAME matches
			  	// nothing here and falls through to the RESULT check. Case is ignored, so name_r
			  	// gives STAT NAME_R.
			  	if  (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("NAME")) {
				        localIntent = new Intent("UID_UPDATE_ERR");
				        localIntent.putExtra("STAT", "NAME");
				        localIntent.putExtra("ERR", "");
				        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
		    	  	}else if  (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("NAME_R")) {
			        localIntent = new Intent("UID_UPDATE_ERR");
			        localIntent.putExtra("STAT", "NAME_R");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
	    	  	}else if  (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("PASSWORD")) {
			        localIntent = new Intent("UID_UPDATE_ERR");
			        localIntent.putExtra("STAT", "PASSWORD");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
	    	  	}else if  (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("EMAIL")) {
			        localIntent = new Intent("UID_UPDATE_ERR");
			        localIntent.putExtra("STAT", "EMAIL");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
	    	  	}else if  (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("EMAIL_R")) {
			        localIntent = new Intent("UID_UPDATE_ERR");
			        localIntent.putExtra("STAT", "EMAIL_R");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
	    	  	}else if  (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("TEL")) {
			        localIntent = new Intent("UID_UPDATE_ERR");
			        localIntent.putExtra("STAT", "TEL");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
	    	  	}else if  (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("TEL_R")) {
			        localIntent = new Intent("UID_UPDATE_ERR");
			        localIntent.putExtra("STAT", "TEL_R");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
	    	  	}else if  (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("SYS")) {
			        localIntent = new Intent("UID_UPDATE_ERR");
			        localIntent.putExtra("STAT", "SYS");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
	    	  	}else if  (((String)localJSONObject1.get("RESULT")).equalsIgnoreCase("1")) {			  
	    	  			// Every field is overwritten, and a missing key resets it rather than
	    	  			// keeping the old value, so a reply lacking PHOTO leaves photo as an empty
	    	  			// string.
	    	  			this.owner.app.pageModel.profile.uid = localJSONObject1.has("UID") ? localJSONObject1.getString("UID") : "";
	    	  			this.owner.app.pageModel.profile.uidType = localJSONObject1.has("UID_TYPE") ? localJSONObject1.getString("UID_TYPE") : "";
	    	  			this.owner.app.pageModel.profile.name = localJSONObject1.has("NAME") ? localJSONObject1.getString("NAME") : "";
	    	    		this.owner.app.pageModel.profile.photo = localJSONObject1.has("PHOTO") ? localJSONObject1.getString("PHOTO") : "";
	    	    		// LEVEL is parsed from its string form, so "3" becomes 3; a missing LEVEL
	    	    		// gives 0.
	    	    		this.owner.app.pageModel.profile.level = localJSONObject1.has("LEVEL") ? Integer.valueOf(localJSONObject1.getString("LEVEL")).intValue() : 0;
	    	    		this.owner.app.pageModel.profile.sex = localJSONObject1.has("SEX") ? localJSONObject1.getString("SEX") : "";
	    	    		this.owner.app.pageModel.profile.tel = localJSONObject1.has("TEL") ? localJSONObject1.getString("TEL") : "";
	    	    		this.owner.app.pageModel.profile.email = localJSONObject1.has("EMAIL") ? localJSONObject1.getString("EMAIL") : "";		  
	  			    // All eight profile fields are written before this broadcast is sent.
	  			    localIntent = new Intent("UID_UPDATE_OK");
				        localIntent.putExtra("STAT", "OK");
				        localIntent.putExtra("ERR", "");
				        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
		      }else{					  	
			        // Any other RESULT, such as 0, leaves the profile untouched and reports SYS.
			        localIntent = new Intent("UID_UPDATE_ERR");
			        localIntent.putExtra("STAT", "SYS");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
		      }	
		      }  
		    }catch (JSONException localJSONException){
		      // Logs through the account before reporting; busy was already cleared above.
		      this.owner.logClassName();
		      Intent localIntent = new Intent("UID_UPDATE_ERR");
		      localIntent.putExtra("STAT", "SYS");
		      localIntent.putExtra("ERR", "");
		      LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);    
		    } 
		}else{
	      // No bytes came back: log, free the account, then report NETWORK, distinct from the SYS
	      // used for bad replies.
	      this.owner.logClassName();
	      this.owner.busy = false;
	      Intent localIntent = new Intent("UID_UPDATE_ERR");
	      localIntent.putExtra("STAT", "NETWORK");
	      localIntent.putExtra("ERR", "");
	      LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
		}
	}
  
}
