/*
 * Builds and drives a row of five round controls (send, sticker, star, flash, camera switch)
 * placed by absolute coordinates. Construction inflates the layout and gives each control a
 * pressed/normal background. startPublish resets flags in the shared app.pageModel.appState,
 * attaches the touch listeners and registers two local broadcast receivers. stopPublish detaches
 * those listeners and unregisters the receivers, so the two calls are meant to be paired. resize
 * lays the row out with equal gaps. The three update methods read string codes from appState and
 * turn them into visibility, animation, enabled state and icons.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class U_PUBLISH_LAST_TOOL extends AbsoluteLayout_V1 {
	/**
	 * Shared application singleton. It supplies the density behind every dp-to-pixel conversion
	 * here, and holds the appState flags that the update methods read and that startPublish
	 * writes.
	 */
	APP app = null;
	/**
	 * zoom, width and height keep these defaults until resize first runs.
	 */
	public String zoom = "";
	public int width = -1;
	public int height = -1;
	public Button sendButton = null;
	public Button stickerButton = null;
	public Button starButton = null;
	public Button flashButton = null;
	public Button switchButton = null;		// 切换摄像头的按钮
	public Button cameraButton = null;
	public Button switchButtonAlt = null;		// 切换摄像头的按钮
	/**
	 * Red circle in the star slot; it pulses while publishCamStat is "1" and is hidden while it is
	 * "9".
	 */
	public View starStartView = null;
	/**
	 * Small red rounded square that replaces starStartView when publishCamStat is "9"; initViews
	 * hides it.
	 */
	public View starStopView = null;
	
	/**
	 * 动画
	 */
	private ScaleAnimation pulseAnimation = null;
	/**
	 * Both receivers are created with the view but are registered only in startPublish and
	 * unregistered in stopPublish.
	 */
	private BroadcastReceiver startReceiver = new StartReceiver(this);
	private BroadcastReceiver stopReceiver = new StopReceiver(this);
	
	/**
	 * Every constructor fetches the app singleton before initViews, because initViews reads
	 * app.density and writes app.pageModel.appState.
	 */
	public U_PUBLISH_LAST_TOOL(Context context) {
		super(context);
		this.app = (APP) APP.getInstance();
		this.initViews();
	}

	public U_PUBLISH_LAST_TOOL(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.app = (APP) APP.getInstance();
		this.initViews();
	}

	public U_PUBLISH_LAST_TOOL(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.app = (APP) APP.getInstance();
		this.initViews();
	}

	/**
	 * Inflates the layout into this view, then finds each control by id and gives it a drawn
	 * background and, for the icon buttons, a sized icon. It must run before resize, startPublish
	 * or any update method, since they all use the button and marker fields it fills.
	 */
	private void initViews() {
		// 布局
        this.inflate(this.getContext(), R.layout.u_publish_last_tool, this);
        
		// 根元素
        this.setBackgroundColor(0x0000ff00);
        
		///////////////////////////////////////////////////////////////
		// 发送
        GradientDrawable shapeDrawableNormal = new GradientDrawable();
        // The 0x80 alpha byte makes the fill half transparent, so whatever is behind the toolbar
        // shows through.
        shapeDrawableNormal.setColor(0x80000000);
        // A radius of half the 41dp button size turns the rectangle into a full circle; at density
        // 2 that is 41 px on an 82 px button.
        shapeDrawableNormal.setCornerRadius(41.0F * this.app.density / 2); 
        // The stroke width is density cast to int, so density 1.5 gives a 1 px border and density
        // 3 gives 3 px.
        shapeDrawableNormal.setStroke((int) this.app.density, 0x99ffffff);
        
        GradientDrawable shapeDrawablePressed = new GradientDrawable();
        shapeDrawablePressed.setColor(0x80424242);
        shapeDrawablePressed.setCornerRadius(41.0F * this.app.density / 2); 
        shapeDrawablePressed.setStroke((int) this.app.density, 0x99ffffff);
        
		StateListDrawable buttonDrawable = new StateListDrawable(); 
		// The pressed entry must be added before the empty state set. StateListDrawable uses the
		// first entry that matches, and an empty set matches every state, so the pressed look
		// would never appear otherwise.
		buttonDrawable.addState(new int[] { android.R.attr.state_pressed}, shapeDrawablePressed);
		buttonDrawable.addState(new int[] { }, shapeDrawableNormal);

		Drawable icon = ContextCompat.getDrawable(this.getContext(), R.drawable.v_send);
		// setCompoundDrawables draws with the drawable's current bounds, so the 24dp box must be
		// set first or the icon has no size.
		icon.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
		this.sendButton = ((Button) this.findViewById(R.id.SEND_BTN));
		// Left padding of 8.5dp centers the 24dp icon in a 41dp button: (41 - 24) / 2 = 8.5.
		this.sendButton.setPadding((int) (17.0F * this.app.density / 2), 0, 0, 0);
		this.sendButton.setCompoundDrawables(icon, null, null, null);
		this.sendButton.setBackgroundDrawable(buttonDrawable);
		
		///////////////////////////////////////////////////////////////
		// 表情
        GradientDrawable shapeDrawableNormal2 = new GradientDrawable();
        // This is the same circular pressed/normal pair as the send button, built as separate
        // drawable objects for the sticker button.
        shapeDrawableNormal2.setColor(0x80000000);
        shapeDrawableNormal2.setCornerRadius(41.0F * this.app.density / 2); 
        shapeDrawableNormal2.setStroke((int) this.app.density, 0x99ffffff);
        
        GradientDrawable shapeDrawablePressed2 = new GradientDrawable();
        shapeDrawablePressed2.setColor(0x80424242);
        shapeDrawablePressed2.setCornerRadius(41.0F * this.app.density / 2); 
        shapeDrawablePressed2.setStroke((int) this.app.density, 0x99ffffff);
        
		StateListDrawable buttonDrawable2 = new StateListDrawable(); 
		buttonDrawable2.addState(new int[] { android.R.attr.state_pressed}, shapeDrawablePressed2);
		buttonDrawable2.addState(new int[] { }, shapeDrawableNormal2);

		Drawable icon2 = ContextCompat.getDrawable(this.getContext(), R.drawable.black_send_emoji);
		icon2.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
		this.stickerButton = ((Button) this.findViewById(R.id.STICK_BTN));
		this.stickerButton.setPadding((int) (17.0F * this.app.density / 2), 0, 0, 0);
		this.stickerButton.setCompoundDrawables(icon2, null, null, null);
		this.stickerButton.setBackgroundDrawable(buttonDrawable2);
		
		///////////////////////////////////////////////////////////////
		// 星星开始
        GradientDrawable shapeDrawableStarStart = new GradientDrawable();
        // The opaque red fill and matching red stroke make the start marker one solid circle; its
        // size and position come from resize.
        shapeDrawableStarStart.setColor(0xffff0000);
        shapeDrawableStarStart.setCornerRadius(41.0F * this.app.density / 2); 
        shapeDrawableStarStart.setStroke((int) this.app.density, 0xffff0000);
        
		this.starStartView = findViewById(R.id.STAR_BTN_START);
		this.starStartView.setBackgroundDrawable(shapeDrawableStarStart);
		
		///////////////////////////////////////////////////////////////
		// 星星停止
        GradientDrawable shapeDrawableStarStop = new GradientDrawable();
        shapeDrawableStarStop.setColor(0xffff0000);
        // A 3dp radius keeps the stop marker a rounded square rather than a circle.
        shapeDrawableStarStop.setCornerRadius(3.0F * this.app.density); 
        shapeDrawableStarStop.setStroke((int) this.app.density, 0xffff0000);
        
		this.starStopView = findViewById(R.id.STAR_BTN_STOP);
		this.starStopView.setBackgroundDrawable(shapeDrawableStarStop);
		// Hidden at first, so only the start circle shows until updateStarState sees code "9".
		this.starStopView.setVisibility(View.INVISIBLE);
		
		///////////////////////////////////////////////////////////////
        // 往返循环的缩放动画
        //    参数1～4：动画开始的X轴缩放尺寸，动画结束的X轴缩放尺寸，Y轴的，同X
        //  参数5～8：动画在X轴相对于自身的伸缩类型，在X轴的伸缩轴心位置，在Y轴的相对于自身的伸缩类型，以及在Y轴的轴心点
		this.pulseAnimation = new ScaleAnimation(0.63f, 0.36f, 0.63f, 0.36f, 
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		// Each direction takes one second. With REVERSE and an INFINITE repeat, the view shrinks
		// from 63% to 36% of its size and grows back without end, centered because both pivots are
		// half of the view.
		this.pulseAnimation.setDuration(1000); 
		this.pulseAnimation.setRepeatMode(Animation.REVERSE); 
		this.pulseAnimation.setRepeatCount(Animation.INFINITE);
		
		///////////////////////////////////////////////////////////////
		// 星星按钮
        GradientDrawable shapeDrawableStarNormal = new GradientDrawable();
        // A transparent fill with a 3dp white stroke makes the star button an outline ring drawn
        // in the same slot as the red markers.
        shapeDrawableStarNormal.setColor(0x00000000);
        shapeDrawableStarNormal.setCornerRadius(41.0F * this.app.density / 2); 
        shapeDrawableStarNormal.setStroke((int) (3.0F * this.app.density), 0xffffffff);
        
        GradientDrawable shapeDrawableStarPressed = new GradientDrawable();
        // The pressed state adds a translucent grey fill inside the same ring.
        shapeDrawableStarPressed.setColor(0x66888888);
        shapeDrawableStarPressed.setCornerRadius(41.0F * this.app.density / 2); 
        shapeDrawableStarPressed.setStroke((int) (3.0F * this.app.density), 0xffffffff);
        
		StateListDrawable buttonDrawableStar = new StateListDrawable(); 
		buttonDrawableStar.addState(new int[] { android.R.attr.state_pressed}, shapeDrawableStarPressed);
		buttonDrawableStar.addState(new int[] { }, shapeDrawableStarNormal);

		this.starButton = ((Button) this.findViewById(R.id.STAR_BTN));
		this.starButton.setBackgroundDrawable(buttonDrawableStar);

		///////////////////////////////////////////////////////////////
		// 闪光灯
        GradientDrawable shapeDrawableFlashNormal = new GradientDrawable();
        shapeDrawableFlashNormal.setColor(0x80000000);
        shapeDrawableFlashNormal.setCornerRadius(41.0F * this.app.density / 2); 
        shapeDrawableFlashNormal.setStroke((int) this.app.density, 0x99ffffff);
        
        GradientDrawable shapeDrawableFlashPressed = new GradientDrawable();
        shapeDrawableFlashPressed.setColor(0x80424242);
        shapeDrawableFlashPressed.setCornerRadius(41.0F * this.app.density / 2); 
        shapeDrawableFlashPressed.setStroke((int) this.app.density, 0x99ffffff);
        
		StateListDrawable buttonDrawableFlash = new StateListDrawable(); 
		buttonDrawableFlash.addState(new int[] { android.R.attr.state_pressed}, shapeDrawableFlashPressed);
		buttonDrawableFlash.addState(new int[] { }, shapeDrawableFlashNormal);

		// This icon lasts only until startPublish calls updateFlashState, which sets the icon for
		// the current flashStat.
		Drawable flashIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.v_broadcast_start);
		flashIcon.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
		this.flashButton = ((Button) this.findViewById(R.id.FLASH_BTN));
		this.flashButton.setPadding((int) (17.0F * this.app.density / 2), 0, 0, 0);
		this.flashButton.setCompoundDrawables(flashIcon, null, null, null);
		this.flashButton.setBackgroundDrawable(buttonDrawableFlash);
		
		///////////////////////////////////////////////////////////////
		// 切换摄像头
        GradientDrawable shapeDrawableSwitchNormal = new GradientDrawable();
        shapeDrawableSwitchNormal.setColor(0x80000000);
        shapeDrawableSwitchNormal.setCornerRadius(41.0F * this.app.density / 2); 
        shapeDrawableSwitchNormal.setStroke((int) this.app.density, 0x99ffffff);
        
        GradientDrawable shapeDrawableSwitchPressed = new GradientDrawable();
        shapeDrawableSwitchPressed.setColor(0x80424242);
        shapeDrawableSwitchPressed.setCornerRadius(41.0F * this.app.density / 2); 
        shapeDrawableSwitchPressed.setStroke((int) this.app.density, 0x99ffffff);
        
		StateListDrawable buttonDrawableSwitch = new StateListDrawable(); 
		buttonDrawableSwitch.addState(new int[] { android.R.attr.state_pressed}, shapeDrawableFlashPressed);
		buttonDrawableSwitch.addState(new int[] { }, shapeDrawableFlashNormal);

		// As with the flash button, updateSwitchState replaces this icon when startPublish runs.
		Drawable switchIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.v_broadcast_start);
		switchIcon.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
		this.switchButton = ((Button) this.findViewById(R.id.SWITCH_BTN));
		this.switchButton.setPadding((int) (17.0F * this.app.density / 2), 0, 0, 0);
		this.switchButton.setCompoundDrawables(switchIcon, null, null, null);
		this.switchButton.setBackgroundDrawable(buttonDrawableSwitch);
		
		///////////////////////////////////////////////////////////////
		// 切换摄像头
        GradientDrawable shapeDrawableSwitchNormalAlt = new GradientDrawable();
        shapeDrawableSwitchNormalAlt.setColor(0x80000000);
        shapeDrawableSwitchNormalAlt.setCornerRadius(41.0F * this.app.density / 2); 
        shapeDrawableSwitchNormalAlt.setStroke((int) this.app.density, 0x99ffffff);
        
        GradientDrawable shapeDrawableSwitchPressedAlt = new GradientDrawable();
        shapeDrawableSwitchPressedAlt.setColor(0x80424242);
        shapeDrawableSwitchPressedAlt.setCornerRadius(41.0F * this.app.density / 2); 
        shapeDrawableSwitchPressedAlt.setStroke((int) this.app.density, 0x99ffffff);
        
		StateListDrawable buttonDrawableSwitchAlt = new StateListDrawable(); 
		buttonDrawableSwitchAlt.addState(new int[] { android.R.attr.state_pressed}, shapeDrawableSwitchPressedAlt);
		buttonDrawableSwitchAlt.addState(new int[] { }, shapeDrawableSwitchNormalAlt);

		Drawable switchIcon2 = ContextCompat.getDrawable(this.getContext(), R.drawable.v_broadcast_start);
		switchIcon2.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
		this.switchButtonAlt = ((Button) this.findViewById(R.id.SWITCH_BTN));
		this.switchButtonAlt.setPadding((int) (17.0F * this.app.density / 2), 0, 0, 0);
		this.switchButtonAlt.setCompoundDrawables(switchIcon, null, null, null);
		this.switchButtonAlt.setBackgroundDrawable(buttonDrawableSwitch);
		
		///////////////////////////////////////////////////////////////
		this.app.pageModel.appState.switchStat = "1";
	}

	/**
	 * Puts the toolbar into its live state. It refreshes the switch button from switchStat, forces
	 * flash off, resets the appState flags, attaches one touch listener per button plus one on the
	 * root, shows the static star and registers the start/stop receivers.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public final void startPublish() {
		// 按钮随之变化
		this.updateSwitchState();
		
		// 默认为关闭闪光灯
		this.app.pageModel.appState.flashStat = "0";
		// flashStat was just set to "0", so this call takes the last branch: button enabled with
		// the closed-flash icon.
		this.updateFlashState();
		
		///////////////////////////////////////////////////////////////
		// 显示不同状态
		this.app.pageModel.appState.micState = "1";
		// Resetting these flags on every start means a new publish session does not carry over the
		// previous session's mic, send, sticker, like, flash or voice values.
		this.app.pageModel.appState.sendState = "1";
		this.app.pageModel.appState.stickerState = "0";
		this.app.pageModel.appState.likeState = "0";
		this.app.pageModel.appState.flashState = "0";
		this.app.pageModel.appState.voicePlaying = false;
		
		// 发送按钮
		this.sendButton.setOnTouchListener(new SendActionTouchListener(this));
				
		// 表情
		this.stickerButton.setOnTouchListener(new PublishLastToolStickIconTouchListener(this));
		
		// 星星按钮
		this.starButton.setOnTouchListener(new CamToggleTouchListener(this));
		
		// 闪光按钮
		this.flashButton.setOnTouchListener(new FlashToggleTouchListener(this));
		
		// 切换摄像头
		this.switchButton.setOnTouchListener(new SwitchTouchListener(this));

		// 根元素
		this.setOnTouchListener(new ActionTouchListener(this));
		
		///////////////////////////////////////////////////////////////
		// 星星按钮的默认状态
		this.app.pageModel.appState.publishCamStat = "0";
		// publishCamStat "0" falls into the else branch of updateStarState: the start circle is
		// visible without the pulse, and the stop square is hidden.
		this.updateStarState();

		// 注册发布开始/停止的广播
    	LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(startReceiver, new IntentFilter("U_PUBLISH_START"));
    	// The action strings must match what senders broadcast through LocalBroadcastManager.
    	// Receivers registered this way get only in-process broadcasts, not system ones.
    	LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(stopReceiver, new IntentFilter("U_PUBLISH_STOP"));
	}

	/**
	 * Stores the new size and moves this view to (_X, _Y). It then spreads five 41dp slots across
	 * _W, with equal gaps before, between and after them. The star slot holds three stacked views.
	 * It needs initViews to have found the buttons.
	 */
	public final void resize(int _X, int _Y, int _W, int _H) {
    	StringBuilder builder = new StringBuilder();
		builder.append("public void RESIZE(_X:");
		builder.append(_X);
		builder.append(",_Y:");
		builder.append(_Y);
		builder.append(",_W:");
		builder.append(_W);
		builder.append(",_H:");
		builder.append(_H);
		builder.append(",_ALPHA:1,_ACTION:0) {");
		
		//
		this.zoom = this.app.getOrientationCode();
		this.width = _W;
		this.height = _H;

		///////////////////////////////////////////////////////////////
		// 本身
		AbsoluteLayoutParams rootLayoutParams = (AbsoluteLayoutParams) this.getLayoutParams();
		rootLayoutParams.x = _X;
		rootLayoutParams.y = _Y;
		rootLayoutParams.width = this.width;
		rootLayoutParams.height = this.height;
		this.setLayoutParams(rootLayoutParams);
		
		// 五个ICON
		int ICON_COUNT = 5; // ICON数量
    	int ICON_SPACE = 0; // 间距
    	int ICON_WIDTH = (int) (41.0F * this.app.density);	// 宽度
    	int ICON_HEIGHT = (int) (41.0F * this.app.density);	// 高度
    	int ICON_PADDING_TOP = (int) (2.0F * this.app.density);	// 上边距
    	// At density 2 and _W = 720, icons are 82 px and (720 - 5 * 82) / 6 = 310 / 6 = 51 after
    	// integer division. If _W is less than five icon widths, the gap goes negative and the
    	// buttons overlap.
    	ICON_SPACE = (_W - ICON_WIDTH * ICON_COUNT) / (ICON_COUNT + 1);	// 间距均分
		
		//////////////////
		// 发送
		AbsoluteLayoutParams stopUnpubLayoutParams = (AbsoluteLayoutParams) this.sendButton.getLayoutParams();
		// Slot i sits at gap * (i + 1) + i * 41dp. With the numbers above, send is at x = 51. The
		// offset uses the float 41 * density rather than ICON_WIDTH, so at fractional densities
		// the two can differ by under a pixel per slot.
		stopUnpubLayoutParams.x = (int) (ICON_SPACE * (0 + 1) + 41.0F * this.app.density * 0.0F);
		stopUnpubLayoutParams.y = ICON_PADDING_TOP;
		stopUnpubLayoutParams.width = ICON_WIDTH;
		stopUnpubLayoutParams.height = ICON_HEIGHT;
		this.sendButton.setLayoutParams(stopUnpubLayoutParams);

		//////////////////
		// 表情
		AbsoluteLayoutParams stickermachineCodeLayoutParams = (AbsoluteLayoutParams) this.stickerButton.getLayoutParams();
		// Slot 1: 51 * 2 + 82 = 184 in the example.
		stickermachineCodeLayoutParams.x = (int) (ICON_SPACE * (1 + 1) + 41.0F * this.app.density * 1.0F);
		stickermachineCodeLayoutParams.y = ICON_PADDING_TOP;
		stickermachineCodeLayoutParams.width = ICON_WIDTH;
		stickermachineCodeLayoutParams.height = ICON_HEIGHT;
		this.stickerButton.setLayoutParams(stickermachineCodeLayoutParams);

		//////////////////
		// 星星
		int TOOL_PADDING = (int) (5.0F * this.app.density);	// 外边距
		// starStartView
		AbsoluteLayoutParams starStartLayoutParams = (AbsoluteLayoutParams) this.starStartView.getLayoutParams();
		// The start circle is 31dp wide, inset 5dp on each side; 5 + 31 + 5 = 41dp centers it in
		// the star slot (x = 317 + 10 px in the example).
		starStartLayoutParams.x = (int) (ICON_SPACE * (2 + 1) + 41.0F * this.app.density * 2.0F) + TOOL_PADDING;
		starStartLayoutParams.y = ICON_PADDING_TOP + TOOL_PADDING;
		starStartLayoutParams.width = (int) (31.0F * this.app.density);
		starStartLayoutParams.height = (int) (31.0F * this.app.density);
		this.starStartView.setLayoutParams(starStartLayoutParams);
		// starStopView
		AbsoluteLayoutParams starStopLayoutParams = (AbsoluteLayoutParams) this.starStopView.getLayoutParams();
		// The stop square is 19dp wide, inset 11dp; 11 + 19 + 11 = 41dp centers it the same way.
		starStopLayoutParams.x = (int) (ICON_SPACE * (2 + 1) + 41.0F * this.app.density * 2.0F) + (int) (11.0F * this.app.density);
		starStopLayoutParams.y = ICON_PADDING_TOP + (int) (11.0F * this.app.density);
		starStopLayoutParams.width = (int) (19.0F * this.app.density);
		starStopLayoutParams.height = (int) (19.0F * this.app.density);
		this.starStopView.setLayoutParams(starStopLayoutParams);
		// starButton
		AbsoluteLayoutParams starLayoutParams = (AbsoluteLayoutParams) this.starButton.getLayoutParams();
		// The star button ring covers the whole slot, at x = 51 * 3 + 164 = 317 in the example.
		starLayoutParams.x = (int) (ICON_SPACE * (2 + 1) + 41.0F * this.app.density * 2.0F);
		starLayoutParams.y = ICON_PADDING_TOP;
		starLayoutParams.width = ICON_WIDTH;
		starLayoutParams.height = ICON_HEIGHT;
		this.starButton.setLayoutParams(starLayoutParams);

		//////////////////
		// 闪光按钮
		AbsoluteLayoutParams flashLayoutParams = (AbsoluteLayoutParams) this.flashButton.getLayoutParams();
		// Slot 3: 51 * 4 + 246 = 450 in the example.
		flashLayoutParams.x = (int) (ICON_SPACE * (3 + 1) + 41.0F * this.app.density * 3.0F);
		flashLayoutParams.y = ICON_PADDING_TOP;
		flashLayoutParams.width = ICON_WIDTH;
		flashLayoutParams.height = ICON_HEIGHT;
		this.flashButton.setLayoutParams(flashLayoutParams);

		//////////////////
		// 切换摄像头
		AbsoluteLayoutParams switchLayoutParams = (AbsoluteLayoutParams) this.switchButton.getLayoutParams();
		// Slot 4 ends at 583 + 82 = 665 in the example. That leaves 55 px on the right: the 4 px
		// lost to truncation (310 - 6 * 51) all land in the last gap.
		switchLayoutParams.x = (int) (ICON_SPACE * (4 + 1) + 41.0F * this.app.density * 4.0F);
		switchLayoutParams.y = ICON_PADDING_TOP;
		switchLayoutParams.width = ICON_WIDTH;
		switchLayoutParams.height = ICON_HEIGHT;
		this.switchButton.setLayoutParams(switchLayoutParams);
	}

	/**
	 * Undoes startPublish by clearing every touch listener it set and unregistering both
	 * receivers. appState values and the current star, flash and switch visuals are left
	 * unchanged.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public final void stopPublish() {
		// 移除触摸监听
		this.setOnTouchListener(null);
		this.sendButton.setOnTouchListener(null);
		this.stickerButton.setOnTouchListener(null);
		this.starButton.setOnTouchListener(null);
		this.flashButton.setOnTouchListener(null);
		this.switchButton.setOnTouchListener(null);

		// 注销广播
    	LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.startReceiver);
    	LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.stopReceiver);
	}

	/**
	 * 根据星星状态切换动画和显示
	 */
	public final void updateStarState() {
    	StringBuilder builder = new StringBuilder();
		builder.append("- (void)SET_STAR {:APP._Model.APP.PUBLISH_CAM_STAT:");
		builder.append(this.app.pageModel.appState.publishCamStat);
		
		// publishCamStat must be non-null, since equalsIgnoreCase is called on it. "9" shows the
		// stop square, "1" shows the pulsing start circle, and any other value shows the start
		// circle standing still.
		if (this.app.pageModel.appState.publishCamStat.equalsIgnoreCase("9")) {
			this.starStartView.clearAnimation();
			this.starStartView.setVisibility(View.INVISIBLE);
			this.starStopView.setVisibility(View.VISIBLE);
			
		} else if (this.app.pageModel.appState.publishCamStat.equalsIgnoreCase("1")) {
			// startAnimation restarts the pulse from its first frame each time this branch runs.
			this.starStartView.startAnimation(this.pulseAnimation);
			this.starStartView.setVisibility(View.VISIBLE);
			this.starStopView.setVisibility(View.INVISIBLE);
			
		} else {
			// Clearing here also stops a pulse left running from an earlier "1".
			this.starStartView.clearAnimation();
			this.starStartView.setVisibility(View.VISIBLE);
			this.starStopView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 根据闪光状态切换按钮图标
	 */
	public final void updateFlashState() {
    	StringBuilder builder = new StringBuilder();
		builder.append("- (void)SET_FLASH {:_APP._Model.APP.PUBLISH_FLASH_STAT:");
		builder.append(this.app.pageModel.appState.flashStat);
		
		// flashStat must be non-null. "-1" disables the button, "1" enables it with the flash-on
		// icon, and every other value, including the "0" that startPublish sets, enables it with
		// the closed icon. Each call loads and sizes a new drawable.
		if (this.app.pageModel.appState.flashStat.equalsIgnoreCase("-1")) {
			// 不可点
			this.flashButton.setEnabled(false);
			Drawable icon = ContextCompat.getDrawable(this.getContext(), R.drawable.v_flash_close);
			icon.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
			this.flashButton.setCompoundDrawables(icon, null, null, null);
			
		} else if (this.app.pageModel.appState.flashStat.equalsIgnoreCase("1")) {
			// 开启
			this.flashButton.setEnabled(true);
			Drawable icon = ContextCompat.getDrawable(this.getContext(), R.drawable.v_flash_on);
			icon.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
			this.flashButton.setCompoundDrawables(icon, null, null, null);
			
		} else {
			// 可点
			this.flashButton.setEnabled(true);
			Drawable icon = ContextCompat.getDrawable(this.getContext(), R.drawable.v_flash_close);
			icon.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
			this.flashButton.setCompoundDrawables(icon, null, null, null);
		}
	}
	
	/** 切换摄像头 */
	public final void updateSwitchState() {
		// switchStat must be non-null. Every branch sets the front-camera icon; only "-1" leaves
		// the button disabled.
		if (this.app.pageModel.appState.switchStat.equalsIgnoreCase("-1")) {
			// 不可点
			this.switchButton.setEnabled(false);
			Drawable icon = ContextCompat.getDrawable(this.getContext(), R.drawable.v_front_camera);
			icon.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
			this.switchButton.setCompoundDrawables(icon, null, null, null);
			
		} else {
			if (this.app.pageModel.appState.switchStat.equalsIgnoreCase("0")) {
				this.switchButton.setEnabled(true);
				Drawable icon = ContextCompat.getDrawable(this.getContext(), R.drawable.v_front_camera);
				icon.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
				this.switchButton.setCompoundDrawables(icon, null, null, null);
				
			} else {
				// 可点
				this.switchButton.setEnabled(true);
				Drawable icon = ContextCompat.getDrawable(this.getContext(), R.drawable.v_front_camera);
				icon.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
				this.switchButton.setCompoundDrawables(icon, null, null, null);
			}
		}
	}
	
	public static void noOpFirst() {

	}
	public static void noOpSecond() {

	}
}
