/*
 * On click, releases any orientation request on the loading screen activity so the system chooses
 * again, then hides the update form.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.pm.ActivityInfo;
import android.view.View;

final class AFormOrientationClickListener implements View.OnClickListener {
    final A_UPDATE_FORM form;
    
    AFormOrientationClickListener(A_UPDATE_FORM form) {this.form = form;}
    
    @Override
    public final void onClick(View vu) {
        A_UPDATE_FORM.doNothing();
        form.app.loadingScreen.setRequestedOrientation(
            //回復未指定的預設方向
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        form.hide();
    }
}
