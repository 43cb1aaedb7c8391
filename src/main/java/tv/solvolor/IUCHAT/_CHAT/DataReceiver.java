/*
 * Routes chat-message broadcasts into the publish form's display lists. It acts only while the
 * form is active ("1") and the session mode is PUBLISH. It unpacks the serialized ChatMessage from
 * the "DATA" extra and passes all eighteen of its fields to the form's lists. In any other state
 * the broadcast is dropped.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import tv.solvolor.IUCHAT.data.ChatMessage;

final class DataReceiver  extends BroadcastReceiver {
/**
 * Form whose activeState, session mode and s1Show/s2Show/s3Show lists are read on every broadcast;
 * it is set once in the constructor.
 */
final U_PUBLISH_FORM publishForm;

DataReceiver(U_PUBLISH_FORM form) {
 publishForm = form;
 }

public final void onReceive(Context context, Intent intent) {
if(this.publishForm.activeState.equalsIgnoreCase("1") && (this.publishForm.app.pageModel.session.mode.equalsIgnoreCase("PUBLISH"))) {
  // The sender must put a ChatMessage under "DATA". A missing bundle or key leaves nothing to cast
  // or read, and the dataType check below then fails.
  ChatMessage message = (ChatMessage)intent.getExtras().getSerializable("DATA");
  // IN, OUT and GIFT messages go to the event list, everything else to the chat list
  if(!message.dataType.equalsIgnoreCase("IN") && !message.dataType.equalsIgnoreCase("OUT") && !message.dataType.equalsIgnoreCase("GIFT")) {
 this.publishForm.s2Show.setMessage(message.id, message.kid, message.uid, message.name, message.sex, message.photo, message.loginTime, message.wordMood, message.data, message.dataType, message.say, message.pm, message.toUid, message.toName, message.toSex, message.toPhoto, message.size, message.color);} else {
  this.publishForm.s1Show.setMessage(message.id, message.kid, message.uid, message.name, message.sex, message.photo, message.loginTime, message.wordMood, message.data, message.dataType, message.say, message.pm, message.toUid, message.toName, message.toSex, message.toPhoto, message.size, message.color);}
   // s3Show receives every message whatever its type, so it holds the combined stream; for
   // example, a GIFT message lands in both s1Show and s3Show.
   this.publishForm.s3Show.setMessage(message.id, message.kid, message.uid, message.name, message.sex, message.photo, message.loginTime, message.wordMood, message.data, message.dataType, message.say, message.pm, message.toUid, message.toName, message.toSex, message.toPhoto, message.size, message.color);
}
}
}
