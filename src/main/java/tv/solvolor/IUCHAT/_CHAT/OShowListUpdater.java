/*
 * Inserts or updates one user's row in the owner's listAdapter.items, keeping rows grouped and
 * ordered, and notifies the adapter after each change. The constructor captures the user's values.
 * run() finds any existing row by UID, derives the group from chatLevel, finds the group's first
 * row and the insertion point, decides which row carries IS_GROUP_HEADER, and then adds, moves or
 * replaces the row. Each row is a HashMap, and the casts expect UID as a String and GROUP, CLEVEL,
 * LEVEL and LTIME as Integer.
 */
package tv.solvolor.IUCHAT._CHAT;

import java.util.HashMap;

/**
 * 在線清單顯示更新
 */
final class OShowListUpdater implements Runnable {

    /**
     * The O3_SHOW whose listAdapter.items list is read and changed in place.
     */
    final O3_SHOW owner;

    private final String uid;

    private final int chatLevel;

    private final int level;

    private final String name;

    private final String sex;

    private final String photo;

    private final int lastTime;

    OShowListUpdater(O3_SHOW show, String uid, int chatLevel, int level, String name, String sex, String photo, int lastTime) {
        this.owner = show;
        this.uid = uid;
        this.chatLevel = chatLevel;
        this.level = level;
        this.name = name;
        this.sex = sex;
        this.photo = photo;
        this.lastTime = lastTime;
    }

