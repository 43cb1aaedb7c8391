/*
 * Builds and sizes one chat-list row: an avatar, a name line, a message body that is plain text
 * with inline emotion images, a gift or a sticker, a time label and an attached area, all placed
 * by absolute coordinates scaled by app.density. setData and addData first turn null arguments
 * into defaults, then call layoutAll to reset every child to a baseline position, store the fields
 * and load the avatar when its URL changed. They then either hide the row, draw a one-line entry
 * or exit notice (setData only), or run layoutNameLine, layoutSayLine, layoutTimeLabel and
 * layoutAttachView in that order. Each step reads the layout params the previous one wrote, and
 * the heights are summed into viewHeight and applied to the row's list params. Every width comes
 * from viewWidth, which this class never assigns, so the owner must set it before calling setData
 * or addData.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;
import tv.solvolor.IUCHAT._LIB.LinkTouchMovement;
import tv.solvolor.IUCHAT.data.GiftIcon;
import tv.solvolor.IUCHAT.data.StickIcon;
import tv.solvolor.IUCHAT.data.UserProfile;

/**
 * A list row whose children come from R.layout.s_show_list and are positioned through
 * AbsoluteLayoutParams. The row's own params must stay AbsListView.LayoutParams, because
 * layoutAll, setData and addData all cast them to that type.
 */
public final class ChatMessageView extends AbsoluteLayout_V1 {

    /**
     * Application singleton, fetched in the constructor; supplies density, the pageModel lookup
     * tables (userProfiles, giftList, stickList and their index maps, appInfo) and the
     * imageLoader.
     */
    APP app = null;
    private Timer refreshTimer = null;
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    /**
     * Row width in pixels. The name and say areas get viewWidth minus 85dp (45dp left offset plus
     * 40dp right margin), and the attach area gets viewWidth minus 105dp.
     */
    public int viewWidth = 0;
    /**
     * Height of the row, rebuilt by setData and addData from the name y offset, the name line and
     * the say area, then written into the row's list params.
     */
    public int viewHeight = 0;

    //DATA SET
    public int sequence = 0;
    /**
     * Set to "-1" by the constructor and otherwise copied from setData or addData, where null
     * becomes "". It is one of the three fields layoutAll checks to decide whether the row is
     * blank.
     */
    public String ownerId = "";
    public String targetId = "";
    public String userId = "";
    public String userName = "";
    /**
     * "1" selects the blue name colour and any other value the magenta one. "0" also selects the
     * female default avatar when no photo URL is given. A null argument becomes "1".
     */
    public String sex = "";
    /**
     * URL last handed to the image loader for photoView. It changes only when a new,
     * case-insensitively different URL arrives, which avoids reloading the same avatar when a row
     * is reused.
     */
    public String photoUrl = "";
    /**
     * Only the last space-separated token is shown as the time label; for example "x y" shows "y".
     * An empty value shows no label.
     */
    public String lastTime = "";
    /**
     * Chooses how layoutSayLine renders the body: "" means text with emotions, a "GIFT" prefix
     * means a gift, a "STICK" prefix means a sticker, and any other value is read as a sticker
     * number.
     */
    public String sayId = "";
    /**
     * Stored by setData only; addData leaves it untouched and nothing in this class reads it.
     */
    public String giftCode = "";
    /**
     * Stored by setData only. "IN" or "OUT" (any case) turns the row into an entry or exit notice
     * showing just the name and time.
     */
    public String action = "";
    public String sayText = "";
    /**
     * "1" makes the separator between sender and target " 只對 "; any other value gives " > ".
     */
    public String whisperFlag = "";
    public String toUserId = "";
    public String toUserName = "";
    public String toSex = "";
    public String toPhotoUrl = "";
    public String extraOne = "";
    public String extraTwo = "";
    /**
     * List of HashMap<String,String> entries with START, END and TYPE keys that split sayText into
     * TEXT and EMO segments. It is read only when sayId is empty and must be non-null then.
     */
    public ArrayList emotionList = null;

    //VIEWS
    public ImageView photoView = null;
    /**
     * Name line, filled through appendText and sized from measureLines. Entry and exit notices
     * also use it for their whole text.
     */
    public DRAW_VIEW nameView$ = null;
    public DRAW_VIEW sayView = null;
    /**
     * Holds a gift or sticker image 50dp square, placed under the name line. Its height is reset
     * to 0 by layoutAll, so rows without an image add nothing for it.
     */
    public ImageView stickerView = null;
    public DRAW_VIEW timeView = null;
    /**
     * Container placed under the say area. It is given zero height on every layout pass.
     */
    public AbsoluteLayout_V1 attachView = null;

    //LAYOUT
    private GradientDrawable nameBackground = new GradientDrawable();
    /**
     * Background of the say view: opaque white with 5dp rounded corners for plain text, and fully
     * transparent with square corners for gift and sticker captions.
     */
    private GradientDrawable sayBackground = new GradientDrawable();

    //////////////////////////////////////////////////
    private int layoutTimeLabel(String timeLabel) {
        //SHOW TIME LABEL
        new StringBuilder("---------- :LTIME:").append(timeLabel).append(" ----------");

        // With zero padding the measured text size is also the view size, so width and height
        // below are taken directly from the measurement.
        this.timeView.padding = 0;
        this.timeView.releaseImages();
        // Grey, size 10, centred. releaseImages runs just before so the label holds only this
        // text.
        this.timeView.appendText("SYS", timeLabel, 0xFF808080, 10, Layout.Alignment.ALIGN_CENTER, false, null);
        // The label may wrap within 35dp. The result is read as a two-element list: index 0 is the
        // width and index 1 the height.
        ArrayList rectList = this.timeView.measureLines((int) (35.0f * app.density));
        // Any result without exactly two entries is replaced by 0 and 0, so the Integer casts
        // below still succeed and the label collapses to nothing.
        if (rectList.size() != 2) {
            logClassName();

            rectList.clear();
            rectList.add(0);
            rectList.add(0);
        }

        //LAYOUT TIME LABEL
        AbsoluteLayoutParams layout = (AbsoluteLayoutParams) timeView.getLayoutParams();

        // A say view of zero width means there is no text bubble to anchor to, so the label is
        // anchored to stickerView instead. In both branches it sits 4dp to the right of the
        // anchor, with its bottom 1dp below the anchor's bottom. Example at density 1: anchor y
        // 40, height 30, label height 14 gives y = 40 + 30 - 14 + 1 = 57.
        if (sayView.getLayoutParams().width == 0) {
            AbsoluteLayoutParams sayLayout = (AbsoluteLayoutParams) stickerView.getLayoutParams();
            layout.x = sayLayout.x + sayLayout.width + (int) (4.0f * app.density);
            layout.y = sayLayout.y + sayLayout.height - (Integer) rectList.get(1) + (int) (1.0f * app.density);
        } else {
            AbsoluteLayoutParams sayLayout = (AbsoluteLayoutParams) sayView.getLayoutParams();
            layout.x = sayLayout.x + sayLayout.width + (int) (4.0f * app.density);
            layout.y = sayLayout.y + sayLayout.height - (Integer) rectList.get(1) + (int) (1.0f * app.density);
        }
        // Width and height come from the measurement, or are 0 when the fallback above applied.
        layout.width = (Integer) rectList.get(0);
        layout.height = (Integer) rectList.get(1);
        timeView.setLayoutParams(layout);

        return layout.height;
    }

    //////////////////////////////////////////////////
    private void logClassName() {
        getClass().getSimpleName();
    }

