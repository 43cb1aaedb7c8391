/*
 * Turns a list of chat message maps into ChatMessageView rows for a list view. Each entry in
 * messages is a HashMap of string fields such as ID, UID, SAY and DATA_TYPE, plus DISPLAY_OBJS, W
 * and H. getView fills a view, takes the height the view reports, and writes the width and height
 * back into the entry. The messages list therefore also keeps each row's last measured size. Every
 * row reports disabled, so the list delivers no item clicks.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import tv.solvolor.IUCHAT.APP;

public final class MessageListAdapter
    extends BaseAdapter {

  private APP     app      = null;
  private Context context  = null;

  /**
   * Width in pixels that is copied into each view's viewWidth before the view is filled, and
   * stored back into the entry as W.
   */
  public int          width    = 0;
  /**
   * Each entry needs a non-null DATA_TYPE, and W and H strings that parse as integers; otherwise
   * getView throws.
   */
  public ArrayList    messages = new ArrayList();
  public HashMap      extraData= new HashMap();

  public MessageListAdapter(Context inContext) {
    super();
    app = (APP) APP.getInstance();

    context = inContext;
  }

  /**
   * Together with isEnabled returning false, this tells the list that no row can be selected.
   */
  public final boolean areAllItemsEnabled() {
    return false;
  }

  public final int getCount() {
    new StringBuilder("public int getCount() { : ").append(messages.size());
    return messages.size();
  }

  public final Object getItem(int position) {
    return (HashMap) messages.get(position);
  }

  public final long getItemId(int position) {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    new StringBuilder("public View getView(int position, View convertView, ViewGroup parent) {:position:").append(position);

    HashMap data = (HashMap) messages.get(position);
    View v;
    ChatMessageView messageView = null;

    // A recycled view is reused as it is; the cast assumes that every row in this list is a
    // ChatMessageView.
    if (convertView == null) {
      messageView = new ChatMessageView(context);
      v = messageView;
    }
    else {
      v = convertView;
      messageView = (ChatMessageView) v;
    }
    messageView.viewWidth = this.width;
    // The height is reset so that a recycled view does not keep the height of the row it showed
    // before.
    messageView.viewHeight = 0;

    // IN, OUT and GIFT entries go through setData, which also takes the DATA field; every other
    // type goes through addData, which does not. Both return the height the row uses.
    if (((String) data.get("DATA_TYPE")).equalsIgnoreCase("IN")
    ||  ((String) data.get("DATA_TYPE")).equalsIgnoreCase("OUT")
    ||  ((String) data.get("DATA_TYPE")).equalsIgnoreCase("GIFT")) {
      ArrayList displayObjs = (ArrayList) data.get("DISPLAY_OBJS");
      messageView.viewHeight = messageView.setData(
          (String) data.get("ID"),
          (String) data.get("KID"),
          (String) data.get("UID"),
          (String) data.get("NAME"),
          (String) data.get("SEX"),
          (String) data.get("PHOTO"),
          (String) data.get("LTIME"),
          (String) data.get("WORD_MOOD"),
          (String) data.get("DATA"),
          (String) data.get("DATA_TYPE"),
          (String) data.get("SAY"),
          (String) data.get("PM"),
          (String) data.get("TO_UID"),
          (String) data.get("TO_NAME"),
          (String) data.get("TO_SEX"),
          (String) data.get("TO_PHOTO"),
          (String) data.get("FONTSIZE"),
          (String) data.get("FONTCOLOR"),
          displayObjs);
    }
    else {
      ArrayList displayObjs = (ArrayList) data.get("DISPLAY_OBJS");
      messageView.viewHeight = (messageView.addData(
          (String) data.get("ID"),
          (String) data.get("KID"),
          (String) data.get("UID"),
          (String) data.get("NAME"),
          (String) data.get("SEX"),
          (String) data.get("PHOTO"),
          (String) data.get("LTIME"),
          (String) data.get("WORD_MOOD"),
          (String) data.get("SAY"),
          (String) data.get("PM"),
          (String) data.get("TO_UID"),
          (String) data.get("TO_NAME"),
          (String) data.get("TO_SEX"),
          (String) data.get("TO_PHOTO"),
          (String) data.get("FONTSIZE"),
          (String) data.get("FONTCOLOR"),
          displayObjs));
    }

    new StringBuilder("H1:").append(data.get("H")).append(":H2:").append(messageView.viewHeight).append(":SAY:").append(data.get("SAY"));

    // W and H hold the size saved on the last pass; Integer.valueOf throws if either one is
    // missing or is not a number.
    int w = Integer.valueOf((String) data.get("W")).intValue();
    int h = Integer.valueOf((String) data.get("H")).intValue();

    // Example: with W at 0 and width at 320, W becomes 320. H is rewritten only when the measured
    // height differs, say from 0 to 48.
    if ((w != messageView.viewWidth) || (h != messageView.viewHeight)) {
      data.put("W", String.valueOf(messageView.viewWidth));
      if (h != messageView.viewHeight) {
        data.put("H", String.valueOf(messageView.viewHeight));
      }
      // The map is already in the list, so this puts the same map back at its own position.
      messages.set(position, data);
    }
    return v;
  }

  public final boolean isEnabled(int position) {
    return false;
  }
}
