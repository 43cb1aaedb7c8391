/*
 * Builds and lays out the chat input bar of a play screen. The bar holds a private-chat (PM)
 * toggle, a target-name box with a clear icon, gift, sticker, keyboard and send buttons, a hidden
 * more button, and a one-line text field. Construction inflates the layout and styles each child.
 * attach wires touch, focus and editor listeners and resets the shared app.model.play target
 * fields; detach removes those listeners and resets the fields again. resize places every child in
 * pixel coordinates for a two-row or one-row arrangement and picks the visible gift, sticker and
 * keyboard buttons from two model flags, while updatePmButton redraws the PM button from
 * app.model.play.autoTo.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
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
 * Call order the code depends on: a constructor, which inflates and finds all children; then
 * resize, once the bar has AbsoluteLayoutParams from its parent; attach to install listeners; and
 * detach to remove them.
 */
public class U_PLAY_LAST extends AbsoluteLayout_V1 {

  APP app = null;
  /**
   * Filled during field initialization, which runs before any constructor body, from the same
   * APP.getInstance() call that each constructor uses for app.
   */
  APP activity = (APP) APP.getInstance();
  /**
   * Orientation code from app.getOrientationCode(), refreshed on every resize and empty until the
   * first one.
   */
  public String zoom = "";
  /**
   * Both sizes stay -1 until resize stores the pixel width and height it was given.
   */
  public int viewWidth = -1;
  public int viewHeight = -1;

  public Button giftButton = null;
  public Button stickerButton = null;
  public Button keyboardButton = null;
  public Button sendButton = null;
  public Button moreButton = null;
  public Button pmButton = null;

  public AbsoluteLayout_V1 toNameContainer = null;
  public TextView toNameView = null;
  public Button toNameIcon = null;

  public EditText sayInput = null;

  /**
   * Both PM icons are kept as fields so updatePmButton and detach can swap them without reloading;
   * their bounds are set once in initViews.
   */
  private Drawable pmNormalIcon = null;  //PM未啟動圖示
  private Drawable pmActiveIcon = null;  //PM已啟動圖示


  /**
   * One listener instance per bar, built with this bar; attach installs it as the bar's own click
   * listener.
   */
  private OnClickListener clickListener = new LastPlayClickListener(this);



  /**
   * Each constructor stores the APP singleton before initViews, because initViews reads
   * app.density for every icon size and padding.
   */
  public U_PLAY_LAST(Context context) {
    super(context);
    app = (APP) APP.getInstance();
    initViews();
  }

  public U_PLAY_LAST(Context context, AttributeSet attrs) {
    super(context, attrs);
    app = (APP) APP.getInstance();
    initViews();
  }

  public U_PLAY_LAST(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    app = (APP) APP.getInstance();
    initViews();
  }


  public static void reset() {}

  public static void release() {}



