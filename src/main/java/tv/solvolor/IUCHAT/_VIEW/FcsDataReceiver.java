/*
 * Applies a received chat entry to one of two lists on the show screen. The extras must carry a
 * serialized ChatItem under DATA, and its up5 field picks the target: chatList when up5 is empty,
 * hostList otherwise. Both branches pass every field of the item to updateItem in the same order.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tv.solvolor.IUCHAT.data.ChatItem;

final class FcsDataReceiver extends BroadcastReceiver {
    final FCS_A_SHOW show;
    
    FcsDataReceiver(FCS_A_SHOW show) {this.show = show;}
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A broadcast without DATA changes nothing; the extras themselves must be present for this
        // check.
        if (bundle.containsKey("DATA"))
        {
            ChatItem chatItem = (ChatItem) bundle.getSerializable("DATA");
            // up5 must be non-null; equalsIgnoreCase("") is true only for the empty string, so ""
            // goes to chatList and "1" goes to hostList.
            if (chatItem.up5.equalsIgnoreCase(""))
            {
                show.chatList.updateItem(chatItem.stat,
                    chatItem.up5,
                    chatItem.aid,
                    chatItem.uid,
                    chatItem.name,
                    chatItem.sex,
                    chatItem.userPhoto,
                    chatItem.title,
                    chatItem.memo,
                    chatItem.photo,
                    chatItem.online,
                    chatItem.nu,
                    chatItem.cam,
                    chatItem.mic);
            }
            else
            {
                // The argument order matches the chatList call, so both lists get items in the
                // same form.
                show.hostList.updateItem(chatItem.stat,
                    chatItem.up5,
                    chatItem.aid,
                    chatItem.uid,
                    chatItem.name,
                    chatItem.sex,
                    chatItem.userPhoto,
                    chatItem.title,
                    chatItem.memo,
                    chatItem.photo,
                    chatItem.online,
                    chatItem.nu,
                    chatItem.cam,
                    chatItem.mic);
            }
        }
    }
}
