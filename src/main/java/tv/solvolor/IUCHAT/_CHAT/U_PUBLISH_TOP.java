/*
 * Hosts a PublishPreviewView inside a framed absolute layout. The constructors inflate the layout
 * and set the frame. start attaches a root touch listener, registers three local broadcast
 * receivers and swaps in a fresh, activated preview; stop reverses all of that. resize sizes both
 * this view and the preview, so it needs a preview and must come after start and before stop.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class U_PUBLISH_TOP extends AbsoluteLayout_V1 {
	
	APP app = null;
	public String zoom = "";
	public int width = -1;
	public int height = -1;
	
	private int minDelay = 100;
	private int maxDelay = 1000;
	private boolean enabled = true;
	private boolean playing = false;
	
	private String streamUrl = "rtmp://" + System.getProperty("iuchat.host", "203.0.113.10") + "/CAM/1/MY_STRING";
	public PublishPreviewView chatView = null;
	
	public String mode = "0";
	
	//////////////////////////////////////////
	private BroadcastReceiver rtmpModeReceiver = new RtmpPlayerModeReceiver(this);
	private BroadcastReceiver startReceiver = new FcsChatPublishReceiver(this);
	private BroadcastReceiver stopReceiver = new FcsChatPublishStopReceiver(this);
	
	public U_PUBLISH_TOP(Context context) {
		super(context);
		this.logClassNameAgain();
		// app must be set before setupView, which reads app.density.
		this.app = (APP) APP.getInstance();
		this.setupView();
	}

	public U_PUBLISH_TOP(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.logClassNameAgain();
		this.app = (APP) APP.getInstance();
		this.setupView();
	}

	public U_PUBLISH_TOP(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.logClassNameAgain();
		this.app = (APP) APP.getInstance();
		this.setupView();
	}

	@SuppressWarnings("deprecation")
	private void setupView() {
		this.logClassNameAgain();
		// 布局
        this.inflate(this.getContext(), R.layout.u_publish_top, this);
        // Below API 14 the view is hidden and gets no background. Otherwise the drawable set below
        // replaces the colour background as soon as it is applied.
        if (Build.VERSION.SDK_INT < 14) {
			this.setVisibility(View.INVISIBLE);
			
		} else {
			// 背景
	        this.setBackgroundColor(0x99FF0000);
			
	        // 底层背景
	    	GradientDrawable bgDrawable = new GradientDrawable();
			// Zero alpha leaves the inside transparent, so only the 15dp white stroke shows, as a
			// frame.
			bgDrawable.setColor(0x00E7E9ED);
			bgDrawable.setStroke((int) (15.0F * this.app.density), 0xFFFFFFFF);
			this.setBackgroundDrawable(bgDrawable);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	public final void start() {
		this.logClassNameAgain();

		this.setOnTouchListener(new PublishRootClickTouchListener(this));

		// 注册广播接收器
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.startReceiver, new IntentFilter("FCS_CHAT3_U_PUBLISH"));
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.stopReceiver, new IntentFilter("FCS_CHAT3_U_PUBLISH_STOP"));
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.rtmpModeReceiver, new IntentFilter("RTMP_PLAYER_MODE"));
		
		///////////////////////////////////////////////////
		// 已有预览时先移除
		if (this.chatView != null) {
			this.chatView.deactivate();
			this.removeView(this.chatView);
			this.chatView = null;
		}
		
		this.chatView = new PublishPreviewView(this.getContext());
		
		this.addView(this.chatView);

		// activate runs only after the preview is attached to this layout.
		this.chatView.activate();
	}

	public final void resize(int width, int height) {
		StringBuilder builder = new StringBuilder();
		builder.append("public void RESIZE(_X:0,_Y:0,_W:");
		builder.append(width);
		builder.append(",_H:");
		builder.append(height);
		builder.append(",int _ALPHA,int _ACTION) {:_TYPE:1:_APP._Model.APP.U_PLAY_CHAT_MODE:");
		builder.append(this.app.pageModel.appState.chatMode);
		this.logClassNameAgain();

		//
		this.zoom = this.app.getOrientationCode();
		this.width = width;
		this.height = height;
		new StringBuilder().append("W:").append(this.width).append(":H:").append(this.height).append(":S:").append(this.app.density).append(":ZOON:").append(this.zoom);
		this.logClassName();

		///////////////////////////////////////////////////
		// 本身
		AbsoluteLayoutParams rootLayoutParams = (AbsoluteLayoutParams) this.getLayoutParams();
		rootLayoutParams.x = 0;
		rootLayoutParams.y = 0;
		rootLayoutParams.width = this.width;
		rootLayoutParams.height = this.height;
		this.setLayoutParams(rootLayoutParams);

		// 预览
		AbsoluteLayoutParams displayViewLayoutParams = (AbsoluteLayoutParams) this.chatView.getLayoutParams();
		displayViewLayoutParams.x = 0;
		displayViewLayoutParams.y = 0;
		displayViewLayoutParams.width = width;
		displayViewLayoutParams.height = height;
		this.chatView.setLayoutParams(displayViewLayoutParams);
		
		// The preview gets the size twice, once as layout params and once through its own resize
		// call.
		this.chatView.resize(width, height);
	}

	@SuppressLint("ClickableViewAccessibility")
	public final void stop() {
		this.logClassNameAgain();

		///////////////////////////////////////////////////
		this.setOnTouchListener(null);

		// 把之前的监听器取消了
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.startReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.stopReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.rtmpModeReceiver);

		// The null check lets stop run when no preview exists.
		if (this.chatView != null) {
			this.chatView.deactivate();
			this.removeView(this.chatView);
			this.chatView = null;
		}
	}

	public final void logClassName() {
		this.getClass().getSimpleName();
	}

	public final void logClassNameAgain() {
		this.getClass().getSimpleName();
	}
}