  /**
   * Inflates R.layout.u_play_last into this bar and styles its children. Every id looked up here
   * must exist in that layout, or findViewById returns null and the next call throws. No positions
   * are set here; resize does that.
   */
  private void initViews() {
    inflate(getContext(), R.layout.u_play_last, this);

    // Being focusable in touch mode lets a tap on the bar itself take focus, so focus can leave
    // sayInput, whose background and focus listener react to focus.
    this.setFocusable(true);
    this.setFocusableInTouchMode(true);
    this.setBackgroundColor(0xFF333333);


    /********************************************************** PM ********************************************************************/
    GradientDrawable pmNormalBG = new GradientDrawable();
    pmNormalBG.setColor(0xFF2B2B2B);//背景色

    GradientDrawable pmPressBG = new GradientDrawable();
    pmPressBG.setColor(0x66888888);//背景色

    StateListDrawable pmDrawable = new StateListDrawable();
    // StateListDrawable uses the first added state set that matches, and an empty set matches any
    // state, so the pressed entry must be added before the default one or it would never show; the
    // same order is used for each button below.
    pmDrawable.addState(new int[]{android.R.attr.state_pressed}, pmPressBG);
    pmDrawable.addState(new int[]{}, pmNormalBG);

    // setCompoundDrawables draws each drawable at its own bounds, so every icon gets explicit
    // bounds; at density 2.0 this 16dp icon is 32x32 px.
    pmNormalIcon = ContextCompat.getDrawable(getContext(), R.drawable.black_send_tick);
    pmNormalIcon.setBounds(0, 0, (int) (16 * app.density), (int) (16 * app.density));//指定圖示大小

    pmActiveIcon = ContextCompat.getDrawable(getContext(), R.drawable.black_send_tick_on);
    pmActiveIcon.setBounds(0, 0, (int) (16 * app.density), (int) (16 * app.density));//指定圖示大小


    pmButton = (Button) findViewById(R.id.PM_BTN);
    pmButton.setBackgroundDrawable(pmDrawable);

    pmButton.setCompoundDrawables(pmNormalIcon, null, null, null);//圖示靠左
    pmButton.setPadding(((int) (8 * app.density)), 0, ((int) (8 * app.density)), 0);
    pmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
    pmButton.setTextColor(0xFF737373);
    pmButton.setText("私聊");


    /***************************************************************** 對大家說 **********************************************************/
    GradientDrawable toNameContainerSBG = new GradientDrawable();
    toNameContainerSBG.setColor(0xFF2B2B2B);//背景色

    // toNameContainer is itself an AbsoluteLayout_V1; toNameView is looked up inside it, and
    // resize positions toNameView relative to the container's origin.
    toNameContainer = (AbsoluteLayout_V1) findViewById(R.id.TONAME_SHOW);
    toNameContainer.setBackgroundDrawable(toNameContainerSBG);

    GradientDrawable toNameInputSBG = new GradientDrawable();
    toNameInputSBG.setColor(0xFFCCCCCC);//背景色

    toNameView = (TextView) toNameContainer.findViewById(R.id.TONAME);
    toNameView.setBackgroundDrawable(toNameInputSBG);

    // The 45dp right padding keeps text clear of toNameIcon, which resize places over the last
    // 45dp of this view's width.
    toNameView.setPadding(((int) (4 * app.density)), 0, ((int) (45 * app.density)), 0);
    toNameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

    toNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
    toNameView.setTextColor(0xFF888888);
    toNameView.setText("對大家說");
    // Single-line text, so a long target name stays in the 35dp-high box instead of wrapping.
    toNameView.setSingleLine();

    GradientDrawable toNameIconNormalBG = new GradientDrawable();
    toNameIconNormalBG.setColor(0xFFCCCCCC);//背景色

    GradientDrawable toNameIconPressBG = new GradientDrawable();
    toNameIconPressBG.setColor(0x66888888);//背景色

    StateListDrawable toNameIconDrawable = new StateListDrawable();
    toNameIconDrawable.addState(new int[]{android.R.attr.state_pressed}, toNameIconPressBG);
    toNameIconDrawable.addState(new int[]{}, toNameIconNormalBG);

    Drawable toNameIconImg = ContextCompat.getDrawable(getContext(), R.drawable.black_close);
    toNameIconImg.setBounds(0, 0, (int) (16 * app.density), (int) (16 * app.density));//指定圖示大小

    toNameIcon = (Button) findViewById(R.id.TONAME_ICON);
    toNameIcon.setBackgroundDrawable(toNameIconDrawable);

    toNameIcon.setCompoundDrawables(toNameIconImg, null, null, null);//圖示靠左
    // A left padding of half of 29dp centers the 16dp icon in the 45dp-wide button: (45 - 16) / 2
    // = 14.5dp.
    toNameIcon.setPadding(((int) (29 * app.density / 2)), 0, 0, 0);
    // Starts hidden; detach also hides it again.
    toNameIcon.setVisibility(View.INVISIBLE);




    /*************************************************************************禮物 *****************************************************/
    GradientDrawable chatNormalBG = new GradientDrawable();
    // Zero alpha, so at rest only the bar's own background shows behind the icon, and a press
    // shows the translucent grey.
    chatNormalBG.setColor(0x00000000);//背景色

    GradientDrawable chatPressBG = new GradientDrawable();
    chatPressBG.setColor(0x66888888);//背景色

    StateListDrawable chatDrawable = new StateListDrawable();
    chatDrawable.addState(new int[]{android.R.attr.state_pressed}, chatPressBG);
    chatDrawable.addState(new int[]{}, chatNormalBG);


    Drawable giftBtnImg = ContextCompat.getDrawable(getContext(), R.drawable.black_send_gift);
    giftBtnImg.setBounds(0, 0, (int) (24 * app.density), (int) (24 * app.density));//指定圖示大小

    giftButton = (Button) findViewById(R.id.GIFT_BTN);
    giftButton.setBackgroundDrawable(chatDrawable);


    giftButton.setCompoundDrawables(giftBtnImg, null, null, null);//圖示靠左
    // A left padding of (45 - 24) / 2 = 10.5dp centers the 24dp icon in the 45dp square that
    // resize gives this button; the sticker, keyboard, send and more buttons use the same rule.
    giftButton.setPadding(((int) (21 * app.density / 2)), 0, 0, 0);



    /***************************************************** 貼圖 ************************************************************/
    GradientDrawable stickNormalBG = new GradientDrawable();
    stickNormalBG.setColor(0x00000000);//背景色

    GradientDrawable stickPressBG = new GradientDrawable();
    stickPressBG.setColor(0x66888888);//背景色

    StateListDrawable stickDrawable = new StateListDrawable();
    stickDrawable.addState(new int[]{android.R.attr.state_pressed}, stickPressBG);
    stickDrawable.addState(new int[]{}, stickNormalBG);

    Drawable stickBtnImg = ContextCompat.getDrawable(getContext(), R.drawable.black_send_emoji);
    stickBtnImg.setBounds(0, 0, (int) (24 * app.density), (int) (24 * app.density));//指定圖示大小

    stickerButton = (Button) findViewById(R.id.STICK_BTN); //貼圖按鈕(icon)
    stickerButton.setBackgroundDrawable(stickDrawable);

    stickerButton.setCompoundDrawables(stickBtnImg, null, null, null);//圖示靠左
    stickerButton.setPadding(((int) (21 * app.density / 2)), 0, 0, 0);





    /**************************************************   鍵盤**********************************************************/
    GradientDrawable keyboardNormalBG = new GradientDrawable();
    keyboardNormalBG.setColor(0x00000000);//背景色

    GradientDrawable keyboardPressBG = new GradientDrawable();
    keyboardPressBG.setColor(0x66888888);//背景色

    StateListDrawable keyboardDrawable = new StateListDrawable();
    keyboardDrawable.addState(new int[]{android.R.attr.state_pressed}, keyboardPressBG);
    keyboardDrawable.addState(new int[]{}, keyboardNormalBG);

    Drawable keyboardBtnImg = ContextCompat.getDrawable(getContext(), R.drawable.black_send_keyboard);
    keyboardBtnImg.setBounds(0, 0, (int) (24 * app.density), (int) (24 * app.density));//指定圖示大小

    keyboardButton = (Button) findViewById(R.id.KEYBOARD_BTN);
    keyboardButton.setBackgroundDrawable(keyboardDrawable);

    keyboardButton.setCompoundDrawables(keyboardBtnImg, null, null, null);//圖示靠左
    keyboardButton.setPadding(((int) (21 * app.density / 2)), 0, 0, 0);





    /**************************************************************發送***************************************/
    GradientDrawable sendNormalBG = new GradientDrawable();
    sendNormalBG.setColor(0x00000000);//背景色

    GradientDrawable sendPressBG = new GradientDrawable();
    sendPressBG.setColor(0x66888888);//背景色

    StateListDrawable sendDrawable = new StateListDrawable();
    sendDrawable.addState(new int[]{android.R.attr.state_pressed}, sendPressBG);
    sendDrawable.addState(new int[]{}, sendNormalBG);

    Drawable sendBtnImg = ContextCompat.getDrawable(getContext(), R.drawable.black_send_send);
    sendBtnImg.setBounds(0, 0, (int) (24 * app.density), (int) (24 * app.density));//指定圖示大小

    sendButton = (Button) findViewById(R.id.SEND_BTN);
    sendButton.setBackgroundDrawable(sendDrawable);

    sendButton.setCompoundDrawables(sendBtnImg, null, null, null);
    sendButton.setPadding(((int) (21 * app.density / 2)), 0, 0, 0);



    /**************************************************** 更多(平時隱藏) ***********************************************************/
    GradientDrawable moreNormalBG = new GradientDrawable();
    moreNormalBG.setColor(0x00000000); //背景色(透明)

    GradientDrawable morePressBG = new GradientDrawable();
    morePressBG.setColor(0x66888888); //背景色

    StateListDrawable moreDrawable = new StateListDrawable();
    moreDrawable.addState(new int[]{android.R.attr.state_pressed}, morePressBG);
    moreDrawable.addState(new int[]{}, moreNormalBG);

    Drawable moreBtnImg = ContextCompat.getDrawable(getContext(), R.drawable.black_send_more);
    moreBtnImg.setBounds(0, 0, (int) (24 * app.density), (int) (24 * app.density));//指定圖示大小

    moreButton = (Button) findViewById(R.id.MORE_BTN);
    moreButton.setBackgroundDrawable(moreDrawable);

    moreButton.setCompoundDrawables(moreBtnImg, null, null, null);
    moreButton.setPadding(((int) (21 * app.density / 2)), 0, 0, 0);

    // Hidden from the start; no method in this class gives it a listener or a position.
    moreButton.setVisibility(View.INVISIBLE);



    /***************************************************************讓我說點 輸入框**********************************************************/
    GradientDrawable sayInputSBG = new GradientDrawable();
    sayInputSBG.setColor(0xffffffff);//背景色
    // Both states share the 5dp rounded corners, and only the focused state adds a 1dp grey
    // stroke, so the field shows an outline while focused.
    sayInputSBG.setCornerRadius(5 * app.density); //圓角半徑


    GradientDrawable sayInputPBG = new GradientDrawable();
    sayInputPBG.setColor(0xffffffff);//背景色
    sayInputPBG.setCornerRadius(5 * app.density); //圓角半徑
    sayInputPBG.setStroke((int) (1 * app.density), 0xff808080);


    StateListDrawable sayInputDrawable = new StateListDrawable();

    //focused:      是否有獲得焦點
    sayInputDrawable.addState(new int[]{android.R.attr.state_focused}, sayInputPBG);
    sayInputDrawable.addState(new int[]{}, sayInputSBG);


    sayInput = (EditText) findViewById(R.id.SAY_INPUT);
    sayInput.setBackgroundDrawable(sayInputDrawable);
    // TYPE_CLASS_TEXT without the multi-line flag, together with setMaxLines(1), keeps input to
    // one line, so the enter key can act as the IME action set next.
    sayInput.setInputType(InputType.TYPE_CLASS_TEXT);
    // IME_ACTION_SEND makes the soft keyboard offer a send action, which goes to the editor action
    // listener installed in attach; IME_FLAG_NO_EXTRACT_UI stops the full-screen extracted editor
    // in landscape.
    sayInput.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

    sayInput.setPadding(((int) (10 * app.density)), ((int) (4 * app.density)), ((int) (10 * app.density)), ((int) (4 * app.density)));
    sayInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
    sayInput.setMaxLines(1);
    sayInput.setHint("輸入文字和大家說話吧");
    sayInput.setHintTextColor(0xffcdcdcd);
  }



