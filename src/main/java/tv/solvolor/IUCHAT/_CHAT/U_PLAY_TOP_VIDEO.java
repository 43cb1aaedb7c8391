/*
 * Shows up to four RTMP video streams in one layout. One stream fills the main surface, the others
 * sit in small bordered sub-surfaces, and a logo image can be shown in their place. Slots 1 to 4
 * each pair a NodePlayer field with an entry in playData, isPlaying and playerStarted; a playData
 * status of 2 marks the stream bound to the main surface and 1 a stream shown in a small slot.
 * startPlayback builds a player and its URL, and NodePlayer events reach onEventCallback, which
 * posts a per-slot runnable to the UI thread. handleEvent takes a slot index and an event code,
 * updates the flags and calls VIDEO_PLAY_STOP when playback ends, while maximizeStream and
 * refreshMainView move players between surfaces and resizeLayout places every child.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;

import java.util.ArrayList;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT.data.PlayData;

	/**
	 * Extends the absolute layout, so each child is placed by the x, y, width and height in its
	 * AbsoluteLayoutParams, and acts as the NodePlayer delegate for every player that
	 * startPlayback creates.
	 */
	public class U_PLAY_TOP_VIDEO extends AbsoluteLayout_V1 implements NodePlayerDelegate {
		/**
		 * Each constructor fetches the application singleton before initViews, because initViews
		 * reads its density for the border stroke.
		 */
		public U_PLAY_TOP_VIDEO(Context context) {
			super(context);
			this.app = (APP)APP.getInstance();
			this.initViews();
		}

		public U_PLAY_TOP_VIDEO(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.app = (APP)APP.getInstance();
			this.initViews();
		}

		public U_PLAY_TOP_VIDEO(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.app = (APP)APP.getInstance();
			this.initViews();
		}

		/**
		 * Application object read for screen density and for pageModel.appInfo settings: chat
		 * mode, zoom state, publish mode and logo photo.
		 */
		APP app = null;
		public String text = "";
		/**
		 * Layout size in pixels; starts as MATCH_PARENT and is replaced by the last values passed
		 * to resizeLayout.
		 */
		public int width = LayoutParams.MATCH_PARENT;
		public int height = LayoutParams.MATCH_PARENT;

		/**
		 * VIDEO0 is only looked up and hidden here; no player in this class binds to it.
		 */
		public SurfaceView hiddenSurface;
		/**
		 * mainSurface shows the slot at status 2, and subSurface2 to 4 are the small slots for
		 * streams 2 to 4. Stream 1 has no small surface of its own and borrows the one freed by
		 * the stream moved to the main surface.
		 */
		public SurfaceView mainSurface;
		public SurfaceView subSurface2;
		public SurfaceView subSurface3;
		public SurfaceView subSurface4;
		/**
		 * One player per slot; each stays null until startPlayback creates it for that slot and is
		 * replaced by a new instance on every restart.
		 */
		public NodePlayer playerOne;
		public NodePlayer playerTwo;
		public NodePlayer playerThree;
		public NodePlayer playerFour;
		public int playState = 0;
		public int pendingState = 0;

		/**
		 * Buffer settings and audio/video receive flags passed unchanged to every player built in
		 * startPlayback.
		 */
		private int bufferTime = 300;
		private int maxBufferTime = 1000;
		private boolean receiveAudio = true;
		private boolean receiveVideo = true;
		/**
		 * Indexed by slot number 1 to 4. status is 0 after resetPlayData, 1 for a stream in a
		 * small slot and 2 for the stream on the main surface; isPlaying follows connect and end
		 * events, and playerStarted records that startPlay was called.
		 */
		public ArrayList<PlayData> playData = new ArrayList<PlayData>();
		public ArrayList<Boolean> isPlaying = new ArrayList<Boolean>();
		public ArrayList<Boolean> playerStarted = new ArrayList<Boolean>();
		public ImageView logoView = null;

		/**
		 * Inflates the layout into this view, finds the logo and five surfaces, and leaves every
		 * surface hidden until a player is bound. The click listener fields it attaches are
		 * already built, because Java runs field initialisers after super() and before the rest of
		 * the constructor body.
		 */
		private void initViews(){
			inflate(this.getContext(), R.layout.u_play_top_video, this);
			this.setBackgroundColor(0xFF0000FF);
			this.setClipChildren(true);
			// The logo image is set once here; showLogo only changes its visibility.
			logoView = (ImageView) findViewById(R.id.U_PLAY_TOP_VIDEO_CHAT_PHOTO);
			logoView.setImageResource(R.drawable.video_logo);

			// Find surfaces
			hiddenSurface = (SurfaceView) findViewById(R.id.VIDEO0);
			mainSurface = (SurfaceView) findViewById(R.id.VIDEO1);
			subSurface2 = (SurfaceView) findViewById(R.id.VIDEO2);
			subSurface3 = (SurfaceView) findViewById(R.id.VIDEO3);
			subSurface4 = (SurfaceView) findViewById(R.id.VIDEO4);

			// Z-order setup: sub-surfaces are drawn over the main surface
			mainSurface.setZOrderMediaOverlay(false);
			subSurface2.setZOrderMediaOverlay(true);
			subSurface3.setZOrderMediaOverlay(true);
			subSurface4.setZOrderMediaOverlay(true);

			// Hide all
			hiddenSurface.setVisibility(View.INVISIBLE);
			mainSurface.setVisibility(View.INVISIBLE);
			subSurface2.setVisibility(View.INVISIBLE);
			subSurface3.setVisibility(View.INVISIBLE);
			subSurface4.setVisibility(View.INVISIBLE);

			// Attach click listeners
			mainSurface.setOnClickListener(clickListenerMain);
			subSurface2.setOnClickListener(clickListenerSub2);
			subSurface3.setOnClickListener(clickListenerSub3);
			subSurface4.setOnClickListener(clickListenerSub4);

			// Init play data arrays
			for (int i = 0; i <= 4; ++i) {
				playData.add(new PlayData());
				isPlaying.add(false);
				playerStarted.add(false);
			}

			// Create a green border drawable for sub-views
			GradientDrawable gd = new GradientDrawable();
			gd.setStroke((int) this.app.density, Color.GREEN);
			subSurface2.setBackgroundDrawable(gd);
			subSurface3.setBackgroundDrawable(gd);
			subSurface4.setBackgroundDrawable(gd);
		}
		public static void onStartHook(){}
		public static void onStopHook(){}

		/**
		 * Built during field initialisation, before initViews attaches them; each listener object
		 * receives this view to act on.
		 */
		private View.OnClickListener clickListenerMain = new VideoRootClickListener(this);
		private View.OnClickListener clickListenerSub2 = new VideoSlot2ClickListener(this);
		private View.OnClickListener clickListenerSub3 = new VideoSlot3ClickListener(this);
		private View.OnClickListener clickListenerSub4 = new VideoSlot4ClickListener(this);

		/**
		 * Post a stop for each slot on the UI thread and show the logo.
		 */
		@SuppressLint("ClickableViewAccessibility")
		public final void showLogo() {			
			// Each runnable is queued on the UI thread and runs later, so when this is called on
			// the UI thread the logo becomes visible before any slot is stopped.
			for(int A=1;A<=4;A++){ U_PLAY_TOP_VIDEO.this.post(new StopAndHidePlayerRunnable(this, A)); }
			Log.d(":_APP._Model.APP.APHOTO:", ":_APP._Model.APP.APHOTO:" + this.app.pageModel.appInfo.aPhoto);
			logoView.setVisibility(View.VISIBLE);	
		}

		/**
		 * Maximize the stream at index NU — swap it to the main surface.
		 */
		public final void maximizeStream(int NU) {
			// Works as a toggle. If NU is already on the main surface it goes back to its small
			// slot and stream 1 takes the main surface again. Otherwise NU takes the main surface,
			// stream 1 moves into NU's freed small slot, and any other stream at status 2 returns
			// to its own slot. Example with stream 1 at status 2 and stream 2 at 1:
			// maximizeStream(2) puts stream 1 in subSurface2 at status 1, refreshMainView finds no
			// status 2, and stream 2 is bound to mainSurface at status 2.
			Log.d("public void VIDEO_MAX(int NU){:NU:"+NU+":PLAY_DATA.get(NU).STAT:"+playData.get(NU).status,"");
			for(int A=1;A<=4;A++){
				Log.d(":A1:PLAY_DATA.get("+A+").STAT:"+playData.get(A).status,"");
			}
			if(playData.get(NU).status==2){
				playData.get(NU).status = 1;
				// Swapping back needs stream 1 to have a non-zero status; when NU is 1 or stream 1
				// is at 0, only NU's status changes and nothing is rebound.
				if( playData.get( 1).status > 0 
						&& NU != 1){
					// Both players are detached first, which frees mainSurface and NU's small
					// surface before stream 1 and NU are rebound.
					if(NU == 2){
						subSurface2.setVisibility(View.INVISIBLE);
						playerOne.setSurfaceView(null, 
								NodePlayer.UIViewContentModeScaleAspectFill);						
						mainSurface.setVisibility(View.INVISIBLE);
						playerTwo.setSurfaceView(null, 
								NodePlayer.UIViewContentModeScaleAspectFill);											
					} else if(NU == 3){
						subSurface3.setVisibility(View.INVISIBLE);
						playerOne.setSurfaceView(null, 
								NodePlayer.UIViewContentModeScaleAspectFill);												
						mainSurface.setVisibility(View.INVISIBLE);
						playerThree.setSurfaceView(null, 
								NodePlayer.UIViewContentModeScaleAspectFill);	
					} else if(NU == 4){
						subSurface4.setVisibility(View.INVISIBLE);
						playerOne.setSurfaceView(null, 
									NodePlayer.UIViewContentModeScaleAspectFill);												
						mainSurface.setVisibility(View.INVISIBLE);
						playerFour.setSurfaceView(null, 
									NodePlayer.UIViewContentModeScaleAspectFill);	
					}
					
					mainSurface.setVisibility(View.INVISIBLE);
					playerOne.setSurfaceView(mainSurface, 
								NodePlayer.UIViewContentModeScaleAspectFill);					
					mainSurface.setVisibility(View.VISIBLE);	
					playData.get(1).status = 2;
					// NU's status was lowered to 1 above, so this test always passes and NU's
					// player returns to its own small surface.
					if(playData.get(NU).status > 0){
						if(NU == 2){
							playerTwo.setSurfaceView(subSurface2, 
									NodePlayer.UIViewContentModeScaleAspectFill);
							subSurface2.setVisibility(View.VISIBLE);
						} else if(NU == 3){
							playerThree.setSurfaceView(subSurface3, 
									NodePlayer.UIViewContentModeScaleAspectFill);
							subSurface3.setVisibility(View.VISIBLE);
						} else if(NU == 4){
							playerFour.setSurfaceView(subSurface4, 
									NodePlayer.UIViewContentModeScaleAspectFill);
							subSurface4.setVisibility(View.VISIBLE);
						}
					}
				}
			} else {
				// NU is not on the main surface, so its small surface is freed first to make room
				// for stream 1.
				if(NU == 2){
						subSurface2.setVisibility(View.INVISIBLE);
						playerTwo.setSurfaceView(null, 
								NodePlayer.UIViewContentModeScaleAspectFill);					
				} else if(NU == 3){
						subSurface3.setVisibility(View.INVISIBLE);
						playerThree.setSurfaceView(null, 
								NodePlayer.UIViewContentModeScaleAspectFill);				
				} else if(NU == 4){
						subSurface4.setVisibility(View.INVISIBLE);
						playerFour.setSurfaceView(null, 
									NodePlayer.UIViewContentModeScaleAspectFill);
				}
				Log.d(":PLAY_DATA.get(1).STAT:"+playData.get(1).status,"");
				// show stream 1 in the freed slot.
				if(isPlaying.get(1) == true){		
					playData.get(1).status = 1;
					if(NU == 2){
						playerOne.setSurfaceView(subSurface2, 
								NodePlayer.UIViewContentModeScaleAspectFill);					
						subSurface2.setVisibility(View.VISIBLE);
					} else if(NU == 3){
						playerOne.setSurfaceView(subSurface3, 
								NodePlayer.UIViewContentModeScaleAspectFill);				
						subSurface3.setVisibility(View.VISIBLE);
					} else if(NU == 4){
						playerOne.setSurfaceView(subSurface4, 
									NodePlayer.UIViewContentModeScaleAspectFill);
						subSurface4.setVisibility(View.VISIBLE);
					}
				}
				// Must run before NU's status becomes 2: it moves whichever stream still holds
				// status 2 back to its slot, so running it later would move NU instead.
				refreshMainView();// move the current main stream back to its slot.
				// Switch surfaces.
				if(NU == 1){
						mainSurface.setVisibility(View.INVISIBLE);
						playerOne.setSurfaceView(mainSurface, 
								NodePlayer.UIViewContentModeScaleAspectFill);					
						mainSurface.setVisibility(View.VISIBLE);
				} else if(NU == 2){
						mainSurface.setVisibility(View.INVISIBLE);
						playerTwo.setSurfaceView(mainSurface, 
								NodePlayer.UIViewContentModeScaleAspectFill);				
						mainSurface.setVisibility(View.VISIBLE);
				} else if(NU == 3){
						mainSurface.setVisibility(View.INVISIBLE);
						playerThree.setSurfaceView(mainSurface, 
								NodePlayer.UIViewContentModeScaleAspectFill);				
						mainSurface.setVisibility(View.VISIBLE);
				} else if(NU == 4){
						mainSurface.setVisibility(View.INVISIBLE);
						playerFour.setSurfaceView(mainSurface, 
								NodePlayer.UIViewContentModeScaleAspectFill);				
						mainSurface.setVisibility(View.VISIBLE);
				} 
				playData.get(NU).status = 2;
				for(int A=1;A<=4;A++){
					Log.d(":A2:PLAY_DATA.get("+A+").STAT:"+playData.get(A).status,"");
				}
			}			
		}

		/**
		 * Resize layout – positions logo, mainSurface, and sub-surfaces.
		 */
		public final void resizeLayout(int _WIDTH, int _HEIGHT) {	
			// Stores the size, then rewrites each child's AbsoluteLayoutParams. The logo becomes a
			// centred square whose side is the shorter edge, mainSurface gets the full size, and
			// the three small slots become 55 dp squares whose placement depends on chat mode and
			// zoom state.
			Log.d("public void RESIZE(int 0,int 0,int "+_WIDTH+",int "+_HEIGHT+",int _ALPHA,int _ACTION) {","");
			this.width = _WIDTH;
			this.height = _HEIGHT;
			// Landscape: the logo square uses the height and is shifted right by half the
			// difference. With width 1080 and height 720, X = -(720 - 1080) / 2 = 180, so the
			// 720-pixel square sits centred.
			if(this.height < this.width){	
				int X = -(this.height-this.width) / 2;
				int Y = 0;
				int W = this.height;
				int H = this.height;
				ImageView _LINK = null;
				AbsoluteLayoutParams params = null;	
				_LINK = logoView;
				params = ((AbsoluteLayoutParams)_LINK.getLayoutParams());
				params.x = X;
				params.y = Y;
				params.width = W;
				params.height = H;
				_LINK.setLayoutParams(params);	
			} else {
				// Portrait or square: the logo uses the width and is shifted down by half the
				// difference. With width 720 and height 1280, Y = -(720 - 1280) / 2 = 280; equal
				// sides give Y = 0.
				int X = 0;
				int Y = -(this.width-this.height) / 2;
				int W = this.width;
				int H = this.width;
				ImageView _LINK = null;
				AbsoluteLayoutParams params = null;	
				_LINK = logoView;
				params = ((AbsoluteLayoutParams)_LINK.getLayoutParams());
				params.x = X;
				params.y = Y;
				params.width = W;
				params.height = H;
				_LINK.setLayoutParams(params);	
			}
			{
				int X = 0;
				int Y = 0;
				int W = this.width;
				int H = this.height;
				SurfaceView _LINK = null;
				AbsoluteLayoutParams params = null;	
				_LINK = mainSurface;
				params = ((AbsoluteLayoutParams)_LINK.getLayoutParams());
				params.x = X;
				params.y = Y;
				params.width = W;
				params.height = H;
				_LINK.setLayoutParams(params);	
			}
			// In APP chat mode with zoom state "2", the small slots form a row 60 dp above the
			// bottom edge, starting 150 dp from the left. Otherwise they form a column 60 dp in
			// from the right edge, starting 90 dp from the top. At density 2 and width 1080, the
			// column's slot 2 lands at x 960, y 180, 110 pixels square.
			if( this.app.pageModel.appInfo.chatMode.equalsIgnoreCase("APP")
					&& this.app.pageModel.appInfo.playZoomStat.equalsIgnoreCase("2")){		
				int X = (int)(0+150*this.app.density);
				int Y = (int)(this.height-60*this.app.density);
				// The cast truncates, so at density 1.5 a 55 dp side of 82.5 becomes 82 pixels.
				int W = (int)(55*this.app.density);
				int H = (int)(55*this.app.density);
				SurfaceView _LINK = null;
				AbsoluteLayoutParams params = null;										
				_LINK = subSurface2;
				params = ((AbsoluteLayoutParams)_LINK.getLayoutParams());
				params.x = X;
				params.y = Y;
				params.width = W;
				params.height = H;
				_LINK.setLayoutParams(params);			
			} else {
				int X = (int)(this.width-60*this.app.density);
				int Y = (int)(0+90*this.app.density);
				int W = (int)(55*this.app.density);
				int H = (int)(55*this.app.density);
				SurfaceView _LINK = null;
				AbsoluteLayoutParams params = null;										
				_LINK = subSurface2;
				params = ((AbsoluteLayoutParams)_LINK.getLayoutParams());
				params.x = X;
				params.y = Y;
				params.width = W;
				params.height = H;
				_LINK.setLayoutParams(params);		
			}
			if( this.app.pageModel.appInfo.chatMode.equalsIgnoreCase("APP") 
					&& this.app.pageModel.appInfo.playZoomStat.equalsIgnoreCase("2")){
				// Second slot: one 60 dp step (55 dp square plus a 5 dp gap) along the row, or
				// down the column in the other layout.
				int X = (int)(150*this.app.density+60*this.app.density);
				int Y = (int)(this.height-60*this.app.density);
				int W = (int)(55*this.app.density);
				int H = (int)(55*this.app.density);
				SurfaceView _LINK = null;
				AbsoluteLayoutParams params = null;	
				_LINK = subSurface3;
				params = ((AbsoluteLayoutParams)_LINK.getLayoutParams());
				params.x = X;
				params.y = Y;
				params.width = W;
				params.height = H;
				_LINK.setLayoutParams(params);
			} else {
				int X = (int)(this.width-60*this.app.density);
				int Y = (int)(90*this.app.density+60*this.app.density);
				int W = (int)(55*this.app.density);
				int H = (int)(55*this.app.density);
				SurfaceView _LINK = null;
				AbsoluteLayoutParams params = null;	
				_LINK = subSurface3;
				params = ((AbsoluteLayoutParams)_LINK.getLayoutParams());
				params.x = X;
				params.y = Y;
				params.width = W;
				params.height = H;
				_LINK.setLayoutParams(params);	
			}
			if( this.app.pageModel.appInfo.chatMode.equalsIgnoreCase("APP") 
					&& this.app.pageModel.appInfo.playZoomStat.equalsIgnoreCase("2")){
				// Third slot: two 60 dp steps along the row, or down the column in the other
				// layout.
				int X = (int)(150*this.app.density+120*this.app.density);
				int Y = (int)(this.height-60*this.app.density);
				int W = (int)(55*this.app.density);
				int H = (int)(55*this.app.density);
				SurfaceView _LINK = null;
				AbsoluteLayoutParams params = null;	
				_LINK = subSurface4;
				params = ((AbsoluteLayoutParams)_LINK.getLayoutParams());
				params.x = X;
				params.y = Y;
				params.width = W;
				params.height = H;
				_LINK.setLayoutParams(params);	
			} else {				
				int X = (int)(this.width-60*this.app.density);
				int Y = (int)(90*this.app.density+120*this.app.density);
				int W = (int)(55*this.app.density);
				int H = (int)(55*this.app.density);
				SurfaceView _LINK = null;
				AbsoluteLayoutParams params = null;	
				_LINK = subSurface4;
				params = ((AbsoluteLayoutParams)_LINK.getLayoutParams());
				params.x = X;
				params.y = Y;
				params.width = W;
				params.height = H;
				_LINK.setLayoutParams(params);	
			}
		}

		/**
		 * Handle player event callbacks and update UI accordingly.
		 */
		public final void handleEvent(int type, int code, String info) {
			// type is used directly as an index into isPlaying, so it must be a slot number from 0
			// to 4. Codes 1000 and 1001, logged as connecting and connected, mark the slot playing
			// and post a runnable for it. Code 1004, logged as playback ended, clears the flag,
			// posts a runnable and stops the slot. Every other code is only logged.
			Log.d("public void EVENT_ACTION(int "+type+",int "+code+", String "+info+") {","");
			switch (code) {
			case 1000: {
				Log.d("========== [" + code + "] 正在连接视频", "");
				isPlaying.set(type, true);
				U_PLAY_TOP_VIDEO.this.post(new ShowPlayerViewRunnable(this, type));
				break;
			}
			case 1001: {
				Log.d("========== [" + code + "] 视频连接成功", "");
					
				isPlaying.set(type, true);
				U_PLAY_TOP_VIDEO.this.post(new ShowPlayerViewAltRunnable(this, type));
				break;
			}
			case 1002: {
				Log.d("========== [" + code + "] 视频连接失败, 5秒后重连", "");
				break;
			}
			case 1003: {
				Log.d("========== [" + code + "] 视频开始重连", "");
				break;
			}
			case 1004: {
				Log.d("========== [" + code + "] 视频播放结束", "");
				isPlaying.set(type, false);
				// The posted runnable runs later, but VIDEO_PLAY_STOP runs right here. On the UI
				// thread, the stop and the promotion of another stream therefore happen before
				// that runnable.
				U_PLAY_TOP_VIDEO.this.post(new HidePlayerViewIfIdleRunnable(this, type));
				VIDEO_PLAY_STOP(type);						
				
				break;
			}
			case 1005: {
				Log.d("========== [" + code + "] 网络异常,播放中断", "");
				break;
			}
			case 1100:
			case 1101:
			case 1102:
				break;
			case 1103: {
				Log.d("========== [" + code + "] Stream EOF, 1秒后重连", "");
				break;
			}
			case 1104: {
				Log.d("========== [" + code + "] " + info, "");
				break;
			}
			default:
				Log.d("========== [" + code + "] Error!", "");
				break;
			}
		}

		/**
		 * Reset all play data and post a reset for each slot on the UI thread.
		 */
		@SuppressLint("ClickableViewAccessibility")
		public final void resetPlayData() {
			// Only slots 1 to 4 are cleared. Empty ip, streamId and aname make startPlayback skip
			// a slot until new values arrive, and status 0 keeps the slot out of the choice of
			// stream to promote. isPlaying and playerStarted are left unchanged.
			for (int A = 1; A <= 4; A++) {
				playData.get(A).ip = "";
				playData.get(A).status = 0;
				playData.get(A).nickname = "";
				playData.get(A).avatar = "";
				playData.get(A).photoUrl = "";
				playData.get(A).streamId = "";
				playData.get(A).aname = "";
				playData.get(A).extra = "";
				U_PLAY_TOP_VIDEO.this.post(new StopPlayerRunnable(this, A));
			}
		}

		/**
		 * Start playback for the stream in the given slot (1-4).
		 */
		public final void startPlayback(int STAT) {
			// activeStat 2 is the status of the stream on the main surface. Nothing happens when
			// appInfo.mode is PUBLISH in any letter case, or when ip, streamId or aname is empty,
			// so playData must be filled before this call.
			int activeStat = 2;
			Log.d("======================- (void)U_PLAY:(int)STAT{====================:STAT:" + STAT, "");
			if( app.pageModel.appInfo.mode.equalsIgnoreCase("PUBLISH") == false ){
				Log.d("PLAY_DATA.get("+STAT+").AID:"+playData.get(STAT).streamId,"");
				Log.d("PLAY_DATA.get("+STAT+").IP:"+playData.get(STAT).ip,"");
				Log.d("PLAY_DATA.get("+STAT+").ANAME:"+playData.get(STAT).aname,"");
				if( playData.get(STAT).ip.equalsIgnoreCase("") == false
					&& playData.get(STAT).streamId.equalsIgnoreCase("") == false
					&& playData.get(STAT).aname.equalsIgnoreCase("") == false) {
					Log.d("===========A1===========- (void)U_PLAY:(int)STAT{====================:STAT:" + STAT, "");
					// A player already started for this slot is hidden, stopped and de-initialised
					// before a fresh NodePlayer replaces it. Calling this again therefore restarts
					// the stream instead of running two players for one slot.
					if (playerStarted.get(STAT) == true) {
						Log.d("========A2==============- (void)U_PLAY:(int)STAT{====================:STAT:" + STAT, "");
						// The stream on the main surface hides mainSurface; the others hide their
						// own small surface, and slot 1 has only mainSurface to hide.
						if (playData.get(STAT).status == activeStat) {
							mainSurface.setVisibility(View.INVISIBLE);
						} else if (STAT == 1) {
							mainSurface.setVisibility(View.INVISIBLE);
						} else if (STAT == 2) {
							subSurface2.setVisibility(View.INVISIBLE);
						} else if (STAT == 3) {
							subSurface3.setVisibility(View.INVISIBLE);
						} else if (STAT == 4) {
							subSurface4.setVisibility(View.INVISIBLE);
						}						
						if (STAT == 1) {
							playerOne.stopPlay();
							playerOne.deInit();
						} else if (STAT == 2) {
							playerTwo.stopPlay();
							playerTwo.deInit();
						} else if (STAT == 3) {
							playerThree.stopPlay();
							playerThree.deInit();
						} else if (STAT == 4) {
							playerFour.stopPlay();
							playerFour.deInit();
						}					
					}
					// start
					if (STAT == 1) {
						playerOne = new NodePlayer(this.getContext());
						playerOne.setDelegate(this);
						if (playData.get(STAT).status == activeStat) {
							playerOne.setSurfaceView(mainSurface,
									NodePlayer.UIViewContentModeScaleAspectFill);
						}
						playerOne.setBufferTime(bufferTime);
						playerOne.setMaxBufferTime(maxBufferTime);
						playerOne.receiveAudio(receiveAudio);
						playerOne.receiveVideo(receiveVideo);
						String rtmpUrl = "rtmp://" + playData.get(STAT).ip + ":1935/CAM/"
								+ playData.get(STAT).streamId + "/" + playData.get(STAT).aname;
						playerOne.startPlay(rtmpUrl);										
					} else if (STAT == 2) {
						playerTwo = new NodePlayer(this.getContext());
						playerTwo.setDelegate(this);
						if (playData.get(STAT).status == activeStat) {
							playerTwo.setSurfaceView(mainSurface,
									NodePlayer.UIViewContentModeScaleAspectFill);
						} else {
							playerTwo.setSurfaceView(subSurface2,
									NodePlayer.UIViewContentModeScaleAspectFill);
						}
						playerTwo.setBufferTime(bufferTime);
						playerTwo.setMaxBufferTime(maxBufferTime);
						playerTwo.receiveAudio(receiveAudio);
						playerTwo.receiveVideo(receiveVideo);
						String rtmpUrl = "rtmp://" + playData.get(STAT).ip + ":1935/CAM/"
								+ playData.get(STAT).streamId + "/" + playData.get(STAT).aname;
						playerTwo.startPlay(rtmpUrl);
					} else if (STAT == 3) {
						playerThree = new NodePlayer(this.getContext());
						playerThree.setDelegate(this);
						if (playData.get(STAT).status == activeStat) {
							playerThree.setSurfaceView(mainSurface,
									NodePlayer.UIViewContentModeScaleAspectFill);
						} else {
							playerThree.setSurfaceView(subSurface3,
									NodePlayer.UIViewContentModeScaleAspectFill);
						}
						playerThree.setBufferTime(bufferTime);
						playerThree.setMaxBufferTime(maxBufferTime);
						playerThree.receiveAudio(receiveAudio);
						playerThree.receiveVideo(receiveVideo);
						String rtmpUrl = "rtmp://" + playData.get(STAT).ip + ":1935/CAM/"
								+ playData.get(STAT).streamId + "/" + playData.get(STAT).aname;
						playerThree.startPlay(rtmpUrl);
					} else if (STAT == 4) {
						playerFour = new NodePlayer(this.getContext());
						playerFour.setDelegate(this);
						if (playData.get(STAT).status == activeStat) {
							playerFour.setSurfaceView(mainSurface,
									NodePlayer.UIViewContentModeScaleAspectFill);
						} else {
							playerFour.setSurfaceView(subSurface4,
									NodePlayer.UIViewContentModeScaleAspectFill);
						}
						playerFour.setBufferTime(bufferTime);
						playerFour.setMaxBufferTime(maxBufferTime);
						playerFour.receiveAudio(receiveAudio);
						playerFour.receiveVideo(receiveVideo);
						String rtmpUrl = "rtmp://" + playData.get(STAT).ip + ":1935/CAM/"
								+ playData.get(STAT).streamId + "/" + playData.get(STAT).aname;
						playerFour.startPlay(rtmpUrl);
					}
					// Set once startPlay is called, not when the connection succeeds (isPlaying
					// tracks that). A later startPlayback or VIDEO_PLAY_STOP uses it to stop this
					// player.
					playerStarted.set(STAT, true);
				}
			}
		}
		/**
		 * Move the stream currently shown on the main surface (when it is not
		 * stream 1) back to its own sub-surface.
		 */
		public final void refreshMainView() {
			// find which stream is currently at status 2
			int CHK = 0;
			int activeStat = 2;
			int A = 0;

			// Keeps the last slot found at status 2, so if several held 2 the highest slot number
			// wins; CHK stays 0 when none does.
			for (A = 1; A <= 4; ++A) {
				if (playData.get(A).status == activeStat) {
					CHK = A;
				}
			}
			Log.d(":CHK:"+CHK,"");

			// Stream 1 is excluded because it has no small slot of its own. Whenever CHK > 1 its
			// status is 2, so the second test always holds.
			if( CHK > 1
				&& ( playData.get(CHK) ).status > 0 ){	
				if(CHK == 2){
					mainSurface.setVisibility(View.INVISIBLE);
					playerTwo.setSurfaceView(null, 
									NodePlayer.UIViewContentModeScaleAspectFill);	
					subSurface2.setVisibility(View.INVISIBLE);
					// A stream no longer playing stays detached, with both surfaces hidden, and
					// keeps status 2. When reached from VIDEO_PLAY_STOP, that method then lowers
					// it to 1 once another stream holds status 2.
					if( isPlaying.get(CHK) ){
						playerTwo.setSurfaceView(subSurface2, 
									NodePlayer.UIViewContentModeScaleAspectFill);
						subSurface2.setVisibility(View.VISIBLE);
					}
				} else if( CHK == 3){
					mainSurface.setVisibility(View.INVISIBLE);
					playerThree.setSurfaceView(null, 
									NodePlayer.UIViewContentModeScaleAspectFill);	
					subSurface3.setVisibility(View.INVISIBLE);
					if( isPlaying.get(CHK)){
						playerThree.setSurfaceView(subSurface3, 
									NodePlayer.UIViewContentModeScaleAspectFill);
						subSurface3.setVisibility(View.VISIBLE);
					}
				} else if( CHK == 4){
					mainSurface.setVisibility(View.INVISIBLE);
					playerFour.setSurfaceView(null, 
									NodePlayer.UIViewContentModeScaleAspectFill);	
					subSurface4.setVisibility(View.INVISIBLE);
					if( isPlaying.get(CHK) ){
						playerFour.setSurfaceView(subSurface4, 
									NodePlayer.UIViewContentModeScaleAspectFill);
						subSurface4.setVisibility(View.VISIBLE);
					}
				}		
				if(  isPlaying.get(CHK)){
					( playData.get(CHK) ).status	= 1;
				}
			}
			// CHK can be 0 here; the spare list entry at index 0 keeps this lookup valid.
			Log.d("IS_PLAY.get("+CHK+")" + isPlaying.get(CHK),"");
		}
		/**
		 * Stop playback for the stream at the given index and manage switching
		 * of main/sub views depending on which stream was stopped.
		 */
		public final void VIDEO_PLAY_STOP(int TYPE) {
			Log.d("private void VIDEO_PLAY_STOP(int TYPE:" + TYPE + ") {", "");

			// Does nothing unless a player was started for TYPE, so a second end event for the
			// same slot, with no restart between, has no effect.
			int activeStat = 2;
			if (playerStarted.get(TYPE)) {
				if (TYPE == 1) {
					playerOne.stopPlay();
					playerOne.deInit();
				} else if (TYPE == 2) {
					playerTwo.stopPlay();
					playerTwo.deInit();
				} else if (TYPE == 3) {
					playerThree.stopPlay();
					playerThree.deInit();
				} else if (TYPE == 4) {
					playerFour.stopPlay();
					playerFour.deInit();
				}

				// Hide the surface the stopped stream was shown on
				if (TYPE == 1) {
					// Stream 1, when not on the main surface, sits in the small slot of the stream
					// that maximizeStream put on the main surface, so that slot's surface is the
					// one hidden.
					if (playData.get(TYPE).status == activeStat) {
							mainSurface.setVisibility(View.INVISIBLE);
					} else {
						for (int X = 1; X <= 4; X++) {
							if (playData.get(X).status == activeStat) {
								if (X == 2) {
									subSurface2.setVisibility(View.INVISIBLE);
								} else if (X == 3) {
									subSurface3.setVisibility(View.INVISIBLE);
								} else if (X == 4) {
									subSurface4.setVisibility(View.INVISIBLE);
								}
							}
						}
					}
				} else if (TYPE == 2) {
						subSurface2.setVisibility(View.INVISIBLE);
				} else if (TYPE == 3) {
						subSurface3.setVisibility(View.INVISIBLE);
				} else if (TYPE == 4) {
						subSurface4.setVisibility(View.INVISIBLE);
				}

				// Both flags are cleared before promotion. refreshMainView, reached through
				// maximizeStream, then sees this slot as not playing and does not bind its stopped
				// player to a small surface.
				playerStarted.set(TYPE,false);
				isPlaying.set(TYPE,false);

				// If stopped stream was at main view, promote another stream
				if (playData.get(TYPE).status == activeStat) {
					// Stream 1 is preferred whenever its status is non-zero; otherwise the first
					// of slots 2 to 4 at status 1 takes over. Example: stopping slot 3 on the main
					// surface, with stream 1 playing at status 1, calls maximizeStream(1), which
					// binds player 1 to mainSurface at status 2; the loop below then lowers slot 3
					// to 1.
					if (playData.get(1).status > 0	&& TYPE != 1) {
						maximizeStream(1);
					} else if (playData.get(2).status == 1 && TYPE != 2) {
						maximizeStream(2);
					} else if (playData.get( 3).status == 1 && TYPE != 3) {
						maximizeStream(3);						
					} else if (playData.get(4).status == 1 && TYPE != 4) {
						maximizeStream(4);						
					}
					// If another slot now holds status 2, the stopped slot is lowered to 1 so only
					// one slot marks the main surface; if nothing was promoted, it keeps status 2.
					for (int X = 1; X <= 4; X++) {
						if (X != TYPE && playData.get(X).status == activeStat) {
							playData.get(TYPE).status = 1;
						}
					}
				}
			}
		}
		@Override
		public void onEventCallback(NodePlayer player, int event, String msg) {
			// Matches the sending player against the four fields and posts the event to the UI
			// thread in a runnable for that slot. An event from a player held in none of the
			// fields, such as one replaced by startPlayback, is only logged.
			Log.d("public void onEventCallback(NodePlayer " + player + ", int " + event + ", String " + msg + ") {", "");
			if (player.equals(playerOne)) {
				Log.d("npB event:" + event + " msg:" + msg, "");
				U_PLAY_TOP_VIDEO.this.post(new ReportStatus1Runnable(this, event, msg));
			} else if (player.equals(playerTwo)) {
				Log.d("npS event:" + event + " msg:" + msg, "");
				U_PLAY_TOP_VIDEO.this.post(new ReportStatus2Runnable(this, event, msg));
			} else if (    player.equals(playerThree) ) {
				Log.d("npP event:" + event + " msg:" + msg, "");				
				U_PLAY_TOP_VIDEO.this.post(new ReportStatus3Runnable(this, event, msg));
			} else if ( player.equals(playerFour)   ) {
				Log.d("npP event:" + event + " msg:" + msg, "");				
				U_PLAY_TOP_VIDEO.this.post(new ReportStatus4Runnable(this, event, msg));
			}
		}
	}
