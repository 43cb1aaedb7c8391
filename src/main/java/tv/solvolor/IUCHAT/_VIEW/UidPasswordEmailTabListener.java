/*
 * Switches the lookup form to the email tab. It stores 1 in count, which the search listener maps
 * to an EMAIL request, and restyles the three tab buttons so only email is selected. The input
 * field gets an email keyboard, the filters100 filter set, a new hint and empty text, and error
 * markers from earlier searches are reset.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class UidPasswordEmailTabListener implements View.OnClickListener {
	
	final UID_PASSWORD_FORM form;
	
	UidPasswordEmailTabListener( UID_PASSWORD_FORM form_ ){
		
		this.form = form_;
		
	}
	
	@Override
	public final void onClick( View view ){
		
		this.form.noop();
		
		this.form.count = 1;
		
		this.form.nicknameButton.setSelected( false );
		// Unselected tabs get the accent text colour and the selected tab gets white, and the
		// three tab listeners apply the same pattern.
		this.form.nicknameButton.setTextColor( 0xFF0088CC );
		
		this.form.emailButton.setSelected( true );
		this.form.emailButton.setTextColor( 0xFFFFFFFF );
		
		this.form.telButton.setSelected( false );
		this.form.telButton.setTextColor( 0xFF0088CC );
		
		this.form.titleView.setText( "使用電子信箱查詢" );
		
		this.form.inputField.setInputType( android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS );
		this.form.inputField.setFilters( this.form.filters100 );
		this.form.inputField.setHint( "請輸入您的電子信箱" );
		// Clearing the text drops a value typed under the previous tab, which may not fit the new
		// input type or filters.
		this.form.inputField.setText( "" );
		
		this.form.hintView.setText( "請輸入您註冊時所使用的電子信箱，系統會自動查詢您的會員密碼，並將密碼寄送到您的電子信箱中" );
		
		if( this.form.alert.getVisibility() == android.view.View.VISIBLE ){
			this.form.alert.setVisibility( android.view.View.INVISIBLE );
		}
		
		this.form.alertIcon.setVisibility( android.view.View.INVISIBLE );
		
		this.form.divider.setBackgroundColor( android.graphics.Color.LTGRAY );
		
		this.form.errorView.setText( "" );
		
	}
	
}
