/*
 * Click handler that calls the menu class's static clearStatic and then resetStatic, and then
 * hides the owning menu with INVISIBLE, so the menu keeps its layout space.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.view.View;

final class CloseMenuListener implements View.OnClickListener {
    final O3_SHOW_MENU owner;

    CloseMenuListener(O3_SHOW_MENU view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {
        O3_SHOW_MENU.clearStatic();
        new StringBuilder("UID:").append(this.owner.userId).append(":NAME:").append(this.owner.groupId).append(":SEX:").append(this.owner.gender).append(":PHOTO:").append(this.owner.photoUrl);

        O3_SHOW_MENU.resetStatic();
        this.owner.setVisibility(View.INVISIBLE);
    }
}
