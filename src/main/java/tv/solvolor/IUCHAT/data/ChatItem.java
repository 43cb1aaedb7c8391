/*
 * A serializable record of one room listing. Every field starts as an empty string or zero, so a
 * field never set reads as "" or 0, not null.
 */
package tv.solvolor.IUCHAT.data;

import java.io.Serializable;

/**
 * One room of the room ("A") list.
 */
public final class ChatItem implements Serializable {
    public String aid = "";
    public int stat = 0;
    public String title = "";
    public String memo = "";
    public String uid = "";
    public String name = "";
    public String sex = "";
    public String userPhoto = "";
    public String photo = "";
    public String up5 = "";
    public String mode = "";
    public int online = 0;
    public int nu = 0;
    public int cam = 0;
    public int mic = 0;
    /**
     * lastTime is a long, unlike the int counters above it.
     */
    public long lastTime = 0;
}
