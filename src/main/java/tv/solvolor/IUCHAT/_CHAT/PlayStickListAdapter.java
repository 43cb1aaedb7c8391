/*
 * Feeds app.pageModel.stickList to a list as PlayStickItemView rows, reusing recycled views and
 * marking the row whose id and code match the selection.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.data.StickIcon;

public final class PlayStickListAdapter
        extends BaseAdapter
{
    private APP app = null;
    private Context context = null;

    /**
     * Copied into each row's W, the pixel width bind lays out with.
     */
    public int selectedIndex = 0;
    public String selectedId = "";
    public String selectedCode = "";

    public PlayStickListAdapter(Context context)
    {
        this.app = ((APP)APP.getInstance());
        this.context = context;
    }

    @Override
    public final int getCount()
    {
        new StringBuilder("public int getCount() { : ").append(this.app.pageModel.stickList.size());
        return this.app.pageModel.stickList.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // The id is the position itself, so ids change when the shared list is reordered.
        return this.app.pageModel.stickList.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View newView = convertView;
        if (newView == null) {
            newView = new PlayStickItemView(this.context);
        }
        PlayStickItemView itemView = (PlayStickItemView)newView;
        StickIcon item = this.app.pageModel.stickList.get(position);
        // Both compare case-insensitively and both must match; the result is written back into the
        // shared StickIcon. Example: selectedId "A7" and selectedCode "x" match an item with id
        // "a7" and code "X", giving stat 1.
        if ((this.selectedId.equalsIgnoreCase(item.id)) && (this.selectedCode.equalsIgnoreCase(item.code))) {
            item.stat = 1;
        } else {
            item.stat = 0;
        }
        itemView.W = this.selectedIndex;
        itemView.bind(item.stat, item.id, item.code, item.photo, item.subtitle, item.title, item.memo, item.count);

        return newView;
    }
}
