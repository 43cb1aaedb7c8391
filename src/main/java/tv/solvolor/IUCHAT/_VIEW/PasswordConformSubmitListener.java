/*
 * Validates the password-reset form and, when every check passes, sends the request on a
 * background thread. The identifier type and value come from the form's _parmas map under PUT and
 * DATA; the code and both passwords come from the text fields. A rejected input becomes a Bundle
 * whose STAT names the first failing check, and it goes to the form's error display. The progress
 * dialog shown at the start is closed at once on rejection. After a send it stays open, because
 * this method returns before any reply arrives.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.regex.Pattern;

import tv.solvolor.IUCHAT.account.PasswordFieldUpdater;
import tv.solvolor.IUCHAT.account.PasswordConfirmTask;

final class PasswordConformSubmitListener implements View.OnClickListener {
	
	final UID_PASSWORD_CONFORM_FORM form;
	
	PasswordConformSubmitListener( UID_PASSWORD_CONFORM_FORM form_ ){
		
		this.form = form_;
		
	}
	
	@Override
	public final void onClick( View v ){
		
		this.form.emptyHookF();
		
		// The dialog is shown before validation, so every rejection path must close it again,
		// which the last block does.
		this.form._ProgressDialog.show();
		
		// Hides the soft keyboard for the focused view and clears its focus; with no focused view
		// this step is skipped.
		android.view.View view = this.form._APP.loadingScreen.getCurrentFocus();
		if( view != null ){
			android.view.inputmethod.InputMethodManager inputMethodManager = (android.view.inputmethod.InputMethodManager)this.form._APP.loadingScreen.getSystemService( android.content.Context.INPUT_METHOD_SERVICE );
			inputMethodManager.hideSoftInputFromWindow( view.getWindowToken(), 0 );
			view.clearFocus();
		}
		
		if( this.form.ALERT.getVisibility() == android.view.View.VISIBLE ){
			this.form.ALERT.setVisibility( android.view.View.INVISIBLE );
		}
		
		// Each field's alert icon, underline and message go back to the neutral state, so only
		// errors from this attempt remain visible.
		this.form.CODE_ALERT.setVisibility( android.view.View.INVISIBLE );
		this.form.CODE_BR.setBackgroundColor( android.graphics.Color.LTGRAY );
		this.form.CODE_ERR_MSG.setText( "" );
		
		this.form.U_PASSWORD_ALERT.setVisibility( android.view.View.INVISIBLE );
		this.form.U_PASSWORD_BR.setBackgroundColor( android.graphics.Color.LTGRAY );
		this.form.U_PASSWORD_ERR_MSG.setText( "" );
		
		this.form.U_PASSWORDR_ALERT.setVisibility( android.view.View.INVISIBLE );
		this.form.U_PASSWORDR_BR.setBackgroundColor( android.graphics.Color.LTGRAY );
		this.form.U_PASSWORDR_ERR_MSG.setText( "" );
		
		this.form.SYS_ERR_OBJ.setText( "" );
		
		PasswordFieldUpdater accountApi = this.form._APP.passwordFieldUpdater;
		// _parmas must hold a String under PUT; a missing entry throws NullPointerException at the
		// first type check.
		String type = (String)this.form._parmas.get( "PUT" );
		String data = (String)this.form._parmas.get( "DATA" );
		String code = this.form.CODE_OBJ.getText().toString();
		String password = this.form.U_PASSWORD_OBJ.getText().toString();
		String passwordRepeat = this.form.U_PASSWORDR_OBJ.getText().toString();
		
		// stays non-null with STAT/ERR set when the input is rejected, null once the request is sent
		Bundle errMsg = new Bundle();
		// The labelled block lets an identifier check jump straight to the report with break. The
		// order of checks decides which STAT the user sees when several inputs are wrong.
		validation: {
			// busy and networkReady are tested before any field, so a request in flight or a
			// missing connection is reported even when every field is valid.
			if( accountApi.busy ){
				errMsg.putString( "STAT", "RE" );
				errMsg.putString( "ERR", "" );
			}else if( !accountApi.app.networkReady ){
				errMsg.putString( "STAT", "NETWORK" );
				errMsg.putString( "ERR", "" );
			}else{
				
				if( type.equalsIgnoreCase( "NICKNAME" ) ){
					// Nickname rule, e.g. "ab_c1" passes, "_abc" fails the pattern and "a" is too
					// short.
					if( data == null || data.length() < 2 || data.length() > 20 || !Pattern.compile( "^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$" ).matcher( data ).matches() ){
						errMsg.putString( "STAT", "NICKNAME" );
						errMsg.putString( "ERR", "" );
						break validation;
					}
				}else if( type.equalsIgnoreCase( "EMAIL" ) ){
					// Email rule: 6 to 100 characters that also match the address pattern.
					if( data == null || data.length() < 6 || data.length() > 100 || !Pattern.compile( "^([a-zA-Z0-9_.-])+@(([a-zA-Z0-9-])+.)+([a-zA-Z0-9]{2,4})+$" ).matcher( data ).matches() ){
						errMsg.putString( "STAT", "EMAIL" );
						errMsg.putString( "ERR", "" );
						break validation;
					}
				}else if( type.equalsIgnoreCase( "TEL" ) ){
					// Telephone rule: 6 to 15 characters, digits only, so a leading + or any space
					// fails.
					if( data == null || data.length() < 6 || data.length() > 15 || !Pattern.compile( "^[0-9]+$" ).matcher( data ).matches() ){
						errMsg.putString( "STAT", "TEL" );
						errMsg.putString( "ERR", "" );
						break validation;
					}
				}else{
					// An unknown type is reported as SYS and never sent.
					errMsg.putString( "STAT", "SYS" );
					errMsg.putString( "ERR", "" );
					break validation;
				}
				
				// The code must be exactly 8 lowercase letters or digits: "abcd1234" passes,
				// "ABCD1234" fails.
				if( code == null || code.length() != 8 || !Pattern.compile( "^[a-z0-9]+$" ).matcher( code ).matches() ){
					errMsg.putString( "STAT", "CODE" );
					errMsg.putString( "ERR", "" );
				// a password of exactly 32 characters is accepted besides the 6 to 20 range
				}else if( password == null || ( password.length() != 32 && ( password.length() < 6 || password.length() > 20 ) ) || !Pattern.compile( "^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$" ).matcher( password ).matches() ){
					errMsg.putString( "STAT", "PASSWORD" );
					errMsg.putString( "ERR", "" );
				}else if( !passwordRepeat.equalsIgnoreCase( password ) ){
					errMsg.putString( "STAT", "PASSWORDR" );
					errMsg.putString( "ERR", "" );
				}else{
					// busy is set before the thread starts, so a second tap in the meantime is
					// rejected with STAT RE.
					accountApi.busy = true;
					HashMap<String, String> map = new HashMap<String, String>();
					map.put( "PUT", "PASSWORD_CONFORM" );
					map.put( "TYPE", type );
					map.put( "DATA", data );
					map.put( "CODE", code );
					map.put( "PASSWORD", password );
					map.put( "PASSWORDR", passwordRepeat );
					// Only the first serverUrls entry is used; an empty list makes get(0) throw.
					String url = (String)accountApi.app.pageModel.server.serverUrls.get( 0 ) + "/API/" + accountApi.app.pageModel.server.apiPath + "/u_password.phtml";
					new StringBuilder( ":URL:" ).append( url ).append( ":PARAMS:" ).append( map );
					// The request runs off the UI thread. Setting errMsg to null marks the attempt
					// as sent.
					new Thread( new PasswordConfirmTask( accountApi, url, map ) ).start();
					errMsg = null;
				}
				
			}
		}
		
		// Only rejections reach this block, and the dialog is closed because no request is
		// pending.
		if( errMsg != null ){
			this.form.showServerError( errMsg );
			this.form._ProgressDialog.dismiss();
		}
		
	}

}
