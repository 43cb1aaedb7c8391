/*
 * Does the same work as the sync receiver, for a user update broadcast. Outside PUBLISH mode it
 * reads the UserProfile under DATA, copies its fields into the main show's user row and the o4Show
 * user, and sets up the title again. In PUBLISH mode nothing happens.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tv.solvolor.IUCHAT.data.UserProfile;

final class PlayUserUpdateReceiver
    extends BroadcastReceiver {

  final U_PLAY player;

  PlayUserUpdateReceiver(U_PLAY inU_PLAY) {
    player = inU_PLAY;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    final Bundle data   = intent.getExtras();

    if (!this.player.app.pageModel.session.mode.equalsIgnoreCase("PUBLISH")) {
      // The cast needs a UserProfile under DATA; when it is absent, userProfile is null and the
      // field reads below throw.
      UserProfile userProfile = (UserProfile) data.getSerializable("DATA");

      this.player.main.show.postUserRow(userProfile.uid,
                                   userProfile.name,
                                   userProfile.sex,
                                   userProfile.photo,
                                   userProfile.level,
                                   userProfile.cLevel,
                                   userProfile.lastTime);
      this.player.o4Show.setUser(userProfile.uid,
                     userProfile.name,
                     userProfile.sex,
                     userProfile.photo,
                     userProfile.level,
                     userProfile.cLevel,
                     userProfile.lastTime);
      // The title setup runs after both user views have been updated.
      this.player.title.setup();
      if (this.player.app.chatClient.autoStart.equalsIgnoreCase("1")) {
        if (!this.player.app.pageModel.session.platform.equalsIgnoreCase("PC")) {
          if (!this.player.app.pageModel.session.platform.equalsIgnoreCase("APP")) {
          }
        }
      }
    }
  }
}