  /**
   * Resets the chat target to everyone, both on screen and in app.model.play, then installs one
   * listener object per control, each built with this bar. Calling it again replaces the listeners
   * rather than adding more, since each setOn...Listener keeps one listener per view.
   */
  public final void attach() {
    this.setOnClickListener(clickListener);


    //強制改成"對大家說"----------------------------
    toNameView.setText("對大家說");
    toNameView.setTextColor(0xFF888888);
    // Empty name and uid with autoTo "0" are the same values detach writes, and "0" makes
    // updatePmButton draw the inactive icon.
    app.model.play.toName = "";
    app.model.play.sayToUid = "";
    app.model.play.sayToName = "";
    app.model.play.autoTo = "0";
    //--------------------------------------------


    pmButton.setOnTouchListener(new AutoToToggleTouchListener(this));


    sendButton.setOnTouchListener(new SendSayTouchListener(this));


    toNameView.setOnTouchListener(new PlayConsumeTouchListener(this));

    toNameIcon.setOnTouchListener(new PlayClearTargetTouchListener(this));


    giftButton.setOnTouchListener(new GiftToTouchListener(this));


    stickerButton.setOnTouchListener(new PlayLastStickIconTouchListener(this));


    keyboardButton.setOnTouchListener(new InputFocusTouchListener(this));


    // Focus changes of the input go to LastPlayFocusListener and IME send actions to
    // LastPlayEditorActionListener; detach clears both.
    sayInput.setOnFocusChangeListener(new LastPlayFocusListener(this));


    sayInput.setOnEditorActionListener(new LastPlayEditorActionListener(this));
  }




