/*
 * Turns a list of user entry maps into UserItemView cells. It reuses a recycled cell when one is
 * given and fills it again through setUserInfo. Each entry supplies UID, NAME, SEX and PHOTO as
 * Strings, and LEVEL, CLEVEL and LTIME as Integers.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class UserViewAdapter
    extends BaseAdapter {

  private Context context = null;
  public ArrayList items = new ArrayList();

  public UserViewAdapter(Context inContext) {
    super();
    context = inContext;
  }

  public final int getCount() {
    return this.items.size();
  }

  public final Object getItem(int pos) {
    return (HashMap) this.items.get(pos);
  }

  public final long getItemId(int pos) {
    return pos;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    new StringBuilder("public View getView(int position:").append(position)
        .append(", View convertView, ViewGroup parent) {");

    HashMap data = (HashMap) this.items.get(position);
    UserItemView userItemView = null;

    if (convertView == null) {
      // Only UserItemView cells are ever created here, so a recycled view can be cast back.
      userItemView = new UserItemView(this.context);
    }
    else {
      userItemView = (UserItemView) convertView;
    }

    // Unboxing LEVEL, CLEVEL or LTIME throws if any of them is missing. Null strings are replaced
    // inside setUserInfo.
    userItemView.setUserInfo((String) data.get("UID"),
                             (String) data.get("NAME"),
                             (String) data.get("SEX"),
                             (String) data.get("PHOTO"),
                             (Integer) data.get("LEVEL"),
                             (Integer) data.get("CLEVEL"),
                             (Integer) data.get("LTIME"));

    return (View) userItemView;
  }
}
