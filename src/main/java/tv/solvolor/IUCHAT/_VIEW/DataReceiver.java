/*
 * Handles the local broadcast sent when a list cell is tapped, reading the ChatItem stored under
 * "DATA". When the tapped entry is the user's own (the account uid matches the item's aid), a
 * playZoomStat of "0" is changed to "-1" and DISCONNECT_ACTION is broadcast, then the publish menu
 * expands. Any other entry becomes the play target. Its name, aid and photo go into page state,
 * the chat panel is cleared if the target changed, mode becomes PLAY and a logon is sent for that
 * aid.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import tv.solvolor.IUCHAT.data.ChatItem;

final class DataReceiver extends BroadcastReceiver {
  final LOADING owner;

  DataReceiver(LOADING loading) {
    owner = loading;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    ChatItem chatItem = null;
    /*
     * get data from the Main Screen's list which send by Broadcast
     * FCS_A_SHOW_MAIN_LIST1_CLICK
     */
    if (intent.getExtras() == null) {
      // With no extras the broadcast is only logged and no state changes.
      owner.logClassName();
    } else {
      Bundle bundle = intent.getExtras();
      if (!bundle.containsKey("DATA")) {
        owner.logClassName();
      } else {
        new StringBuilder("FCS_A_SHOW_MAIN_LIST1_CLICK:DATA.toString():").append(bundle.toString());
        LOADING.traceLog();
        // The cast expects a ChatItem, which ItemClickListener supplies. An entry counts as the
        // user's own only for uid types IA, SU or UU and a non-empty account uid. The empty check
        // stops a cell whose aid was null, and so bound as "", from matching an account that has
        // no uid.
        chatItem = (ChatItem) bundle.getSerializable("DATA");
        /*
         * if it's my own info?
         */
        if (!owner.app.pageModel.account.uid.equalsIgnoreCase("")
            && (
                owner.app.pageModel.account.uidType.equalsIgnoreCase("IA")
                || owner.app.pageModel.account.uidType.equalsIgnoreCase("SU")
                || owner.app.pageModel.account.uidType.equalsIgnoreCase("UU")
              )
            && chatItem.aid.equalsIgnoreCase(owner.app.pageModel.account.uid)
           ) {
          LOADING.debugLog();
          if (owner.app.pageModel.state.playZoomStat.equalsIgnoreCase("0")) {
            LOADING.debugLog();
            // Setting "-1" before broadcasting means a later tap on the user's own entry skips the
            // disconnect and only expands the menu.
            owner.app.pageModel.state.playZoomStat = "-1";
            Intent intent1 = new Intent("DISCONNECT_ACTION");
            intent1.putExtra("STAT", "");
            intent1.putExtra("ERR", "");
            LocalBroadcastManager.getInstance(owner.app.getApplicationContext()).sendBroadcast(intent1);
          }
          owner.publishMenu.expand();
        } else {
          /*
           * refresh System Data
           */
          owner.app.pageModel.state.ANAME = chatItem.name;
          owner.app.pageModel.state.AID = chatItem.aid;
          owner.app.pageModel.state.aPhoto = chatItem.photo;
          /*
           * another target than the current one:
           *   reload the play chat panel
           */
          if (!owner.app.chatClient.accountId.equalsIgnoreCase(chatItem.aid)) {
            owner.app.pageModel.state.aPhoto = chatItem.photo;
            // Old messages are cleared and touch handling reset only when the chat client is on
            // another account, so tapping the current target keeps its history.
            owner.app.playChatView.play.sShow.clearMessages();
            owner.app.playChatView.play.sShow.setTouchHandler();
          }
          if (owner.zoomMode.equalsIgnoreCase("2")) {
            owner.app.pageModel.state.entrySource = "APP";
          }
          
          // With mode set to PLAY, GlobalLayoutListener and PreDrawListener send keyboard changes
          // to the play panel's resize.
          owner.app.pageModel.state.pageMode = "PLAY";
          owner.app.pageModel.state.mode = "PLAY";
          /*
           * play current data
           */
          owner.app.playChatView.restore();
          // Logs on with the stored account nickname and password and the tapped entry's aid,
          // after the play panel is restored.
          owner.app.logonHandler.logon(
              owner.app.pageModel.account.nickname
            , owner.app.pageModel.account.password
            , ""
            , "UID_LOGON"
            , "ENTER"
            , chatItem.aid
            , "U"
            , ""
            , ""
            , ""
          );
        }
      }
    }
  }
}