  /**
   * Sizes the bar and places every child in pixels, using dp constants times app.density. DPAD 1
   * gives two 45dp rows: PM and the target box on top, and gift, sticker, input and send below.
   * Any other value gives one 45dp row. V_TOP, V_WIDTH and V_HEIGHT are pixels and become this
   * view's own position and size. Every view must already hold AbsoluteLayoutParams, or the casts
   * throw.
   */
  public final void resize(int DPAD, int V_TOP, int V_WIDTH, int V_HEIGHT){
    new StringBuilder("public void RESIZE(int ").append(0).append(",int ").append(V_TOP).append(",int ").append(V_WIDTH).append(",int ").append(V_HEIGHT).append(",int ").append(1).append(",int ").append(0).append(") {");

    zoom = app.getOrientationCode();

    viewWidth = V_WIDTH;
    viewHeight = V_HEIGHT;

    new StringBuilder("W:").append(viewWidth).append(":H:").append(viewHeight).append(":S:").append(app.density).append(":ZOON:").append(zoom);



    // The params are read, edited in place and set back, so the parent lays this bar out again at
    // x 0, y V_TOP.
    AbsoluteLayoutParams myLayout = (AbsoluteLayoutParams) getLayoutParams();
    myLayout.x = 0;
    myLayout.y = V_TOP;
    myLayout.width = viewWidth;
    myLayout.height = viewHeight;
    this.setLayoutParams(myLayout);



    if ( DPAD == 1 ) {//兩排排列
      AbsoluteLayoutParams pmLayout = (AbsoluteLayoutParams) pmButton.getLayoutParams();
      pmLayout.x = 0;
      pmLayout.y = 0;
      // Example at density 2.0 and viewWidth 720: PM is 120x90 at (0,0), the target box starts at
      // x 120 with width 600, toNameView is 590 wide, toNameIcon sits at x 500, and the second row
      // starts at y 90.
      pmLayout.width = (int) (60 * app.density);
      pmLayout.height = (int) (45 * app.density);
      pmButton.setLayoutParams(pmLayout);


      AbsoluteLayoutParams myPadLayout = (AbsoluteLayoutParams) toNameContainer.getLayoutParams();
      myPadLayout.x = (int) (60 * app.density);
      myPadLayout.y = 0;
      myPadLayout.width = viewWidth - (int) (60 * app.density);
      myPadLayout.height = (int) (45 * app.density);
      toNameContainer.setLayoutParams(myPadLayout);


      AbsoluteLayoutParams myPad2Layout = (AbsoluteLayoutParams) toNameView.getLayoutParams();
      myPad2Layout.x = 0;
      myPad2Layout.y = (int) (5 * app.density);
      // 5dp narrower than its container, which leaves a gap before the container's right edge.
      myPad2Layout.width = myPadLayout.width - (int) (5 * app.density);
      myPad2Layout.height = (int) (35 * app.density);
      toNameView.setLayoutParams(myPad2Layout);


      AbsoluteLayoutParams myIconLayout = (AbsoluteLayoutParams) toNameIcon.getLayoutParams();
      // Placed over the last 45dp of toNameView, matching its 45dp right padding; the one-row
      // branch uses the same rule.
      myIconLayout.x = myPad2Layout.x + myPad2Layout.width - (int) (45 * app.density);
      myIconLayout.y = (int) (5 * app.density);
      myIconLayout.width = ((int) (45 * app.density));
      myIconLayout.height = (int) (35 * app.density);
      toNameIcon.setLayoutParams(myIconLayout);


      AbsoluteLayoutParams giftLayout = (AbsoluteLayoutParams) giftButton.getLayoutParams();
      giftLayout.x = 0;
      giftLayout.y = (int) (45 * app.density);
      giftLayout.width = (int) (45 * app.density);
      giftLayout.height = (int) (45 * app.density);
      giftButton.setLayoutParams(giftLayout);


      AbsoluteLayoutParams stickLayout = (AbsoluteLayoutParams) stickerButton.getLayoutParams();
      stickLayout.x = (int) (45 * app.density);
      stickLayout.y = (int) (45 * app.density);
      stickLayout.width = (int) (45 * app.density);
      stickLayout.height = (int) (45 * app.density);
      stickerButton.setLayoutParams(stickLayout);



      AbsoluteLayoutParams sayInputLayout = (AbsoluteLayoutParams) sayInput.getLayoutParams();
      // The input starts 5dp after the two 45dp buttons and ends at viewWidth minus 50dp, 5dp
      // before send; at density 2.0 and viewWidth 720 it is x 190, width 430, ending at 620, with
      // send at 630. Its y of 50dp centers the 35dp field in the 45dp second row.
      sayInputLayout.x = (int) (95 * app.density);
      sayInputLayout.y = (int) (50 * app.density);
      sayInputLayout.width = viewWidth - (int) (145 * app.density);
      sayInputLayout.height = (int) (35 * app.density);
      sayInput.setLayoutParams(sayInputLayout);



      AbsoluteLayoutParams sendLayout = (AbsoluteLayoutParams) sendButton.getLayoutParams();
      sendLayout.x = viewWidth - (int) (45 * app.density);
      sendLayout.y = (int) (45 * app.density);
      sendLayout.width = (int) (45 * app.density);
      sendLayout.height = (int) (45 * app.density);
      sendButton.setLayoutParams(sendLayout);

    }
    else
    { //單排排列

      // One row, left to right: gift at 0, sticker at 45dp, PM at 90dp, then a fixed 135dp target
      // box at 150dp, the input, and send against the right edge.
      AbsoluteLayoutParams giftLayout = (AbsoluteLayoutParams) giftButton.getLayoutParams();
      giftLayout.x = 0;
      giftLayout.y = 0;
      giftLayout.width = (int) (45 * app.density);
      giftLayout.height = (int) (45 * app.density);
      giftButton.setLayoutParams(giftLayout);

      AbsoluteLayoutParams stickLayout = (AbsoluteLayoutParams) stickerButton.getLayoutParams();
      stickLayout.x = (int) (45 * app.density);
      stickLayout.y = 0;
      stickLayout.width = (int) (45 * app.density);
      stickLayout.height = (int) (45 * app.density);
      stickerButton.setLayoutParams(stickLayout);



      AbsoluteLayoutParams pmLayout = (AbsoluteLayoutParams) pmButton.getLayoutParams();
      pmLayout.x = (int) (90 * app.density);
      pmLayout.y = 0;
      pmLayout.width = (int) (60 * app.density);
      pmLayout.height = (int) (45 * app.density);
      pmButton.setLayoutParams(pmLayout);


      AbsoluteLayoutParams myPadLayout = (AbsoluteLayoutParams) toNameContainer.getLayoutParams();
      myPadLayout.x = (int) (150 * app.density);
      myPadLayout.y = 0;
      myPadLayout.width = (int) (135 * app.density);
      myPadLayout.height = (int) (45 * app.density);
      toNameContainer.setLayoutParams(myPadLayout);



      AbsoluteLayoutParams myPad2Layout = (AbsoluteLayoutParams) toNameView.getLayoutParams();
      myPad2Layout.x = 0;
      myPad2Layout.y = (int) (5 * app.density);
      myPad2Layout.width = myPadLayout.width;
      myPad2Layout.height = (int) (35 * app.density);
      toNameView.setLayoutParams(myPad2Layout);


      AbsoluteLayoutParams myIconLayout = (AbsoluteLayoutParams) toNameIcon.getLayoutParams();
      myIconLayout.x = myPad2Layout.x + myPad2Layout.width - (int) (45 * app.density);
      myIconLayout.y = (int) (5 * app.density);
      myIconLayout.width = ((int) (45 * app.density));
      myIconLayout.height = (int) (35 * app.density);
      toNameIcon.setLayoutParams(myIconLayout);



      AbsoluteLayoutParams sayInputLayout = (AbsoluteLayoutParams) sayInput.getLayoutParams();
      // The input fills the space from the target box's right edge plus 5dp to viewWidth minus
      // 50dp. At density 2.0 and viewWidth 1280: x = 300 + 270 + 10 = 580, width = 1280 - 300 -
      // 270 - 90 - 20 = 600, ending 10px before send at 1190. At about 340dp of viewWidth or less,
      // this width reaches zero or below.
      sayInputLayout.x = myPadLayout.x + myPadLayout.width + ((int) (5 * app.density));
      sayInputLayout.y = (int) (5 * app.density);
      sayInputLayout.width = viewWidth - myPadLayout.x - myPadLayout.width - ((int) (45 * app.density)) - ((int) (10 * app.density));
      sayInputLayout.height = (int) (35 * app.density);
      sayInput.setLayoutParams(sayInputLayout);



      AbsoluteLayoutParams sendLayout = (AbsoluteLayoutParams) sendButton.getLayoutParams();
      sendLayout.x = viewWidth - (int) (45 * app.density);
      sendLayout.y = 0;
      sendLayout.width = (int) (45 * app.density);
      sendLayout.height = (int) (45 * app.density);
      sendButton.setLayoutParams(sendLayout);

    }




    // playGiftBtnStat is tested first, so when both flags are true the gift case applies. The
    // keyboard button is shown only in the slot of whichever of gift or sticker is hidden; with
    // both flags false it stays hidden.
    if ( app.model.play.playGiftBtnStat ) {
      AbsoluteLayoutParams moreLayout = (AbsoluteLayoutParams) giftButton.getLayoutParams();
      // keyboardButton receives giftButton's params object itself, so both views share one
      // position and size and the keyboard button sits exactly where the hidden gift button was.
      keyboardButton.setLayoutParams(moreLayout);

      keyboardButton.setVisibility(View.VISIBLE);
      stickerButton.setVisibility(View.VISIBLE);
      giftButton.setVisibility(View.INVISIBLE);
    }
    else
    if ( app.model.play.playStickBtnStat ) {
      AbsoluteLayoutParams moreLayout = (AbsoluteLayoutParams) stickerButton.getLayoutParams();
      keyboardButton.setLayoutParams(moreLayout);

      keyboardButton.setVisibility(View.VISIBLE);
      giftButton.setVisibility(View.VISIBLE);
      stickerButton.setVisibility(View.INVISIBLE);
    }
    else {
      giftButton.setVisibility(View.VISIBLE);
      stickerButton.setVisibility(View.VISIBLE);
      keyboardButton.setVisibility(View.INVISIBLE);
    }
  }



