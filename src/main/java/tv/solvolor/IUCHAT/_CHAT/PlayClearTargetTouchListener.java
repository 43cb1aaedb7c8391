/*
 * On a finished tap, clears the chat target's uid, uid type and name in the shared app model,
 * hides toNameIcon and resets toNameView to the gray "對大家說" label. It returns false so the view
 * still handles the event.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 *清除發言對象
 */
@SuppressLint("ClickableViewAccessibility")
final class PlayClearTargetTouchListener implements View.OnTouchListener {
    final U_PLAY_LAST owner;

    PlayClearTargetTouchListener(U_PLAY_LAST last) {
        this.owner = last;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                this.owner.printClassName();
                // An empty sayToUid is what SendSayTouchListener treats as no target, so the next
                // message goes to everyone and skips its online-list check.
                this.owner.activity.model.app.sayToUid = "";
                this.owner.activity.model.app.sayToUidType = "";
                this.owner.activity.model.app.sayToName = "";
                this.owner.toNameIcon.setVisibility(View.INVISIBLE);
                this.owner.toNameView.setText("對大家說");
                this.owner.toNameView.setTextColor(Color.GRAY);
                if ((this.owner.activity.model.app.sayToUid.equalsIgnoreCase("")) && (this.owner.activity.model.app.sayToUidType.equalsIgnoreCase(""))) {
                    this.owner.activity.model.app.sayToName.equalsIgnoreCase("");
                }
                break;
        }
        return false;
    }
}
