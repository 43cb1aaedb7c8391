/*
 * A serializable record of one user. Every field starts as an empty string or zero, and clear sets
 * each field back to exactly that starting value, so a cleared record matches a newly built one
 * field by field.
 */
package tv.solvolor.IUCHAT.data;

import java.io.Serializable;

/**
 * The signed-in user (DataStore.profile) and each entry of the online-user list.
 */
public final class UserProfile implements Serializable {
    public String uid = "";
    public String uidType = "";
    public String nickname = "";
    public String password = "";
    public String name = "";
    public String sex = "";
    public String photo = "";
    public int level = 0;
    public int cLevel = 0;
    public int lastTime = 0;
    public String stat = "";
    /**
     * ac and acR are floats, the only non-integer numbers in the record.
     */
    public float ac = 0;
    public float acR = 0;
    public String mid = "";
    public int rank = 0;
    public String memo = "";
    public String title = "";
    public String ip = "";
    public String cam = "";
    public String mic = "";
    public String tel = "";
    public String email = "";
    public String fid = "";
    public String aCa = "";
    public String aCountry = "";
    public String aTitle = "";
    public String aMemo = "";
    public String aPhoto = "";
    public String aid = "";
    public String micState = "";
    public String camState = "";
    public String connectId = "";
    public String info = "";
    public int sayNumber = 0;
    /**
     * mode is an int here, while ChatItem and PlayData keep mode as a string.
     */
    public int mode = 0;
    public String photoUrl = "";
    public String account = "";

    /** Empties the record: the user is signed out. */
    public void clear() {
        // clear resets this object in place rather than replacing it, so every holder of this same
        // instance sees the emptied record. A field added to the class must also be reset here, or
        // its value survives the clear.
        uid = "";
        uidType = "";
        nickname = "";
        password = "";
        name = "";
        sex = "";
        photo = "";
        level = 0;
        cLevel = 0;
        lastTime = 0;
        stat = "";
        ac = 0;
        acR = 0;
        mid = "";
        rank = 0;
        memo = "";
        title = "";
        ip = "";
        cam = "";
        mic = "";
        tel = "";
        email = "";
        fid = "";
        aCa = "";
        aCountry = "";
        aTitle = "";
        aMemo = "";
        aPhoto = "";
        aid = "";
        micState = "";
        camState = "";
        connectId = "";
        info = "";
        sayNumber = 0;
        mode = 0;
        photoUrl = "";
        account = "";
    }
}