  /**
   * Undoes attach. It removes every listener attach set on the child views, hides the clear icon,
   * and restores the everyone target and the inactive PM look on screen and in app.model.play.
   */
  @SuppressLint("ClickableViewAccessibility")
  public final void detach() {
    giftButton.setOnTouchListener(null);
    stickerButton.setOnTouchListener(null);
    keyboardButton.setOnTouchListener(null);

    sayInput.setOnFocusChangeListener(null);
    sayInput.setOnEditorActionListener(null);

    toNameView.setOnTouchListener(null);

    //對大家說
    toNameView.setText("對大家說");
    toNameView.setTextColor(0xFF888888);

    app.model.play.toName = "";
    app.model.play.sayToUid = "";
    app.model.play.sayToName = "";



    toNameIcon.setOnTouchListener(null);
    toNameIcon.setVisibility(View.INVISIBLE);


    sendButton.setOnTouchListener(null);

    pmButton.setOnTouchListener(null);
    // Same icon and text color as the non-"1" branch of updatePmButton, which matches the autoTo
    // "0" written at the end.
    pmButton.setCompoundDrawables(pmNormalIcon, null, null, null);//圖示靠左
    pmButton.setTextColor(0xFF737373);


    app.model.play.autoTo = "0";
  }




  /**
   * Redraws the PM button from app.model.play.autoTo: "1" (case ignored) gives the active icon and
   * white text, and any other value gives the normal icon and grey text. autoTo must be non-null
   * for equalsIgnoreCase; attach and detach both write "0".
   */
  public final void updatePmButton() {
    new StringBuilder("public void SET_PM_BTN() {:_APP._Model.APP.PLAY_S_PM:").append(app.model.play.autoTo);
    if ( app.model.play.autoTo.equalsIgnoreCase("1") ) {
      pmButton.setCompoundDrawables(pmActiveIcon, null, null, null);//圖示靠左
      pmButton.setTextColor(0xffffffff);
    }
    else {
      pmButton.setCompoundDrawables(pmNormalIcon, null, null, null);//圖示靠左
      pmButton.setTextColor(0xFF737373);
    }
  }


  public final void printClassName() {
    getClass().getSimpleName();
  }



}
