/*
 * A plain, non-serializable record of one sticker. It has GiftIcon's fields without amount and
 * adds an int count.
 */
package tv.solvolor.IUCHAT.data;

/**
 * One sticker of the sticker list.
 */
public final class StickIcon {
    public String id = "";
    public int stat = 0;
    public String code = "";
    public String title = "";
    public String memo = "";
    public String url = "";
    public String photo = "";
    public String subtitle = "";
    public int count = 0;
}