    @Override
    public final void run() {
        // Ends as the index of the row that already holds this uid, matched case-insensitively, or
        // as -1 when a full scan finds none.
        int check = 0;
        int sort;
        int group;
        int oldGroup = -1;
        int i;

        while (true) {
            if (check >= this.owner.listAdapter.items.size()) {
                check = -1;
                break;
            }
            if (((String) ((HashMap) this.owner.listAdapter.items.get(check)).get("UID")).equalsIgnoreCase(uid)) {
                break;
            }
            check++;
        }

        // chatLevel 99 gives group 1 and 100 gives group 0. The scan below stops at the first row
        // of a higher group, so group 0 rows come before group 1 rows.
        if (chatLevel < 100) {
            group = 1;
        } else {
            group = 0;
        }

        // oldGroup ends as the first row of the user's group (its header row); it stays -1 when
        // the group is empty.
        for (i = 0; i < this.owner.listAdapter.items.size(); i++) {
            if ((oldGroup == -1) && (((Integer) ((HashMap) this.owner.listAdapter.items.get(i)).get("GROUP")).intValue() == group))
                oldGroup = i;
        }
        // 同群組依 CLEVEL、LEVEL 由高至低，再依 UID 由小至大排序
        for (i = 0; ; i++) {
            if (i >= this.owner.listAdapter.items.size()) {
                i = -1;
                break;
            }
            if (((Integer) ((HashMap) this.owner.listAdapter.items.get(i)).get("GROUP")).intValue() == group) {
                if (((Integer) ((HashMap) this.owner.listAdapter.items.get(i)).get("CLEVEL")).intValue() < chatLevel)
                    break;
                if ((((Integer) ((HashMap) this.owner.listAdapter.items.get(i)).get("CLEVEL")).intValue() == chatLevel) && ((((Integer) ((HashMap) this.owner.listAdapter.items.get(i)).get("LEVEL")).intValue() < level)))
                    break;
                // Both UIDs go through Integer.parseInt, so non-numeric UIDs throw here. A row
                // with equal CLEVEL, LEVEL and UID does not stop the scan.
                if ((((Integer) ((HashMap) this.owner.listAdapter.items.get(i)).get("CLEVEL")).intValue() == chatLevel) && (((Integer) ((HashMap) this.owner.listAdapter.items.get(i)).get("LEVEL")).intValue() == level) && (Integer.parseInt((String) ((HashMap) this.owner.listAdapter.items.get(i)).get("UID")) > Integer.parseInt(uid)))
                    break;
            } else if (((Integer) ((HashMap) this.owner.listAdapter.items.get(i)).get("GROUP")).intValue() > group) {
                break;
            }
        }

        sort = i;

        new StringBuilder("=============>SORT:").append(sort);
        this.owner.onStartupNoop();

        new StringBuilder("---------A-----------CHK:").append(check).append(":SORT:").append(sort).append(":GROUP:").append(group).append(":IS_GROUP_HEADER:0:OLD_GROUP_HEADER:").append(oldGroup);
        this.owner.onStartupNoop();
        int IS_GROUP_HEADER;
        // An empty group makes the new row its header. If the row lands at or before the group's
        // current first row, the mark moves to the new row; otherwise the current first row keeps
        // it.
        if (oldGroup == -1) {
            IS_GROUP_HEADER = 1;
        } else {
            if ((sort <= oldGroup) && (sort != -1)) {
                ((HashMap) this.owner.listAdapter.items.get(oldGroup)).put("IS_GROUP_HEADER", "0");
                IS_GROUP_HEADER = 1;
            } else {
                ((HashMap) this.owner.listAdapter.items.get(oldGroup)).put("IS_GROUP_HEADER", "1");
                IS_GROUP_HEADER = 0;
            }
        }

        // -1 means no row should follow this one, so it goes at the end.
        if (sort == -1)
            sort = this.owner.listAdapter.items.size();
        if (check == -1) {
            HashMap h = new HashMap();
            h.put("UID", uid);
            h.put("NAME", name);
            h.put("SEX", sex);
            h.put("PHOTO", photo);
            h.put("LEVEL", Integer.valueOf(level));
            h.put("CLEVEL", Integer.valueOf(chatLevel));
            h.put("LTIME", Integer.valueOf(lastTime));
            h.put("O_SHOW_LIST_MENU_SHOW", 0);
            h.put("GROUP", group);
            h.put("IS_GROUP_HEADER", IS_GROUP_HEADER);
            this.owner.listAdapter.items.add(sort, h);
            this.owner.listAdapter.notifyDataSetChanged();
        } else {
            // The existing map is updated in place, and this same object is moved if its position
            // changes.
            HashMap h = (HashMap) this.owner.listAdapter.items.get(check);
            if (!((String) h.get("UID")).equalsIgnoreCase(uid))
                h.put("UID", uid);
            if (!((String) h.get("NAME")).equalsIgnoreCase(name))
                h.put("NAME", name);
            if (!((String) h.get("SEX")).equalsIgnoreCase(sex))
                h.put("SEX", sex);
            if (!((String) h.get("PHOTO")).equalsIgnoreCase(photo))
                h.put("PHOTO", photo);
            if (((Integer) h.get("LEVEL")).intValue() != level)
                h.put("LEVEL", Integer.valueOf(level));
            if (((Integer) h.get("CLEVEL")).intValue() != chatLevel) {
                h.put("CLEVEL", Integer.valueOf(chatLevel));
            }
            if (((Integer) h.get("LTIME")).intValue() != lastTime) {
                h.put("LTIME", Integer.valueOf(lastTime));
            }
            h.put("O_SHOW_LIST_MENU_SHOW", 0);
            h.put("GROUP", group);
            h.put("IS_GROUP_HEADER", IS_GROUP_HEADER);
            // Here check is the row's current index and sort is its target index as computed
            // before removal.
            if (check != sort) {
                new StringBuilder(":A2:this._O3_SHOW_OBJ.O_LIST.size():").append(this.owner.listAdapter.items.size()).append(":NAME:").append(name).append(":CHK:").append(check);
                this.owner.onStartupNoop();
                this.owner.listAdapter.items.remove(check);
                this.owner.listAdapter.notifyDataSetChanged();
                // After the remove the list is one shorter, so a sort equal to the old size now
                // exceeds it and the row is appended.
                if (sort > this.owner.listAdapter.items.size()) {
                    this.owner.listAdapter.items.add(h);
                    this.owner.listAdapter.notifyDataSetChanged();
                } else {
                    // Removing an earlier slot shifts the target down by one. For example, check 0
                    // and sort 3 put the row at index 2.
                    if ((check < sort) && (sort != 0)) {
                        this.owner.listAdapter.items.add(sort - 1, h);
                        this.owner.listAdapter.notifyDataSetChanged();
                    } else {
                        this.owner.listAdapter.items.add(sort, h);
                        this.owner.listAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                new StringBuilder(":===========================================:this._O3_SHOW_OBJ.O_LIST.size():").append(this.owner.listAdapter.items.size()).append(":NAME:").append(name);
                this.owner.onStartupNoop();
                // The position is unchanged, so the same map is simply set back at its index.
                this.owner.listAdapter.items.set(sort, h);
                this.owner.listAdapter.notifyDataSetChanged();
            }
        }
    }
}
