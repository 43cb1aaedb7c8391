/*
 * Builds and runs the chat input bar. initViews inflates the bar's layout into this view and
 * styles each child with pressed- or focus-state backgrounds and density-scaled icons and padding.
 * bindListeners attaches touch, editor, click and focus listeners and resets the shared publish
 * target in app.pageModel to everyone; unbindListeners detaches most of them and resets the same
 * target fields. resizeLayout places the bar and most children at absolute pixel positions in a
 * two-row or one-row arrangement, then shows either the sticker or the keyboard button according
 * to a model flag. updatePmButton repaints the private button from the model's pmState, and the
 * owner calls bind, resize and update separately after construction.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

/**
 * Composite view displayed at the bottom of chat interface
 * Includes stick/keyboard, private message, recipient targeting, message input, and send button
 */
@SuppressWarnings("ALL")
public class U_PUBLISH_LAST extends AbsoluteLayout_V1 {

    /**
     * Application singleton, fetched in each constructor; its density turns every dp figure here
     * into pixels, and its pageModel.publish holds the target and PM state this bar reads and
     * writes.
     */
    APP app = null;
    /**
     * Orientation/zoom code read on the last resize
     */
    public String zoomLevel = "";
    /**
     * Width given at the last resize
     */
    public int width = -1;
    /**
     * Height given at the last resize
     */
    public int height = -1;
    /**
     * The Sticker Select Button
     */
    public Button stickButton = null;
    /**
     * Shares the sticker button's slot; resizeLayout makes exactly one of the two visible, chosen
     * by pageModel.publish.stickBtnStat.
     */
    public Button keyboardButton = null;
    /**
     * The Send Button
     */
    public Button sendButton = null;
    /**
     * The More Button
     */
    public Button moreButton = null;
    /**
     * Private Target Button to Toggle PM
     */
    public Button privateButton = null;
    /**
     * Shows the private target + cancel button
     */
    public AbsoluteLayout_V1 toNameLayout = null;
    /**
     * Label for the current message target; bindListeners and unbindListeners both put back the
     * default everyone text and its color.
     */
    public TextView toNameText = null;
    /**
     * Cancel button laid over the right end of toNameText; it starts invisible and unbindListeners
     * hides it again.
     */
    public Button toNameIcon = null;
    /**
     * Input of text
     */
    public EditText sayInput = null;
    /**
     * Off-state icon kept as a field because unbindListeners and updatePmButton swap it back in
     * later, reusing the bounds initViews gave it.
     */
    private Drawable pmIcon = null;
    /**
     * On-state icon that updatePmButton shows when pmState is "1".
     */
    private Drawable pmIconOn =null;
    /**
     * Created by the field initializer, which runs right after the superclass constructor returns
     * and before initViews; bindListeners attaches it as the bar's own click handler.
     */
    private OnClickListener clickListener = new InputFocusClickListener(this);
    /**
     * Each constructor fetches app before initViews, because initViews reads app.density for every
     * icon size and padding.
     */
    public U_PUBLISH_LAST(Context context) {
        super(context);
        app = (APP) APP.getInstance();
        initViews();
    }
    public U_PUBLISH_LAST(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = (APP) APP.getInstance();
        initViews();
    }
    public U_PUBLISH_LAST(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        app = (APP) APP.getInstance();
        initViews();
    }
    public static void noOpD() {}
    public static void noOpE() {}
    /**
     * Runs once per instance after app is set. Inflating with this view as root attaches the
     * layout's children, so the findViewById lookups below depend on it coming first. Each
     * StateListDrawable adds its pressed or focused state before the empty state set, because
     * lookup takes the first matching entry and an empty set matches any state; reversing the
     * order would hide the pressed look.
     */
    private void initViews() {
        //Inflate & Focus
        U_PUBLISH_LAST.inflate(getContext(), R.layout.u_publish_last, this);
        // Lets the bar itself hold focus in touch mode, so focus has somewhere to sit other than
        // sayInput.
        setFocusable(true);
        setFocusableInTouchMode(true);

        setBackgroundColor(-13421773);

        // STANDARD #F1 / #F2 SHAPE
        GradientDrawable BG_SHAPE_F1 = new GradientDrawable();
        // F1 is the resting shape and F2 the pressed shape for privateButton.
        BG_SHAPE_F1.setColor(-13948117);
        GradientDrawable BG_SHAPE_F2 = new GradientDrawable();
        BG_SHAPE_F2.setColor(1720223880);

        //Button PRIVATE Target/Message
        StateListDrawable PM_BTN_BG = new StateListDrawable();
        PM_BTN_BG.addState(new int[]{android.R.attr.state_pressed},BG_SHAPE_F2);
        PM_BTN_BG.addState(new int[]{},BG_SHAPE_F1);

        // PM_BUTTON_ICON
        pmIcon = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.black_send_tick);
        // setCompoundDrawables draws each drawable at its own bounds, so bounds must be set first;
        // 16dp at density 2 gives a 32 by 32 pixel square.
        pmIcon.setBounds(0,0,(int)(+16*app.density),(int)(+16*app.density));
        pmIconOn = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.black_send_tick_on);
        pmIconOn.setBounds(0, 0, (int) (+16 * app.density), (int) (+16 * app.density));

        // Cast requires the layout's PM_BTN to be a Button; the same holds for each lookup below
        // and its declared type.
        privateButton = (Button) this.findViewById(R.id.PM_BTN);
        privateButton.setBackgroundDrawable(PM_BTN_BG);
        privateButton.setCompoundDrawables(pmIcon, null, null, null);
        privateButton.setPadding((int)(+8*app.density),0,(int)(+8*app.density),0);
        privateButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);    //12 @fixed
        privateButton.setTextColor(-9211021);
        //DEFAULT TEXT "PM"
        privateButton.setText("私聊");

        //***** PRIVATE LAYOUT
        GradientDrawable BG_SHAPE_S1 = new GradientDrawable();
        BG_SHAPE_S1.setColor(-13948117);

        this.toNameLayout = (AbsoluteLayout_V1) this.findViewById(R.id.TONAME_SHOW);
        this.toNameLayout.setBackgroundDrawable(BG_SHAPE_S1);

        //PRIVATE Target
        GradientDrawable BG_SHAPE_NAME = new GradientDrawable();
        BG_SHAPE_NAME.setColor(-3355444);

        this.toNameText=(TextView) this.toNameLayout.findViewById(R.id.TONAME);
        this.toNameText.setBackgroundDrawable(BG_SHAPE_NAME);
        // The 45dp right padding keeps the text clear of toNameIcon, which resizeLayout places
        // over the last 45dp of this label.
        this.toNameText.setPadding((int)(+4*app.density),0,(int)(+45*app.density),0);
        this.toNameText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.toNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);    //12 @fixed
        this.toNameText.setTextColor(-7829368);
        //DEFAULT TEXT "TO EVERYONE"
        this.toNameText.setText("對大家說");
        // Keeps long target names on one line so the label stays within its fixed 35dp height.
        this.toNameText.setSingleLine();

        //PRIVATE Cancel
        // STANDARD #F1
        GradientDrawable BG_SHAPE_CANCEL_F1 = new GradientDrawable();
        BG_SHAPE_CANCEL_F1.setColor(-3355444);
        // STANDARD #F2 SHAPE
        GradientDrawable BG_SHAPE_CANCEL_F2 = new GradientDrawable();
        BG_SHAPE_CANCEL_F2.setColor(1720223880);
        //Button PRIVATE Target Cancel
        StateListDrawable TOCANCEL_BTN_BG = new StateListDrawable();
        TOCANCEL_BTN_BG.addState(new int[]{android.R.attr.state_pressed},BG_SHAPE_CANCEL_F2);
        TOCANCEL_BTN_BG.addState(new int[]{},BG_SHAPE_CANCEL_F1);

        // CANCEL_BUTTON_ICON
        Drawable toCancelIcon = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.black_close);
        toCancelIcon.setBounds(0,0,(int)(+16*app.density),(int)(+16*app.density));
        //
        this.toNameIcon = (Button) this.findViewById(R.id.TONAME_ICON);
        this.toNameIcon.setBackgroundDrawable(TOCANCEL_BTN_BG);
        this.toNameIcon.setCompoundDrawables(toCancelIcon, null, null, null);
        // 14.5dp of left padding centers the 16dp cancel icon in its 45dp-wide slot: (45 - 16) / 2
        // = 14.5.
        this.toNameIcon.setPadding((int)(+29f*app.density/2f),0,0,0);
        this.toNameIcon.setVisibility(View.INVISIBLE);

        // STANDARD #F1
        GradientDrawable BG_SHAPE_STICK_F1 = new GradientDrawable();
        // Transparent resting background, so these icon buttons only draw a fill while pressed.
        BG_SHAPE_STICK_F1.setColor(0);//transparent

        // STANDARD #F2 SHAPE
        GradientDrawable BG_SHAPE_STICK_F2 = new GradientDrawable();
        BG_SHAPE_STICK_F2.setColor(1720223880);

        //Button STICK INPUT
        StateListDrawable STICK_BTN_BG = new StateListDrawable();
        STICK_BTN_BG.addState(new int[]{android.R.attr.state_pressed},BG_SHAPE_STICK_F2);
        STICK_BTN_BG.addState(new int[]{},BG_SHAPE_STICK_F1);

        // STICK_BUTTON_ICON
        Drawable ICON_STICK = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.black_send_emoji);
        ICON_STICK.setBounds(0,0,(int)(+24*app.density),(int)(+24*app.density));

        this.stickButton = (Button) this.findViewById(R.id.STICK_BTN);
        this.stickButton.setBackgroundDrawable(STICK_BTN_BG);
        this.stickButton.setCompoundDrawables(ICON_STICK, null, null, null);
        // 10.5dp of left padding centers the 24dp icon in the 45dp-wide button resizeLayout gives
        // it: (45 - 24) / 2 = 10.5; the keyboard, send and more buttons use the same figure.
        this.stickButton.setPadding((int)(+21f*app.density/2f),0,0,0);

        // STANDARD #F1
        GradientDrawable BG_SHAPE_KEYBOARD_F1 = new GradientDrawable();
        BG_SHAPE_KEYBOARD_F1.setColor(0);//transparent

        // STANDARD #F2 SHAPE
        GradientDrawable BG_SHAPE_KEYBOARD_F2 = new GradientDrawable();
        BG_SHAPE_KEYBOARD_F2.setColor(1720223880);

        //Button KEYBOARD INPUT
        StateListDrawable KEYBOARD_BTN_BG = new StateListDrawable();
        KEYBOARD_BTN_BG.addState(new int[]{android.R.attr.state_pressed},BG_SHAPE_KEYBOARD_F2);
        KEYBOARD_BTN_BG.addState(new int[]{},BG_SHAPE_KEYBOARD_F1);

        // KEYBOARD_BUTTON_ICON
        Drawable ICON_KEYBOARD = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.black_send_keyboard);
        ICON_KEYBOARD.setBounds(0,0,(int)(+24*app.density),(int)(+24*app.density));

        this.keyboardButton = (Button) this.findViewById(R.id.KEYBOARD_BTN);
        this.keyboardButton.setBackgroundDrawable(KEYBOARD_BTN_BG);
        this.keyboardButton.setCompoundDrawables(ICON_KEYBOARD, null, null, null);
        this.keyboardButton.setPadding((int)(+21f*app.density/2f),0,0,0);

        // STANDARD #F1
        GradientDrawable BG_SHAPE_SEND_F1 = new GradientDrawable();
        BG_SHAPE_SEND_F1.setColor(0);//transparent

        // STANDARD #F2 SHAPE
        GradientDrawable BG_SHAPE_SEND_F2 = new GradientDrawable();
        BG_SHAPE_SEND_F2.setColor(1720223880);

        //Button SEND INPUT
        StateListDrawable SEND_BTN_BG = new StateListDrawable();
        SEND_BTN_BG.addState(new int[]{android.R.attr.state_pressed},BG_SHAPE_SEND_F2);
        SEND_BTN_BG.addState(new int[]{},BG_SHAPE_SEND_F1);

        // SEND_BUTTON_ICON
        Drawable ICON_SEND = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.black_send_send);
        ICON_SEND.setBounds(0,0,(int)(+24*app.density),(int)(+24*app.density));

        this.sendButton = (Button) this.findViewById(R.id.SEND_BTN);
        this.sendButton.setBackgroundDrawable(SEND_BTN_BG);
        this.sendButton.setCompoundDrawables(ICON_SEND, null, null, null);
        this.sendButton.setPadding((int)(+21f*app.density/2f),0,0,0);

        // STANDARD #F1
        GradientDrawable BG_SHAPE_MORE_F1 = new GradientDrawable();
        BG_SHAPE_MORE_F1.setColor(0);//transparent

        // STANDARD #F2 SHAPE
        GradientDrawable BG_SHAPE_MORE_F2 = new GradientDrawable();
        BG_SHAPE_MORE_F2.setColor(1720223880);


        //Button MORE INPUT
        StateListDrawable MORE_BTN_BG = new StateListDrawable();
        MORE_BTN_BG.addState(new int[]{android.R.attr.state_pressed},BG_SHAPE_MORE_F2);
        MORE_BTN_BG.addState(new int[]{},BG_SHAPE_MORE_F1);

        // MORE_BUTTON_ICON
        Drawable ICON_MORE = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.black_send_more);
        ICON_MORE.setBounds(0,0,(int)(+24*app.density),(int)(+24*app.density));

        this.moreButton = (Button) this.findViewById(R.id.MORE_BTN);
        this.moreButton.setBackgroundDrawable(MORE_BTN_BG);
        this.moreButton.setCompoundDrawables(ICON_MORE, null, null, null);
        this.moreButton.setPadding((int)(+21f*app.density/2f),0,0,0);
        // Hidden here, and nothing in this class shows it again or gives it a position.
        this.moreButton.setVisibility(View.INVISIBLE);

        //
        //SAY INPUT :: white, rounded, bordered when focused
        GradientDrawable BG_SHAPE_SAY = new GradientDrawable();
        BG_SHAPE_SAY.setColor(-1);
        BG_SHAPE_SAY.setCornerRadius(5f*app.density);
        GradientDrawable BG_SHAPE_SAY_F2 = new GradientDrawable();
        BG_SHAPE_SAY_F2.setColor(-1);
        BG_SHAPE_SAY_F2.setCornerRadius(5f*app.density);
        // Stroke width is density truncated to whole pixels, so density 1.5 gives a 1-pixel border
        // and density 3 a 3-pixel one.
        BG_SHAPE_SAY_F2.setStroke(((int)(app.density)),-8355712);//gray(0xFF808080);
        StateListDrawable BG_BOX_SHAPE_SAY = new StateListDrawable();
        // The bordered shape is added first so it wins whenever the input has focus; otherwise the
        // plain rounded shape shows.
        BG_BOX_SHAPE_SAY.addState(new int[]{android.R.attr.state_focused},BG_SHAPE_SAY_F2);
        BG_BOX_SHAPE_SAY.addState(new int[]{},BG_SHAPE_SAY);
        this.sayInput = (EditText) this.findViewById(R.id.SAY_INPUT);
        this.sayInput.setBackgroundDrawable(BG_BOX_SHAPE_SAY);
        this.sayInput.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        // IME_ACTION_SEND puts a send key on the soft keyboard and reports it to the editor-action
        // listener set in bindListeners; IME_FLAG_NO_EXTRACT_UI keeps the keyboard from swapping
        // in a full-screen edit box in landscape.
        this.sayInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);

        this.sayInput.setPadding((int)(+10*app.density),(int)(+4*app.density),(int)(+10*app.density),(int)(+4*app.density));
        this.sayInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);    //12 @fixed
        // Together with TYPE_CLASS_TEXT this keeps the input to a single line within its fixed
        // 35dp height.
        this.sayInput.setMaxLines(1);
        this.sayInput.setHint("輸入文字和大家說話吧");
        this.sayInput.setHintTextColor(-3289651);
    }
    /**
     * Called after construction to make the bar active. It also resets the shared publish target
     * to everyone and pmState to off, so any target set before binding is cleared. Each listener
     * is given this view.
     */
    public final void bindListeners() {
        //Background click
        this.setOnClickListener(clickListener);

        //Reset target to everyone
        this.toNameText.setText("對大家說");
        this.toNameText.setTextColor(-7829368);
        app.pageModel.publish.publishSayToUid = "";
        app.pageModel.publish.toNickname = "";
        app.pageModel.publish.pmTargetInfo = "";
        // "0" is off for updatePmButton, which turns the PM look on only for "1".
        app.pageModel.publish.pmState = "0";

        //Private Target/Message
        this.privateButton.setOnTouchListener(new AutoToggleTouchListener(this));

        //Send
        this.sendButton.setOnTouchListener(new SendMessageTouchListener(this));
        this.toNameText.setOnTouchListener(new PublishConsumeTouchListener(this));
        //Private Target/Message CANCEL
        this.toNameIcon.setOnTouchListener(new PublishClearTargetTouchListener(this));

        this.stickButton.setOnTouchListener(new StickRequestTouchListener(this));
        this.keyboardButton.setOnTouchListener(new ShowKeyboardTouchListener(this));

        // Receives the IME send action configured in initViews.
        this.sayInput.setOnEditorActionListener(new ImeSendListener(this));

        this.sayInput.setOnFocusChangeListener(new FocusChangeListener(this));
    }

    /**
     * Restores the default target label, hides the cancel icon and returns privateButton to its
     * off icon and color directly rather than through updatePmButton. It clears the same three
     * target fields bindListeners clears and sets publishFlag2 to "0".
     */
    public final void unbindListeners() {
        this.setOnClickListener(null);
        this.stickButton.setOnTouchListener(null);
        this.keyboardButton.setOnTouchListener(null);
        this.sayInput.setOnEditorActionListener(null);

        this.toNameText.setOnTouchListener(null);
        this.toNameText.setText("對大家說");
        this.toNameText.setTextColor(-7829368);
        app.pageModel.publish.publishSayToUid = "";
        app.pageModel.publish.toNickname = "";
        app.pageModel.publish.pmTargetInfo = "";
        this.toNameIcon.setOnTouchListener(null);
        this.toNameIcon.setVisibility(View.INVISIBLE);
        this.sendButton.setOnTouchListener(null);
        this.privateButton.setOnTouchListener(null);
        this.privateButton.setCompoundDrawables(this.pmIcon, null, null, null);
        this.privateButton.setTextColor(-9211021);
        app.pageModel.publish.publishFlag2 = "0";
    }

    /**
     * Lays out this bar and its children; PADDING == 1 selects the two-row layout
     */
    public final void resizeLayout(int PADDING, int TOP, int maxWidth, int maxHeight) {
            new StringBuilder().append("public void RESIZE(int 0,int ").append(TOP).append(",int ").append(maxWidth).append(",int ").append(maxHeight).append(",int ").append("1").append(",int ").append("0").append(") {");

            // Stores the orientation code and the given size for later reads; width also drives
            // the send button position and the input width below. All sizes here are pixels: each
            // dp constant is multiplied by app.density and truncated by the int cast, so 45dp at
            // density 1.5 becomes 67 pixels.
            this.zoomLevel = app.getOrientationCode();
            this.width = maxWidth;
            this.height = maxHeight;

            new StringBuilder().append("W:").append(this.width).append(":H:").append(this.height).append(":S:").append(app.density).append(":ZOON:").append(this.zoomLevel);

            //Position this bar
            AbsoluteLayoutParams lp = (AbsoluteLayoutParams) this.getLayoutParams();
            lp.width = this.width;
            lp.height = this.height;
            lp.x = 0;
            lp.y = TOP;
            this.setLayoutParams(lp);

            //SWITCH TWO-ROW / ONE-ROW LAYOUT
            if(PADDING == 1) {
                //CONTAINER private @left
                lp = (AbsoluteLayoutParams) this.privateButton.getLayoutParams();
                // Two-row example at density 2 and width 720: private button 120 by 90 at (0, 0),
                // target area from x 120 with width 720 - 120 = 600.
                lp.width = (int)(60f*app.density);
                lp.height = (int)(45f*app.density);
                lp.x = 0;
                lp.y = 0;
                this.privateButton.setLayoutParams(lp);

                //CONTAINER say:TONAME w/close:ICON to-right
                lp = (AbsoluteLayoutParams) this.toNameLayout.getLayoutParams();
                lp.x = (int)(60f*app.density);
                lp.y = 0;
                lp.width = this.width - (int)(60f*app.density);
                lp.height = (int)(45f*app.density);
                this.toNameLayout.setLayoutParams(lp);
                //: P-MARGIN 5x5
                lp = (AbsoluteLayoutParams) this.toNameText.getLayoutParams();
                lp.x = 0;
                // A 5dp top offset with 35dp height leaves 5dp above and below inside the 45dp
                // row.
                lp.y = (int)(5f*app.density);
                // Width falls 5dp short of the container to leave a right margin: 600 - 10 = 590
                // at density 2.
                lp.width = ((AbsoluteLayoutParams) this.toNameLayout.getLayoutParams()).width - (int)(5f*app.density);
                lp.height = (int)(35f*app.density);
                this.toNameText.setLayoutParams(lp);
                //: P-MARGIN 5x5 w/CLOSE-WIDTH
                lp = (AbsoluteLayoutParams) this.toNameIcon.getLayoutParams();
                // Aligns the icon's right edge with the label's: 0 + 590 - 90 = 500 at density 2.
                lp.x = ((AbsoluteLayoutParams) this.toNameText.getLayoutParams()).x + ((AbsoluteLayoutParams) this.toNameText.getLayoutParams()).width - (int)(45f*app.density);
                lp.y = (int)(5f*app.density);
                lp.width = (int)(45f*app.density);
                lp.height = (int)(35f*app.density);
                this.toNameIcon.setLayoutParams(lp);

                //CONTAINER emoji:STICK @second-line
                lp = (AbsoluteLayoutParams) this.stickButton.getLayoutParams();
                lp.x = 0;
                // Second row starts at 45dp, so at density 2 the sticker button sits at (0, 90).
                lp.y = (int)(45f*app.density);
                lp.width = (int)(45f*app.density);
                lp.height = (int)(45f*app.density);
                this.stickButton.setLayoutParams(lp);

                //INPUT @second-line
                lp = (AbsoluteLayoutParams) this.sayInput.getLayoutParams();

                // INPUT @WIDTH && height@fixed
                lp.x = (int) (+50f*app.density);
                // x and y are both 50dp, 5dp past the 45dp sticker and the row top; width leaves
                // 50dp on each side, so 720 - 200 = 520 at density 2.
                lp.y = (int) (+50f*app.density);
                lp.width = this.width - (int)(+100f*app.density);
                lp.height = (int) (+35f*app.density);
                this.sayInput.setLayoutParams(lp);

                lp = (AbsoluteLayoutParams) this.sendButton.getLayoutParams();
                // Right-aligned: 720 - 90 = 630 at density 2, on the second row.
                lp.x = this.width - (int)(45f*app.density);
                lp.y = (int)(45f*app.density);
                lp.width = (int)(45f*app.density);
                lp.height = (int)(45f*app.density);
                this.sendButton.setLayoutParams(lp);
            } else {
                //CONTAINER emoji:STICK @TOP-LEFT
                lp = (AbsoluteLayoutParams) this.stickButton.getLayoutParams();
                // One-row order from the left: sticker 45dp, private 60dp, target area starting at
                // 45 + 60 = 105dp with a fixed 135dp width, then the input, then send at the right
                // edge.
                lp.x = 0;
                lp.y = 0;
                lp.width = (int)(45f*app.density);
                lp.height = (int)(45f*app.density);
                this.stickButton.setLayoutParams(lp);

                //CONTAINER private >> right-to stick
                lp = (AbsoluteLayoutParams) this.privateButton.getLayoutParams();
                lp.x = (int)(45f*app.density);
                lp.y = 0;
                lp.width = (int)(60f*app.density);
                lp.height = (int)(45f*app.density);
                this.privateButton.setLayoutParams(lp);

                //CONTAINER say:TONAME w/close:ICON to-right of private
                lp = (AbsoluteLayoutParams) this.toNameLayout.getLayoutParams();
                lp.x = (int)(105f*app.density);
                lp.y = 0;
                lp.width = (int)(135f*app.density);
                lp.height = (int)(45f*app.density);
                this.toNameLayout.setLayoutParams(lp);
                //: P-MARGIN 5x5
                lp = (AbsoluteLayoutParams) this.toNameText.getLayoutParams();
                lp.x = 0;
                lp.y = (int)(5f*app.density);
                // Here the label fills the whole container width, unlike the 5dp trim in the
                // two-row case.
                lp.width = ((AbsoluteLayoutParams) this.toNameLayout.getLayoutParams()).width;
                lp.height = (int)(35f*app.density);
                this.toNameText.setLayoutParams(lp);
                //: P-MARGIN 5x5 from CLOSE-WIDTH
                lp = (AbsoluteLayoutParams) this.toNameIcon.getLayoutParams();
                // Same alignment as the two-row case: 0 + 270 - 90 = 180 at density 2.
                lp.x = ((AbsoluteLayoutParams) this.toNameText.getLayoutParams()).x + ((AbsoluteLayoutParams) this.toNameText.getLayoutParams()).width - (int)(45f*app.density);
                lp.y = (int)(5f*app.density);
                lp.width = (int)(45f*app.density);
                lp.height = (int)(35f*app.density);
                this.toNameIcon.setLayoutParams(lp);


                //INPUT === right of TARGET NAME ===
                lp = (AbsoluteLayoutParams) this.sayInput.getLayoutParams();
                // Starts 5dp after the target area: at density 2, 210 + 270 + 10 = 490.
                lp.x = ((AbsoluteLayoutParams) this.toNameLayout.getLayoutParams()).x + ((AbsoluteLayoutParams) this.toNameLayout.getLayoutParams()).width + (int)(5f*app.density);
                lp.y = (int)(5f*app.density);
                // Fills the space up to 5dp before the send button: 720 - 210 - 270 - 90 - 20 =
                // 130 at density 2; this is the only one-row width that shrinks as maxWidth does.
                lp.width = this.width - ((AbsoluteLayoutParams) this.toNameLayout.getLayoutParams()).x - ((AbsoluteLayoutParams) this.toNameLayout.getLayoutParams()).width - (int)(45f*app.density) - (int)(10f*app.density);
                lp.height = (int)(35f*app.density);
                this.sayInput.setLayoutParams(lp);

                //INPUT === SEND === right edge
                lp = (AbsoluteLayoutParams) this.sendButton.getLayoutParams();
                // Same right-edge slot as in two rows, but on the top row: 720 - 90 = 630 at
                // density 2.
                lp.x = this.width - (int)(45f*app.density);
                lp.y = 0;
                lp.width = (int)(45f*app.density);
                lp.height = (int)(45f*app.density);
                this.sendButton.setLayoutParams(lp);
                //end ELSE
            }

            //SHOW KEYBOARD BUTTON RATHER THAN STICK when flagged
            if(app.pageModel.publish.stickBtnStat) {
                //Copy STICK LAYOUT INTO KEYBOARD CONTAINER
                lp = (AbsoluteLayoutParams) this.stickButton.getLayoutParams();
                // Hands the sticker button's own params object to the keyboard button, so both
                // share one instance and the keyboard button takes the sticker's slot in either
                // arrangement.
                this.keyboardButton.setLayoutParams(lp);
                this.keyboardButton.setVisibility(View.VISIBLE);
                this.stickButton.setVisibility(View.INVISIBLE);
            } else {
                //Otherwise show STICK, hide KEYBOARD
                this.stickButton.setVisibility(View.VISIBLE);
                // Whichever of the two is hidden keeps its space invisibly rather than freeing it,
                // since INVISIBLE still takes part in layout.
                this.keyboardButton.setVisibility(View.INVISIBLE);
            }
    }

    /**
     * Compares pmState ignoring case: "1" shows the on icon with the on text color, and any other
     * value, including "0", restores the off icon and the color set in initViews; a null pmState
     * throws a NullPointerException, though bindListeners sets it to "0".
     */
    public final void updatePmButton()
    {
        new StringBuilder().append("public void SET_PM_BTN() {").append(":_APP._Model.APP.PUBLISH_S_PM:").append(app.pageModel.publish.pmState);
        if(app.pageModel.publish.pmState.equalsIgnoreCase("1"))
        {
            this.privateButton.setCompoundDrawables(pmIconOn, null, null, null);
            this.privateButton.setTextColor(-1);
        } else
        {
            this.privateButton.setCompoundDrawables(pmIcon, null, null, null);
            this.privateButton.setTextColor(-9211021);
        }
    }

    /**
     * Retrieve the name of this class - used for debugging
     */
    public final void debugClassName() {
        final String className = this.getClass().getSimpleName();
    }



}
