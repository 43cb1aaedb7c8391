/*
 * On each global layout pass, and only while the app mode is PLAY, measures the chat view three
 * ways: its location in the window, its globally visible rectangle with offset, and the window's
 * visible display frame. It also reads the app's stored screen height, and calls
 * U_PLAY_CHAT.globalLayoutHook() after each of the first two measurements.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   
   final U_PLAY_CHAT chat;
   
   GlobalLayoutListener(final U_PLAY_CHAT chat) {
      this.chat = chat;
   }

   @Override
   public final void onGlobalLayout() {
      if (this.chat.app.model.appState.mode.equalsIgnoreCase("PLAY")) {
         final int[] C = new int[2];
         this.chat.getLocationInWindow(C);
         new StringBuilder().append("getLocationInWindow").append(":").append("C").append(":").append(C[0]).append(",").append(C[1]).toString();
         U_PLAY_CHAT.globalLayoutHook();
         final Rect r = new Rect();
         final Point p = new Point();
         // r receives the visible part of the view in global coordinates, and p receives the
         // view's global offset, whose y is copied to pY.
         this.chat.getGlobalVisibleRect(r, p);
         final int pY = p.y;
         new StringBuilder().append("********** getGlobalVisibleRect (r,p)").append(":").append("D").append(": ").append("(").append(r).append(",").append(p).append(")").toString();
         U_PLAY_CHAT.globalLayoutHook();
         Rect rect = new Rect();
         // The visible display frame leaves out areas covered by system windows such as the soft
         // keyboard, so rect.bottom moves up when the keyboard opens.
         this.chat.getWindowVisibleDisplayFrame(rect);
         final int n = this.chat.app.screenHeight;
         final int bottom = rect.bottom;
      }
   }

}
