/*
 * On click, clears O3_SHOW_MENU's static state and then hides the host menu with INVISIBLE, which
 * keeps its layout space.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.view.View;

final class MenuHideClickListener implements View.OnClickListener {
    final O3_SHOW_MENU host;
    MenuHideClickListener(O3_SHOW_MENU host){this.host=host;}

    @Override
    public void onClick(View v) {
        O3_SHOW_MENU.clearStatic();
        host.setVisibility(View.INVISIBLE);
    }
}
