/*
 * Switches the lookup form to the telephone tab. It stores 2 in count, which the search listener
 * maps to a TEL request, and restyles the tab buttons so only telephone is selected. The input
 * field gets a phone keypad, the filters20 filter set, a new hint and empty text, and earlier
 * error markers are reset.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class UidPasswordTelTabListener implements View.OnClickListener {
	
	final UID_PASSWORD_FORM form;
	
	UidPasswordTelTabListener( UID_PASSWORD_FORM form_ ){
		
		this.form = form_;
		
	}
	
	@Override
	public final void onClick( View view ){
		
		this.form.noop();
		
		this.form.count = 2;
		
		this.form.nicknameButton.setSelected( false );
		this.form.nicknameButton.setTextColor( 0xFF0088CC );
		
		this.form.emailButton.setSelected( false );
		this.form.emailButton.setTextColor( 0xFF0088CC );
		
		this.form.telButton.setSelected( true );
		this.form.telButton.setTextColor( 0xFFFFFFFF );
		
		this.form.titleView.setText( "使用行動電話查詢" );
		
		// TYPE_CLASS_PHONE brings up a dial-pad keyboard, though it can still enter characters
		// such as + that the reset form's digits-only TEL check rejects.
		this.form.inputField.setInputType( android.text.InputType.TYPE_CLASS_PHONE );
		this.form.inputField.setFilters( this.form.filters20 );
		this.form.inputField.setHint( "請輸入您的行動電話" );
		this.form.inputField.setText( "" );
		
		this.form.hintView.setText( "請輸入您註冊時所使用的行動電話，系統會自動查詢您的會員密碼，並將密碼透過簡訊寄送到您的行動電話中" );
		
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
