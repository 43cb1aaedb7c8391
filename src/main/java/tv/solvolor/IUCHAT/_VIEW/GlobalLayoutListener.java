/*
 * Reacts to each global layout pass by asking the owner for a keyboard state code and adjusting
 * the visible panel. Codes 1 and 4 relay out the whole screen. Code 2 resizes the active play or
 * publish input to 0 and code 3 resizes it to the stored keyboard height. Codes 2 and 3 also relay
 * out the profile view when one exists, and any other code does nothing.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.ViewTreeObserver;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  final LOADING owner;

  GlobalLayoutListener(LOADING loading)
  {
    owner = loading;
  }

  public final void onGlobalLayout() {
    int cur = owner.updateKeyboardState();
    if(cur == 1)
    {
      new StringBuilder(":CHK1:").append(cur);
      LOADING.debugLog();
      // While a dialog or menu is open the screen is not relaid out, and pauseChildren runs
      // instead.
      if(!owner.app.pageModel.state.dialogOpen && !owner.app.pageModel.state.menuOpen)
      {
        owner.relayout();
      } else
      {
        owner.pauseChildren();
      }
      
    } else
    if(cur == 2)
    {
      new StringBuilder(":CHK2:").append(cur);
      LOADING.debugLog();
      if(owner.app.pageModel.state.mode.equalsIgnoreCase("PLAY"))
      {
        if(!owner.app.pageModel.state.playZoomStat.equalsIgnoreCase("0"))
          owner.app.playChatView.play.resizeForLastOpen(0);
      } else
      if(owner.app.pageModel.state.mode.equalsIgnoreCase("PUBLISH"))
      {
        // The publish form resizes only when its activeState is "1". In play mode, a playZoomStat
        // of "0" skips the resize.
        if (owner.app.publishView.form.activeState.equalsIgnoreCase("1"))
          owner.app.publishView.form.resizeForHeight(0);
      }
    }
    else if(cur == 3)
    {
      new StringBuilder(":CHK3:").append(cur);
      LOADING.debugLog();
      if(owner.app.pageModel.state.mode.equalsIgnoreCase("PLAY"))
      {
        if(!owner.app.pageModel.state.playZoomStat.equalsIgnoreCase("0"))
        {
          LOADING.debugLog();
          owner.app.playChatView.play.resizeForLastOpen(owner.app.pageModel.state.keyboardHeight);
        }
      } else
      if(owner.app.pageModel.state.mode.equalsIgnoreCase("PUBLISH"))
      {
        if (owner.app.publishView.form.activeState.equalsIgnoreCase("1"))
        {
          LOADING.debugLog();
          owner.app.publishView.form.resizeForHeight(owner.app.pageModel.state.keyboardHeight);
        }
      }
    } else
    if(cur == 4)
    {
      new StringBuilder(":CHK4B:").append(cur);
      LOADING.debugLog();
      if(!owner.app.pageModel.state.dialogOpen && !owner.app.pageModel.state.menuOpen)
      {
        owner.relayout();
      } else
      {
        owner.pauseChildren();
      }
    }
    if(cur == 2 || cur == 3)
    {
      if(owner.app.profileView != null) {
        owner.app.profileView.relayoutRoot();
      }
    }
  }
}
