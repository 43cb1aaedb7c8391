package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * On touch release, triggers send and consumes every touch event on the view.
 */
final class FormTouchListener implements View.OnTouchListener {
final U_PUBLISH_FORM publishForm;
 
FormTouchListener(U_PUBLISH_FORM form) {
 publishForm = form;
 }

@SuppressLint({"ClickableViewAccessibility",})
public final boolean onTouch(View view, MotionEvent event) {
  switch(event.getAction()) {
  // Only ACTION_UP acts, so send fires once per tap rather than on press or move.
  case MotionEvent.ACTION_UP:
    U_PUBLISH_FORM.releaseStatic();
    this.publishForm.onSendPressed();
   }
// Returning true consumes every event, so other click or touch handling on this view never
// receives it.
return true;
}
}
