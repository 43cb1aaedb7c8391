/*
 * A serializable record of one chat line. Every field starts as an empty string or zero, so a
 * field the line does not carry reads as "" or 0, not null.
 */
package tv.solvolor.IUCHAT.data;

import java.io.Serializable;

/**
 * One chat line, as received from the chat server or sent by this user.
 */
public final class ChatMessage implements Serializable {
    public int type = 0;
    public String kid = "";
    public String id = "";
    public String mid = "";
    public String room = "";
    public String roomName = "";
    public String roomType = "";
    public String loginTime = "";
    public String uid = "";
    public String uidType = "";
    public String name = "";
    public String sex = "";
    public String photo = "";
    /**
     * toUid, toUidType, toName, toSex and toPhoto repeat the set uid, uidType, name, sex and photo
     * under a to prefix.
     */
    public String toUid = "";
    public String toUidType = "";
    public String toName = "";
    public String toSex = "";
    public String toPhoto = "";
    public String pm = "";
    public String say = "";
    public String wordMood = "";
    public String data = "";
    public String dataType = "";
    public String color = "";
    public String size = "";
    public String autoTo = "";
    public String giftCode = "";
    public String giftText = "";
    public String targetLevel = "";
    public String targetRank = "";
    public String targetBadge = "";
    public String targetTitle = "";
    public String nickname = "";
    /**
     * level and type are the only int fields; all the others are strings, so values such as
     * targetLevel are held as text.
     */
    public int level = 0;
}
