package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tv.solvolor.IUCHAT.data.UserProfile;

/**
 * Removes a user who went offline (O_DEL) from the main viewer and the O4 show view and updates
 * the title, but only outside PUBLISH sessions.
 */
final class DeleteReceiver
    extends BroadcastReceiver {

  final U_PLAY player;

  DeleteReceiver(U_PLAY inU_PLAY) {
    player = inU_PLAY;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    final Bundle data   = intent.getExtras();

    // In a PUBLISH session the viewer lists are left as they are; a null mode would throw here.
    if (!this.player.app.pageModel.session.mode.equalsIgnoreCase("PUBLISH")) {
      // The sender must put a UserProfile under "DATA"; a missing bundle throws.
      UserProfile userProfile = (UserProfile) data.getSerializable("DATA");

      this.player.main.show.removeMember(userProfile.uid);
      this.player.o4Show.removeUser(userProfile.uid);
      // Runs after both removals, so the title is built from lists without this user.
      this.player.title.setup();
    }
  }
}
