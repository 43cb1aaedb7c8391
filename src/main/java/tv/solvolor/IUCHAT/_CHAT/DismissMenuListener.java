/*
 * Click handler that closes the owning menu: it runs the static clearStatic then resetStatic pair
 * and sets the menu INVISIBLE, so it still occupies its layout slot.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.view.View;

final class DismissMenuListener implements View.OnClickListener {
    final O3_SHOW_MENU owner;

    DismissMenuListener(O3_SHOW_MENU view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {
        O3_SHOW_MENU.clearStatic();
        new StringBuilder("UID:").append(this.owner.userId).append(":NAME:").append(this.owner.userName).append(":SEX:").append(this.owner.gender).append(":PHOTO:").append(this.owner.photoUrl);

        O3_SHOW_MENU.resetStatic();
        this.owner.setVisibility(View.INVISIBLE);
    }
}
