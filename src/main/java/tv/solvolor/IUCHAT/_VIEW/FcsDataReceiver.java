package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tv.solvolor.IUCHAT.model.ChatItem;

/**
 * Adds an incoming chat item to one of the two lists depending on its chat type.
 */
final class FcsDataReceiver extends BroadcastReceiver {
    final FCS_A_SHOW show;
    
    FcsDataReceiver(FCS_A_SHOW show) {this.show = show;}
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Intents without a DATA extra are ignored.
        if (bundle.containsKey("DATA"))
        {
            ChatItem chatItem = (ChatItem) bundle.getSerializable("DATA");
            // An empty chat type goes to chatList and any other value goes to hostList; a null
            // chatType throws here.
            if (chatItem.chatType.equalsIgnoreCase(""))
            {
                show.chatList.addItem(chatItem.nickname,
                    chatItem.chatType,
                    chatItem.id,
                    chatItem.age,
                    chatItem.city,
                    chatItem.country,
                    chatItem.height,
                    chatItem.weight,
                    chatItem.job,
                    chatItem.hobby,
                    chatItem.photoUrl,
                    chatItem.mood,
                    chatItem.lastMessage,
                    chatItem.updatedAt);
            }
            else
            {
                show.hostList.addItem(chatItem.nickname,
                    chatItem.chatType,
                    chatItem.id,
                    chatItem.age,
                    chatItem.city,
                    chatItem.country,
                    chatItem.height,
                    chatItem.weight,
                    chatItem.job,
                    chatItem.hobby,
                    chatItem.photoUrl,
                    chatItem.mood,
                    chatItem.lastMessage,
                    chatItem.updatedAt);
            }
        }
    }
}
