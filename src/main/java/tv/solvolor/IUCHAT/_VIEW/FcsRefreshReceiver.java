/*
 * On any broadcast it is registered for, re-runs the show screen's layoutViews; nothing is read
 * from the intent.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FcsRefreshReceiver extends BroadcastReceiver {
    final FCS_A_SHOW show;
    
    FcsRefreshReceiver(FCS_A_SHOW show) {this.show = show;}
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        FCS_A_SHOW.doNothing();
        show.layoutViews();
    }
}
