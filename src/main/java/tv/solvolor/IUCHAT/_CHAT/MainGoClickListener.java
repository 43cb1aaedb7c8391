/*
 * Handles a tap on a list item by asking for a start through a local broadcast, but only when the
 * session is idle. In PUBLISH mode it checks the publish busy, loading and ready flags, sets
 * uPublishMainGo and sends U_PUBLISH_MAIN_GO_ACTION. In any other mode it checks the main flags,
 * sets playMainStat and sends MAIN_GO_ACTION. Both broadcasts carry STAT 0.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

final class MainGoClickListener
    implements AdapterView.OnItemClickListener {

  final O4_SHOW show;

  MainGoClickListener(O4_SHOW inO4_SHOW) {
    show = inO4_SHOW;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    O4_SHOW show = this.show;
    O4_SHOW.noOp();

    // The mode test ignores case, so publish also takes this branch; a null mode throws here.
    if (show.app.pageModel.session.mode.equalsIgnoreCase("PUBLISH")) {
      // Any one of the three flags being set means a start is under way or done, so a repeated tap
      // sends nothing.
      if (!(show.app.pageModel.session.publishBusy ||
            show.app.pageModel.session.publishLoading ||
            show.app.pageModel.session.publishReady)) {

        // The session flag is set before the broadcast goes out, so any receiver that reads the
        // session already sees it.
        show.app.pageModel.session.uPublishMainGo = "1";
        Intent intent = new Intent("U_PUBLISH_MAIN_GO_ACTION");
        intent.putExtra("STAT", "0");
        LocalBroadcastManager.getInstance(show.app.getApplicationContext()).sendBroadcast(intent);
      }
    }
    else {
      if (!(show.app.pageModel.session.mainBusy ||
            show.app.pageModel.session.mainLoading ||
            show.app.pageModel.session.mainReady)) {

        show.app.pageModel.session.playMainStat = "1";
        Intent intent = new Intent("MAIN_GO_ACTION");
        intent.putExtra("STAT", "0");
        LocalBroadcastManager.getInstance(show.app.getApplicationContext()).sendBroadcast(intent);
      }
    }
  }
}
