/*
 * Calls U_PLAY_CHAT.focusChangeHook() whenever focus moves anywhere in the view tree this listener
 * is registered on. The old and new focused views are not passed on.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.view.View;
import android.view.ViewTreeObserver;

final class GlobalFocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {

   final U_PLAY_CHAT chat;
   
   GlobalFocusChangeListener(final U_PLAY_CHAT chat) {
      this.chat = chat;
   }

   @Override
   public final void onGlobalFocusChanged(final View view, final View view2) {
      U_PLAY_CHAT.focusChangeHook();
   }
}
