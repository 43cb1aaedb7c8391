/*
 * Builds a full-screen lobby view. It inflates the lobby layout into itself, styles a white
 * content area and a footer holding three icon-over-text tab buttons, and registers the two page
 * views it contains on the shared APP instance. The constructors fetch the APP singleton before
 * init runs, because init reads its density and region data. setLayoutSize must then be called
 * with the screen size to place the content area, the 50dp footer and the three equal-width
 * buttons. setLobbyButton highlights one tab by swapping icons and text colors; it does not change
 * which page view is visible.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class LOBBY extends AbsoluteLayout_V1 {
    /**
     * Shared application object; its density scales every dp size in this class, and it receives
     * the page views found in init.
     */
    private APP app = null;

    public float reserved = (float) 0.0;

    /**
     * Content area above the footer; setLayoutSize gives it the full height minus 50dp.
     */
    public AbsoluteLayout_V1 mainLayout = null;

    /**
     * Footer strip, 50dp high, which setLayoutSize pins to the bottom edge.
     */
    public AbsoluteLayout_V1 lastLayout = null;

    /**
     * Tab buttons run left to right as show, publish, profile, and setLobbyButton marks one of
     * them as selected.
     */
    public Button showButton = null;

    public Button publishButton = null;

    public Button profileButton = null;

    public LOBBY(Context context) {
        super(context);
        // Assigned before init because init dereferences app for density, region code and the page
        // view fields.
        app = (APP) APP.getInstance();
        this.init();
    }

    public LOBBY(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = (APP) APP.getInstance();
        this.init();
    }

    public LOBBY(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        app = (APP) APP.getInstance();
        this.init();
    }

    private void init() {
        // Inflates with this view as root, so the findViewById calls below search this view's
        // children; an id absent from the layout returns null and fails at its next use.
        inflate(getContext(), R.layout.lobby, this);

        this.setBackgroundColor(Color.WHITE);

        GradientDrawable GradientDrawable = new GradientDrawable();
        GradientDrawable.setColor(Color.WHITE);

        // The cast assumes the LOBBY_MAIN element is an AbsoluteLayout_V1; any other view type
        // there throws a ClassCastException.
        this.mainLayout = (AbsoluteLayout_V1) this.findViewById(R.id.LOBBY_MAIN);
        this.mainLayout.setBackgroundDrawable(GradientDrawable);

        GradientDrawable GradientDrawable2 = new GradientDrawable();
        GradientDrawable2.setColor(Color.WHITE);

        this.lastLayout = (AbsoluteLayout_V1) this.findViewById(R.id.LOBBY_LAST);
        this.lastLayout.setBackgroundDrawable(GradientDrawable2);

        this.showButton = (Button) this.findViewById(R.id.FCS_A_SHOW_BTN);
        GradientDrawable GradientDrawable3 = new GradientDrawable();
        // The alpha byte is 00, so the button background is fully transparent and the footer's
        // white shows through.
        GradientDrawable3.setColor(0x00eeeeee);
        this.showButton.setBackgroundDrawable(GradientDrawable3);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.main_index);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set first: 24dp
        // square, e.g. density 3 gives 72 by 72 px.
        drawable.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
        this.showButton.setCompoundDrawables(null, drawable, null, null);
        this.showButton.setCompoundDrawablePadding(0);
        // Only top padding of 5dp, which pushes the icon-and-label stack down from the footer's
        // top edge.
        this.showButton.setPadding(0, (int) (5.0F * this.app.density), 0, 0);
        this.showButton.setTextColor(Color.BLACK);
        this.showButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        this.showButton.setText("大廳");

        this.publishButton = (Button) this.findViewById(R.id.U_PUBLISH_BTN);
        GradientDrawable GradientDrawable2b = new GradientDrawable();
        GradientDrawable2b.setColor(0x00eeeeee);
        this.publishButton.setBackgroundDrawable(GradientDrawable2b);
        Drawable drawable2 = ContextCompat.getDrawable(getContext(), R.drawable.main_play);
        drawable2.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
        this.publishButton.setCompoundDrawables(null, drawable2, null, null);
        this.publishButton.setCompoundDrawablePadding(0);
        this.publishButton.setPadding(0, (int) (5.0F * this.app.density), 0, 0);
        this.publishButton.setTextColor(Color.BLACK);
        this.publishButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        this.publishButton.setText("開播");
        // INVISIBLE rather than GONE keeps the middle slot empty; setLayoutSize still places this
        // button in the middle third, so the other two tabs stay put.
        if (Build.VERSION.SDK_INT < 14)
            this.publishButton.setVisibility(View.INVISIBLE);
        // Region codes compare ignoring case, so a lowercase code also hides the button; a null
        // regionCode throws here.
        if (this.app.pageModel.regionInfo.regionCode.equalsIgnoreCase("IU") || this.app.pageModel.regionInfo.regionCode.equalsIgnoreCase("LU"))
            this.publishButton.setVisibility(View.INVISIBLE);

        this.profileButton = (Button) this.findViewById(R.id.UID_PROFILE_BTN);
        GradientDrawable GradientDrawable3b = new GradientDrawable();
        GradientDrawable3b.setColor(0x00eeeeee);
        this.profileButton.setBackgroundDrawable(GradientDrawable3b);
        Drawable drawable3 = ContextCompat.getDrawable(getContext(), R.drawable.main_me);
        drawable3.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
        this.profileButton.setCompoundDrawables(null, drawable3, null, null);
        this.profileButton.setCompoundDrawablePadding(0);
        this.profileButton.setPadding(0, (int) (5.0F * this.app.density), 0, 0);
        this.profileButton.setTextColor(Color.BLACK);
        this.profileButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        this.profileButton.setText("我");

        // Stores the lobby's page views on APP so other code can reach them; the show page starts
        // visible and the profile page hidden.
        this.app.fcsShowView = (FCS_A_SHOW) this.findViewById(R.id.FCS_A_SHOW);
        this.app.fcsShowView.setVisibility(View.VISIBLE);

        this.app.profileView = (UID_PROFILE) this.findViewById(R.id.UID_PROFILE);
        this.app.profileView.setVisibility(View.INVISIBLE);
    }

    /**
     * Width and height are in pixels. Each cast requires the parent to have given the view
     * AbsoluteLayoutParams, else a ClassCastException occurs; if getLayoutParams returns null, the
     * first field write throws.
     */
    public final void setLayoutSize(int width, int height) {
        // 計算主要 Layout 的位置 和 大小 及 最底部(Footer) widght 及 位置
        {
            {// 修正 主要元件 位置 和 大小
                AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.getLayoutParams();
                layoutParams.x = 0;
                layoutParams.y = 0;
                layoutParams.width = width;
                layoutParams.height = height;

                this.setLayoutParams(layoutParams);
            }

            {
                AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.mainLayout.getLayoutParams();
                layoutParams.x = 0;
                layoutParams.y = 0;
                layoutParams.width = width;
                // Worked example: height 1920 and density 3 give a 150px footer, so the main area
                // is 1770px tall and the footer starts at y 1770. The same truncated value is used
                // for both, so they meet without gap or overlap.
                layoutParams.height = height - (int) (50.0F * this.app.density);

                this.mainLayout.setLayoutParams(layoutParams);
            }

            {
                AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.lastLayout.getLayoutParams();
                layoutParams.x = 0;
                layoutParams.y = height - (int) (50.0F * this.app.density);
                layoutParams.width = width;
                layoutParams.height = (int) (50.0F * this.app.density);

                this.lastLayout.setLayoutParams(layoutParams);
            }

            // Integer division drops the remainder: width 1080 gives 360px buttons at x 0, 360 and
            // 720, while width 1081 leaves 1px unused at the right edge.
            int buttonWidght = (width / 3);
            int reservedHeight = (int) (50.0F * this.app.density);

            {// FCS_A_SHOW_BTN
                AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.showButton.getLayoutParams();
                layoutParams.x = buttonWidght * 0;
                layoutParams.y = 0;
                layoutParams.width = buttonWidght;
                // Each button takes the full 50dp footer height.
                layoutParams.height = reservedHeight;

                this.showButton.setLayoutParams(layoutParams);
            }

            {// U_PUBLISH_BTN
                AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.publishButton.getLayoutParams();
                layoutParams.x = buttonWidght * 1;
                layoutParams.y = 0;
                layoutParams.width = buttonWidght;
                layoutParams.height = reservedHeight;

                this.publishButton.setLayoutParams(layoutParams);
            }

            {// UID_PROFILE_BTN
                AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.profileButton.getLayoutParams();
                layoutParams.x = buttonWidght * 2;
                layoutParams.y = 0;
                layoutParams.width = buttonWidght;
                layoutParams.height = reservedHeight;

                this.profileButton.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Only the button whose id name matches TYPE, ignoring case, gets its _on icon and the accent
     * color 0xff1b34b3. The other two are reset to their plain icons and black text. An unmatched
     * TYPE changes nothing, and a null TYPE throws at the first comparison.
     */
    public final void setLobbyButton(String TYPE) {
        new StringBuilder("public void SET_LOBBY_BTN(String TYPE:").append(TYPE).append(") {");

        if (TYPE.equalsIgnoreCase("FCS_A_SHOW_BTN")) {
            // Drawables are fetched anew on each call and given the same 24dp bounds as in init,
            // because setCompoundDrawables uses whatever bounds the drawable carries.
            Drawable drawable1 = ContextCompat.getDrawable(getContext(), R.drawable.main_index_on);
            drawable1.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
            this.showButton.setCompoundDrawables(null, drawable1, null, null);
            this.showButton.setTextColor(0xff1b34b3);

            Drawable drawable2 = ContextCompat.getDrawable(getContext(), R.drawable.main_play);
            drawable2.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
            this.publishButton.setCompoundDrawables(null, drawable2, null, null);
            this.publishButton.setTextColor(Color.BLACK);

            Drawable drawable3 = ContextCompat.getDrawable(getContext(), R.drawable.main_me);
            drawable3.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
            this.profileButton.setCompoundDrawables(null, drawable3, null, null);
            this.profileButton.setTextColor(Color.BLACK);
        } else if (TYPE.equalsIgnoreCase("U_PUBLISH_BTN")) {
            Drawable drawable1 = ContextCompat.getDrawable(getContext(), R.drawable.main_index);
            drawable1.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
            this.showButton.setCompoundDrawables(null, drawable1, null, null);
            this.showButton.setTextColor(Color.BLACK);

            Drawable drawable2 = ContextCompat.getDrawable(getContext(), R.drawable.main_play_on);
            drawable2.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
            this.publishButton.setCompoundDrawables(null, drawable2, null, null);
            this.publishButton.setTextColor(0xff1b34b3);

            Drawable drawable3 = ContextCompat.getDrawable(getContext(), R.drawable.main_me);
            drawable3.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
            this.profileButton.setCompoundDrawables(null, drawable3, null, null);
            this.profileButton.setTextColor(Color.BLACK);
        } else if (TYPE.equalsIgnoreCase("UID_PROFILE_BTN")) {
            Drawable drawable1 = ContextCompat.getDrawable(getContext(), R.drawable.main_index);
            drawable1.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
            this.showButton.setCompoundDrawables(null, drawable1, null, null);
            this.showButton.setTextColor(Color.BLACK);

            Drawable drawable2 = ContextCompat.getDrawable(getContext(), R.drawable.main_play);
            drawable2.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
            this.publishButton.setCompoundDrawables(null, drawable2, null, null);
            this.publishButton.setTextColor(Color.BLACK);

            Drawable drawable3 = ContextCompat.getDrawable(getContext(), R.drawable.main_me_on);
            drawable3.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
            this.profileButton.setCompoundDrawables(null, drawable3, null, null);
            this.profileButton.setTextColor(0xff1b34b3);
        }
    }
}
