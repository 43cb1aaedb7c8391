/*
 * On touch release, clears the message target held in the shared publish model and resets the
 * host's target label to its default look. SendMessageTouchListener copies these three fields into
 * each outgoing message, so later messages carry empty TOUID and TOUID_TYPE.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
final class PublishClearTargetTouchListener implements View.OnTouchListener {
    final U_PUBLISH_LAST host;
    PublishClearTargetTouchListener(U_PUBLISH_LAST host){this.host=host;}
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
                host.noOpE();
                host.app.model.publish.publishSayToUid="";
                host.app.model.publish.toUidType="";
                host.app.model.publish.toNickname="";
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                host.toNameIcon.setVisibility(View.INVISIBLE);
                // This is the fixed default label text, shown in gray while no target is set.
                host.toNameText.setText("\u5c0d\u5927\u5bb6\u8aaa");
                host.toNameText.setTextColor(Color.GRAY);
                if(host.app.model.publish.publishSayToUid.equalsIgnoreCase("") && host.app.model.publish.toUidType.equalsIgnoreCase("") && host.app.model.publish.toNickname.equalsIgnoreCase("")){
                }
                break;
            default:
                break;
        }
        return false;
    }
}
