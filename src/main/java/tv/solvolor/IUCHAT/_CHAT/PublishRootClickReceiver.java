/*
 * Broadcast handler that, for any received intent, calls releaseStatic on the publishing form and
 * then its onSendPressed. It checks neither the mode nor the extras.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PublishRootClickReceiver extends BroadcastReceiver {
    final U_PUBLISH_FORM form;

    PublishRootClickReceiver(U_PUBLISH_FORM form) {
        this.form = form;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        new StringBuilder("U_PUBLISH_ROOT_CLICK =====> public void onReceive(Context context, Intent intent:").append(intent).append(") {");
        form.releaseStatic();
        // The send handler runs after releaseStatic, in that order on every broadcast.
        form.onSendPressed();
    }
}
