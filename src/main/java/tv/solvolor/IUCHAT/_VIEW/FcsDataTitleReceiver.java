/*
 * Removes a chat entry from the show screen when its broadcast arrives. The ChatItem under DATA is
 * routed by up5 as in FcsDataReceiver: chatList when up5 is empty, otherwise hostList. Only its
 * aid is used to pick the item to remove.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tv.solvolor.IUCHAT.data.ChatItem;

final class FcsDataTitleReceiver extends BroadcastReceiver  {
    final FCS_A_SHOW show;
    
    FcsDataTitleReceiver(FCS_A_SHOW show) {this.show = show;}
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle.containsKey("DATA"))
        {
            ChatItem chatItem = (ChatItem) bundle.getSerializable("DATA");
            
            if (chatItem.up5.equalsIgnoreCase(""))
            {
                show.chatList.removeItem(chatItem.aid);
            }
            else
            {
                show.hostList.removeItem(chatItem.aid);
            }
        }
 
    }
}
