/*
 * A quantity-list row showing a number on the left, a title to its right and a thin divider along
 * the bottom, sized 130x30dp. The constructor keeps both background drawables as fields so that
 * bind can recolour them for each row. A selected row is orange with white text, any other row is
 * white with an orange number and a grey title, and a row whose ID is "0" is blank. bind stores
 * the values that GiftNuItemTouchListener reads, and it positions the children only when the cell
 * size differs.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public final class GiftNuItemView extends AbsoluteLayout_V1 {

    APP app = null;

    /**
     * The pixel size is fixed once per instance: at density 2 it is 260x60.
     */
    public int width = 0;
    public int height = 0;

    public int selected = 0;
    public String giftId = "";
    public String nu = "";
    public String title = "";

    public TextView nuView = null;
    public TextView titleView = null;
    public View lineView = null;

    /**
     * These are kept because bind recolours them. The StateListDrawable holds these same objects,
     * so setColor changes the background shown on screen.
     */
    private GradientDrawable normalBackground;
    private GradientDrawable pressedBackground;

    public GiftNuItemView(Context context) {
        super(context);

        app = (APP) APP.getInstance();

        width = (int) (130 * app.density);
        height = (int) (30 * app.density);

        inflate(getContext(), R.layout.u_play_gift_show_nu_list, this);

        normalBackground = new GradientDrawable();
        normalBackground.setColor(0xffffffff);

        pressedBackground = new GradientDrawable();
        pressedBackground.setColor(0xffe6e6e6);

        StateListDrawable backgroundDrawable = new StateListDrawable();
        backgroundDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedBackground);
        // The catch-all entry goes after the pressed entry, because the first matching state is
        // the one drawn.
        backgroundDrawable.addState(new int[]{ }, normalBackground);

        setClipChildren(true);
        setOnTouchListener(new GiftNuItemTouchListener(this));
        setBackgroundDrawable(backgroundDrawable);
        // A placeholder size, so bind's size comparison triggers the layout on the first bind.
        setLayoutParams(new AbsListView.LayoutParams(100, 100));
        /** nuView */
        nuView = (TextView) findViewById(R.id.NU_OBJ);
        nuView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        nuView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        /** titleView */
        titleView = (TextView) findViewById(R.id.TITLE_OBJ);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        /** lineView */
        lineView = findViewById(R.id.LINE_OBJ);
        lineView.setBackgroundColor(0xffd8d8d8);
    }

    public static void trace() {
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    /**
     * giftId must not be null, because equalsIgnoreCase is called on it. Only selected == 1 counts
     * as selected.
     */
    public final void bind(int selected, String giftId, String nu, String title) {

        nuView.setText(nu);
        titleView.setText(title);

        // an ID of "0" marks an empty row
        if (!giftId.equalsIgnoreCase("0")) {
            // Visibility is restored here because a recycled view may have been shown as a blank
            // row before.
            nuView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            if (selected == 1) {
                normalBackground.setColor(0xFFFF8000);
                pressedBackground.setColor(0xFFFF8000);
                nuView.setTextColor(0xFFFFFFFF);
                titleView.setTextColor(0xFFFFFFFF);
            }
            else {
                // Every colour is reset here because a recycled view may still carry the orange
                // selected colours.
                normalBackground.setColor(0xFFFFFFFF);
                pressedBackground.setColor(0xFFe6e6e6);
                nuView.setTextColor(0xFFFF8000);
                titleView.setTextColor(0xFF808080);
            }
        }
        else {
            // Both states are white, so a blank row shows no press feedback.
            normalBackground.setColor(0xFFFFFFFF);
            pressedBackground.setColor(0xFFFFFFFF);
            nuView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.INVISIBLE);
        }

        this.selected = selected;
        this.giftId = giftId;
        this.nu = nu;
        this.title = title;

        /** Absolute layout */
        if (getLayoutParams().width != width || getLayoutParams().height != height) {

            new StringBuilder(":this.W:").append(width).append(":this.H:").append(height).append(":_APP._Model.APP.PLAY_ZOON_STAT:").append(app.pageModel.appState.playZoomStat).append(":_APP.SCALE:").append(app.density);

            AbsListView.LayoutParams LPA = (AbsListView.LayoutParams) getLayoutParams();    // global  LAYOUT param
            AbsoluteLayoutParams LPB = null;        	// sub Item LAYOUT param 1

            LPA.width = width;
            LPA.height = height;
            setLayoutParams(LPA);


            LPB = (AbsoluteLayoutParams) nuView.getLayoutParams();
            LPB.x = (int) (10 * app.density);
            LPB.y = 0;
            // The space left after 30dp of margins is split one third for the number and two
            // thirds for the title. At density 2: (260-60)/3=66, so the number sits at x=20 with
            // width 66, and the title sits at x=40+66=106 with width 132. The integer remainder
            // ends up in the right margin.
            LPB.width = (width - (int) (30 * app.density)) / 3;
            // The text rows stop 1dp above the bottom, leaving that strip for the divider: at
            // density 2 the text is 58px tall and the line sits at y=58 with height 2.
            LPB.height = height - (int) (1 * app.density);
            nuView.setLayoutParams(LPB);

            LPB = (AbsoluteLayoutParams) titleView.getLayoutParams();
            LPB.x = (int) (20 * app.density) + (width - (int) (30 * app.density)) / 3;
            LPB.y = 0;
            LPB.width = (width - (int) (30 * app.density)) / 3 * 2;
            LPB.height = height - (int) (1 * app.density);
            titleView.setLayoutParams(LPB);

            LPB = (AbsoluteLayoutParams) lineView.getLayoutParams();
            LPB.x = 0;
            LPB.y = height - (int) (1 * app.density);
            LPB.width = width;
            LPB.height = (int) (1 * app.density);
            lineView.setLayoutParams(LPB);
        }
    }

}
