/*
 * Builds and lays out a full-screen chat play view from one inflated layout, sizing every child
 * panel from the shared flags in app.model.state. updateSize derives this view's width and height
 * from the screen size, swapping the sides when the orientation code is "2", and then subtracts
 * the right, bottom and top insets. resize picks one of two layouts: an empty chatMode shows a
 * square-cropped chat photo with a reduced set of panels, and any other chatMode lays out the
 * video area by playZoomStat ("0", "1" or "2") before calling one resize helper per child. Each
 * helper reads width and height, so updateSize must run before them. registerReceivers subscribes
 * the local-broadcast receivers, resets the play state, starts the children and lays out the view;
 * unregisterReceivers undoes this and stops the chat client.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.ALERT_1;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class U_PLAY extends AbsoluteLayout_V1 {

	/**
	 * Application singleton, set in every constructor before initViews; every layout decision
	 * reads app.model.state, and the density and screen size also come from here.
	 */
	APP app = null;
	
	boolean initialized = false;


    /**
     * Looked up in initViews; registerReceivers hides it if it is still showing from an earlier
     * session.
     */
    public ALERT_1 alert  = null;

    /**
     * Orientation code copied from app.getOrientationCode() by updateSize; it stays "" until the
     * first layout. "2" swaps the screen width and height. The gift-count popup also reads it: "1"
     * aligns the popup to the bottom of its button, and any other value centres it on the button.
     */
    public String  zoom = "";
	/**
	 * Usable size in pixels, recomputed by updateSize. resize copies these into this view's layout
	 * params, and every child's bounds are derived from them.
	 */
	public int width = 0;
	public int height = 0;
	/**
	 * Offset written into this view's layout params by resize; updateSize compares it with its
	 * value before the recompute to decide whether those params need rewriting.
	 */
	public int posX = 0;
	public int posY = 0;
	/**
	 * Black overlay that is shown only in zoom "2" outside APP mode, where it covers the area to
	 * the right of the 3:4 video; every other branch of resize hides it.
	 */
	public AbsoluteLayout_V1 topMask = null;
	public U_PLAY_TOP          top = null;
	public U_PLAY_TOP_TITLE    title = null;
	public U_PLAY_TOP_MENU     topMenu = null;
	public U_PLAY_TOP_TOOL     topTool = null;
	public U_PLAY_MAIN         main = null;
	public U_PLAY_LAST         last = null;
	public U_PLAY_LAST_TOOL    lastTool = null;
	public U_PLAY_GIFT         gift = null;
	public U_PLAY_GIFT_SHOW_DATA giftShowData = null;
	public U_PLAY_GIFT_SHOW_NU giftShowNu = null;
	public U_PLAY_STICK        stick = null;
	public U_PLAY_STICK_SHOW_DATA stickShowData = null;
	public O3_SHOW_MENU showMenu = null;
	public O4_SHOW       o4Show = null;
	public S_SHOW        sShow  = null;
	/**
	 * Shown only in the no-video layout, where it is cropped to a square that fills the view.
	 */
	public ImageView chatPhoto = null;


	public static void prepareStatic(){
		
	}

	public static void releaseStatic(){
		
	}
	

	/**
	 * All three constructors do the same work: after the superclass is set up they fetch the
	 * application singleton and inflate the children. app has to be set before initViews, because
	 * later layout calls read it.
	 */
	public U_PLAY(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		app = (APP)APP.getInstance();
		this.initViews();
	}

	public U_PLAY(Context context, AttributeSet attrs) {
		super(context, attrs);
		app = (APP)APP.getInstance();
		this.initViews();
	}

	public U_PLAY(Context context) {
		super(context);
		app = (APP)APP.getInstance();
		this.initViews();
	}

	/**
	 * Inflates R.layout.u_play into this view, so each findViewById below searches that subtree. A
	 * view whose class does not match its cast throws ClassCastException at construction. A
	 * missing id leaves the field null, and topMask is dereferenced straight away.
	 */
	private void initViews() {
		inflate(getContext(), R.layout.u_play, this);
		// Lets this container take focus even in touch mode, so it can hold focus when the text
		// input gives it up.
		setFocusable(true);
		setFocusableInTouchMode(true);
        setBackgroundColor(0xFF000000);

  		this.alert             = (ALERT_1)this.findViewById(R.id.ALERT);
		this.showMenu          = (O3_SHOW_MENU)this.findViewById(R.id.O3_SHOW_MENU);
		this.o4Show            = (O4_SHOW)this.findViewById(R.id.O4_SHOW);
		this.sShow             = (S_SHOW)this.findViewById(R.id.S_SHOW);
		this.top               = (U_PLAY_TOP)this.findViewById(R.id.U_PLAY_TOP);
		this.topMask           = (AbsoluteLayout_V1)this.findViewById(R.id.U_PLAY_TOP_MASK);
		// The mask's black background is set in code, so the layout file alone does not decide its
		// colour.
		this.topMask.setBackgroundColor(0xFF000000);
		this.topMenu           = (U_PLAY_TOP_MENU)this.findViewById(R.id.U_PLAY_TOP_MENU);
		this.title             = (U_PLAY_TOP_TITLE)this.findViewById(R.id.U_PLAY_TOP_TITLE);
		this.topTool           = (U_PLAY_TOP_TOOL)this.findViewById(R.id.U_PLAY_TOP_TOOL);
		this.main              = (U_PLAY_MAIN)this.findViewById(R.id.U_PLAY_MAIN);
		this.last              = (U_PLAY_LAST)this.findViewById(R.id.U_PLAY_LAST);
		this.lastTool          = (U_PLAY_LAST_TOOL)this.findViewById(R.id.U_PLAY_LAST_TOOL);
		this.gift              = (U_PLAY_GIFT)this.findViewById(R.id.U_PLAY_GIFT);
		this.giftShowData      = (U_PLAY_GIFT_SHOW_DATA)this.findViewById(R.id.U_PLAY_GIFT_SHOW_DATA);
		this.giftShowNu        = (U_PLAY_GIFT_SHOW_NU)this.findViewById(R.id.U_PLAY_GIFT_SHOW_NU);
		this.stick             = (U_PLAY_STICK)this.findViewById(R.id.U_PLAY_STICK);
		this.stickShowData     = (U_PLAY_STICK_SHOW_DATA)this.findViewById(R.id.U_PLAY_STICK_SHOW_DATA);

		this.chatPhoto         = (ImageView)this.findViewById(R.id.CHAT_PHOTO);
	}
	
	/**
	 * Full layout pass. updateSize runs first so that width and height are current. This view's
	 * params are rewritten only when the size or offset changed. The branch then follows chatMode,
	 * and in video mode playZoomStat. The parent must supply AbsoluteLayoutParams, or the cast
	 * throws.
	 */
	private void resize() {
		
		new StringBuilder("public void RESIZE(int _X,int _Y,int _W,int _H,int _ALPHA,int _ACTION) {")
		.append(":_APP._Model.APP.PLAY_TOOL_STAT:").append(app.model.state.playToolStat)
		.append(":_APP._Model.APP.PLAY_GIFT_BTN_STAT:").append(app.model.state.playGiftBtnStat)
		.append(":_APP._Model.APP.PLAY_ZOON_STAT:").append(app.model.state.playZoomStat)
		;
    	this.logTag();
		
		// Writes the recomputed position and size back only when updateSize reports a change,
		// which avoids setting identical params on every call.
		if (this.updateSize()) {
			this.logTag();
	        AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)getLayoutParams();
	        layoutParams.x = this.posX;
	        layoutParams.y = this.posY;
	        layoutParams.width = this.width;
	        layoutParams.height = this.height;
	        setLayoutParams(layoutParams);
		}

		// An empty chatMode means no video: the photo fills the view and most panels are hidden.
		if(app.model.state.chatMode.equalsIgnoreCase("")){
			//無影像
			app.imageLoader.loadImage(2, app.model.state.chatPhotoUrl, chatPhoto);
			// Portrait case. The photo becomes a square whose side equals the height, shifted left
			// by half the overflow. For example, width 1080 and height 1920 give a 1920 square at
			// x = -(1920-1080)/2 = -420, so it overflows by 420 on each side.
			if(this.height > this.width){
				int x = -(this.height - this.width)/2;
				int y = 0;
				int w = this.height;
				int h = this.height;
				AbsoluteLayoutParams lp = (AbsoluteLayoutParams) chatPhoto.getLayoutParams();
				lp.x = x;
				lp.y = y;
				lp.width = w;
				lp.height = h;
				chatPhoto.setLayoutParams(lp);
			}
			else{
				// Landscape or square case. The side equals the width and the photo is shifted up
				// instead; width 1920 and height 1080 give y = -420. A square view gives zero
				// offset.
				int x = 0;
				int y = -(this.width - this.height)/2;
				int w = this.width;
				int h = this.width;
				AbsoluteLayoutParams lp = (AbsoluteLayoutParams) chatPhoto.getLayoutParams();
				lp.x = x;
				lp.y = y;
				lp.width = w;
				lp.height = h;
				chatPhoto.setLayoutParams(lp);
			}
			chatPhoto.setVisibility(VISIBLE);
			// resizeTopMenu sets the menu size here, but its visibility choice is overridden a few
			// lines down, where the top menu is forced visible in this layout.
			this.resizeTopMenu();
			this.top.setVisibility(INVISIBLE);
			this.gift.setVisibility(INVISIBLE);
			this.giftShowData.setVisibility(INVISIBLE);
			this.giftShowNu.setVisibility(INVISIBLE);
			this.last.setVisibility(INVISIBLE);
			// The last tool and the stick data panel are made visible without being resized in
			// this branch, so they keep the bounds from the most recent layout pass.
			this.lastTool.setVisibility(VISIBLE);
			this.main.setVisibility(INVISIBLE);
			this.stick.setVisibility(INVISIBLE);
			this.stickShowData.setVisibility(VISIBLE);
			this.topMenu.setVisibility(VISIBLE);
			this.title.setVisibility(INVISIBLE);
			this.topTool.setVisibility(INVISIBLE);
			o4Show.setVisibility(INVISIBLE);
			sShow.setVisibility(INVISIBLE);
		}
		else{
			// Video layout: the photo is hidden, the top video and last row are shown, and main
			// keeps its current placement.
			chatPhoto.setVisibility(INVISIBLE);

			this.top.setVisibility(VISIBLE);

			this.last.setVisibility(VISIBLE);
			// The first argument is 0 when main currently sits at posY 0 and this.height
			// otherwise, so main keeps whichever of the two placements it already had while taking
			// the new width and height.
			if(this.main.posY ==0) this.main.resize(0, this.width,this.height);
			else this.main.resize(height, this.width,this.height);

			this.resizeTopMenu();

			new StringBuilder("public void RESIZE_U_PLAY_TOP() {")
			.append("this.W:").append(this.width)
			.append(":this.H:").append(this.height)
			.append(":_APP._Model.APP.PLAY_SEND_STAT:").append(app.model.state.playSendStat)
			.append(":_APP._Model.APP.PLAY_SAY_STAT:").append(app.model.state.playSayStat)
			.append(":_APP._Model.APP.PLAY_TOOL_STAT:").append(app.model.state.playToolStat)
			;
			this.logTag();

			// Zoom "1": APP mode gives the video the whole view; other modes give it a full-width
			// 4:3 strip, so width 1080 gives a height of 1080*3/4 = 810. A playZoomStat other than
			// "0", "1" or "2" matches no branch, which leaves top and topMask as they were.
			if(app.model.state.playZoomStat.equalsIgnoreCase("1")){
				if(app.model.state.chatMode.equalsIgnoreCase("APP")){
					int W = this.width;
					int H = this.height;
					this.top.resize(1, 0, 0, W, H, 1, 0);
					new StringBuilder("RESIZE_U_PLAY_TOP():B1:")
					.append("_X1:0:_Y1:0:_W1:").append(W)
					.append(":_H1:").append(H)
					;
					this.topMask.setVisibility(View.INVISIBLE);
				}
				else{
					int W = this.width;
					int H = this.width*3/4;
					this.top.resize(1, 0, 0, W, H, 1, 0);
					new StringBuilder("RESIZE_U_PLAY_TOP():B1:")
					.append("_X1:0:_Y1:0:_W1:").append(W)
					.append(":_H1:").append(H)
					;
					this.topMask.setVisibility(View.INVISIBLE);
				}
			}
			else if(app.model.state.playZoomStat.equalsIgnoreCase("2")){
				if(app.model.state.chatMode.equalsIgnoreCase("APP")){
					int W = this.width;
					int H = this.height;
					this.top.resize(2, 0, 0, W, H, 1, 0);
					new StringBuilder("RESIZE_U_PLAY_TOP():B2:")
					.append("_X1:0:_Y1:0:_W1:").append(W)
					.append(":_H1:").append(H)
					;
					this.topMask.setVisibility(View.INVISIBLE);
				}
				else{
					// For example, height 1000 gives a video width of 750; the mask then starts at
					// x = 750 and hides whatever lies to the right of the video.
					int W = this.height*3/4;
					int H = this.height;
					this.top.resize(2, 0, 0, W, H, 1, 0);
					new StringBuilder("RESIZE_U_PLAY_TOP():B2:")
					.append("_X1:0:_Y1:0:_W1:").append(W)
					.append(":_H1:").append(H)
					;
					// the mask covers the area right of the 3:4 video
					AbsoluteLayoutParams maskParams = (AbsoluteLayoutParams)this.topMask.getLayoutParams();
					// The mask's x equals the video width, so it begins exactly at the video's
					// right edge and spans the full height.
					maskParams.x = this.height*3/4;
					maskParams.y = 0;
					maskParams.width = this.width;
					maskParams.height = this.height;
					this.topMask.setLayoutParams(maskParams);
					this.topMask.setVisibility(View.VISIBLE);
				}
			}
			else if(app.model.state.playZoomStat.equalsIgnoreCase("0")){
				// Zoom "0" shrinks the video to a 45dp-high 4:3 thumbnail in the bottom-left
				// corner. At density 2 that is H = 90 and W = 45*2*4/3 = 120, with Y = height -
				// 90.
				int Y = (int)(this.height-45*app.density);
				int W = (int)(45*app.density*4/3);
				int H = (int)(45*app.density);
				this.top.resize(0, 0, Y, W, H, 1, 0);
				new StringBuilder("RESIZE_U_PLAY_TOP():B0:")
				.append("_X1:0:_Y1:").append(Y)
				.append(":_W1:").append(W)
				.append(":_H1:").append(H)
				;
				this.logTag();
				this.topMask.setVisibility(View.INVISIBLE);
			}

			// The children are laid out after top, and each reads the width and height just set by
			// updateSize. showMenu lays out its own views last, once the rest are placed.
			this.resizeTopTitle();
			this.resizeTopTool();
			this.resizeOShow();
			this.resizeSShow();
			this.resizeLastTool();
			this.resizeLast();
			this.resizeStick();
			this.resizeGift();

			showMenu.layoutViews();
		}
	}
	
	/**
	 * Visibility rule: in zoom "0" the menu is always shown. In other zooms it is hidden when the
	 * stick or gift panel is open, when the keyboard is open, when playSendStat is "1" or when
	 * playToolStat is "0"; otherwise it is shown. Only exact string matches count (ignoring case),
	 * so other values fall through to the shown case.
	 */
	private void resizeTopMenu() {
		new StringBuilder("public void RESIZE_U_PLAY_TOP_MENU() {")
		.append("this.W:").append(width)
		.append(":this.H:").append(height)
		.append(":_APP._Model.APP.PLAY_SEND_STAT:").append(app.model.state.playSendStat)
		.append(":_APP._Model.APP.PLAY_SAY_STAT:").append(app.model.state.playSayStat)
		.append(":_APP._Model.APP.PLAY_TOOL_STAT:").append(app.model.state.playToolStat)
		;
		this.logTag();
			
		if(!app.model.state.playZoomStat.equalsIgnoreCase("0")){
			if(app.model.state.playStickBtnStat || app.model.state.playGiftBtnStat){
				this.topMenu.setVisibility(View.INVISIBLE);
				this.logTag();
			}
			else if(app.model.state.playKeyboardStat){
				this.topMenu.setVisibility(View.INVISIBLE);
				this.logTag();
			}
			else{
				if(app.model.state.playSendStat.equalsIgnoreCase("1")){
					this.topMenu.setVisibility(View.INVISIBLE);
					this.logTag();
				}
				else if(app.model.state.playToolStat.equalsIgnoreCase("0")){
					this.topMenu.setVisibility(View.INVISIBLE);
					this.logTag();
				}
				else{
					this.topMenu.setVisibility(View.VISIBLE);
					this.logTag();
				}
			}
		}
		else{
			this.topMenu.setVisibility(View.VISIBLE);
			this.logTag();
		}
		// The menu is resized to the full width and a 45dp height whatever its visibility, so it
		// is already sized when it is next shown.
		this.topMenu.resize(this.width, (int)(45*app.density));
	}

	/**
	 * Uses the same visibility rule as resizeTopMenu, except that playToolStat "0" hides the title
	 * only in APP mode. Its position then depends on playZoomStat alone; a value other than "0",
	 * "1" or "2" leaves the bounds unchanged.
	 */
	private void resizeTopTitle() {
		new StringBuilder("public void RESIZE_U_PLAY_TOP_TITLE() {")
		.append("this.W:").append(width)
		.append(":this.H:").append(height)
		.append(":_APP._Model.APP.PLAY_SEND_STAT:").append(app.model.state.playSendStat)
		.append(":_APP._Model.APP.PLAY_SAY_STAT:").append(app.model.state.playSayStat)
		.append(":_APP._Model.APP.PLAY_TOOL_STAT:").append(app.model.state.playToolStat)
		;
			
		if(!app.model.state.playZoomStat.equalsIgnoreCase("0")){
			if(app.model.state.playStickBtnStat || app.model.state.playGiftBtnStat){
				this.title.setVisibility(View.INVISIBLE);
			}
			else if(app.model.state.playKeyboardStat){
				this.title.setVisibility(View.INVISIBLE);
			}
			else{
				if(app.model.state.playSendStat.equalsIgnoreCase("1")){
					this.title.setVisibility(View.INVISIBLE);
				}
				else if(app.model.state.playToolStat.equalsIgnoreCase("0") && app.model.state.chatMode.equalsIgnoreCase("APP")){
					this.title.setVisibility(View.INVISIBLE);
				}
				else{
					this.title.setVisibility(View.VISIBLE);
				}
			}
		}
		else{
			this.title.setVisibility(View.VISIBLE);
		}
			
		if(app.model.state.playZoomStat.equalsIgnoreCase("1")){
			// Zoom "1": the title fills the right half of a 40dp band at the bottom, with 2dp
			// margins. At width 1080 and density 3 this gives X = 540+6 = 546, W = 540-12 = 528
			// and H = 108, with Y = height-120.
			int X = (int)(this.width*1/2+2*app.density);
			int Y = (int)(this.height-40*app.density);
			int W = (int)(this.width*1/2-4*app.density);
			int H = (int)(36*app.density);
			this.title.resize(1, X, Y, W, H);
			new StringBuilder("RESIZE_U_PLAY_TOP_TITLE():B1:")
			.append("_X1:").append(X)
			.append(":_Y1:").append(Y)
			.append(":_W1:").append(W)
			.append(":_H1:").append(H)
			;
		}
		else if(app.model.state.playZoomStat.equalsIgnoreCase("2")){
			// Zoom "2": the title starts at a fixed 332dp and stops 44dp before the right edge. At
			// density 2 and width 1920 this gives X = 664 and W = 1920-660-88 = 1172.
			int X = (int)(330*app.density+2*app.density);
			int Y = (int)(this.height-40*app.density);
			int W = (int)(this.width-330*app.density-44*app.density);
			int H = (int)(32*app.density);
			this.title.resize(2, X, Y, W, H);
			new StringBuilder("RESIZE_U_PLAY_TOP_TITLE():B2:")
			.append("_X1:").append(X)
			.append(":_Y1:").append(Y)
			.append(":_W1:").append(W)
			.append(":_H1:").append(H)
			;
		}
		else if(app.model.state.playZoomStat.equalsIgnoreCase("0")){
			// Zoom "0": the title sits just right of the 4:3 thumbnail in the bottom 45dp row,
			// with a 10dp gap. At density 2, X = 120+20 = 140 and W = width-120-40.
			int X = (int)(45 *app.density*4/3+10*app.density);
			int Y = this.height-(int)(45*app.density);
			int W = (int)(this.width-45*app.density*4/3-20*app.density);
			int H = (int)(32*app.density);
			this.title.resize(0, X, Y, W, H);
			new StringBuilder("RESIZE_U_PLAY_TOP_TITLE():B0:")
			.append("_X1:").append(X)
			.append(":_Y1:").append(Y)
			.append(":_W1:").append(W)
			.append(":_H1:").append(H)
			;
			this.logTag();
		}
	}
	
	/**
	 * The tool is hidden in zoom "0", when the stick panel, gift panel or keyboard is open, and
	 * when playToolStat is "0". Otherwise it becomes a 45dp square at the right edge, one 45dp row
	 * below the top, in both zoom "1" and zoom "2". For any other zoom value it is made visible
	 * without new bounds.
	 */
	private void resizeTopTool() {
		new StringBuilder("public void RESIZE_U_PLAY_TOP_TOOL() {")
		.append("this.W:").append(width)
		.append(":this.H:").append(height)
		.append(":_APP._Model.APP.PLAY_SEND_STAT:").append(app.model.state.playSendStat)
		.append(":_APP._Model.APP.PLAY_SAY_STAT:").append(app.model.state.playSayStat)
		.append(":_APP._Model.APP.PLAY_TOOL_STAT:").append(app.model.state.playToolStat)
		.append(":_APP._Model.APP.PLAY_STICK_BTN_STAT:").append(app.model.state.playStickBtnStat)
		.append(":_APP._Model.APP.PLAY_GIFT_BTN_STAT:").append(app.model.state.playGiftBtnStat)
		.append(":_APP._Model.APP.PLAY_KEYBOARD_STAT:").append(app.model.state.playKeyboardStat)
		;
		
		if(app.model.state.playZoomStat.equalsIgnoreCase("0")){
			this.topTool.setVisibility(View.INVISIBLE);
		}
		else{
			if(app.model.state.playStickBtnStat || app.model.state.playGiftBtnStat || app.model.state.playKeyboardStat){
				this.topTool.setVisibility(View.INVISIBLE);
			}
			else{
				if(app.model.state.playToolStat.equalsIgnoreCase("0")){
					this.topTool.setVisibility(View.INVISIBLE);
				}
				else{
					if(app.model.state.playToolStat.equalsIgnoreCase("0")){
						this.topTool.setVisibility(View.INVISIBLE);
					}
					else{
						if(app.model.state.playZoomStat.equalsIgnoreCase("1")){
							int X = (int)(this.width-45*app.density);
							int Y = (int)(45 *app.density);
							int W = (int)(45 *app.density);
							int H = (int)(45 *app.density);
							this.topTool.resize(X, Y, W, H);
						}
						else if(app.model.state.playZoomStat.equalsIgnoreCase("2")){
							int X = (int)(this.width-45*app.density);
							int Y = (int)(45 *app.density);
							int W = (int)(45 *app.density);
							int H = (int)(45 *app.density);
							this.topTool.resize(X, Y, W, H);
						}
						this.topTool.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	
	/**
	 * The side list is hidden in zoom "0", when the stick panel, gift panel or keyboard is open,
	 * and when playToolStat is "0" in APP mode. Otherwise it becomes a 40dp column at the right
	 * edge whose height depends on the zoom.
	 */
	private void resizeOShow() {
		new StringBuilder("public void RESIZE_O_SHOW() {")
		.append("this.W:").append(width)
		.append(":this.H:").append(height)
		.append(":_APP._Model.APP.PLAY_TOOL_STAT:").append(app.model.state.playToolStat)
		.append(":_APP._Model.APP.PLAY_GIFT_BTN_STAT:").append(app.model.state.playGiftBtnStat)
		;

		if(app.model.state.playZoomStat.equalsIgnoreCase("0")){
			this.o4Show.setVisibility(View.INVISIBLE);
		}
		else{
			if(app.model.state.playStickBtnStat || app.model.state.playGiftBtnStat || app.model.state.playKeyboardStat){
				this.o4Show.setVisibility(View.INVISIBLE);
			}
			else{
				if(app.model.state.playToolStat.equalsIgnoreCase("0") && app.model.state.chatMode.equalsIgnoreCase("APP")){
					this.o4Show.setVisibility(View.INVISIBLE);
				}
				else{
					if(app.model.state.playZoomStat.equalsIgnoreCase("1")){
						// Zoom "1": the column starts 2dp below the 4:3 video and stops 94dp short
						// of the bottom. At width 1080, height 1920 and density 3 this gives Y =
						// 810+6 = 816 and H = 1920-810-282 = 828.
						int X = (int)(this.width-40*app.density);
						int Y = (int)(this.width*3/4+2*app.density);
						int W = (int)(40*app.density);
						int H = (int)(this.height-this.width*3/4-90*app.density-4*app.density);
						this.o4Show.setBounds(X, Y, W, H);
					}
					else if(app.model.state.playZoomStat.equalsIgnoreCase("2")){
						// Zoom "2": the column starts at 102dp and its height is the view height
						// less 154dp, so it sits between the top bars and the bottom row.
						int X = (int)(this.width-40*app.density);
						int Y = (int)(100 *app.density+2*app.density);
						int W = (int)(40*app.density);
						int H = (int)(this.height-150*app.density-4*app.density);
						this.o4Show.setBounds(X, Y, W, H);
					}
					this.o4Show.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Unlike the other side panels, this list stays visible while the stick panel, gift panel or
	 * keyboard is open, and in those cases it shrinks above them. It is hidden only in zoom "0",
	 * or when playToolStat is "0" in APP mode. In zoom "0" its bounds are left unchanged.
	 */
	private void resizeSShow() {
		new StringBuilder("public void RESIZE_S_SHOW() {")
		.append("this.W:").append(width)
		.append(":this.H:").append(height)
		.append(":_APP._Model.APP.PLAY_TOOL_STAT:").append(app.model.state.playToolStat)
		.append(":_APP._Model.APP.PLAY_GIFT_BTN_STAT:").append(app.model.state.playGiftBtnStat)
		.append(":_APP._Model.APP.PLAY_ZOON_STAT:").append(app.model.state.playZoomStat)
		;
		this.logTag();
		
		if(app.model.state.playZoomStat.equalsIgnoreCase("0")){
			this.sShow.setVisibility(View.INVISIBLE);
		}
		else{
			if(app.model.state.playStickBtnStat || app.model.state.playGiftBtnStat){
				this.sShow.setVisibility(View.VISIBLE);
			}
			else{
				if(app.model.state.playKeyboardStat){
					this.sShow.setVisibility(View.VISIBLE);
				}
				else{
					if(app.model.state.playToolStat.equalsIgnoreCase("0") && app.model.state.chatMode.equalsIgnoreCase("APP")){
						this.sShow.setVisibility(View.INVISIBLE);
					}
					else{
						this.sShow.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		// Zoom "1" with a panel open: the list spans the full width from the top and ends above
		// the panel and a 90dp row. At height 1920, lastMenuHeight 600 and density 3, H =
		// 1920-600-270 = 1050.
		if(app.model.state.playZoomStat.equalsIgnoreCase("1")){
			if(app.model.state.playStickBtnStat || app.model.state.playGiftBtnStat){
				int X = 0;
				int Y = 0;
				int W = this.width;
				int H = this.height-app.model.state.lastMenuHeight-(int)(90*app.density);
				new StringBuilder(":S21:")
				.append("_X1:").append(X)
				.append(":_Y1:").append(Y)
				.append(":_W1:").append(W)
				.append(":_H1:").append(H)
				;
				this.sShow.setBounds(X, Y, W, H);
				new StringBuilder(":S22:")
				.append("_X1:").append(X)
				.append(":_Y1:").append(Y)
				.append(":_W1:").append(W)
				.append(":_H1:").append(H)
				;
			}
			else{
				// With the keyboard open, only the 90dp row is subtracted. That row is the bottom
				// row that resizeLast places at height-90dp in this case.
				if(app.model.state.playKeyboardStat){
					int X = 0;
					int Y = 0;
					int W = this.width;
					int H = this.height-(int)(90*app.density);
					new StringBuilder(":S23:")
					.append("_X1:").append(X)
					.append(":_Y1:").append(Y)
					.append(":_W1:").append(W)
					.append(":_H1:").append(H)
					;
					this.sShow.setBounds(X, Y, W, H);
					new StringBuilder(":S24:")
					.append("_X1:").append(X)
					.append(":_Y1:").append(Y)
					.append(":_W1:").append(W)
					.append(":_H1:").append(H)
					;
				}
				else{
					// Zoom "1" with nothing open: the list fills the space under the 4:3 video,
					// leaving a 45dp column on the right and a 45dp row at the bottom. At width
					// 1080, height 1920 and density 3: Y = 810, W = 945 and H = 1920-810-135 =
					// 975.
					int X = 0;
					int Y = this.width*3/4;
					int W = this.width-(int)(45*app.density);
					int H = this.height-this.width*3/4-(int)(45*app.density);
					new StringBuilder(":S25:")
					.append("_X1:").append(X)
					.append(":_Y1:").append(Y)
					.append(":_W1:").append(W)
					.append(":_H1:").append(H)
					;
					this.sShow.setBounds(X, Y, W, H);
					new StringBuilder(":S26:")
					.append("_X1:").append(X)
					.append(":_Y1:").append(Y)
					.append(":_W1:").append(W)
					.append(":_H1:").append(H)
					;
				}
			}
		}
		else if(app.model.state.playZoomStat.equalsIgnoreCase("2")){
			// Zoom "2" in APP mode: these branches use the 45dp bottom row of this zoom in place
			// of 90dp. When nothing is open, the list fills the full width between a 45dp top band
			// and the 45dp bottom row.
			if(app.model.state.chatMode.equalsIgnoreCase("APP")){
				if(app.model.state.playStickBtnStat || app.model.state.playGiftBtnStat){
					int X = 0;
					int Y = 0;
					int W = this.width;
					int H = this.height-app.model.state.lastMenuHeight-(int)(45*app.density);
					new StringBuilder(":S41:")
					.append("_X1:").append(X)
					.append(":_Y1:").append(Y)
					.append(":_W1:").append(W)
					.append(":_H1:").append(H)
					;
					this.sShow.setBounds(X, Y, W, H);
					new StringBuilder(":S42:")
					.append("_X1:").append(X)
					.append(":_Y1:").append(Y)
					.append(":_W1:").append(W)
					.append(":_H1:").append(H)
					;
				}
				else{
					if(app.model.state.playKeyboardStat){
						int X = 0;
						int Y = 0;
						int W = this.width;
						int H = this.height-(int)(45*app.density);
						new StringBuilder(":S43:")
						.append("_X1:").append(X)
						.append(":_Y1:").append(Y)
						.append(":_W1:").append(W)
						.append(":_H1:").append(H)
						;
						this.sShow.setBounds(X, Y, W, H);
						new StringBuilder(":S44:")
						.append("_X1:").append(X)
						.append(":_Y1:").append(Y)
						.append(":_W1:").append(W)
						.append(":_H1:").append(H)
						;
					}
					else{
						int X = 0;
						int Y = (int)(45*app.density);
						int W = this.width;
						int H = this.height-(int)(45*app.density)-(int)(45*app.density);
						new StringBuilder(":S45:")
						.append("_X1:").append(X)
						.append(":_Y1:").append(Y)
						.append(":_W1:").append(W)
						.append(":_H1:").append(H)
						;
						this.sShow.setBounds(X, Y, W, H);
						new StringBuilder(":S46:")
						.append("_X1:").append(X)
						.append(":_Y1:").append(Y)
						.append(":_W1:").append(W)
						.append(":_H1:").append(H)
						;
					}
				}
			}
			else{
				// Zoom "2" outside APP mode: the panel and keyboard cases match APP mode.
				if(app.model.state.playStickBtnStat || app.model.state.playGiftBtnStat){
					int X = 0;
					int Y = 0;
					int W = this.width;
					int H = this.height-app.model.state.lastMenuHeight-(int)(45*app.density);
					new StringBuilder(":S51:")
					.append("_X1:").append(X)
					.append(":_Y1:").append(Y)
					.append(":_W1:").append(W)
					.append(":_H1:").append(H)
					;
					this.sShow.setBounds(X, Y, W, H);
					new StringBuilder(":S52:")
					.append("_X1:").append(X)
					.append(":_Y1:").append(Y)
					.append(":_W1:").append(W)
					.append(":_H1:").append(H)
					;
				}
				else{
					if(app.model.state.playKeyboardStat){
						int X = 0;
						int Y = 0;
						int W = this.width;
						int H = this.height-(int)(45*app.density);
						new StringBuilder(":S61:")
						.append("_X1:").append(X)
						.append(":_Y1:").append(Y)
						.append(":_W1:").append(W)
						.append(":_H1:").append(H)
						;
						this.sShow.setBounds(X, Y, W, H);
						new StringBuilder(":S62:")
						.append("_X1:").append(X)
						.append(":_Y1:").append(Y)
						.append(":_W1:").append(W)
						.append(":_H1:").append(H)
						;
					}
					else{
						// With nothing open, the list starts right of the 3:4 video and leaves a
						// 45dp right column. At width 1920, height 1000 and density 2: X = 750, W
						// = 1920-750-90 = 1080, Y = 90 and H = 1000-180 = 820.
						int X = this.height*3/4;
						int Y = (int)(45*app.density);
						int W = this.width-this.height*3/4-(int)(45*app.density);
						int H = this.height-(int)(45*app.density)-(int)(45*app.density);
						new StringBuilder(":S91:")
						.append("_X1:").append(X)
						.append(":_Y1:").append(Y)
						.append(":_W1:").append(W)
						.append(":_H1:").append(H)
						;
						this.sShow.setBounds(X, Y, W, H);
						new StringBuilder(":S92:")
						.append("_X1:").append(X)
						.append(":_Y1:").append(Y)
						.append(":_W1:").append(W)
						.append(":_H1:").append(H)
						;
					}
				}
			}
		}
		else if(app.model.state.playZoomStat.equalsIgnoreCase("0")){
			
		}
	}
	
	/**
	 * The tool is hidden while the stick panel, gift panel or keyboard is open, when playToolStat
	 * is "0" in APP mode, and in zoom "0". Zooms "1" and "2" pass the same values: height-45dp,
	 * 150dp and 45dp. Any other zoom leaves its visibility unchanged.
	 */
	private void resizeLastTool() {
		new StringBuilder("public void RESIZE_U_PLAY_LAST_TOOL() {")
		.append("this.W:").append(width)
		.append(":this.H:").append(height)
		.append(":_APP._Model.APP.PLAY_TOOL_STAT:").append(app.model.state.playToolStat)
		.append(":_APP._Model.APP.PLAY_GIFT_BTN_STAT:").append(app.model.state.playGiftBtnStat)
		;
		
		if(app.model.state.playStickBtnStat || app.model.state.playGiftBtnStat || app.model.state.playKeyboardStat){
			this.lastTool.setVisibility(View.INVISIBLE);
		}
		else{
			if(app.model.state.playToolStat.equalsIgnoreCase("0") && app.model.state.chatMode.equalsIgnoreCase("APP")){
				this.lastTool.setVisibility(View.INVISIBLE);
			}
			else{
				if(app.model.state.playZoomStat.equalsIgnoreCase("1")){
					int Y = this.height-(int)(45*app.density);
					int X = (int)(150 *app.density);
					int W = (int)(45 *app.density);
					this.lastTool.resize(Y, X, W);
					this.lastTool.setVisibility(View.VISIBLE);
				}
				else if(app.model.state.playZoomStat.equalsIgnoreCase("2")){
					int Y = this.height-(int)(45*app.density);
					int X = (int)(150 *app.density);
					int W = (int)(45 *app.density);
					this.lastTool.resize(Y, X, W);
					this.lastTool.setVisibility(View.VISIBLE);
				}
				else if(app.model.state.playZoomStat.equalsIgnoreCase("0")){
					this.lastTool.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * Row height is 90dp in zoom "1" and "0", and 45dp in zoom "2". With a stick or gift panel
	 * open, the row sits just above the panel; with the keyboard open, it sits at the bottom
	 * inside the view. Otherwise Y equals the full height, which puts it just below the visible
	 * area.
	 */
	private void resizeLast() {
		new StringBuilder("public void RESIZE_U_PLAY_LAST() {")
		.append("this.W:").append(width)
		.append(":this.H:").append(height)
		.append(":_APP._Model.APP.PLAY_KEYBOARD_STAT:").append(app.model.state.playKeyboardStat)
		.append(":_APP._Model.APP.PLAY_GIFT_BTN_STAT:").append(app.model.state.playGiftBtnStat)
		.append(":_APP._Model.APP.PLAY_STICK_BTN_STAT:").append(app.model.state.playStickBtnStat)
		.append(":_APP._Model.APP.PLAY_SEND_STAT:").append(app.model.state.playSendStat)
		.append(":_APP._Model.APP.PLAY_TOOL_STAT:").append(app.model.state.playToolStat)
		;
		
		if(app.model.state.playZoomStat.equalsIgnoreCase("1")){
			if(app.model.state.playStickBtnStat || app.model.state.playGiftBtnStat){
				// For example, height 1920, lastMenuHeight 600 and density 3 give Y = 1920-600-270
				// = 1050, so the row ends exactly where the panel begins.
				int Y = this.height-app.model.state.lastMenuHeight-(int)(90*app.density);
				int W = (this.width);
				int H = (int)(90 *app.density);
				this.last.resize(1, Y, W, H);
			}
			else{
				if(app.model.state.playKeyboardStat){
					int Y = this.height-(int)(90*app.density);
					int W = (this.width);
					int H = (int)(90 *app.density);
					this.last.resize(1, Y, W, H);
				}
				else{
					int Y = (this.height);
					int W = (this.width);
					int H = (int)(90 *app.density);
					this.last.resize(1, Y, W, H);
				}
			}
		}
		else if(app.model.state.playZoomStat.equalsIgnoreCase("2")){
			if(app.model.state.playStickBtnStat || app.model.state.playGiftBtnStat){
				int Y = this.height-app.model.state.lastMenuHeight-(int)(45*app.density);
				int W = (this.width);
				int H = (int)(45 *app.density);
				this.last.resize(2, Y, W, H);
			}
			else{
				if(app.model.state.playKeyboardStat){
					int Y = this.height-(int)(45*app.density);
					int W = (this.width);
					int H = (int)(45 *app.density);
					this.last.resize(2, Y, W, H);
				}
				else{
					int Y = (this.height);
					int W = (this.width);
					int H = (int)(45 *app.density);
					this.last.resize(2, Y, W, H);
				}
			}
		}
		else if(app.model.state.playZoomStat.equalsIgnoreCase("0")){
			int Y = (this.height);
			int W = (this.width);
			int H = (int)(90 *app.density);
			this.last.resize(0, Y, W, H);
		}
	}
	
	/**
	 * When open, the gift panel occupies the bottom lastMenuHeight pixels; when closed, it is
	 * moved to y = height, just off the bottom, and hidden. The data strip sits directly above the
	 * open panel and likewise moves off-screen when closed.
	 */
	private void resizeGift() {
		new StringBuilder("public void RESIZE_GIFT() {")
		.append("this.W:").append(width)
		.append(":this.H:").append(height)
		.append(":_APP._Model.APP.PLAY_KEYBOARD_STAT:").append(app.model.state.playKeyboardStat)
		.append(":_APP._Model.APP.U_PLAY_LAST_MENU_H:").append(app.model.state.lastMenuHeight)
		.append(":_APP._Model.APP.PLAY_TOOL_STAT:").append(app.model.state.playToolStat)
		;
		
		if(app.model.state.playGiftBtnStat){
			gift.resize(this.height-app.model.state.lastMenuHeight, this.width, app.model.state.lastMenuHeight);
			gift.setVisibility(View.VISIBLE);
		}
		else{
			gift.resize(this.height, this.width, app.model.state.lastMenuHeight);
			gift.setVisibility(View.INVISIBLE);
		}

		if(app.model.state.playGiftShowDataStat && app.model.state.playGiftBtnStat){
			giftShowData.resize(this.height-app.model.state.lastMenuHeight-app.model.state.showDataHeight, this.width, app.model.state.showDataHeight);
			giftShowData.setVisibility(View.VISIBLE);
		}
		else{
			giftShowData.resize(this.height, this.width, app.model.state.showDataHeight);
			giftShowData.setVisibility(View.INVISIBLE);
		}
		
		// The count popup is shown only when it is active and both the data strip and gift panel
		// are open. Its height is (10 + 30 per adapter item) dp, so 5 items at density 2 give 320
		// px. It is placed just right of nuButton.
		if(app.model.state.giftNuActive && app.model.state.playGiftShowDataStat && app.model.state.playGiftBtnStat){
			AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)giftShowData.getLayoutParams();
			AbsoluteLayoutParams bodyLayoutParams = (AbsoluteLayoutParams)giftShowData.mainLayout.getLayoutParams();
			AbsoluteLayoutParams listLayoutParams = (AbsoluteLayoutParams)giftShowData.nuButton.getLayoutParams();

			// Orientation "1" aligns the popup's bottom with the bottom of the button. Any other
			// orientation centres it vertically on the button, offsetting it by half the
			// difference between the button height and the popup height.
			if(zoom.equalsIgnoreCase("1")){
				giftShowNu.updateLayout(
						bodyLayoutParams.x+listLayoutParams.x+listLayoutParams.width, 
						layoutParams.y+listLayoutParams.y+listLayoutParams.height-(int)((10+30*giftShowNu.adapter.getCount())*app.density), 
						(int)(139*app.density), 
						(int)((10+30*giftShowNu.adapter.getCount())*app.density));
			}
			else{
				giftShowNu.updateLayout(
						bodyLayoutParams.x+listLayoutParams.x+listLayoutParams.width, 
						layoutParams.y+listLayoutParams.y+(listLayoutParams.height-(int)((10+30*giftShowNu.adapter.getCount())*app.density))/2, 
						(int)(139*app.density), 
						(int)((10+30*giftShowNu.adapter.getCount())*app.density));
			}
			giftShowNu.setVisibility(View.VISIBLE);
		}
		else{
			// While inactive, the popup keeps its width and item-based height but is moved to x 0
			// at y = height, out of view.
			giftShowNu.updateLayout(
					0, this.height, 
					(int)(139*app.density), 
					(int)((10+30*giftShowNu.adapter.getCount())*app.density));
			giftShowNu.setVisibility(View.INVISIBLE);
		}
		
		
	}
	
	/**
	 * Public, unlike the other helpers, and uses the same geometry as resizeGift. The stick panel
	 * fills the bottom lastMenuHeight pixels when open and moves off the bottom when closed.
	 * Visibility is applied after the resize, and the two panels are only made visible at the end.
	 */
	public void resizeStick() {
		new StringBuilder("public void RESIZE_STICK() {")
		.append("this.W:").append(width)
		.append(":this.H:").append(height)
		.append(":_APP._Model.APP.PLAY_KEYBOARD_STAT:").append(app.model.state.playKeyboardStat)
		.append(":_APP._Model.APP.U_PLAY_LAST_MENU_H:").append(app.model.state.lastMenuHeight)
		.append(":_APP._Model.APP.PLAY_TOOL_STAT:").append(app.model.state.playToolStat)
		;
		
		if(app.model.state.playStickBtnStat){
			stick.resize(this.height-app.model.state.lastMenuHeight, this.width, app.model.state.lastMenuHeight);
		}
		else{
			stick.setVisibility(View.INVISIBLE);
			stick.resize(this.height, this.width, app.model.state.lastMenuHeight);
		}

		if(app.model.state.playStickBtnStat && app.model.state.playStickShowDataStat){
			// The data strip sits above the panel and also above the bottom row, whose height
			// depends on the zoom: 45dp in zoom "2" and 90dp otherwise, matching resizeLast.
			if(app.model.state.playZoomStat.equalsIgnoreCase("2")){
				stickShowData.resize((int)(this.height-app.model.state.lastMenuHeight-app.model.state.showDataHeight-45*app.density), this.width, app.model.state.showDataHeight);
			}
			else{
				stickShowData.resize((int)(this.height-app.model.state.lastMenuHeight-app.model.state.showDataHeight-90*app.density), this.width, app.model.state.showDataHeight);
			}
		}
		else{
			stickShowData.resize(this.height, this.width, app.model.state.showDataHeight);
			stickShowData.setVisibility(View.INVISIBLE);
		}

		if(app.model.state.playStickBtnStat)							stick.setVisibility(View.VISIBLE);
		if(app.model.state.playStickBtnStat && app.model.state.playStickShowDataStat)			stickShowData.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Recomputes width and height from the screen size and the insets in the shared state, and
	 * returns whether anything differs from before. posX and posY are not changed in this method,
	 * so the result comes from width and height.
	 */
	private boolean updateSize() {
		int X = posX;
		int Y = posY;
		int W = this.width;
		int H = this.height;
		
		this.zoom = app.getOrientationCode();
		
		new StringBuilder("public void GET_SIZE(){")
		.append(":this.ZOON:").append(this.zoom)
		.append(":_APP._Model.APP.PLAY_ZOON_STAT:").append(app.model.state.playZoomStat)
		;
    	this.logTag();
		new StringBuilder(":A1:")
		.append("_APP.W:").append(app.screenWidth)
		.append(":_APP.H:").append(app.screenHeight)
		.append(":this.W:").append(this.width)
		.append(":this.H:").append(this.height)
		.append(":this.X:").append(this.posX)
		.append(":this.Y:").append(this.posY)
		.append(":S:").append(app.density)
		.append(":ZOON:").append(this.zoom)
		.append(":_APP._Model.APP.PLAY_H_LAST:").append(app.model.state.playHLast)
		.append(":_APP._Model.APP.PLAY_Y:").append(app.model.state.playY)
		.append(":_APP._Model.APP.STAT_BAR_H:").append(app.model.state.statusBarHeight)
		;
    	this.logTag();

    	// Orientation "2" swaps the screen sides. For example, screen values of 1080 by 1920
    	// become width 1920 and height 1080.
    	if(this.zoom.equalsIgnoreCase("2")){
    		this.width  = app.screenHeight;
    		this.height = app.screenWidth;
    	}
    	else{
    		this.width  = app.screenWidth;
    		this.height = app.screenHeight;
    	}
		new StringBuilder(":A2:")
		.append("_APP.W:").append(app.screenWidth)
		.append(":_APP.H:").append(app.screenHeight)
		.append(":this.W:").append(this.width)
		.append(":this.H:").append(this.height)
		.append(":this.X:").append(this.posX)
		.append(":this.Y:").append(this.posY)
		.append(":S:").append(app.density)
		.append(":ZOON:").append(this.zoom)
		.append(":_APP._Model.APP.PLAY_H_LAST:").append(app.model.state.playHLast)
		.append(":_APP._Model.APP.PLAY_Y:").append(app.model.state.playY)
		.append(":_APP._Model.APP.STAT_BAR_H:").append(app.model.state.statusBarHeight)
		;
		this.logTag();

    	// The right inset, bottom inset and top inset are subtracted afterwards. For example,
    	// screen 1080×1920 with playHLast 0, topInset 72 and playHRight 0 gives 1080×1848.
    	this.width  -= app.model.state.playHRight;
    	this.height -= app.model.state.playHLast;
    	this.height -= app.model.state.topInset;
		new StringBuilder(":A3:")
		.append("_APP.W:").append(app.screenWidth)
		.append(":_APP.H:").append(app.screenHeight)
		.append(":this.W:").append(this.width)
		.append(":this.H:").append(this.height)
		.append(":this.X:").append(this.posX)
		.append(":this.Y:").append(this.posY)
		.append(":S:").append(app.density)
		.append(":ZOON:").append(this.zoom)
		.append(":_APP._Model.APP.PLAY_H_LAST:").append(app.model.state.playHLast)
		.append(":_APP._Model.APP.PLAY_Y:").append(app.model.state.playY)
		.append(":_APP._Model.APP.STAT_BAR_H:").append(app.model.state.statusBarHeight)
		;
		this.logTag();

		boolean ret = (W!=this.width || H!=this.height || X!=this.posX || Y!=this.posY);
		return ret;
	}

	/**
	 * Each call adds the 26 registrations below, and unregisterReceivers removes the same
	 * instances. Afterwards the play state is cleared and every child is started, so the children
	 * see the reset values. resize runs last so the layout reflects them.
	 */
	public void registerReceivers(){
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(socketOpenedReceiver, new IntentFilter("FCS_CHAT3_WEBSOCKET_OPENED"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(socketClosedReceiver, new IntentFilter("FCS_CHAT3_WEBSOCKET_CLOSED"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(alertActionReceiver, new IntentFilter("U_PLAY_ALERT_ACTION"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(resetReceiver, new IntentFilter("U_PLAY_RESET"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(chatModeReceiver, new IntentFilter("SET_CHAT_MODE"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(toNameReceiver, new IntentFilter("TONAME_ACTION"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(insertReceiver, new IntentFilter("O_INSERT"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(updateReceiver, new IntentFilter("O_UPDATE"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(deleteReceiver, new IntentFilter("O_DEL"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(checkOnlineReceiver, new IntentFilter("FCS_CHAT3_CHECK_ONLINE_OK"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(logonOkReceiver, new IntentFilter("FCS_CHAT3_UID_LOGON_OK"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(logonErrReceiver, new IntentFilter("FCS_CHAT3_UID_LOGON_ERR"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(sayOkReceiver, new IntentFilter("FCS_CHAT3_SAY_OK"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(sayErrReceiver, new IntentFilter("FCS_CHAT3_SAY_ERR"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(giftSentOkReceiver, new IntentFilter("FCS_CHAT3_GIFT_SENT_OK"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(giftSentErrReceiver, new IntentFilter("FCS_CHAT3_GIFT_SENT_ERR"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(lastActionReceiver, new IntentFilter("U_PLAY_LAST_ACTION"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(sendReceiver, new IntentFilter("SEND_ACTION"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(showMenuReceiver, new IntentFilter("O_SHOW_MENU_ACTION"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(mainGoReceiver, new IntentFilter("MAIN_GO_ACTION"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(giftListClickReceiver, new IntentFilter("U_PLAY_GIFT_SHOW_LIST_CLICK"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(stickListClickReceiver, new IntentFilter("U_PLAY_STICK_SHOW_LIST_CLICK"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(topToolOpenReceiver, new IntentFilter("U_PLAY_TOP_TOOL_OPEN_ACTION"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(sShowSayReceiver, new IntentFilter("U_PLAY_S_SHOW_LIST_SAY_PRESS"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(sShowNameReceiver, new IntentFilter("U_PLAY_S_SHOW_LIST_NAME_CLICK"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(sShowPhotoReceiver, new IntentFilter("U_PLAY_S_SHOW_LIST_PHOTO_CLICK"));

		// Resets selection, target and panel flags. Gifts default to a count of "10" and public
		// sending ("1") with secret off ("0"). playZoomStat and chatMode are not touched here, so
		// the first resize uses whatever values they already hold.
		app.model.state.playKeyboardStat = false;
		app.model.state.playSayStat = "1";
		app.model.state.playToolStat = "1";
		app.model.state.playMenuStat = "0";
		app.model.state.targetUid = "";
		app.model.state.targetName = "";
		app.model.state.targetPhoto = "";
		app.model.state.targetPublicStat = "1";
		app.model.state.targetSecretStat = "0";
		app.model.state.playSendStat = "0";
		app.model.state.playGiftBtnStat = false;
		app.model.state.playGiftShowDataStat = false;
		app.model.state.giftNuActive = false;
		app.model.state.playStickBtnStat = false;
		app.model.state.playStickShowDataStat = false;
		app.model.state.giftCount = "10";
		app.model.state.giftId = "";
		app.model.state.giftName = "";
		app.model.state.giftImage = "";
		app.model.state.giftUnit = "";
		app.model.state.giftPoint = "";
		app.model.state.giftText = "";
		app.model.state.giftWidth = 0;
		app.model.state.giftHeight2 = 0;
		app.model.state.giftType = "";
		app.model.state.giftPrice = 0;
		app.model.state.giftStat = "0";
		app.model.state.stickId = "";
		app.model.state.stickName = "";
		app.model.state.stickImage = "";
		app.model.state.stickGroup = "";
		app.model.state.stickText = "";
		app.model.state.stickWidth = 0;
		app.model.state.stickHeight2 = 0;
		app.model.state.stickType = "";
		// Each child is started or bound here, and unregisterReceivers has a matching teardown
		// call for each one.
		showMenu.show();
		o4Show.loadUsers();
		sShow.setTouchHandler();
		top.start();
		topMenu.bindListeners();
		title.bindListeners();
		title.reset();
		topTool.bindListeners();
		last.attach();
		lastTool.setTouchListeners();
		main.show();
		gift.register();
		giftShowData.bindListeners();
		giftShowNu.register();
		stick.register();
		stickShowData.bindTouchListeners();
		if(alert.getVisibility() == View.VISIBLE) {
			alert.setVisibility(View.INVISIBLE);
		}
		// Runs after the state reset and child setup, so visibility and bounds come from the
		// cleared flags.
		this.resize();
	}

	/**
	 * Removes every receiver that registerReceivers added, clears the chat target and panel flags,
	 * disconnects the chat client and marks uPlayStat as "STOP". Setting chatMode to "" means the
	 * next resize takes the no-video path until chatMode is set again.
	 */
	public void unregisterReceivers() {
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(socketOpenedReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(socketClosedReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(alertActionReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(resetReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(chatModeReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(toNameReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(insertReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(updateReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(deleteReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(checkOnlineReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(logonOkReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(logonErrReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(sayOkReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(sayErrReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(giftSentOkReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(giftSentErrReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(lastActionReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(sendReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(showMenuReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(mainGoReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(giftListClickReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(stickListClickReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(topToolOpenReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(sShowSayReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(sShowNameReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(sShowPhotoReceiver);

		app.model.state.chatMode = "";
		app.model.state.targetUid = "";
		app.model.state.targetName = "";
		app.model.state.targetPhoto = "";
		app.model.state.targetPublicStat = "1";
		app.model.state.targetSecretStat = "0";
		app.model.state.playSendStat = "0";
		app.model.state.playGiftBtnStat = false;
		app.model.state.playGiftShowDataStat = false;
		app.model.state.giftNuActive = false;
		app.model.state.playStickBtnStat = false;
		app.model.state.playStickShowDataStat = false;
		app.chatClient.disconnect();
		app.model.state.uPlayStat = "STOP";
		top.stop();
		main.hide();
		last.detach();
		lastTool.clearTouchListeners();
		gift.unregister();
		giftShowData.unbind();
		giftShowNu.unregister();
		stick.unregister();
		stickShowData.clearTouchListeners();
		showMenu.hide();
		o4Show.clearUsers();
		sShow.clearMessages();
		// If any of the three flags is still set, a ROOT_CLICK broadcast with STAT "0" is sent
		// through the application context's LocalBroadcastManager.
		if(app.model.state.playKeyboardStat || app.model.state.playStickBtnStat || app.model.state.playGiftBtnStat) {
			Bundle data = new Bundle();
			data.putString("STAT", "0");
			Intent i = new Intent("ROOT_CLICK");
			i.putExtras(data);
			LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(i);
		}

		// Drops any touch listener that may have been set on this view, so no touch handler
		// outlives the session.
		this.setOnTouchListener(null);
	}

	/**
	 * Ignored in PUBLISH mode. Otherwise the top chrome, last tool and both side lists are re-laid
	 * from the current flags, using the width and height from the previous updateSize without
	 * recomputing them.
	 */
	public void setTopToolOpen(Bundle data) {
		if(app.model.state.mode.equalsIgnoreCase("PUBLISH")) return;

		new StringBuilder("public void SET_U_PLAY_TOP_TOOL_OPEN(Bundle DATA:").append(data).append(") {");
		new StringBuilder(":_APP._Model.APP.PLAY_ZOON_STAT:").append(app.model.state.playZoomStat)
		.append(":_APP._Model.APP.PLAY_GIFT_BTN_STAT:").append(app.model.state.playGiftBtnStat)
		.append("_APP._Model.APP.PLAY_SAY_STA").append(app.model.state.playSayStat)
		;
		
		this.resizeTopMenu();
		this.resizeTopTool();
		this.resizeTopTitle();
		this.resizeLastTool();
		this.resizeSShow();
		this.resizeOShow();
		
	}
	
    /**
     * Maps known codes, compared ignoring case, to fixed messages. Any unknown code gets the
     * generic default, and an empty code clears the message so that no toast appears. A null
     * argument throws from equalsIgnoreCase.
     */
    public void showError(String e) {
		new StringBuilder("public void U_PLAY_SHOW_ERR(String ").append(e).append(") {");
    	String msg;
    	this.logTag();
        msg = "系統錯誤！請稍候嘗試！";
        if(e.equalsIgnoreCase("GIFT_AC"))    	     msg = "點數不足";
        else if(e.equalsIgnoreCase("GIFT_NU"))    msg = "禮物數量錯誤!!";
        else if(e.equalsIgnoreCase("GIFT_TO"))    msg = "尚未選擇送禮對像!";
        else if(e.equalsIgnoreCase("GIFT_TO_CLOSE"))    	     msg = "送禮對像離線不可送禮!";
        else if(e.equalsIgnoreCase("SAY_TO_CLOSE"))    	     msg = "發言對像離線不可發言!";
        else if(e.equalsIgnoreCase("NETWORK"))   msg = "網路狀態斷線！";
        else if(e.equalsIgnoreCase(""))   msg = "";
        
		if(!msg.equalsIgnoreCase("")) Toast.makeText(this.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Ignored in PUBLISH mode. If playSendStat is not "1", the input loses focus and the soft
     * keyboard is hidden. Otherwise, if no panel or keyboard is marked open, the input gets focus
     * and the keyboard is requested; both zoom branches do this the same way.
     */
    public  void openLastInput() {
        
    	if(app.model.state.mode.equalsIgnoreCase("PUBLISH")) return;
    	
    	new StringBuilder("private void U_PLAY_LAST_OPEN() {A0:_APP._Model.APP.PLAY_SEND_STAT:").append(app.model.state.playSendStat)
    	.append(":_APP._Model.APP.PLAY_ZOON_STAT:").append(app.model.state.playZoomStat)
    	;
		if(!app.model.state.playSendStat.equalsIgnoreCase("1")){
			last.sayInput.clearFocus();
			((InputMethodManager)app.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(last.sayInput.getWindowToken(), 0);
		}
		else {
			if(app.model.state.playStickBtnStat || app.model.state.playGiftBtnStat || app.model.state.playKeyboardStat){}
			else{
	    		if(app.model.state.playZoomStat.equalsIgnoreCase("2")){
	    			new StringBuilder("U_PLAY_LAST_OPEN():A2:_APP._Model.APP.PLAY_SEND_STAT:").append(app.model.state.playSendStat)
	    			;
		    	        last.sayInput.requestFocus();
		    	        ((InputMethodManager)app.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(last.sayInput, 0);
				}
				else{
	    			new StringBuilder("U_PLAY_LAST_OPEN():A3:_APP._Model.APP.PLAY_SEND_STAT:").append(app.model.state.playSendStat)
	    			;
		    	        last.sayInput.requestFocus();
						((InputMethodManager)app.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(last.sayInput, 0);
				}
			}
		}
    }
	
    /**
     * Shows or hides the gift-count popup according to giftNuActive alone, using the same
     * placement as resizeGift. Unlike resizeGift, it does not check whether the data strip or gift
     * panel is open.
     */
    public void openGiftNu() {
    	
    	new StringBuilder("private void GIFT_NU_OPEN() {")
    	.append(":_APP._Model.APP.PLAY_GIFT_SHOW_NU_STAT:").append(app.model.state.giftNuActive)
    	.append(":_APP._Model.APP.PLAY_GIFT_BTN_STAT:").append(app.model.state.playGiftBtnStat)
    	;
    	this.logTag();
		if(app.model.state.giftNuActive) {

			AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)giftShowData.getLayoutParams();
			AbsoluteLayoutParams bodyLayoutParams = (AbsoluteLayoutParams)giftShowData.mainLayout.getLayoutParams();
			AbsoluteLayoutParams listLayoutParams = (AbsoluteLayoutParams)giftShowData.nuButton.getLayoutParams();

			if(zoom.equalsIgnoreCase("1")){
				giftShowNu.updateLayout(
						bodyLayoutParams.x+listLayoutParams.x+listLayoutParams.width, 
						layoutParams.y+listLayoutParams.y+listLayoutParams.height-(int)((10+30*giftShowNu.adapter.getCount())*app.density), 
						(int)(139*app.density), 
						(int)((10+30*giftShowNu.adapter.getCount())*app.density));
			}
			else{
				giftShowNu.updateLayout(
						bodyLayoutParams.x+listLayoutParams.x+listLayoutParams.width, 
						layoutParams.y+listLayoutParams.y+(listLayoutParams.height-(int)((10+30*giftShowNu.adapter.getCount())*app.density))/2, 
						(int)(139*app.density), 
						(int)((10+30*giftShowNu.adapter.getCount())*app.density));
			}
			giftShowNu.setVisibility(VISIBLE);
		}
    	else{
			giftShowNu.setVisibility(INVISIBLE);	    		
    	}
    }
    
	/**
	 * Sets zoom "0" and re-lays everything. Afterwards it hides the gift and stick panels
	 * outright, overriding any visibility resize gave them, although their flags in the state stay
	 * set.
	 */
	public void resizeZoom0() {
		new StringBuilder("public void RESIZE0() {")
		.append(":_APP._Model.APP.PLAY_ZOON_STAT:").append(app.model.state.playZoomStat)
		;
		app.model.state.playZoomStat = "0";
		this.resize();
		giftShowData.setVisibility(INVISIBLE);
		giftShowNu.setVisibility(INVISIBLE);
		gift.setVisibility(INVISIBLE);
		stick.setVisibility(INVISIBLE);
		stickShowData.setVisibility(INVISIBLE);
	}
	
	/**
	 * Sets zoom "1" and re-lays everything; panel visibility follows the current flags.
	 */
	public void resizeZoom1() {
		new StringBuilder("public void RESIZE1() {")
		.append(":_APP._Model.APP.PLAY_ZOON_STAT:").append(app.model.state.playZoomStat)
		;
		app.model.state.playZoomStat = "1";
		resize();
	}

	/**
	 * Sets zoom "2" and re-lays everything; panel visibility follows the current flags.
	 */
	public void resizeZoom2() {
		new StringBuilder("public void RESIZE2() {")
		.append(":_APP._Model.APP.PLAY_ZOON_STAT:").append(app.model.state.playZoomStat)
		;
		app.model.state.playZoomStat = "2";
		this.resize();
	}
	
	/**
	 * Refreshes width and height, then re-lays the bottom row, menus, title, tools, side lists and
	 * panels. It does not touch this view's own layout params, top or main.
	 */
	public void resizeForLastOpen(int H) {
		new StringBuilder("public void RESIZE_LAST_OPEN(int H) {")
		.append(":H:").append(H)
		.append(":_APP._Model.APP.PLAY_SAY_STAT:").append(app.model.state.playSayStat)
		.append(":_APP._Model.APP.PLAY_GIFT_BTN_STAT:").append(app.model.state.playGiftBtnStat)
		.append(":_APP._Model.APP.PLAY_SEND_STAT:").append(app.model.state.playSendStat)
		.append(":_APP._Model.APP.PLAY_TOOL_STAT:").append(app.model.state.playToolStat)
		;
		this.updateSize();
    	this.resizeLast();
    	this.resizeLastTool();
    	this.resizeTopMenu();
    	this.resizeTopTitle();
    	this.resizeTopTool();
    	this.resizeSShow();
    	this.resizeOShow();
    	this.resizeStick();
		this.resizeGift();
	}

	/**
	 * These are created by instance field initialisers, which run before the constructor bodies
	 * continue, so all of them exist by the time registerReceivers runs. Each holds this view.
	 */
	private BroadcastReceiver resetReceiver = new PlayResetReceiver(this);
	private BroadcastReceiver lastActionReceiver = new LastActionReceiver(this);
	private BroadcastReceiver socketOpenedReceiver = new FcsChatOpenedReceiver(this);
	private BroadcastReceiver socketClosedReceiver = new FcsChatClosedReceiver(this);
	private BroadcastReceiver alertActionReceiver  = new AlertActionReceiver(this);
	private BroadcastReceiver sendReceiver         = new SendActionReceiver(this);
    private BroadcastReceiver mainGoReceiver       = new MainGoActionReceiver(this);
    private BroadcastReceiver showMenuReceiver     = new ShowMenuActionReceiver(this);
	private BroadcastReceiver toNameReceiver       = new ToNameActionReceiver(this);
    private  BroadcastReceiver insertReceiver      = new PlayUserUpdateReceiver(this);
    private  BroadcastReceiver updateReceiver      = new PlayUserSyncReceiver(this);
    private  BroadcastReceiver deleteReceiver      = new DeleteReceiver(this);
    /**
     * A separate instance of the same receiver class as socketOpenedReceiver, registered for the
     * check-online action, so both broadcasts reach handlers of the same class.
     */
    private BroadcastReceiver checkOnlineReceiver = new FcsChatOpenedReceiver(this);
    private  BroadcastReceiver logonOkReceiver     = new LogonOkReceiver(this);
    private  BroadcastReceiver logonErrReceiver    = new PlayLogonErrorReceiver(this);
    private  BroadcastReceiver sayOkReceiver       = new ChatMessageReceiver(this);
    private  BroadcastReceiver sayErrReceiver      = new PlaySayErrorReceiver(this);
    private BroadcastReceiver giftSentOkReceiver = new GiftSentReceiver(this);
    private  BroadcastReceiver giftSentErrReceiver=new GiftSentErrorReceiver(this);
    private  BroadcastReceiver giftListClickReceiver = new GiftShowListClickReceiver(this);
    private BroadcastReceiver stickListClickReceiver = new PlayStickListClickReceiver(this);
    private BroadcastReceiver topToolOpenReceiver    = new PlayTopToolOpenReceiver(this);
    private BroadcastReceiver sShowSayReceiver         = new SayListPressReceiver(this);
    private BroadcastReceiver sShowPhotoReceiver         = new ShowListPhotoClickReceiver(this);
    private BroadcastReceiver sShowNameReceiver         = new ShowListNameClickReceiver(this);
    private BroadcastReceiver chatModeReceiver 		  	 = new SetChatModeReceiver(this);


	public void logTag() {
		this.getClass().getSimpleName();
	}


}
