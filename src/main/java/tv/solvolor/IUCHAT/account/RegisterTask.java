/*
 * Posts a registration form and turns the server's JSON reply into at most one local broadcast,
 * UID_REG_OK or UID_REG_ERR, with the outcome code in the STAT extra and an empty ERR extra. The
 * owning controller's busy flag is cleared once the post returns, whether bytes came back or not.
 * A null reply is reported as NETWORK, an unparsable reply or a missing RESULT as SYS, and each
 * recognised server ERR code is passed on as STAT.
 */
package tv.solvolor.IUCHAT.account;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT._LIB.HttpHelper;

public final class RegisterTask implements Runnable {

	private final String url;
	/**
	 * Form fields for the post, passed unchanged to HttpHelper.postForm; the raw HashMap means key
	 * and value types are not checked here.
	 */
	private final HashMap params;
	/**
	 * The controller this task reports to: run writes its busy flag and reads its app for the
	 * broadcast context.
	 */
	final AccountController owner;
	
	public RegisterTask(AccountController paramAccountController, String paramString, HashMap paramHashMap) {
		this.params = paramHashMap;
		this.url = paramString;
		this.owner = paramAccountController;
	}
	
	@Override
	public final void run() {
		// The post runs synchronously inside run, so the calling thread waits here for the reply;
		// null is treated as no reply.
		byte[] byteData = HttpHelper.postForm(this.url, this.params);
		if (byteData != null) {
			// Cleared before parsing, so a JSONException below still leaves the controller free
			// for a retry.
			this.owner.busy = false;
		    try {
		      // Bytes are decoded with the platform default charset; a body that is not a JSON
		      // object throws JSONException and is reported as SYS.
		      JSONObject localJSONObject1 = new JSONObject(new String(byteData));
		      // every outcome, including success, is only reported when the response carries ERR
		      if (localJSONObject1.has("ERR")) {
			      Intent localIntent;
		    	  // Matching ignores case, so an ERR of nickname still yields STAT NICKNAME; the
		    	  // STAT sent is the fixed upper-case code, not the server's spelling.
		    	  if (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("NICKNAME")) {
				        localIntent = new Intent("UID_REG_ERR");
				        localIntent.putExtra("STAT", "NICKNAME");
				        localIntent.putExtra("ERR", "");
				        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent); 
		    	  }else if  (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("NICKNAME_R")) {
			        localIntent = new Intent("UID_REG_ERR");
			        localIntent.putExtra("STAT", "NICKNAME_R");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent); 
	    	  	}else if  (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("NAME")) {
			        localIntent = new Intent("UID_REG_ERR");
			        localIntent.putExtra("STAT", "NAME");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent); 
	    	  	}else if  (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("NAME_R")) {
			        localIntent = new Intent("UID_REG_ERR");
			        localIntent.putExtra("STAT", "NAME_R");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent); 
	    	  	}else if  (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("PASSWORD")) {
			        localIntent = new Intent("UID_REG_ERR");
			        localIntent.putExtra("STAT", "PASSWORD");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent); 
	    	  	}else if  (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("EMAIL")) {
			        localIntent = new Intent("UID_REG_ERR");
			        localIntent.putExtra("STAT", "EMAIL");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
	    	  	}else if  (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("EMAIL_R")) {
			        localIntent = new Intent("UID_REG_ERR");
			        localIntent.putExtra("STAT", "EMAIL_R");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
	    	  	}else if  (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("TEL")) {
			        localIntent = new Intent("UID_REG_ERR");
			        localIntent.putExtra("STAT", "TEL");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
	    	  	}else if  (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("TEL_R")) {
			        localIntent = new Intent("UID_REG_ERR");
			        localIntent.putExtra("STAT", "TEL_R");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
	    	  	}else if  (((String)localJSONObject1.get("ERR")).equalsIgnoreCase("SYS")) {
			        localIntent = new Intent("UID_REG_ERR");
			        localIntent.putExtra("STAT", "SYS");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
	    	  	}else if  (((String)localJSONObject1.get("RESULT")).equalsIgnoreCase("1")) {			  
				        localIntent = new Intent("UID_REG_OK");
				        localIntent.putExtra("STAT", "OK");
				        localIntent.putExtra("ERR", "");
				        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
		      }else{					  	
			        // Any other RESULT, such as 0, becomes a generic SYS failure.
			        localIntent = new Intent("UID_REG_ERR");
			        localIntent.putExtra("STAT", "SYS");
			        localIntent.putExtra("ERR", "");
			        LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
		      }	
		      }  
		    }catch (JSONException localJSONException){
		      // Busy was already cleared above, so only logging and the SYS report remain.
		      this.owner.logFailure();
		      Intent localIntent = new Intent("UID_REG_ERR");
		      localIntent.putExtra("STAT", "SYS");
		      localIntent.putExtra("ERR", "");
		      LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);    
		    } 
		}else{
	      // No bytes came back: log, free the controller, then report NETWORK so receivers can
	      // tell a lost connection from a server refusal.
	      this.owner.logFailure();
	      this.owner.busy = false;
	      Intent localIntent = new Intent("UID_REG_ERR");
	      localIntent.putExtra("STAT", "NETWORK");
	      localIntent.putExtra("ERR", "");
	      LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(localIntent);
		}
	}
  
}
