/*
 * Opens the photo upload screen from the update form. It first hides the keyboard and clears
 * focus, hides the alert, restores the title and memo backgrounds and empties the error text. It
 * then creates the upload view on first use, raises it above the root layout's other children and
 * shows it.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class AFormPhotoClickListener implements View.OnClickListener {
    final A_UPDATE_FORM form;
    
    AFormPhotoClickListener(A_UPDATE_FORM form) {this.form = form;}
    
    @Override
    public final void onClick(View vu) {
        A_UPDATE_FORM.doNothing();
        
        // The focused view is needed twice: its window token hides the keyboard, then clearFocus
        // takes focus off it.
        View currentFocus = form.app.loadingScreen.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) form.app.loadingScreen
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            currentFocus.clearFocus();
        }
        
        if (form.alert.getVisibility() == View.VISIBLE) {
            form.alert.setVisibility(View.INVISIBLE);
        }
        
        // These are the saved default backgrounds, restored the same way the submit listener does
        // before it validates.
        form.titleField.setBackgroundDrawable(form.titleBackground);
        form.memoField.setBackgroundDrawable(form.memoBackground);
        
        form.errorText.setText("");
        
        // The upload view is built once and kept in app.appPhotoUpload, so later clicks reuse it
        // instead of adding a second child to rootLayout.
        if (form.app.appPhotoUpload == null) {
            //建立照片上傳畫面
            form.app.appPhotoUpload = new A_PHOTO_UPLOAD(form.app.loadingScreen);
            
            //將動態舞台放置在動態框架內
            form.app.loadingScreen.rootLayout.addView(form.app.appPhotoUpload);
        }
        
        //將此動態舞台放置到最上層
        form.app.loadingScreen.rootLayout.bringChildToFront(form.app.appPhotoUpload);
        
        //顯示動態畫面
        form.app.appPhotoUpload.show();
        
    }
}
