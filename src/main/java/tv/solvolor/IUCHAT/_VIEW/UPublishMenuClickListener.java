/*
 * On click, collapses the U_PUBLISH_MENU it was built with; the clicked view is not read, so one
 * instance can serve several views.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class UPublishMenuClickListener implements View.OnClickListener {
    final U_PUBLISH_MENU form;
    
    UPublishMenuClickListener(U_PUBLISH_MENU form) {this.form = form;}
    
    @Override
    public final void onClick(View vu) {
        U_PUBLISH_MENU.doNothing();
        
        form.collapse();
    }
}
