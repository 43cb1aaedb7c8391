/*
 * On a reset broadcast, re-registers the player's receivers and reconnects the chat client. The
 * session's platform value is kept across the re-registration, and keepSession is 1 only while the
 * reset runs.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class PlayResetReceiver
    extends BroadcastReceiver {

  final U_PLAY player;

  PlayResetReceiver(U_PLAY inU_PLAY) {
    player = inU_PLAY;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    final Bundle data = intent.getExtras();
    U_PLAY player = this.player;
    new StringBuilder("private BroadcastReceiver U_PLAY_RESET = new BroadcastReceiver() {:DATA:").append(data);
    U_PLAY.releaseStatic();

    this.player.app.chatClient.keepSession = "1";
    // The platform is saved before the receivers are re-registered and restored afterwards, so any
    // change made during that step is undone.
    String platform = this.player.app.pageModel.session.platform;
    this.player.unregisterReceivers();
    this.player.registerReceivers();
    this.player.app.pageModel.session.platform = platform;
    // uPlayStat is set to PLAY before resetAndConnect runs, and keepSession returns to 0 only
    // after resetAndConnect returns.
    this.player.app.pageModel.session.uPlayStat = "PLAY";
    this.player.app.chatClient.resetAndConnect();
    this.player.app.chatClient.keepSession = "0";
  }
}
