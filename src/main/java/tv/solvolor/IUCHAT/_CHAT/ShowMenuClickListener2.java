/*
 * Click handler for a chat message view that either opens a user menu or sends a root click. When
 * none of the session's main ready, loading or busy flags is set, it looks up the message's userId
 * in pageModel.userProfiles. If the user is found, it broadcasts O_SHOW_MENU_ACTION with STAT OPEN
 * and the profile's fields as strings. When any of those flags is set, it sends ROOT_CLICK with
 * STAT 0 instead.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import tv.solvolor.IUCHAT.data.UserProfile;

final class ShowMenuClickListener2
    implements View.OnClickListener {

  final ChatMessageView messageView;

  ShowMenuClickListener2(ChatMessageView inMessageView) {
    messageView = inMessageView;
  }

  public final void onClick(View v) {
    ChatMessageView messageView = this.messageView;
    ChatMessageView.init();

    if (!(this.messageView.app.pageModel.session.mainReady ||
          this.messageView.app.pageModel.session.mainLoading ||
          this.messageView.app.pageModel.session.mainBusy)) {

      UserProfile userProfile = null;
      // An unknown user id leaves userProfile null, and then nothing is sent at all.
      if (this.messageView.app.pageModel.userProfiles.containsKey(messageView.userId)) {
        userProfile = this.messageView.app.pageModel.userProfiles.get(messageView.userId);
      }

      if (userProfile != null) {
        Bundle data = new Bundle();
        data.putString("STAT", "OPEN");
        data.putString("ERR", "");
        data.putString("UID", userProfile.uid);
        data.putString("NAME", userProfile.name);
        data.putString("SEX", userProfile.sex);
        data.putString("PHOTO", userProfile.photo);
        data.putString("TITLE", userProfile.title);
        data.putString("MEMO", userProfile.memo);
        data.putString("CAM", userProfile.cam);
        // The numeric fields are sent as decimal text, so a level of 7 travels as the string 7;
        // the receiver has to parse them back.
        data.putString("LTIME", String.valueOf(userProfile.lastTime));
        data.putString("LEVEL", String.valueOf(userProfile.level));
        data.putString("CLEVEL", String.valueOf(userProfile.cLevel));
        Intent intent = new Intent("O_SHOW_MENU_ACTION");
        intent.putExtras(data);
        LocalBroadcastManager.getInstance(this.messageView.app.getApplicationContext()).sendBroadcast(intent);
      }
    }
    else {
      Bundle data = new Bundle();
      data.putString("STAT", "0");
      data.putString("ERR",  "");
      Intent intent = new Intent("ROOT_CLICK");
      intent.putExtras(data);
      LocalBroadcastManager.getInstance(this.messageView.app.getApplicationContext()).sendBroadcast(intent);
    }
  }
}
