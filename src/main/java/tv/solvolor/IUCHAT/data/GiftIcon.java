/*
 * A plain record of one gift. Unlike the chat records it is not Serializable; every field starts
 * empty or at zero.
 */
package tv.solvolor.IUCHAT.data;

/**
 * One gift of the gift list.
 */
public final class GiftIcon {
    public String id = "";
    public int stat = 0;
    public double amount = 0;
    public String code = "";
    public String title = "";
    public String memo = "";
    public String url = "";
    public String photo = "";
    public String subtitle = "";
}
