/*
 * Switches the lookup form to the nickname tab. It stores 0 in count, which the search listener
 * maps to a NICKNAME request, and restyles the tab buttons so only nickname is selected. The input
 * field gets a visible-password text type, the filters20 filter set, a new hint and empty text,
 * and earlier error markers are reset.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class UidPasswordNicknameTabListener implements View.OnClickListener {
	
	final UID_PASSWORD_FORM form;
	
	UidPasswordNicknameTabListener( UID_PASSWORD_FORM form_ ){
		
		this.form = form_;
		
	}
	
	@Override
	public final void onClick( View view ){
		
		this.form.noop();
		
		this.form.count = 0;
		
		this.form.nicknameButton.setSelected( true );
		this.form.nicknameButton.setTextColor( 0xFFFFFFFF );
		
		this.form.emailButton.setSelected( false );
		this.form.emailButton.setTextColor( 0xFF0088CC );
		
		this.form.telButton.setSelected( false );
		this.form.telButton.setTextColor( 0xFF0088CC );
		
		this.form.titleView.setText( "使用會員帳號查詢" );
		
		// The visible-password variation keeps the text readable and usually turns off keyboard
		// suggestions and autocorrect.
		this.form.inputField.setInputType( android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD );
		this.form.inputField.setFilters( this.form.filters20 );
		this.form.inputField.setHint( "請輸入您的會員帳號" );
		this.form.inputField.setText( "" );
		
		this.form.hintView.setText( "請輸入您的會員帳號，系統會自動查詢您的會員密碼，並將密碼寄送到您註冊時所使用的電子信箱中" );
		
		// Markers from an earlier search are hidden so they don't seem to refer to the new input
		// type.
		if( this.form.alert.getVisibility() == android.view.View.VISIBLE ){
			this.form.alert.setVisibility( android.view.View.INVISIBLE );
		}
		
		this.form.alertIcon.setVisibility( android.view.View.INVISIBLE );
		
		this.form.divider.setBackgroundColor( android.graphics.Color.LTGRAY );
		
		this.form.errorView.setText( "" );
		
	}
	
}
