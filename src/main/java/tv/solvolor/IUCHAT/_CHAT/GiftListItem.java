/*
 * Shows one gift as a list cell with an icon, a title and a count, each placed at absolute pixel
 * positions scaled by app.density. The constructor inflates the layout, builds a pressed/normal
 * background and attaches a GiftListItemTouchListener, which later reads the public fields this
 * view stores. An adapter sets itemWidth and then calls bind. bind turns null arguments into empty
 * strings, rewrites the photo URL for the screen density, starts the image load, stores the values
 * and moves the children only when the cell size has changed.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public final class GiftListItem extends AbsoluteLayout_V1 {

    APP app = null;


    public int selected;
    public String giftId;
    public String giftCode;
    public String photoUrl;
    public String subtitle;
    public String title;
    public String memo;
    public int count;

    /**
     * Cell width in pixels that bind applies. It must be set before each bind, because a value of
     * 0 makes the cell zero pixels wide.
     */
    public int itemWidth = 0;

    public ImageView photoView = null;
    public TextView titleView = null;
    public TextView countView = null;

    public GiftListItem(Context context) {
        super(context);

        app = (APP) APP.getInstance();

        inflate(getContext(), R.layout.u_play_gift_show_list, this);

        GradientDrawable normalBackground = new GradientDrawable();
        normalBackground.setColor(0xffe7e9ed);

        GradientDrawable pressedBackground = new GradientDrawable();
        pressedBackground.setColor(0xffd8d8d8);

        StateListDrawable backgroundDrawable = new StateListDrawable();
        backgroundDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedBackground);
        // The empty state set matches every state, so it has to come after the pressed entry:
        // StateListDrawable uses the first entry that matches.
        backgroundDrawable.addState(new int[]{}, normalBackground);

        setClipChildren(true);
        setOnTouchListener(new GiftListItemTouchListener(this));
        setBackgroundDrawable(backgroundDrawable);
        // These 100x100 params are only a placeholder. bind casts getLayoutParams() to
        // AbsListView.LayoutParams, and the size differs from the real one, so the first bind
        // always runs the layout block.
        setLayoutParams(new AbsListView.LayoutParams(100, 100));

        /** photoView */
        photoView = (ImageView) findViewById(R.id.PHOTO_OBJ);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setAdjustViewBounds(true);
        /** titleView */
        titleView = (TextView) findViewById(R.id.TITLE_OBJ);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(1);
        titleView.setTextColor(0xff1a1a1a);
        /** countView */
        countView = (TextView) findViewById(R.id.MUCH_OBJ);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        countView.setGravity(Gravity.CENTER);
        countView.setMaxLines(1);
        countView.setTextColor(0xff808080);
    }

    public static void trace() {
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    public final void bind(int vSelected, String vGiftId, String vGiftCode, String vPhotoUrl, String vSubtitle, String vTitle, String vMemo, int vCount) {
        // Nulls become empty strings so that split, replace and setText below cannot throw on a
        // null argument.
        if (vGiftId == null) {
            vGiftId = "";
        }
        if (vGiftCode == null) {
            vGiftCode = "";
        }
        if (vPhotoUrl == null) {
            vPhotoUrl = "";
        }
        if (vSubtitle == null) {
            vSubtitle = "";
        }
        if (vTitle == null) {
            vTitle = "";
        }
        if (vMemo == null) {
            vMemo = "";
        }
        // fireName is the second underscore-separated token of the whole URL, for example
        // "img/gift_g05_390.webp" splits into "img/gift", "g05", "390.webp" and gives "g05". A URL
        // with no underscore keeps "g01".
        final String FILE_NAME = "g01";
        String fireName = FILE_NAME;
        String[] fileNames = vPhotoUrl.split("_");
        if (fileNames.length > 1) {
            fireName = fileNames[1];
        }
        // pick the icon size that matches the screen density
        String photo = "60";
        // The first threshold met wins: density 2.5 gives "120", and a density below 1.0 keeps the
        // default "60".
        if (app.density >= 4.0) {
            photo = "240";
        } else if (app.density >= 3.0) {
            photo = "180";
        } else if (app.density >= 2.0) {
            photo = "120";
        } else if (app.density >= 1.5) {
            photo = "90";
        } else if (app.density >= 1.0) {
            photo = "60";
        }
        // Traced with "img/gift_g05_390.webp": the first replace gives "img/gift_g05_390.png", the
        // second gives "img/g05.png", and the last replace then finds nothing to change. In a URL
        // without the "gift_<name>_390" pattern, each remaining "390" becomes the density size.
        vPhotoUrl = vPhotoUrl.replace("webp", "png").replace("gift_" + fireName + "_390", fireName).replace("390", photo);
        new StringBuilder("==================== FILE_NAME:").append(fireName).append(", PHOTO:").append(vPhotoUrl);
        app.imageLoader.loadImage(1, vPhotoUrl, photoView);
        titleView.setText(vTitle);
        countView.setText(String.valueOf(vCount));

        selected = vSelected;
        giftId = vGiftId;
        giftCode = vGiftCode;
        // The rewritten URL is stored, so the click broadcast carries the density-specific URL and
        // not the one passed in.
        photoUrl = vPhotoUrl;
        subtitle = vSubtitle;
        title = vTitle;
        memo = vMemo;
        count = vCount;

        /** Absolute layout */
        int W = itemWidth;
        // The cell height is fixed at 68dp, converted to pixels; only the width comes from the
        // adapter.
        int H = (int) (68 * app.density);
        new StringBuilder(":this.W:").append(itemWidth).append(":_APP._Model.APP.PLAY_ZOON_STAT:").append(app.pageModel.appState.playZoomStat).append(":_APP.SCALE:").append(app.density);


        AbsListView.LayoutParams LPA = (AbsListView.LayoutParams) getLayoutParams();    // global  LAYOUT param
        AbsoluteLayoutParams LPB = null;        // sub Item LAYOUT param 1

        // The children are repositioned only when the size changes, so recycled cells of the same
        // size skip the layout work.
        if (LPA.width != W || LPA.height != H) {
            LPA.width = W;
            LPA.height = H;
            setLayoutParams(LPA);

            // sub Item LAYOUT param 1
            LPB = (AbsoluteLayoutParams) photoView.getLayoutParams();
            // Centres the 30dp icon horizontally: with W=200 and density 2 the icon is 60px wide
            // at x=(200-60)/2=70.
            LPB.x = (int) Math.floor((W - (30 * app.density)) / 2);
            LPB.y = (int) (4 * app.density);
            LPB.width = (int) (30 * app.density);
            LPB.height = (int) (30 * app.density);
            photoView.setLayoutParams(LPB);

            LPB = (AbsoluteLayoutParams) titleView.getLayoutParams();
            LPB.x = 0;
            // The rows stack vertically: icon from 4dp to 34dp, title from 38dp to 52dp, count
            // from 52dp to 64dp, all inside the 68dp cell.
            LPB.y = (int) (38 * app.density);
            LPB.width = W;
            LPB.height = (int) (14 * app.density);
            titleView.setLayoutParams(LPB);

            LPB = (AbsoluteLayoutParams) countView.getLayoutParams();
            LPB.x = 0;
            LPB.y = (int) (52 * app.density);
            LPB.width = W;
            LPB.height = (int) (12 * app.density);
            countView.setLayoutParams(LPB);
        }
    }

}
