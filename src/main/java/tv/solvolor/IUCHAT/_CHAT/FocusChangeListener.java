/*
 * When the host's view gains focus, clears stickBtnStat and toolPanelOpen in the shared publish
 * model. noOpD is called on both gain and loss.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {
final U_PUBLISH_LAST host;
FocusChangeListener(U_PUBLISH_LAST host){this.host=host;}
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus)
        {
            host.noOpD();
            host.app.model.publish.stickBtnStat = false;
            host.app.model.publish.toolPanelOpen = false;
        }else
        {
            host.noOpD();
        }
    }
}
