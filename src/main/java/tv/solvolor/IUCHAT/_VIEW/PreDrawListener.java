/*
 * Runs before each draw, reads the owner's keyboard state code and adjusts the play panel much
 * like GlobalLayoutListener. The differences are that code 1 always relays out and that only play
 * mode is resized for codes 2 and 3, leaving publish mode alone. Codes 2 and 3 also relay out the
 * profile view when one exists.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.ViewTreeObserver;

final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
  final LOADING owner;

  PreDrawListener(LOADING loading)
  {
    owner = loading;
  }

  public final boolean onPreDraw() {
    owner.app.pageModel.state.mode.equalsIgnoreCase("PLAY");
    
    int currentState = owner.updateKeyboardState();
    if(currentState == 1)
    {
      new StringBuilder(":CHK1:").append(currentState);
      LOADING.debugLog();
      owner.relayout();
      
    } else
    if(currentState == 2)
    {
      new StringBuilder(":CHK2:").append(currentState);
      LOADING.debugLog();
      if(owner.app.pageModel.state.mode.equalsIgnoreCase("PLAY"))
      {
        // Zoom "0" (the show shrunk to a strip) has no input bar, so its layout is left as is.
        if(!owner.app.pageModel.state.playZoomStat.equalsIgnoreCase("0"))
          owner.app.playChatView.play.resizeForLastOpen(0);
      }
      
    } else
    if(currentState == 3)
    {
      new StringBuilder(":CHK3:").append(currentState);
      LOADING.debugLog();
      if(owner.app.pageModel.state.mode.equalsIgnoreCase("PLAY"))
      {
        if(!owner.app.pageModel.state.playZoomStat.equalsIgnoreCase("0"))
          owner.app.playChatView.play.resizeForLastOpen(owner.app.pageModel.state.keyboardHeight);
      }
    } else
    if(currentState == 4)
    {
      new StringBuilder(":CHK4A:").append(currentState);
      LOADING.debugLog();
      // Code 4 still checks for an open dialog or menu and pauses the children instead of relaying
      // out.
      if(!owner.app.pageModel.state.dialogOpen && !owner.app.pageModel.state.menuOpen)
      {
        owner.relayout();
        
      } else
      {
        owner.pauseChildren();
      }
    }
    
    if(currentState == 2 || currentState == 3)
    {
      
      if(owner.app.profileView != null) {
        owner.app.profileView.relayoutRoot();
      }
    }
    // Returning true lets the pending draw go ahead after these adjustments.
    return true;
  }
}
