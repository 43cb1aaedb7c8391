/*
 * A serializable record of one play slot. Each of its twenty fields is a string starting as "",
 * except status, an int starting at 0.
 */
package tv.solvolor.IUCHAT.data;

import java.io.Serializable;

/**
 * One of the five play slots (DataStore.rooms) or of the video view's own slots.
 */
public final class PlayData implements Serializable {
    public int status = 0;
    public String streamId = "";
    public String name = "";
    public String aname = "";
    public String type = "";
    /**
     * cam and mic are strings here, while ChatItem keeps them as ints.
     */
    public String cam = "";
    public String mic = "";
    public String mx = "";
    public String ip = "";
    public String mode = "";
    public String uid = "";
    public String photo = "";
    public String streamName = "";
    public String streamUrl = "";
    public String title = "";
    public String memo = "";
    public String nickname = "";
    public String avatar = "";
    public String photoUrl = "";
    public String extra = "";
}
