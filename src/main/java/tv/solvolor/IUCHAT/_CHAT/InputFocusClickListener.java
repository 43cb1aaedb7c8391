/*
 * Click handler that clears the session's stickBtnStat and toolPanelOpen flags, then focuses the
 * publish input and asks the input method to show the soft keyboard for it.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class InputFocusClickListener implements View.OnClickListener {
  
final U_PUBLISH_LAST publishLast;

InputFocusClickListener(U_PUBLISH_LAST last) {
publishLast = last;
}

public final void onClick(View view) {
  U_PUBLISH_LAST.noOpE();
  this.publishLast.app.pageModel.session.stickBtnStat = false;
  this.publishLast.app.pageModel.session.toolPanelOpen = false;
   // Focus is requested before showSoftInput because the input method shows the keyboard for the
   // focused view.
   this.publishLast.sayInput.requestFocus();
   InputMethodManager inputManager = (InputMethodManager)this.publishLast.app.getSystemService(Context.INPUT_METHOD_SERVICE);
   inputManager.showSoftInput(this.publishLast.sayInput, 0);
}
}