    //////////////////////////////////////////////////
    private int layoutNameLine(String userId, String userName, String sex, String photoUrl, String whisperFlag, String toUserId, String toUserName, String toSex, String toPhotoUrl) {
        //SHOW USER NAME
        new StringBuilder("---------- :NAME:").append(userName).append(":SEX:").append(sex).append(":TO_NAME:").append(toUserName)
                .append(":TO_SEX:").append(toSex).append(" ----------");

        // This 3dp padding is added twice to each measured dimension below, so the rounded
        // background frames the text.
        this.nameView$.padding = (int) (3.0f * app.density);
        this.nameView$.releaseImages();

        //APPEND NAME
        int colorName = 0xFFCC0099;
        // Only the exact value "1" (any case) switches to blue; "", "0" and other values stay
        // magenta.
        if (sex.equalsIgnoreCase("1")) {
            colorName = 0xFF0000CC;
        }

        // Falls back to a fresh UserProfile when the sender has no entry, so LEVEL, CLEVEL and
        // LTIME take that object's default values rather than failing.
        UserProfile userProfile = new UserProfile();
        if (app.pageModel.userProfiles.containsKey(userId)) {
            userProfile = app.pageModel.userProfiles.get(userId);
        }

        UserProfile toUserProfile = new UserProfile();
        if (app.pageModel.userProfiles.containsKey(toUserId)) {
            toUserProfile = app.pageModel.userProfiles.get(toUserId);
        }

        // Sender details handed to appendText together with the NAME segment: UID, NAME, SEX,
        // PHOTO, LEVEL, CLEVEL and LTIME, with numbers converted by String.valueOf.
        HashMap<String, String> userInfo = new HashMap<String, String>();
        userInfo.put("UID", userId);
        userInfo.put("NAME", userName);
        userInfo.put("SEX", sex);
        userInfo.put("PHOTO", photoUrl);
        userInfo.put("LEVEL", String.valueOf(userProfile.level));
        userInfo.put("CLEVEL", String.valueOf(userProfile.cLevel));
        userInfo.put("LTIME", String.valueOf(userProfile.lastTime));

        this.nameView$.appendText("NAME", userName, colorName, 12, Layout.Alignment.ALIGN_NORMAL, false, userInfo);

        //APPEND > TO_NAME
        if (!toUserName.equalsIgnoreCase("")) {
            if (whisperFlag.equalsIgnoreCase("1")) {
                this.nameView$.appendText("SYS", " 只對 ", 0xFF808080, 12, Layout.Alignment.ALIGN_NORMAL, false, null);
            } else {
                this.nameView$.appendText("SYS", " > ", 0xFF808080, 12, Layout.Alignment.ALIGN_NORMAL, false, null);
            }

            int colorToName = 0xFFCC0099;
            if (toSex.equalsIgnoreCase("1")) {
                colorToName = 0xFF0000CC;
            }

            // The same map object is cleared and refilled with the target's details for the
            // TO_NAME segment, using toUserProfile or its defaults.
            userInfo.clear();
            userInfo.put("UID", toUserId);
            userInfo.put("NAME", toUserName);
            userInfo.put("SEX", toSex);
            userInfo.put("PHOTO", toPhotoUrl);
            userInfo.put("LEVEL", String.valueOf(toUserProfile.level));
            userInfo.put("CLEVEL", String.valueOf(toUserProfile.cLevel));
            userInfo.put("LTIME", String.valueOf(toUserProfile.lastTime));

            this.nameView$.appendText("TO_NAME", toUserName, colorToName, 12, Layout.Alignment.ALIGN_NORMAL, false, userInfo);
        }

        // A full-width colon in grey closes the line, with or without a target.
        this.nameView$.appendText("SYS", "：", 0xFF808080, 12, Layout.Alignment.ALIGN_NORMAL, false, null);
        // Example at density 2 with viewWidth 400: 400 - 90 - 80 = 230 pixels for the text to wrap
        // in.
        int viewW = this.viewWidth - (int) (45.0f * app.density) - (int) (40.0f * app.density);
        ArrayList rectList = this.nameView$.measureLines(viewW);
        if (rectList.size() != 2) {
            logClassName();
            rectList.clear();
            rectList.add(0);
            rectList.add(0);
        }

        AbsoluteLayoutParams nameViewLayout = (AbsoluteLayoutParams) this.nameView$.getLayoutParams();
        // Measured size plus padding on both sides. Example at density 2: padding 6 and a measured
        // 120x32 gives 132x44.
        nameViewLayout.width = (Integer) rectList.get(0) + this.nameView$.padding * 2;
        nameViewLayout.height = (Integer) rectList.get(1) + this.nameView$.padding * 2;

        this.nameView$.setLayoutParams(nameViewLayout);

        //CHANGE NAME BG COLOR
        this.nameBackground.setColor(0xCCFFFFFF);
        // The radius is a quarter of the final height, so 44 pixels gives 11. The division is done
        // in floating point, so odd heights keep their fraction.
        this.nameBackground.setCornerRadius((float) (nameViewLayout.height / 4.0));

        // The caller adds this height to viewHeight after the initial top and bottom margin.
        return nameViewLayout.height;
    }

    //////////////////////////////////////////////////
    private int layoutSayLine(String sayText, String sayId, ArrayList emotionList) {

        //SHOW SAY
        new StringBuilder("---------- :SAY:").append(sayText).append(" ----------");

        // Links are turned back on here because the gift branch switches them off and the view is
        // reused between rows.
        this.sayView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);

        // 5dp padding suits the plain-text bubble. The gift and sticker branches override it to 0
        // before measuring.
        this.sayView.padding = (int) (5.0f * app.density);
        this.sayView.releaseImages();
        // Pixel size of each inline emotion image in the plain-text branch: 30dp, so 60 pixels at
        // density 2.
        int iconSize = (int) (30.0f * app.density);

