/*
 * Turns a tap on a viewer cell into a local broadcast. The cell's last bound values are copied
 * into a new ChatItem and sent under "DATA" with action FCS_A_SHOW_MAIN_LIST1_CLICK, which
 * DataReceiver handles.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import tv.solvolor.IUCHAT.data.ChatItem;

final class ItemClickListener implements View.OnClickListener {
  final ViewerCell owner;

  ItemClickListener(ViewerCell viewercell) {
    owner = viewercell;
  }

  public final void onClick(View view) {
    ViewerCell.prepare();
    Intent localIntent = new Intent("FCS_A_SHOW_MAIN_LIST1_CLICK");
    ChatItem chatItem = new ChatItem();
    // Because bind replaced null strings with "" or default images, these copies are non-null,
    // which DataReceiver relies on when comparing aid.
    chatItem.up5 = owner.up5;
    chatItem.aid = owner.aid;
    chatItem.uid = owner.uid;
    chatItem.name = owner.name;
    chatItem.sex = owner.sex;
    chatItem.userPhoto = owner.uphoto;
    chatItem.title = owner.title;
    chatItem.memo = owner.memo;
    chatItem.photo = owner.photo;
    chatItem.online = owner.online;
    chatItem.nu = owner.nu;
    chatItem.cam = owner.cam;
    chatItem.mic = owner.mic;
    
    /*
     * put the DATA into the Broadcast
     */
    Bundle bundle = new Bundle();
    bundle.putString("STAT", "FCS_A_SHOW_MAIN_LIST1_CLICK");
    bundle.putString("ERR", "");
    bundle.putSerializable("DATA", chatItem);
    localIntent.putExtras(bundle);
    LocalBroadcastManager.getInstance(owner.app.getApplicationContext()).sendBroadcast(localIntent);
  }
}
