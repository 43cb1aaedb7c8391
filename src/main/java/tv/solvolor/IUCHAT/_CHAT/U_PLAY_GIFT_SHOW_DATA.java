/*
 * Builds a gift-sending panel: it inflates a layout, gives its buttons state-dependent
 * backgrounds, places every child at absolute pixel positions, and fills its text from gift and
 * user data. The expected order is construction (which runs initView), resize with the outer size,
 * setUser and setGift to fill the content, then bindListeners to attach handlers. unbind detaches
 * those handlers and restores the default button looks. Density, screen size, zoom state, the gift
 * multiplier and the user's remaining points all come from the shared APP singleton, so those
 * values must be ready before resize or setGift runs.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class U_PLAY_GIFT_SHOW_DATA extends AbsoluteLayout_V1 {
	/**
	 * Set in every constructor before initView, because initView multiplies sizes by app.density.
	 */
	APP app = null;
	public U_PLAY_GIFT_SHOW_DATA(Context context) {
		super(context);
		app = (APP) APP.getInstance();
		initView();
	}
	public U_PLAY_GIFT_SHOW_DATA(Context context, AttributeSet attrs) {
		super(context, attrs);
		app = (APP) APP.getInstance();
		initView();
	}
	public U_PLAY_GIFT_SHOW_DATA(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		app = (APP) APP.getInstance();
		initView();
	}
	
	/**
	 * Hold the arguments of the last setGift and setUser calls; they stay null until those methods
	 * run.
	 */
	public String giftId;
	public String giftCode;
	public String photoUrl;
	public String giftName;
	public String extraInfo;
	public String giftCount;
	/**
	 * Both point fields stay 0 until setGift computes them as the gift count times
	 * app.model.appData.giftCount.
	 */
	public int giftPoints = 0;
	public int rankPoints = 0;
	public String userId;
	public String userName;
	public String sex;
	public static void resetState() {
		
	}
	public static void clearState() {
		
	}
	public AbsoluteLayout_V1 mainLayout = null;
	
	public ImageView giftPhoto = null;
	public TextView giftTitle = null;
	public TextView giftMuch = null;
	
	public ImageView userPhoto = null;
	public TextView userNameView = null;
	public TextView giftPointView = null;
	public TextView rankPointView = null;
	public TextView restPointView = null;
	public Button typeButton0 = null;
	public Button typeButton1 = null;
	/**
	 * Kept as a field so that unbind can reset its alpha after the private toggle changes it.
	 */
	Drawable tickIcon = null;
	public Button pmButton = null;
	
	public Button nuButton = null;
	public ImageView nuImage = null;
	public TextView totalView = null;
	public Button sendButton = null;
	public Button closeButton = null;
	/**
	 * The listeners and receiver are built once per instance, so bindListeners and unbind always
	 * use the same objects. Only the same receiver object can be unregistered.
	 */
	private View.OnClickListener tabOneListener = new GiftTabOneClickListener(this);
	private View.OnClickListener tabTwoListener = 	new GiftTabTwoClickListener(this);
	private View.OnClickListener toggleListener = new GiftToggleClickListener(this);
	private BroadcastReceiver nuReceiver = new GiftNuReceiver(this);
	
	private void initView() {
		// Inflates the layout into this view. Every findViewById below relies on the ids defined
		// in that layout.
		inflate(getContext(), R.layout.u_play_gift_show_data, this);	
		this.setBackgroundColor(0xfff2f4f7);
			mainLayout = (AbsoluteLayout_V1) findViewById(R.id.MAIN);
			mainLayout.setBackgroundColor(0x00000000);
			
			giftPhoto = (ImageView) findViewById(R.id.GIFT_PHOTO);
			giftTitle = (TextView) findViewById(R.id.GIFT_TITLE);
			this.giftTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			this.giftTitle.setGravity(Gravity.CENTER);
			this.giftTitle.setMaxLines(1);
			giftMuch = (TextView) findViewById(R.id.GIFT_MUCH);
			this.giftMuch.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			this.giftMuch.setGravity(Gravity.CENTER);
			this.giftMuch.setMaxLines(1);
			
			userPhoto = (ImageView) findViewById(R.id.U_PHOTO);
			userNameView = (TextView) findViewById(R.id.U_NAME);
			this.userNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			this.userNameView.setEllipsize(TruncateAt.END);
			this.userNameView.setGravity(Gravity.CENTER);
			this.userNameView.setMaxLines(2);
			giftPointView = (TextView) findViewById(R.id.A_GIFT_POINT_OBJ);
			this.giftPointView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			this.giftPointView.setTextColor(0xff666666);
			this.giftPointView.setSingleLine(true);
			this.giftPointView.setGravity(Gravity.CENTER_VERTICAL);
			rankPointView = (TextView) findViewById(R.id.A_RANK_POINT_OBJ);
			this.rankPointView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			this.rankPointView.setTextColor(0xff666666);
			this.rankPointView.setSingleLine(true);
			this.rankPointView.setGravity(Gravity.CENTER_VERTICAL);
			restPointView = (TextView) findViewById(R.id.AC_OBJ);
			this.restPointView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			this.restPointView.setTextColor(0xffff8000);
			this.restPointView.setMaxLines(2);
			this.restPointView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

			typeButton0 = (Button) findViewById(R.id.AC_TYPE_BTN0);	
				// Normal, selected and pressed fills share a 1dp orange stroke. The width is
				// truncated to int, so a density of 1.5 gives a 1px stroke.
				GradientDrawable typeButton0Fill = new GradientDrawable();
				typeButton0Fill.setColor(0xffffffff);
				typeButton0Fill.setStroke((int)(1*app.density), 0xffff8000);
				GradientDrawable typeButton0SelectedFill = new GradientDrawable();
				typeButton0SelectedFill.setColor(0xffff8000);
				typeButton0SelectedFill.setStroke((int)(1*app.density), 0xffff8000);
				GradientDrawable typeButton0PressedFill = new GradientDrawable();
				typeButton0PressedFill.setColor(0xffe6e6e6);
				typeButton0PressedFill.setStroke((int)(1*app.density), 0xffff8000);
			StateListDrawable typeButton0Disabled = new StateListDrawable();
			typeButton0Disabled.addState(new int[]{16842913}, typeButton0SelectedFill);
						typeButton0Disabled.addState(new int[]{16842919}, typeButton0PressedFill);
			// StateListDrawable uses the first state set that matches, in the order they were
			// added. The empty array matches every state, so it must stay last as the fallback or
			// it would hide the other entries.
			typeButton0Disabled.addState(new int[]{}, typeButton0Fill);
			typeButton0.setBackgroundDrawable(typeButton0Disabled);
			typeButton0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			// White text suits the solid orange fill this button shows while selected. typeButton1
			// starts unselected, so it gets orange text instead.
			typeButton0.setTextColor(0xffffffff);
			typeButton0.setText("付費");
			typeButton0.setPadding(0, 0, 0, 0);
			// The first type button starts selected and the second does not. unbind puts this
			// pairing and both text colours back.
			typeButton0.setSelected(true);
			// Both type buttons start invisible, although bindListeners still attaches click
			// listeners to them.
			typeButton0.setVisibility(View.INVISIBLE);
			typeButton1 = (Button) findViewById(R.id.AC_TYPE_BTN1);
			GradientDrawable typeButton1Fill = new GradientDrawable();
			typeButton1Fill.setColor(0xffffffff);
			typeButton1Fill.setStroke((int)(1*app.density), 0xffff8000);
			GradientDrawable typeButton1SelectedFill = new GradientDrawable();
			typeButton1SelectedFill.setColor(0xffff8000);
			typeButton1SelectedFill.setStroke((int)(1*app.density), 0xffff8000);
			GradientDrawable typeButton1PressedFill = new GradientDrawable();
			typeButton1PressedFill.setColor(0xffe6e6e6);
			typeButton1PressedFill.setStroke((int)(1*app.density), 0xffff8000);
			StateListDrawable typeButton1Disabled = new StateListDrawable();
			typeButton1Disabled.addState(new int[]{16842913}, typeButton1SelectedFill);
				typeButton1Disabled.addState(new int[]{16842919}, typeButton1PressedFill);
			typeButton1Disabled.addState(new int[]{}, typeButton1Fill);
			typeButton1.setBackgroundDrawable(typeButton1Disabled);
			typeButton1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			typeButton1.setTextColor(0xffff8000);
			typeButton1.setText("免費");
			typeButton1.setPadding(0, 0, 0, 0);
			typeButton1.setVisibility(View.INVISIBLE);
			
			GradientDrawable pmButtonFill = new GradientDrawable();
			pmButtonFill.setColor(0x00000000);
			GradientDrawable pmButtonPressedFill = new GradientDrawable();
			pmButtonPressedFill.setColor(0xffe6e6e6);
			StateListDrawable pmButtonDisabled = new StateListDrawable();
			pmButtonDisabled.addState(new int[]{16842919}, pmButtonPressedFill);
			pmButtonDisabled.addState(new int[]{}, pmButtonFill);
			// setCompoundDrawables draws the drawable at whatever bounds it already has, so the
			// icon is sized to a 16dp square first.
			tickIcon = ContextCompat.getDrawable(getContext(), R.drawable.black_send_tick);
			tickIcon.setBounds(0, 0, (int)(16*app.density), (int)(16*app.density));
			// Alpha 50 out of 255 dims the tick. unbind restores this same value along with the
			// half-transparent grey text colour.
			tickIcon.setAlpha(50);
			pmButton = (Button) findViewById(R.id.GIFT_PM_BTN);
			pmButton.setBackgroundDrawable(pmButtonDisabled);
			pmButton.setCompoundDrawables(tickIcon,
				null,
				null,
				null);
			pmButton.setPadding(0, 0, 0, 0);
			pmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			pmButton.setTextColor(0x80737373);
			pmButton.setText("私密");
		
			nuButton = (Button) findViewById(R.id.GIFT_NU);
			GradientDrawable nuButtonFill = new GradientDrawable();
			nuButtonFill.setColor(0xffffffff);
			nuButtonFill.setCornerRadius(5*app.density);
			nuButtonFill.setStroke((int)(1*app.density), 0xffcccccc);
			GradientDrawable nuButtonPressedFill = new GradientDrawable();
			nuButtonPressedFill.setColor(0xffe6e6e6);
			nuButtonPressedFill.setCornerRadius(5*app.density);
			nuButtonPressedFill.setStroke((int)(1*app.density), 0xffcccccc);
			StateListDrawable nuButtonDisabled = new StateListDrawable();
			nuButtonDisabled.addState(new int[]{16842919}, nuButtonPressedFill);
			nuButtonDisabled.addState(new int[]{}, nuButtonFill);
			nuButton.setBackgroundDrawable(nuButtonDisabled);
			nuButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			// The 5dp right padding keeps the number clear of nuImage, which resize places over
			// this button's right edge.
			nuButton.setPadding(0,0,(int)(5*app.density),0);
			// Shows "1" only until setGift replaces it with app.model.appData.giftCount.
			nuButton.setText("1");
		nuImage = (ImageView) findViewById(R.id.GIFT_NU_IMG);
			nuImage.setImageResource(R.drawable.right_moreinfo);
		totalView = (TextView) findViewById(R.id.TOTAL_MUCH);
		this.totalView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			this.totalView.setEllipsize(TruncateAt.END);
			this.totalView.setGravity(Gravity.CENTER);
			this.totalView.setMaxLines(2);
			sendButton = (Button) findViewById(R.id.GIFT_SEND);	
				GradientDrawable sendButtonFill = new GradientDrawable();
				sendButtonFill.setColor(0xffff8000);
				sendButtonFill.setCornerRadius(5*app.density);
				sendButtonFill.setStroke((int)(1*app.density), 0xffff8000);
				GradientDrawable sendButtonPressedFill = new GradientDrawable();
				sendButtonPressedFill.setColor(0xffd96c00);
				sendButtonPressedFill.setCornerRadius(5*app.density);
				sendButtonPressedFill.setStroke((int)(1*app.density), 0xffd96c00);
			StateListDrawable sendButtonDisabled = new StateListDrawable();
			sendButtonDisabled.addState(new int[]{16842919}, sendButtonPressedFill);
			sendButtonDisabled.addState(new int[]{}, sendButtonFill);
			sendButton.setBackgroundDrawable(sendButtonDisabled);
			sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			sendButton.setTextColor(0xffffffff);
			sendButton.setText("贈送");

		closeButton = (Button) findViewById(R.id.CLOSE_BTN);
		GradientDrawable closeButtonFill = new GradientDrawable();
		closeButtonFill.setColor(0x00000000);
		GradientDrawable closeButtonPressedFill = new GradientDrawable();
		closeButtonPressedFill.setColor(0x66888888);
		StateListDrawable closeButtonDisabled = new StateListDrawable();
		closeButtonDisabled.addState(new int[]{16842919}, closeButtonPressedFill);
		closeButtonDisabled.addState(new int[]{}, closeButtonFill);
		// The close icon also needs explicit 16dp bounds before setCompoundDrawables.
		Drawable close = ContextCompat.getDrawable(getContext(), R.drawable.close);
		close.setBounds(0, 0, (int)(16*app.density), (int)(16*app.density));
		// The padding is computed as 29*density/2 before the cast, so a density of 2 gives 29px.
		closeButton.setPadding((int) (29*app.density/2),0,0,0);
		closeButton.setCompoundDrawables(close,
			null,
			null,
			null);
		closeButton.setBackgroundDrawable(closeButtonDisabled);
	}
	
	@Override
	public boolean performClick() {

		return super.performClick();
	}
	
	/**
	 * Attaches all handlers and registers the local broadcast receiver. Every registration here
	 * has a matching removal in unbind, which must run before the view is discarded.
	 */
	public final void bindListeners() {
		// nuReceiver only gets broadcasts whose action is exactly this string.
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(nuReceiver, new IntentFilter("U_PLAY_GIFT_SHOW_NU_LIST_CLICK"));
		// The outer view and the inner panel each get their own GiftNuStopTouchListener instance.
		this.setOnTouchListener(new GiftNuStopTouchListener(this));
		mainLayout.setOnTouchListener(new GiftNuStopTouchListener(this));
		typeButton0.setOnClickListener(tabOneListener);
		typeButton1.setOnClickListener(tabTwoListener);
		pmButton.setOnClickListener(toggleListener);
		nuButton.setOnTouchListener(new GiftNuStartTouchListener(this));
		sendButton.setOnTouchListener(new GiftSendTouchListener(this));
		closeButton.setOnTouchListener(new GiftNuHideTouchListener(this));
	}

	/**
	 * Places this view at (0, y) with the given size, then computes the inner panel width from the
	 * zoom state and lays out every child in pixels. This view's and each child's layout params
	 * must already be AbsoluteLayoutParams, or the casts fail.
	 */
	public final void resize(int y, int width, int height) {
		new StringBuilder("public void RESIZE(_X:0,_Y:").append(y)
		.append(",_W:").append(width)
		.append(",_H:").append(height)
		.append(",_ALPHA:1,_ACTION:0) {");
		new StringBuilder(":_X:0")
		.append(":_Y:").append(y)
		.append(":_W:").append(width)
		.append(":_H:").append(height)
		.append(":_APP._Model.APP.PLAY_ZOON_STAT:").append(app.model.appData.playZoomStat)
		.append(":_APP.SCALE:").append(app.density);
		/* lpA - CONTAINER */
		AbsoluteLayoutParams lpA = 	(AbsoluteLayoutParams) this.getLayoutParams();
			// The outer container always starts at x = 0 and takes the full width passed in.
			lpA.x = 	0;
			lpA.y = 		y;
			lpA.width = width;
			lpA.height = height;
		this.setLayoutParams(lpA);
		// widthB is the inner panel width. Under "1" it is the screen width capped at 450dp. With
		// a density of 2 and a 1080px screen it becomes 900.
		int widthB = 0;
		if (app.model.appData.playZoomStat.equalsIgnoreCase("1")) {
			widthB = app.screenWidth;
			if (app.screenWidth > (450 * app.density)) {
				widthB = (int) (450 * app.density);
			}
		} else if (app.model.appData.playZoomStat.equalsIgnoreCase("2")) {
			// Under "2" the screen height is used instead, capped at 450dp.
			widthB = app.screenHeight;
			if (app.screenHeight > (450 * app.density)) {
				widthB = (int) (450 * app.density);
			} else if (app.screenHeight < (320 * app.density)){
				// If the height is under 320dp it is raised to 320dp, but only when the screen is
				// at least 320dp wide. With a density of 2, a height of 600 and a width of 1920,
				// widthB becomes 640.
				if (app.screenWidth >=  (int) (320 * app.density)) {
					widthB = (int) (320 * app.density);
				}
			}
		} else if (app.model.appData.playZoomStat.equalsIgnoreCase("0")) {
		}
		AbsoluteLayoutParams lpB = 	(AbsoluteLayoutParams) mainLayout.getLayoutParams();
			// Centres the panel horizontally. For a width of 1080 and a widthB of 900, x = 90.
			lpB.x = 	(width - widthB)/2;
			lpB.y = 		0;
			lpB.width = widthB;
			lpB.height = height;
		mainLayout.setLayoutParams(lpB);
		// The left column stacks the gift image (y 12dp, 60dp tall), the title and the amount,
		// with 4dp gaps between them.
		AbsoluteLayoutParams lpGC = (AbsoluteLayoutParams) giftPhoto.getLayoutParams();
			lpGC.x = (int) (8*app.density);
			lpGC.y = (int) (12 * app.density);
			lpGC.width = (int) (60 * app.density);
			lpGC.height = (int) (60 * app.density);
		giftPhoto.setLayoutParams(lpGC);
		AbsoluteLayoutParams lpGCT = (AbsoluteLayoutParams) giftTitle.getLayoutParams();
			lpGCT.x = (int) (8*app.density);
			// The title starts at 12 + 60 + 4 = 76dp, and the amount below it starts at 76 + 15 +
			// 4 = 95dp.
			lpGCT.y = lpGC.y + lpGC.height + (int) (4 * app.density);
			lpGCT.width = (int) (60 * app.density);
			lpGCT.height = (int) (15 * app.density);
		giftTitle.setLayoutParams(lpGCT);
		AbsoluteLayoutParams lpGCU = (AbsoluteLayoutParams) giftMuch.getLayoutParams();
			lpGCU.x = (int) (8*app.density);
			lpGCU.y = lpGCT.y + lpGCT.height + (int) (4 * app.density);
			lpGCU.width = (int) (60 * app.density);
			lpGCU.height = (int) (12 * app.density);
		giftMuch.setLayoutParams(lpGCU);
		AbsoluteLayoutParams lpUH = (AbsoluteLayoutParams) userPhoto.getLayoutParams();
			// The user row begins 5dp to the right of the 60dp gift column, at 73dp.
			lpUH.x = lpGC.x + lpGC.width + (int) (5 * app.density);
			lpUH.y = (int) (12 * app.density);
			lpUH.width = (int) (30 * app.density);
			lpUH.height = (int) (30 * app.density);
		userPhoto.setLayoutParams(lpUH);
		AbsoluteLayoutParams lpUHN = (AbsoluteLayoutParams) userNameView.getLayoutParams();
			lpUHN.x = lpUH.x + lpUH.width + (int) (5 * app.density);
			lpUHN.y = (int) (12 * app.density);
			// With a density of 2 and a widthB of 900, the name width is 900 - 146 - 60 - 10*2 -
			// 90 = 584. The 5dp gap is truncated to int before it is doubled.
			lpUHN.width = widthB - lpUH.x  - lpUH.width -  (int) (5 * app.density)*2 - (int) (15 * 3 * app.density);
			lpUHN.height = (int) (30 * app.density);
			if (app.model.appData.playZoomStat.equalsIgnoreCase("2")) {
				// In zoom state "2" the name gets a further 90dp less width.
				lpUHN.width = widthB - lpUH.x  - lpUH.width -  (int) (5 * app.density)*2 - (int) (15 * 3 * app.density) - (int) (30 * 3 * app.density);
			}
		userNameView.setLayoutParams(lpUHN);
		AbsoluteLayoutParams lpGP = (AbsoluteLayoutParams) giftPointView.getLayoutParams();
			lpGP.x = lpGC.x + lpGC.width + (int) (5 * app.density);
			lpGP.y = (int) (42 * app.density);
			lpGP.width = (int) (90 * app.density);
			lpGP.height = (int) (30 * app.density);
		giftPointView.setLayoutParams(lpGP);
		AbsoluteLayoutParams lpRP = (AbsoluteLayoutParams) rankPointView.getLayoutParams();
			// The three point labels form a chain from 73dp at y 42dp: gift points, then rank
			// points at 163dp, then remaining points at 253dp. The last one stretches to 5dp short
			// of the panel's right edge.
			lpRP.x = lpGP.x + lpGP.width;
			lpRP.y = (int) (42 * app.density);
			lpRP.width = 		(int) (90 * app.density);
			lpRP.height = 	(int) (30 * app.density);
		rankPointView.setLayoutParams(lpRP);
		AbsoluteLayoutParams lpAC = (AbsoluteLayoutParams) restPointView.getLayoutParams();
			lpAC.x = lpRP.x + lpRP.width;
			lpAC.y = (int) (42 * app.density);
			lpAC.width = widthB - lpAC.x -  (int) (5 * app.density);
			lpAC.height = (int) (30 * app.density);
		restPointView.setLayoutParams(lpAC);
		AbsoluteLayoutParams lpPM = (AbsoluteLayoutParams) pmButton.getLayoutParams();
			lpPM.x = lpGC.x + lpGC.width + (int) (5 * app.density);
			// The third row starts at 42 + 30 + 5 = 77dp and holds the private toggle, the count
			// button, the total and the send button.
			lpPM.y = lpGP.y + lpGP.height + (int) (5 * app.density);
			lpPM.width = (int) (50 * app.density);
			lpPM.height = (int) (40 * app.density);
		pmButton.setLayoutParams(lpPM);
		AbsoluteLayoutParams lpNU = (AbsoluteLayoutParams) nuButton.getLayoutParams();
			lpNU.x = lpPM.x + lpPM.width;
			lpNU.y = lpGP.y + lpGP.height + (int) (5 * app.density);
			lpNU.width = (int) (60 * app.density);
			lpNU.height = (int) (40 * app.density);
		nuButton.setLayoutParams(lpNU);
		AbsoluteLayoutParams lpNUA = (AbsoluteLayoutParams) nuImage.getLayoutParams();
			// The 16dp arrow sits 18dp in from the count button's right edge. It is centred
			// vertically with an offset of (40 - 16)/2 = 12dp.
			lpNUA.x = lpNU.x + lpNU.width - (int) (18 * app.density);
			lpNUA.y = lpNU.y + (lpNU.height - (int) (16 * app.density))/2;
			lpNUA.width = (int) (16 * app.density);
			lpNUA.height = (int) (16 * app.density);
		nuImage.setLayoutParams(lpNUA);
		AbsoluteLayoutParams lpTT = (AbsoluteLayoutParams) totalView.getLayoutParams();
			lpTT.x = lpNU.x + lpNU.width + (int) (4 * app.density);
			lpTT.y = lpGP.y + lpGP.height + (int) (5 * app.density);
			// The total ends 69dp before the panel's right edge, and the send button starts 65dp
			// before it, which leaves a 4dp gap.
			lpTT.width = lpB.width - lpTT.x - (int) (69 * app.density);
			lpTT.height = (int) (40 * app.density);
		totalView.setLayoutParams(lpTT);
		AbsoluteLayoutParams lpSEND = (AbsoluteLayoutParams) sendButton.getLayoutParams();
			lpSEND.x = lpB.width - (int) (65 * app.density);
			lpSEND.y = lpGP.y + lpGP.height + (int) (5 * app.density);
			lpSEND.width = (int) (60 * app.density);
			lpSEND.height = (int) (40 * app.density);
		sendButton.setLayoutParams(lpSEND);
		AbsoluteLayoutParams lpCLOSE = (AbsoluteLayoutParams) closeButton.getLayoutParams();
			// Only the close button is placed against the outer width rather than the centred
			// panel, so it sits in the top-right corner of the whole view.
			lpCLOSE.x = width - (int) (45 * app.density);
			lpCLOSE.y = 0;
			lpCLOSE.width = (int) (45 * app.density);
			lpCLOSE.height = (int) (45 * app.density);
		closeButton.setLayoutParams(lpCLOSE);
	}
	
	/**
	 * Stores the user, loads the photo and colours the name by sex. sex is read with
	 * equalsIgnoreCase, so it must not be null.
	 */
	public final void setUser(String userId, String userName, String sex, String userPhotoUrl) {
		new StringBuilder("public void SET_U() {:NAME:").append(userName);
			this.userId = userId;
			this.userName = userName;
			this.sex = sex;
			app.imageLoader.loadImage(3, userPhotoUrl, userPhoto);
			userNameView.setText(userName);
			// "1" gives blue, "0" gives pink, and any other value gives grey.
			if (sex.equalsIgnoreCase("1")) {
				userNameView.setTextColor(0xff0088cc);
			} else if (sex.equalsIgnoreCase("0")){
				userNameView.setTextColor(0xffff4c88);
			} else {
				userNameView.setTextColor(0xff666666);
			}
	}
	
	/**
	 * Stores the gift and fills every label. giftCount and app.model.appData.giftCount are parsed
	 * with Integer.valueOf, so a null or non-numeric value in either throws NumberFormatException
	 * before any label is updated.
	 */
	public final void setGift(String giftId, String giftCode, String photoUrl, String giftName, String extraInfo, String giftCount) {
		new StringBuilder("public void SET() {:CODE:").append(giftCode);
			this.giftId = giftId;
			this.giftCode = giftCode;
			this.photoUrl = photoUrl;
			this.giftName = giftName;
			this.extraInfo = extraInfo;
			this.giftCount = giftCount;
			// Both point values use the same product. For a giftCount of "10" and a multiplier of
			// "3", each becomes 30.
			giftPoints = Integer.valueOf(giftCount).intValue() 
			* Integer.valueOf(app.model.appData.giftCount).intValue();
			rankPoints = Integer.valueOf(giftCount).intValue() 
			* Integer.valueOf(app.model.appData.giftCount).intValue();
			app.imageLoader.loadImage(1, photoUrl, giftPhoto);
			giftTitle.setText(giftName);
			giftMuch.setText(giftCount);
			giftPointView.setText("禮物點 +" + giftPoints);
			rankPointView.setText("排名分 +" + rankPoints);
			// The remaining points are rounded from app.model.user.ac at the moment of this call
			// and are not refreshed later.
			restPointView.setText("剩餘點數:\n" + Math.round(app.model.user.ac) + " 點");
			// The count button shows the app-wide multiplier, not this gift's count.
			nuButton.setText(app.model.appData.giftCount);
			// The total is recomputed from the same product as giftPoints, so with 10 and 3 it
			// also shows 30.
			totalView.setText("合計:\n" + 
			Integer.valueOf(giftCount).intValue() 
			* Integer.valueOf(app.model.appData.giftCount).intValue() + " " + "點");
	}
	/**
	 * Unregisters the receiver and removes every listener that bindListeners attached. It then
	 * restores the selection, the alpha and the text colours that initView set, so the next
	 * showing starts from the default look.
	 */
	public final void unbind() {
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(nuReceiver);
		this.setOnTouchListener(null);
		mainLayout.setOnTouchListener(null);
		typeButton0.setOnClickListener(null);
		typeButton1.setOnClickListener(null);
		pmButton.setOnClickListener(null);
		nuButton.setOnTouchListener(null);
		sendButton.setOnTouchListener(null);
		closeButton.setOnTouchListener(null);
		this.typeButton0.setSelected(true);
		this.typeButton1.setSelected(false);
		this.typeButton0.setTextColor(0xffffffff);
		this.typeButton1.setTextColor(0xffff8000);
		tickIcon.setAlpha(50);
		pmButton.setTextColor(0x80737373);
	}
}