        // With neither text nor sayId, the say view shrinks to just its padding under the name and
        // sticker.
        if (sayText.equalsIgnoreCase("") && sayId.equalsIgnoreCase("")) {
            AbsoluteLayoutParams photoViewLayout = (AbsoluteLayoutParams) this.photoView.getLayoutParams();
            AbsoluteLayoutParams stickerViewLayout = (AbsoluteLayoutParams) this.stickerView.getLayoutParams();
            AbsoluteLayoutParams nameViewLayout = (AbsoluteLayoutParams) this.nameView$.getLayoutParams();

            AbsoluteLayoutParams sayViewLayout = (AbsoluteLayoutParams) this.sayView.getLayoutParams();
            sayViewLayout.x = sayViewLayout.x;
            // Vertical stacking used throughout: name top + name height + sticker height + a 2dp
            // gap.
            sayViewLayout.y = nameViewLayout.y + nameViewLayout.height + stickerViewLayout.height + (int) (2.0f * app.density);

            sayViewLayout.width = this.sayView.padding * 2;
            sayViewLayout.height = this.sayView.padding * 2;
            this.sayView.setLayoutParams(sayViewLayout);

            // Unlike the other branches, this value is an absolute position, the photo's bottom
            // plus padding. Example at density 2: 10 + 70 + 10 = 90.
            int viewHeight$ = photoViewLayout.y + photoViewLayout.height + this.sayView.padding;
            return viewHeight$;

        } else if (sayId.startsWith("GIFT")) {
            //SAY ID INDEX
            int sayIdx = 0;

            //IMAGE URL
            String photoUrl$ = null;
            // The index map gives a position in giftList, and the entry's code must still equal
            // sayId, ignoring case. On any mismatch photoUrl$ stays null and no image is shown,
            // though the caption is still built.
            if (app.pageModel.giftIndexMap.containsKey(sayId)) {
                sayIdx = app.pageModel.giftIndexMap.get(sayId);
                if (app.pageModel.giftList.get(sayIdx).code.equalsIgnoreCase(sayId)) {
                    //GET IMAGE URL
                    photoUrl$ = app.pageModel.giftList.get(sayIdx).photo;
                }
            }

            //SET PADDING TO ZERO
            this.sayView.setAutoLinkMask(0);
            // Gift captions have no bubble, so the padding added to the measured size is 0.
            this.sayView.padding = (int) (0.0f * app.density);

            if (photoUrl$ != null) {
                //SET IMAGE ICON
                new StringBuilder("SET_SAY_OBJECT():A1:PHOTO:").append(photoUrl$);

                AbsoluteLayoutParams nameViewLayout = (AbsoluteLayoutParams) this.nameView$.getLayoutParams();
                AbsoluteLayoutParams stickerViewLayout = (AbsoluteLayoutParams) this.stickerView.getLayoutParams();

                stickerViewLayout.x = stickerViewLayout.x;
                // The gift image sits 2dp under the name line, at 50dp square because the padding
                // is 0 here.
                stickerViewLayout.y = nameViewLayout.y + nameViewLayout.height + (int) (2.0f * app.density);

                stickerViewLayout.width = (int) (50.0f * app.density) + this.sayView.padding * 2;
                stickerViewLayout.height = (int) (50.0f * app.density) + this.sayView.padding * 2;

                this.stickerView.setLayoutParams(stickerViewLayout);

                //LOAD IMAGE
                String giftId = "g01";
                String[] giftArray = photoUrl$.split("_");
                if (giftArray.length > 1) {
                    giftId = giftArray[1];
                }

                // Pixel size requested from the server, stepped by density: 240, 180, 120, 90, or
                // 60 below density 1.5.
                String wh$ = "60";
                if (app.density >= 4.0) {
                    wh$ = "240";
                } else if (app.density >= 3.0) {
                    wh$ = "180";
                } else if (app.density >= 2.0) {
                    wh$ = "120";
                } else if (app.density >= 1.5) {
                    wh$ = "90";
                } else if (app.density >= 1.0) {
                    wh$ = "60";
                }

                // Example for the path "a/gift_g07_390.webp": the id is "g07"; webp becomes png;
                // "gift_g07_390" becomes "g07", giving "a/g07.png". Any "390" still left is then
                // replaced by the size chosen above.
                photoUrl$ = photoUrl$.replace("webp", "png");
                photoUrl$ = photoUrl$.replace("gift_" + giftId + "_390", giftId);
                photoUrl$ = photoUrl$.replace("390", wh$);

                // The first argument is 1 for gifts, 0 for stickers and emotions and 3 for
                // avatars, and is passed straight to the image loader.
                app.imageLoader.loadImage(1, photoUrl$, stickerView);
            }

            // A caption that splits into exactly five parts on single spaces is rebuilt segment by
            // segment. For "A B! C D E" the output is "A " in grey, "B" in red with the flag true,
            // "!" in grey, " C" flagged, then " D" and " E". Two spaces in a row create an empty
            // part; if that is the second part, substring(0, -1) throws.
            String[] nameArray = sayText.split(" ");
            if (nameArray.length == 5) {
                this.sayView.appendText("TEXT", nameArray[0] + " ", 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, false, null);
                this.sayView.appendText("TEXT", nameArray[1].substring(0, nameArray[1].length() - 1), 0xFFCC0000, 15, Layout.Alignment.ALIGN_NORMAL, true, null);
                this.sayView.appendText("TEXT", nameArray[1].substring(nameArray[1].length() - 1), 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, false, null);
                this.sayView.appendText("TEXT", " " + nameArray[2], 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, true, null);
                this.sayView.appendText("TEXT", " " + nameArray[3], 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, false, null);
                this.sayView.appendText("TEXT", " " + nameArray[4], 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, false, null);
            } else if (app.pageModel.giftIndexMap.containsKey(sayId)) {
                // Otherwise the line is built from the gift's name and host info, when sayId is
                // present in giftIndexMap.
                GiftIcon giftIcon = app.pageModel.giftList.get(app.pageModel.giftIndexMap.get(sayId));
                String giftName$ = giftIcon.title;
                this.sayView.appendText("TEXT", "送 ", 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, false, null);
                this.sayView.appendText("TEXT", giftName$, 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, true, null);
                this.sayView.appendText("TEXT", " 給 ", 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, false, null);
                // The recipient text is appInfo.ANAME followed by AID in square brackets. If
                // sayText does not have five parts and sayId has no index entry, no caption is
                // added.
                this.sayView.appendText("TEXT", app.pageModel.appInfo.ANAME + "[" + app.pageModel.appInfo.AID + "]", 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, false, null);
            }

            //MEASURE SAY LAYOUT SIZE
            int viewW = this.viewWidth - (int) (45.0f * app.density) - (int) (40.0f * app.density);
            ArrayList rectList = this.sayView.measureLines(viewW);
            if (rectList.size() != 2) {
                logClassName();
                rectList.clear();
                rectList.add(0);
                rectList.add(0);
            }

            //SAY VIEW LAYOUT
            AbsoluteLayoutParams sayViewLayout = (AbsoluteLayoutParams) this.sayView.getLayoutParams();
            AbsoluteLayoutParams stickerViewLayout = (AbsoluteLayoutParams) this.stickerView.getLayoutParams();
            // The say view is repositioned only when some caption was measured. Otherwise it keeps
            // the layoutAll baseline of y 30dp and zero height, and still adds nothing to the
            // height below.
            if ((Integer) rectList.get(0) > 0) {
                AbsoluteLayoutParams nameViewLayout = (AbsoluteLayoutParams) this.nameView$.getLayoutParams();
                sayViewLayout.y = nameViewLayout.y + nameViewLayout.height + stickerViewLayout.height + (int) (2.0f * app.density);

                sayViewLayout.width = (Integer) rectList.get(0) + this.sayView.padding * 2;
                sayViewLayout.height = (Integer) rectList.get(1) + this.sayView.padding * 2;
                this.sayView.setLayoutParams(sayViewLayout);

                // Transparent and square, so the caption appears as bare text under the image.
                this.sayBackground.setColor(0x00000000);
                this.sayBackground.setCornerRadius(0);
            }

            // The caption height plus the image height (0 when no image was placed) plus 2dp.
            // Example at density 2: 40 + 100 + 4 = 144.
            int viewHeight$ = sayViewLayout.height + stickerViewLayout.height + (int) (2.0f * app.density);
            return viewHeight$;
        } else if (sayId.startsWith("STICK")) {
            //SAY ID INDEX
            int sayIdx = 0;

            //IMAGE URL
            String photoUrl$ = null;
            // Same lookup as the gift branch, but in stickIndexMap and stickList. Auto-linking is
            // left on here, unlike gifts.
            if (app.pageModel.stickIndexMap.containsKey(sayId)) {
                sayIdx = app.pageModel.stickIndexMap.get(sayId);
                if (app.pageModel.stickList.get(sayIdx).code.equalsIgnoreCase(sayId)) {
                    //GET IMAGE URL
                    photoUrl$ = app.pageModel.stickList.get(sayIdx).photo;
                }
            }

            // Padding is 0 before the image and caption are sized, so both take their raw measured
            // sizes.
            this.sayView.padding = (int) (0.0f * app.density);

            if (photoUrl$ != null) {
                //SET IMAGE ICON
                new StringBuilder("SET_SAY_OBJECT():A2:PHOTO:").append(photoUrl$);

                AbsoluteLayoutParams nameViewLayout = (AbsoluteLayoutParams) this.nameView$.getLayoutParams();
                AbsoluteLayoutParams stickerViewLayout = (AbsoluteLayoutParams) this.stickerView.getLayoutParams();

                stickerViewLayout.x = stickerViewLayout.x;
                stickerViewLayout.y = nameViewLayout.y + nameViewLayout.height + (int) (2.0f * app.density);

                stickerViewLayout.width = (int) (50.0f * app.density) + this.sayView.padding * 2;
                stickerViewLayout.height = (int) (50.0f * app.density) + this.sayView.padding * 2;

                this.stickerView.setLayoutParams(stickerViewLayout);

                //LOAD IMAGE
                String stickId = "001";
                String[] stickArray = photoUrl$.split("_");
                if (stickArray.length > 1) {
                    stickId = stickArray[1];
                }

                // Sticker images are requested at 80 pixels per density step: 320, 240, 160, 120,
                // or 80 below density 1.5.
                String wh$ = "80";
                if (app.density >= 4.0) {
                    wh$ = "320";
                } else if (app.density >= 3.0) {
                    wh$ = "240";
                } else if (app.density >= 2.0) {
                    wh$ = "160";
                } else if (app.density >= 1.5) {
                    wh$ = "120";
                } else if (app.density >= 1.0) {
                    wh$ = "80";
                }

                photoUrl$ = photoUrl$.replace("webp", "png");
                photoUrl$ = photoUrl$.replace("smile_" + stickId + "_390", stickId);
                photoUrl$ = photoUrl$.replace("390", wh$);

                app.imageLoader.loadImage(0, photoUrl$, stickerView);
            }

            // The whole sayText becomes one small grey caption under the sticker.
            this.sayView.appendText("TEXT", sayText, 0xFF808080, 10, Layout.Alignment.ALIGN_NORMAL, false, null);
            int viewW = this.viewWidth - (int) (45.0f * app.density) - (int) (40.0f * app.density);
            ArrayList rectList = this.sayView.measureLines(viewW);
            if (rectList.size() != 2) {
                logClassName();
                rectList.clear();
                rectList.add(0);
                rectList.add(0);
            }

            AbsoluteLayoutParams sayViewLayout = (AbsoluteLayoutParams) this.sayView.getLayoutParams();
            AbsoluteLayoutParams stickerViewLayout = (AbsoluteLayoutParams) this.stickerView.getLayoutParams();
            if ((Integer) rectList.get(0) > 0) {
                AbsoluteLayoutParams nameViewLayout = (AbsoluteLayoutParams) this.nameView$.getLayoutParams();
                sayViewLayout.y = nameViewLayout.y + nameViewLayout.height + stickerViewLayout.height + (int) (2.0f * app.density);

                sayViewLayout.width = (Integer) rectList.get(0) + this.sayView.padding * 2;
                sayViewLayout.height = (Integer) rectList.get(1) + this.sayView.padding * 2;
                this.sayView.setLayoutParams(sayViewLayout);

                this.sayBackground.setColor(0x00000000);
                this.sayBackground.setCornerRadius(0);
            }

            // Same sum as the gift branch: caption height + sticker height + 2dp.
            int viewHeight$ = sayViewLayout.height + stickerViewLayout.height + (int) (2.0f * app.density);
            return viewHeight$;
        } else if (sayId.equalsIgnoreCase("")) {
            // Walks the segments in order, so the text and images appear in emotionList order.
            // START and END must be numeric and lie within sayText; otherwise Integer.valueOf or
            // substring throws. A TYPE outside TEXT and EMO is skipped.
            for (int idx1 = 0; idx1 < emotionList.size(); idx1++) {

                HashMap<String, String> emoData = (HashMap<String, String>) emotionList.get(idx1);

                int moodStart = Integer.valueOf(emoData.get("START"));
                int moodEnd = Integer.valueOf(emoData.get("END"));

                if (emoData.get("TYPE").equalsIgnoreCase("TEXT")) {
                    this.sayView.appendText("TEXT", sayText.substring(moodStart, moodEnd), 0xFF000000, 15, Layout.Alignment.ALIGN_NORMAL, false, null);
                }

                if (emoData.get("TYPE").equalsIgnoreCase("EMO")) {
                    // Example: sayText "hi∥STICK_002∥" with a TEXT entry 0–2 and an EMO entry 2–13
                    // gives "hi" and then code "STICK_002" once the ∥ marks are removed.
                    String moodCode = sayText.substring(moodStart, moodEnd);
                    moodCode = moodCode.replace("∥", "");

                    //SAY ID INDEX
                    int sayIdx = 0;

                    //IMAGE URL
                    String photoUrl$ = null;
                    // An emotion code with no matching stickList entry adds nothing at all, so the
                    // text continues directly after the previous segment.
                    if (app.pageModel.stickIndexMap.containsKey(moodCode)) {
                        sayIdx = app.pageModel.stickIndexMap.get(moodCode);
                        if (app.pageModel.stickList.get(sayIdx).code.equalsIgnoreCase(moodCode)) {
                            //GET IMAGE URL
                            photoUrl$ = app.pageModel.stickList.get(sayIdx).photo;
                        }
                    }

                    new StringBuilder("***** MOOD_CODE:").append(moodCode).append(", PHOTO:").append(photoUrl$);
                    if (photoUrl$ != null) {

                        //LOAD IMAGE
                        String stickId = "001";
                        String[] stickArray = photoUrl$.split("_");
                        if (stickArray.length > 1) {
                            stickId = stickArray[1];
                        }

                        // Inline emotions are requested small: 120 pixels at density 3 and above,
                        // and 80 otherwise.
                        String wh$ = "80";
                        if (app.density >= 4.0) {
                            wh$ = "120";
                        } else if (app.density >= 3.0) {
                            wh$ = "120";
                        } else if (app.density >= 2.0) {
                            wh$ = "80";
                        } else if (app.density >= 1.5) {
                            wh$ = "80";
                        } else if (app.density >= 1.0) {
                            wh$ = "80";
                        }

                        photoUrl$ = photoUrl$.replace("webp", "png");
                        photoUrl$ = photoUrl$.replace("smile_" + stickId + "_390", stickId);
                        photoUrl$ = photoUrl$.replace("390", wh$);

                        // The image is inserted inline at iconSize square, using the rewritten
                        // URL.
                        this.sayView.appendImage(photoUrl$, iconSize);
                    }
                }
            }

            //MEASURE SAY LAYOUT SIZE
            int viewW = this.viewWidth - (int) (45.0f * app.density) - (int) (40.0f * app.density);
            ArrayList rectList = this.sayView.measureLines(viewW);
            if (rectList.size() != 2) {
                logClassName();
                rectList.clear();
                rectList.add(0);
                rectList.add(0);
            }

            AbsoluteLayoutParams sayViewLayout = (AbsoluteLayoutParams) this.sayView.getLayoutParams();
            AbsoluteLayoutParams stickerViewLayout = (AbsoluteLayoutParams) this.stickerView.getLayoutParams();
            if ((Integer) rectList.get(0) > 0) {
                AbsoluteLayoutParams nameViewLayout = (AbsoluteLayoutParams) this.nameView$.getLayoutParams();
                sayViewLayout.y = nameViewLayout.y + nameViewLayout.height + stickerViewLayout.height + (int) (2.0f * app.density);

                sayViewLayout.width = (Integer) rectList.get(0) + this.sayView.padding * 2;
                sayViewLayout.height = (Integer) rectList.get(1) + this.sayView.padding * 2;
                this.sayView.setLayoutParams(sayViewLayout);

                // Plain text is drawn in an opaque white bubble with 5dp corners, the only case
                // where the say view shows a visible background.
                this.sayBackground.setColor(0xFFFFFFFF);
                this.sayBackground.setCornerRadius(5.0f * app.density);
            }

            int viewHeight$ = sayViewLayout.height + stickerViewLayout.height + (int) (2.0f * app.density);
            return viewHeight$;
        } else {
            // Any other sayId is taken as a sticker number: "7" becomes "STICK_007" and "123"
            // stays "STICK_123". Text that is not numeric makes Integer.valueOf throw
            // NumberFormatException.
            String moodCode = String.format(Locale.US, "STICK_%03d", Integer.valueOf(sayId));

            //SAY ID INDEX
            int sayIdx = 0;

            //IMAGE URL
            String photoUrl$ = null;
            if (app.pageModel.stickIndexMap.containsKey(moodCode)) {
                sayIdx = app.pageModel.stickIndexMap.get(moodCode);
                if (app.pageModel.stickList.get(sayIdx).code.equalsIgnoreCase(moodCode)) {
                    //GET IMAGE URL
                    photoUrl$ = app.pageModel.stickList.get(sayIdx).photo;
                }
            }

            // From here on it matches the STICK branch, using the formatted code in place of
            // sayId.
            this.sayView.padding = (int) (0.0f * app.density);

            if (photoUrl$ != null) {
                //SET IMAGE ICON
                new StringBuilder("SET_SAY_OBJECT():A3:PHOTO:").append(photoUrl$);

                AbsoluteLayoutParams nameViewLayout = (AbsoluteLayoutParams) this.nameView$.getLayoutParams();
                AbsoluteLayoutParams stickerViewLayout = (AbsoluteLayoutParams) this.stickerView.getLayoutParams();

                stickerViewLayout.x = stickerViewLayout.x;
                stickerViewLayout.y = nameViewLayout.y + nameViewLayout.height + (int) (2.0f * app.density);

                stickerViewLayout.width = (int) (50.0f * app.density) + this.sayView.padding * 2;
                stickerViewLayout.height = (int) (50.0f * app.density) + this.sayView.padding * 2;

                this.stickerView.setLayoutParams(stickerViewLayout);

                //LOAD IMAGE
                String stickId = "001";
                String[] stickArray = photoUrl$.split("_");
                if (stickArray.length > 1) {
                    stickId = stickArray[1];
                }

                String wh$ = "80";
                if (app.density >= 4.0) {
                    wh$ = "320";
                } else if (app.density >= 3.0) {
                    wh$ = "240";
                } else if (app.density >= 2.0) {
                    wh$ = "160";
                } else if (app.density >= 1.5) {
                    wh$ = "120";
                } else if (app.density >= 1.0) {
                    wh$ = "80";
                }

                photoUrl$ = photoUrl$.replace("webp", "png");
                photoUrl$ = photoUrl$.replace("smile_" + stickId + "_390", stickId);
                photoUrl$ = photoUrl$.replace("390", wh$);

                app.imageLoader.loadImage(0, photoUrl$, stickerView);
            }

            this.sayView.appendText("TEXT", sayText, 0xFF808080, 10, Layout.Alignment.ALIGN_NORMAL, false, null);
            int viewW = this.viewWidth - (int) (45.0f * app.density) - (int) (40.0f * app.density);
            ArrayList rectList = this.sayView.measureLines(viewW);
            if (rectList.size() != 2) {
                logClassName();
                rectList.clear();
                rectList.add(0);
                rectList.add(0);
            }

            AbsoluteLayoutParams sayViewLayout = (AbsoluteLayoutParams) this.sayView.getLayoutParams();
            AbsoluteLayoutParams stickerViewLayout = (AbsoluteLayoutParams) this.stickerView.getLayoutParams();
            if ((Integer) rectList.get(0) > 0) {
                AbsoluteLayoutParams nameViewLayout = (AbsoluteLayoutParams) this.nameView$.getLayoutParams();
                sayViewLayout.y = nameViewLayout.y + nameViewLayout.height + stickerViewLayout.height + (int) (2.0f * app.density);

                sayViewLayout.width = (Integer) rectList.get(0) + this.sayView.padding * 2;
                sayViewLayout.height = (Integer) rectList.get(1) + this.sayView.padding * 2;
                this.sayView.setLayoutParams(sayViewLayout);

                this.sayBackground.setColor(0x00000000);
                this.sayBackground.setCornerRadius(0);
            }

            // Caption height + sticker height + 2dp, as in the other image branches.
            int viewHeight$ = sayViewLayout.height + stickerViewLayout.height + (int) (2.0f * app.density);
            return viewHeight$;
        }
    }


    /////////////////////////////////////////////////
    public ChatMessageView(Context context) {
        super(context);

        // The application object must be ready before any row is built, because density and
        // pageModel are read on every layout.
        this.app = (APP) APP.getInstance();

        //SET PAGE OWNER_ID
        this.ownerId = "-1";

        //CREATE CONTENT VIEW
        this.inflate(getContext(), R.layout.s_show_list, this);

        // Placeholder size only; layoutAll, setData and addData overwrite width and height. The
        // type must be AbsListView.LayoutParams because those methods cast to it.
        android.widget.AbsListView.LayoutParams params = new AbsListView.LayoutParams(100, 100);
        this.setLayoutParams(params);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //PHOTO AREA
        this.photoView = (ImageView) findViewById(R.id.PHOTO_OBJ);
        // photoClickListener is a field initializer, so Java has already assigned it by the time
        // this constructor body runs.
        this.photoView.setOnClickListener(this.photoClickListener);

        //NAME AREA
        this.nameView$ = (DRAW_VIEW) findViewById(R.id.NAME_OBJ);
        // The name view draws nameBackground, so changing that drawable's colour or radius
        // restyles the name line without touching the view.
        this.nameView$.setBackgroundDrawable(this.nameBackground);
        this.nameView$.setMovementMethod(LinkTouchMovement.getInstance());

        //SAY AREA
        this.sayBackground.setStroke(1, 0x00000000);
        this.sayView = (DRAW_VIEW) findViewById(R.id.SAY_OBJ);
        this.sayView.setBackgroundDrawable(this.sayBackground);
        this.sayView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);

        this.stickerView = (ImageView) findViewById(R.id.STICK_OBJ);

        //TIME AREA
        this.timeView = (DRAW_VIEW) findViewById(R.id.LTIME_OBJ);

        //ATTACH AREA
        this.attachView = (AbsoluteLayout_V1) findViewById(R.id.ATTACHED_OBJ);

        //INIT VIEWS
        layoutAll();
    }

    ///////////////////////////////////////////////////
    private int layoutAttachView() {
        AbsoluteLayoutParams sayViewLayout = (AbsoluteLayoutParams) this.sayView.getLayoutParams();
        AbsoluteLayoutParams attachViewLayout = (AbsoluteLayoutParams) this.attachView.getLayoutParams();

        // The attach area is moved to 55dp here, 10dp further right than the 45dp baseline set by
        // layoutAll. Its top is the bottom of the say view.
        attachViewLayout.x = (int) (55.0f * app.density);
        attachViewLayout.y = sayViewLayout.y + sayViewLayout.height;

        attachViewLayout.width = this.viewWidth - (int) (105.0f * app.density);
        attachViewLayout.height = 0;
        attachView.setLayoutParams(attachViewLayout);

        // Always 0, since the height was just set to 0. The callers in this class ignore the
        // value.
        return attachViewLayout.height;
    }

    ///////////////////////////////////////////////////
    private void layoutAll() {
        // setData and addData call this before storing their new values, so this blank test sees
        // the previous row's owner, text and time, or the constructor's "-1" on the first call.
        if (this.ownerId.equalsIgnoreCase("")
                && this.sayText.equalsIgnoreCase("")
                && this.lastTime.equalsIgnoreCase("")) {

            this.photoView.setVisibility(View.INVISIBLE);
            this.nameView$.setVisibility(View.INVISIBLE);
            this.sayView.setVisibility(View.INVISIBLE);
            this.stickerView.setVisibility(View.INVISIBLE);
            this.timeView.setVisibility(View.INVISIBLE);
            this.attachView.setVisibility(View.INVISIBLE);

        } else {
            this.photoView.setVisibility(View.VISIBLE);
            this.nameView$.setVisibility(View.VISIBLE);
            this.sayView.setVisibility(View.VISIBLE);
            this.stickerView.setVisibility(View.VISIBLE);
            this.timeView.setVisibility(View.VISIBLE);
            this.attachView.setVisibility(View.VISIBLE);

            //PARENT VIEW
            AbsListView.LayoutParams viewLayout = (AbsListView.LayoutParams) this.getLayoutParams();
            // Uses the current viewHeight, which is still the previous row's height until setData
            // or addData recompute it.
            viewLayout.width = this.viewWidth;
            viewLayout.height = this.viewHeight;
            this.setLayoutParams(viewLayout);

            //PHOTO AREA
            AbsoluteLayoutParams photoViewLayout = (AbsoluteLayoutParams) this.photoView.getLayoutParams();
            // Baseline grid: photo at 5dp, 5dp and 35dp square; name, say and sticker start at x
            // 45dp; say and sticker start at y 30dp.
            photoViewLayout.x = (int) (5 * app.density);
            photoViewLayout.y = (int) (5 * app.density);

            photoViewLayout.width = (int) (35.0f * app.density);
            photoViewLayout.height = (int) (35.0f * app.density);
            this.photoView.setLayoutParams(photoViewLayout);

            //NAME AREA
            AbsoluteLayoutParams nameViewLayout = (AbsoluteLayoutParams) this.nameView$.getLayoutParams();
            nameViewLayout.x = (int) (45.0f * app.density);
            nameViewLayout.y = (int) (5 * app.density);

            nameViewLayout.width = this.viewWidth - (int) (45.0f * app.density) - (int) (40.0f * app.density);
            nameViewLayout.height = 0;
            this.nameView$.setLayoutParams(nameViewLayout);

            //SAY AREA
            AbsoluteLayoutParams sayViewLayout = (AbsoluteLayoutParams) this.sayView.getLayoutParams();
            sayViewLayout.x = (int) (45.0f * app.density);
            sayViewLayout.y = (int) (30 * app.density);

            sayViewLayout.width = this.viewWidth - (int) (45.0f * app.density) - (int) (40.0f * app.density);
            sayViewLayout.height = 0;
            this.sayView.setLayoutParams(sayViewLayout);

            //STICKER AREA
            AbsoluteLayoutParams stickerViewLayout = (AbsoluteLayoutParams) this.stickerView.getLayoutParams();
            stickerViewLayout.x = (int) (45.0f * app.density);
            stickerViewLayout.y = (int) (30 * app.density);

            stickerViewLayout.width = (int) (50.0f * app.density);
            // Resetting the sticker height to 0 matters because layoutSayLine adds stickerView's
            // height to its result. Without it, a previous row's sticker would inflate a text-only
            // row.
            stickerViewLayout.height = 0;
            this.stickerView.setLayoutParams(stickerViewLayout);

            //TIME AREA
            AbsoluteLayoutParams timeViewLayout = (AbsoluteLayoutParams) this.timeView.getLayoutParams();
            // The time baseline is the say view's bottom-right corner, 25dp wide and 0 tall;
            // layoutTimeLabel replaces it when a time is present.
            timeViewLayout.x = sayViewLayout.x + sayViewLayout.width;
            timeViewLayout.y = sayViewLayout.y + sayViewLayout.height;

            timeViewLayout.width = (int) (25.0f * app.density);
            timeViewLayout.height = 0;
            this.timeView.setLayoutParams(timeViewLayout);

            //ATTACH AREA
            AbsoluteLayoutParams attachViewLayout = (AbsoluteLayoutParams) this.attachView.getLayoutParams();
            attachViewLayout.x = (int) (45.0f * app.density);
            attachViewLayout.y = sayViewLayout.y + sayViewLayout.height;

            attachViewLayout.width = this.viewWidth - (int) (105.0f * app.density);
            attachViewLayout.height = 0;
            this.attachView.setLayoutParams(attachViewLayout);

        }
    }

    ///////////////////////////////////////////////////
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Puts back the click handler removed in onDetachedFromWindow, so a row re-added to the
        // list responds to avatar taps again.
        this.photoView.setOnClickListener(this.photoClickListener);
    }

    ///////////////////////////////////////////////////
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops the handler while the view is off-window. The listener holds this view, since it
        // was built with `this`.
        this.photoView.setOnClickListener(null);

    }

    ///////////////////////////////////////////////////
    public static void init() {
    }

    /////////////////////////////////////////////////
    public final int setData(String ownerId,
                             String targetId,
                             String userId,
                             String userName,
                             String sex,
                             String photoUrl,
                             String lastTime,
                             String sayId,
                             String giftCode, String action,
                             String sayText,
                             String whisperFlag,
                             String toUserId,
                             String toUserName,
                             String toSex,
                             String toPhotoUrl,
                             String extraOne,
                             String extraTwo,
                             ArrayList emotionList) {
        new StringBuilder("public void SET() {:ID:").append(ownerId).append(":NAME:").append(userName);
        // Every string argument is made non-null here, so the equalsIgnoreCase and split calls
        // below cannot hit null. sex and toSex default to "1" instead of "".
        ownerId = (ownerId == null) ? "" : ownerId;
        targetId = (targetId == null) ? "" : targetId;
        userId = (userId == null) ? "" : userId;
        userName = (userName == null) ? "" : userName;
        sex = (sex == null) ? "1" : sex;

        // A missing avatar gets one of two fixed default URLs: the F one when sex is "0" and the M
        // one otherwise. Neither contains a size token, so the resizing step below leaves them
        // unchanged.
        if (photoUrl == null) {
            if (sex.equalsIgnoreCase("0")) {
                photoUrl = "http://chat.example/images/viewerF_135.png";
            } else {
                photoUrl = "http://chat.example/images/viewerM_135.png";
            }
        }

        lastTime = (lastTime == null) ? "" : lastTime;
        sayId = (sayId == null) ? "" : sayId;
        giftCode = (giftCode == null) ? "" : giftCode;
        action = (action == null) ? "" : action;
        sayText = (sayText == null) ? "" : sayText;
        whisperFlag = (whisperFlag == null) ? "" : whisperFlag;
        toUserId = (toUserId == null) ? "" : toUserId;
        toUserName = (toUserName == null) ? "" : toUserName;
        toSex = (toSex == null) ? "1" : toSex;

        if (toPhotoUrl == null) {
            if (toSex.equalsIgnoreCase("0")) {
                toPhotoUrl = "http://chat.example/images/viewerF_135.png";
            } else {
                toPhotoUrl = "http://chat.example/images/viewerM_135.png";
            }
        }

        extraOne = (extraOne == null) ? "" : extraOne;
        extraTwo = (extraTwo == null) ? "" : extraTwo;

        //layoutAll
        layoutAll();

        // photoUrl is not stored in this block; it is assigned below only when the resized URL
        // differs from the current one.
        this.ownerId = ownerId;
        this.targetId = targetId;
        this.userId = userId;
        this.userName = userName;
        this.sex = sex;
        this.lastTime = lastTime;
        this.sayId = sayId;
        this.giftCode = giftCode;
        this.action = action;
        this.sayText = sayText;
        this.whisperFlag = whisperFlag;
        this.toUserId = toUserId;
        this.toUserName = toUserName;
        this.toSex = toSex;
        this.toPhotoUrl = toPhotoUrl;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;

        // Avatar size token by density: 200x200 at 4 and above, 135x135 from 2, 50x50 above 1.0,
        // and 35x35 at exactly 1.0 or below, because that step uses a strict greater-than.
        String photoSize = "35x35";
        if (app.density >= 4.0) {
            photoSize = "200x200";
        } else if (app.density >= 3.0) {
            photoSize = "135x135";
        } else if (app.density >= 2.0) {
            photoSize = "135x135";
        } else if (app.density >= 1.5) {
            photoSize = "50x50";
        } else if (app.density > 1.0) {
            photoSize = "50x50";
        }

        // Only the first kind of token found is swapped. At density 3, "u/35x35/p.jpg" becomes
        // "u/135x135/p.jpg"; a URL with neither token is kept as is.
        if (photoUrl.indexOf("35x35") != -1) {
            photoUrl = photoUrl.replace("35x35", photoSize);
        } else if (photoUrl.indexOf("50x50") != -1) {
            photoUrl = photoUrl.replace("50x50", photoSize);
        }

        // The avatar is reloaded only when the URL changed, ignoring case. In setData this happens
        // for every branch, including blank rows.
        if (!this.photoUrl.equalsIgnoreCase(photoUrl)) {
            this.photoUrl = photoUrl;
            //LOAD PHOTO
            app.imageLoader.loadImage(3, photoUrl, photoView);
        }

        int viewHeight$ = 0;
        // Entry notice: the name in the sender colour followed by " 進入 ", with 2dp padding and a
        // translucent white background. The say, sticker and attach views are hidden.
        if (this.action.equalsIgnoreCase("IN")) {
            //計算位置
            AbsoluteLayoutParams nameViewLayout = (AbsoluteLayoutParams) nameView$.getLayoutParams();
            // Twice the name's 5dp top offset gives an equal top and bottom margin: 20 pixels at
            // density 2.
            this.viewHeight = nameViewLayout.y * 2;

            this.nameView$.padding = (int) (2.0f * app.density);
            this.nameView$.releaseImages();

            //APPEND NAME
            int colorName = 0xFFCC0099;
            if (this.sex.equalsIgnoreCase("1")) {
                colorName = 0xFF0000CC;
            }

            // The sender's profile, or a default one, fills the details map passed with the name
            // segment, as in layoutNameLine.
            UserProfile userProfile = new UserProfile();
            if (app.pageModel.userProfiles.containsKey(userId)) {
                userProfile = app.pageModel.userProfiles.get(userId);
            }

            HashMap<String, String> userInfo = new HashMap<String, String>();
            userInfo.put("UID", userId);
            userInfo.put("NAME", userName);
            userInfo.put("SEX", sex);
            userInfo.put("PHOTO", photoUrl);
            userInfo.put("LEVEL", String.valueOf(userProfile.level));
            userInfo.put("CLEVEL", String.valueOf(userProfile.cLevel));
            userInfo.put("LTIME", String.valueOf(userProfile.lastTime));

            this.nameView$.appendText("NAME", userName, colorName, 12, Layout.Alignment.ALIGN_NORMAL, false, userInfo);

            //APPEND " 進入 "
            this.nameView$.appendText("SYS", " 進入 ", 0xFF808080, 12, Layout.Alignment.ALIGN_NORMAL, false, null);
            int viewW = this.viewWidth - (int) (45.0f * app.density) - (int) (40.0f * app.density);
            ArrayList rectList = this.nameView$.measureLines(viewW);
            if (rectList.size() != 2) {
                logClassName();
                rectList.clear();
                rectList.add(0);
                rectList.add(0);
            }

            //NAME VIEW LAYOUT
            AbsoluteLayoutParams nameViewLayout1 = (AbsoluteLayoutParams) this.nameView$.getLayoutParams();
            nameViewLayout1.width = (Integer) rectList.get(0) + this.nameView$.padding * 2;
            nameViewLayout1.height = (Integer) rectList.get(1) + this.nameView$.padding * 2;

            this.nameView$.setLayoutParams(nameViewLayout1);

            this.nameBackground.setColor(0xCCFFFFFF);
            this.nameBackground.setCornerRadius((float) (nameViewLayout1.height / 4.0));

            // Only the name line's height counts toward the row; the time label is not added.
            viewHeight$ = nameViewLayout1.height;

            //計算高度
            this.viewHeight += viewHeight$;

            //SHOW TIME LABEL
            if (!this.lastTime.equalsIgnoreCase("")) {
                // Shows only the last space-separated token of lastTime.
                String[] lastTimeArray = this.lastTime.split(" ");
                layoutTimeLabel(lastTimeArray[lastTimeArray.length - 1]);
            }

            new StringBuilder("this.H:").append(this.viewHeight);

            //SET OBJECT VISIBLE
            this.photoView.setVisibility(View.VISIBLE);
            this.nameView$.setVisibility(View.VISIBLE);
            this.sayView.setVisibility(View.INVISIBLE);
            this.stickerView.setVisibility(View.INVISIBLE);
            this.timeView.setVisibility(View.VISIBLE);
            this.attachView.setVisibility(View.INVISIBLE);

            //TIME LABEL LAYOUT
            AbsoluteLayoutParams nameViewLayout2 = (AbsoluteLayoutParams) nameView$.getLayoutParams();
            AbsoluteLayoutParams timeViewLayout = (AbsoluteLayoutParams) timeView.getLayoutParams();
            timeViewLayout.x = nameViewLayout2.x + nameViewLayout2.width;
            timeViewLayout.y = nameViewLayout2.y + nameViewLayout2.height;

            timeViewLayout.width = (int) (25.0f * app.density);
            timeViewLayout.height = 0;
            this.timeView.setLayoutParams(timeViewLayout);

            // Notices are at least 40dp tall. Example at density 2: 20 + 36 = 56 pixels is raised
            // to 80.
            if (this.viewHeight < (int) (40.0f * app.density)) {
                this.viewHeight = (int) (40.0f * app.density);
            }

            //SET PARENT VIEW HEIGHT
            AbsListView.LayoutParams viewLayout = (AbsListView.LayoutParams) this.getLayoutParams();
            viewLayout.width = this.viewWidth;
            viewLayout.height = this.viewHeight;
            this.setLayoutParams(viewLayout);

            // The returned value equals the height just written into the row's params.
            return this.viewHeight;

        } else if (this.action.equalsIgnoreCase("OUT")) {
            //計算位置
            AbsoluteLayoutParams nameViewLayout = (AbsoluteLayoutParams) nameView$.getLayoutParams();
            this.viewHeight = nameViewLayout.y * 2;

            this.nameView$.padding = (int) (2.0f * app.density);
            this.nameView$.releaseImages();

            //APPEND NAME
            int colorName = 0xFFCC0099;
            if (sex.equalsIgnoreCase("1")) {
                colorName = 0xFF0000CC;
            }

            UserProfile userProfile = new UserProfile();
            if (app.pageModel.userProfiles.containsKey(userId)) {
                userProfile = app.pageModel.userProfiles.get(userId);
            }

            HashMap<String, String> userInfo = new HashMap<String, String>();
            userInfo.put("UID", userId);
            userInfo.put("NAME", userName);
            userInfo.put("SEX", sex);
            userInfo.put("PHOTO", photoUrl);
            userInfo.put("LEVEL", String.valueOf(userProfile.level));
            userInfo.put("CLEVEL", String.valueOf(userProfile.cLevel));
            userInfo.put("LTIME", String.valueOf(userProfile.lastTime));

            this.nameView$.appendText("NAME", userName, colorName, 12, Layout.Alignment.ALIGN_NORMAL, false, userInfo);

            //APPEND " 離開 "
            this.nameView$.appendText("SYS", " 離開 ", 0xFF808080, 12, Layout.Alignment.ALIGN_NORMAL, false, null);
            int viewW = this.viewWidth - (int) (45.0f * app.density) - (int) (40.0f * app.density);
            ArrayList rectList = this.nameView$.measureLines(viewW);
            if (rectList.size() != 2) {
                logClassName();
                rectList.clear();
                rectList.add(0);
                rectList.add(0);
            }

            //NAME VIEW LAYOUT
            AbsoluteLayoutParams nameViewLayout1 = (AbsoluteLayoutParams) this.nameView$.getLayoutParams();
            nameViewLayout1.width = (Integer) rectList.get(0) + this.nameView$.padding * 2;
            nameViewLayout1.height = (Integer) rectList.get(1) + this.nameView$.padding * 2;

            this.nameView$.setLayoutParams(nameViewLayout1);

            this.nameBackground.setColor(0xCCCCCCCC);
            this.nameBackground.setCornerRadius((float) (nameViewLayout1.height / 4.0));

            viewHeight$ = nameViewLayout1.height;

            //計算高度
            this.viewHeight += viewHeight$;

            //SHOW TIME LABEL
            if (!this.lastTime.equalsIgnoreCase("")) {
                String[] lastTimeArray = this.lastTime.split(" ");
                layoutTimeLabel(lastTimeArray[lastTimeArray.length - 1]);
            }

            new StringBuilder("this.H:").append(this.viewHeight);

            //SET OBJECT VISIBLE
            this.photoView.setVisibility(View.VISIBLE);
            this.nameView$.setVisibility(View.VISIBLE);
            this.sayView.setVisibility(View.INVISIBLE);
            this.stickerView.setVisibility(View.INVISIBLE);
            this.timeView.setVisibility(View.VISIBLE);
            this.attachView.setVisibility(View.INVISIBLE);

            //TIME LABEL LAYOUT
            AbsoluteLayoutParams nameViewLayout2 = (AbsoluteLayoutParams) nameView$.getLayoutParams();
            AbsoluteLayoutParams timeViewLayout = (AbsoluteLayoutParams) timeView.getLayoutParams();
            timeViewLayout.x = nameViewLayout2.x + nameViewLayout2.width;
            timeViewLayout.y = nameViewLayout2.y + nameViewLayout2.height;

            timeViewLayout.width = (int) (25.0f * app.density);
            timeViewLayout.height = 0;
            this.timeView.setLayoutParams(timeViewLayout);

            if (this.viewHeight < (int) (40.0f * app.density)) {
                this.viewHeight = (int) (40.0f * app.density);
            }

            //SET PARENT VIEW HEIGHT
            AbsListView.LayoutParams viewLayout = (AbsListView.LayoutParams) this.getLayoutParams();
            viewLayout.width = this.viewWidth;
            viewLayout.height = this.viewHeight;
            this.setLayoutParams(viewLayout);

            return this.viewHeight;

        } else if (ownerId.equalsIgnoreCase("")
                && targetId.equalsIgnoreCase("")
                && userName.equalsIgnoreCase("")
                && sayText.equalsIgnoreCase("")
                && this.lastTime.equalsIgnoreCase("")) {

            this.photoView.setVisibility(View.INVISIBLE);
            this.nameView$.setVisibility(View.INVISIBLE);
            this.sayView.setVisibility(View.INVISIBLE);
            this.stickerView.setVisibility(View.INVISIBLE);
            this.timeView.setVisibility(View.INVISIBLE);
            this.attachView.setVisibility(View.INVISIBLE);

            return 0;

        } else {
            //SET OBJECT VISIBLE
            this.photoView.setVisibility(View.VISIBLE);
            this.nameView$.setVisibility(View.VISIBLE);
            this.sayView.setVisibility(View.VISIBLE);
            this.stickerView.setVisibility(View.VISIBLE);
            this.timeView.setVisibility(View.VISIBLE);
            this.attachView.setVisibility(View.VISIBLE);

            //計算位置
            AbsoluteLayoutParams nameViewLayout = (AbsoluteLayoutParams) nameView$.getLayoutParams();
            // Full message: height = 2 × name y + name line height + the value from layoutSayLine.
            // Example at density 2: 20 + 44 + (60 + 0 + 4) = 128.
            this.viewHeight = nameViewLayout.y * 2;

            //LAYOUT NAME AREA
            viewHeight$ = layoutNameLine(userId, userName, sex, photoUrl, whisperFlag, toUserId, toUserName, toSex, toPhotoUrl);

            //計算高度
            this.viewHeight += viewHeight$;

            //LAYOUT SAY AREA
            viewHeight$ = layoutSayLine(sayText, sayId, emotionList);

            //計算高度
            this.viewHeight += viewHeight$;

            //SHOW TIME LABEL
            if (!this.lastTime.equalsIgnoreCase("")) {
                String[] lastTimeArray = this.lastTime.split(" ");
                // Runs after the say layout, since the label is anchored to the say or sticker
                // params just computed.
                layoutTimeLabel(lastTimeArray[lastTimeArray.length - 1]);
            }

            //ADJUST ATTACH AREA
            layoutAttachView();

            //SET PARENT VIEW HEIGHT
            AbsListView.LayoutParams viewLayout = (AbsListView.LayoutParams) this.getLayoutParams();
            viewLayout.width = this.viewWidth;
            viewLayout.height = this.viewHeight;
            this.setLayoutParams(viewLayout);

            // Unlike notices, full messages have no 40dp minimum.
            return this.viewHeight;
        }
    }

    /////////////////////////////////////////////////
    public final int addData(String ownerId,
                             String targetId,
                             String userId,
                             String userName,
                             String sex,
                             String photoUrl,
                             String lastTime,
                             String sayId,
                             String sayText,
                             String whisperFlag,
                             String toUserId,
                             String toUserName,
                             String toSex,
                             String toPhotoUrl,
                             String extraOne,
                             String extraTwo,
                             ArrayList emotionList) {

        // addData mirrors setData's full-message path, but takes no giftCode or action, never
        // draws entry or exit notices, and leaves those two fields as they were.
        new StringBuilder("public void ADD() {:ID:").append(ownerId).append(":NAME:").append(userName);
        ownerId = (ownerId == null) ? "" : ownerId;
        targetId = (targetId == null) ? "" : targetId;
        userId = (userId == null) ? "" : userId;
        userName = (userName == null) ? "" : userName;
        sex = (sex == null) ? "1" : sex;

        if (photoUrl == null) {
            if (sex.equalsIgnoreCase("0")) {
                photoUrl = "http://chat.example/images/viewerF_135.png";
            } else {
                photoUrl = "http://chat.example/images/viewerM_135.png";
            }
        }

        lastTime = (lastTime == null) ? "" : lastTime;
        sayId = (sayId == null) ? "" : sayId;
        sayText = (sayText == null) ? "" : sayText;
        whisperFlag = (whisperFlag == null) ? "" : whisperFlag;
        toUserId = (toUserId == null) ? "" : toUserId;
        toUserName = (toUserName == null) ? "" : toUserName;
        toSex = (toSex == null) ? "1" : toSex;

        if (toPhotoUrl == null) {
            if (toSex.equalsIgnoreCase("0")) {
                toPhotoUrl = "http://chat.example/images/viewerF_135.png";
            } else {
                toPhotoUrl = "http://chat.example/images/viewerM_135.png";
            }
        }

        extraOne = (extraOne == null) ? "" : extraOne;
        extraTwo = (extraTwo == null) ? "" : extraTwo;

        //layoutAll
        layoutAll();

        this.ownerId = ownerId;
        this.targetId = targetId;
        this.userId = userId;
        this.userName = userName;
        this.sex = sex;
        this.lastTime = lastTime;
        this.sayId = sayId;
        this.sayText = sayText;
        this.whisperFlag = whisperFlag;
        this.toUserId = toUserId;
        this.toUserName = toUserName;
        this.toSex = toSex;
        this.toPhotoUrl = toPhotoUrl;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;

        // The blank-row test is the same as in setData. Here it comes before the avatar step, so a
        // blank row never triggers an image load.
        if (ownerId.equalsIgnoreCase("")
                && targetId.equalsIgnoreCase("")
                && userName.equalsIgnoreCase("")
                && sayText.equalsIgnoreCase("")
                && this.lastTime.equalsIgnoreCase("")) {

            this.photoView.setVisibility(View.INVISIBLE);
            this.nameView$.setVisibility(View.INVISIBLE);
            this.sayView.setVisibility(View.INVISIBLE);
            this.stickerView.setVisibility(View.INVISIBLE);
            this.timeView.setVisibility(View.INVISIBLE);
            this.attachView.setVisibility(View.INVISIBLE);

            return 0;

        } else {
            //SET OBJECT VISIBLE
            this.photoView.setVisibility(View.VISIBLE);
            this.nameView$.setVisibility(View.VISIBLE);
            this.sayView.setVisibility(View.VISIBLE);
            this.stickerView.setVisibility(View.VISIBLE);
            this.timeView.setVisibility(View.VISIBLE);
            this.attachView.setVisibility(View.VISIBLE);

            //LOAD PHOTO
            String photoSize = "35x35";
            if (app.density >= 4.0) {
                photoSize = "200x200";
            } else if (app.density >= 3.0) {
                photoSize = "135x135";
            } else if (app.density >= 2.0) {
                photoSize = "135x135";
            } else if (app.density >= 1.5) {
                photoSize = "50x50";
            } else if (app.density > 1.0) {
                photoSize = "50x50";
            }

            if (photoUrl.indexOf("35x35") != -1) {
                photoUrl = photoUrl.replace("35x35", photoSize);
            } else if (photoUrl.indexOf("50x50") != -1) {
                photoUrl = photoUrl.replace("50x50", photoSize);
            }

            // The avatar loads only when the resized URL differs from the stored one, ignoring
            // case.
            if (!this.photoUrl.equalsIgnoreCase(photoUrl)) {
                this.photoUrl = photoUrl;
                //LOAD PHOTO
                app.imageLoader.loadImage(3, photoUrl, photoView);
            }

            //計算位置
            AbsoluteLayoutParams nameViewLayout = (AbsoluteLayoutParams) nameView$.getLayoutParams();
            // Starts from the equal top and bottom margin, then adds the name line and the say
            // area below.
            this.viewHeight = nameViewLayout.y * 2;

            //LAYOUT NAME AREA
            int viewHeight$ = layoutNameLine(userId, userName, sex, photoUrl, whisperFlag, toUserId, toUserName, toSex, toPhotoUrl);

            //計算高度
            this.viewHeight += viewHeight$;

            //LAYOUT SAY AREA
            viewHeight$ = layoutSayLine(sayText, sayId, emotionList);

            //計算高度
            this.viewHeight += viewHeight$;

            //SHOW TIME LABEL
            if (!this.lastTime.equalsIgnoreCase("")) {
                String[] lastTimeArray = this.lastTime.split(" ");
                layoutTimeLabel(lastTimeArray[lastTimeArray.length - 1]);
            }

            //ADJUST ATTACH AREA
            layoutAttachView();

            //SET PARENT VIEW HEIGHT
            AbsListView.LayoutParams viewLayout = (AbsListView.LayoutParams) this.getLayoutParams();
            viewLayout.width = this.viewWidth;
            viewLayout.height = this.viewHeight;
            this.setLayoutParams(viewLayout);

            return this.viewHeight;
        }
    }

    /////////////////////////////////////////////////
    private View.OnClickListener photoClickListener = new ShowMenuClickListener2(this);
}
