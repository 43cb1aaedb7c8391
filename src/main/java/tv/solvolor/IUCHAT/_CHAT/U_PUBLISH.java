/*
 * A full-screen overlay view that hosts the publish chat form and an alert bar. open() resets the
 * shared publish flags in app.pageModel.appState, sets zoomStat from mxStat, shows and registers
 * the form, subscribes three local broadcast receivers and sizes itself. close() undoes these
 * steps and releases the activity's orientation lock. updateSize() computes the view's box from
 * the screen size, the orientation code and the reserved margins, and it also resizes the form.
 * open, close and showError rely on initView having found the form and alert children.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.ALERT_1;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class U_PUBLISH extends AbsoluteLayout_V1
{
	/**
	 * The application singleton, cast in every constructor; all shared state is read and written
	 * through app.pageModel.appState.
	 */
	APP app = null;
	public String zoom="";
	/**
	 * The geometry last computed by updateSize. The next call compares against it to decide
	 * whether the layout params must be rewritten, and showError passes width to the alert layout.
	 */
	public int width = 0;
	public int height = 0;
	public int offsetX = 0;
	public int offsetY = 0;
	public U_PUBLISH_FORM form = null;
	public ALERT_1 alert = null;


	public U_PUBLISH()
	{
		// The no-argument constructor builds the view on the application context instead of a
		// caller-supplied one.
		super(APP.getInstance());
		logEntry();
		app = (APP) APP.getInstance();
		initView();
	}


	public U_PUBLISH(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		logEntry();
		app = (APP) APP.getInstance();
		initView();
	}


	public U_PUBLISH(Context context)
	{
		super(context);
		logEntry();
		app = (APP) APP.getInstance();
		initView();
	}


	public U_PUBLISH(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		logEntry();
		app = (APP) APP.getInstance();
		initView();

	}


	private void initView()
	{
		logEntry();
		// Inflating u_publish into this layout must come first so the findViewById calls below can
		// find the ALERT and CHAT children.
		inflate(getContext(), R.layout.u_publish, this);		
		//----------------------------------------
		if (Build.VERSION.SDK_INT < 14) {
			// Below API 14 the view is only hidden: alert and form stay null here.
			setVisibility(View.INVISIBLE);
		} else	{		
			alert = (ALERT_1) findViewById(R.id.ALERT);
			setBackgroundColor(Color.BLACK);
			//----------------------------------------
			setVisibility(View.INVISIBLE);
			// The form stays hidden until open() shows it.
			form = (U_PUBLISH_FORM) findViewById(R.id.CHAT);
			form.setVisibility(View.INVISIBLE);
		}
	}
	private void logStep()
	{
		getClass().getSimpleName();
	}
	private void logMark()
	{
		getClass().getSimpleName();
	}
	/**
	 * The same three receiver instances are registered in open() and unregistered in close().
	 * Unregistering matches by instance, so these fields must not be replaced between the two
	 * calls.
	 */
	private BroadcastReceiver openedReceiver = new ChatOpenedReceiver(this);
	private BroadcastReceiver closedReceiver = new ChatClosedReceiver(this);
	private BroadcastReceiver checkOnlineErrReceiver = new CheckOnlineErrReceiver(this);
	public final void open()
	{
		new StringBuilder("public void OPEN() {:_APP._Model.APP.MX_STAT:").append(app.pageModel.appState.mxStat);
		
		logStep();
		form.unregister();
		logEntry();
		
		// Each opening starts with publishStatus "1", the connect, pause and error flags set to
		// "0", and isPublishing false.
		app.pageModel.appState.publishStatus = "1";
		app.pageModel.appState.connectStatus="0";
		app.pageModel.appState.pauseStatus="0";
		app.pageModel.appState.errorStatus="0";
		app.pageModel.appState.isPublishing=false;
		
		// Only mxStat "4" or "3" is copied into zoomStat. Any other value leaves zoomStat as it
		// was, which is "" after a close(), and updateSize then pushes the view above the screen.
		if (app.pageModel.appState.mxStat.equalsIgnoreCase("4"))
		{
			logStep();
			app.pageModel.appState.zoomStat="4";	
		}
		else if (app.pageModel.appState.mxStat.equalsIgnoreCase("3"))
		{
			logStep();
			app.pageModel.appState.zoomStat="3";
		}
		//----------------------------------------
		form.setVisibility(View.VISIBLE);
		form.activeState="1";
		form.topBar.mode="1";
		form.register();
		// The view listens for three broadcast actions, for the websocket opening, the websocket
		// closing and an online-check error.
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(openedReceiver, new IntentFilter("FCS_CHAT3_WEBSOCKET_OPENED"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(closedReceiver, new IntentFilter("FCS_CHAT3_WEBSOCKET_CLOSED"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(checkOnlineErrReceiver, new IntentFilter("FCS_CHAT3_CHECK_ONLINE_ERR"));
		// updateSize runs before the params below are read, because it may already have written
		// them and it resizes the form.
		updateSize();
		//----------------------------------------
		AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) getLayoutParams();
		// Whatever offsets updateSize chose, open() pins the view at the origin with the computed
		// size, for example 1920 by 820.
		int animateSide=this.width;
		layoutParams.x = 0 - 0;
		layoutParams.y = 0;
		layoutParams.width = width;
		layoutParams.height = height;
		setLayoutParams(layoutParams);
		setVisibility(View.VISIBLE);
		//----------------------------------------
	}
	
	
	public final void showError(String area)
	{
		logEntry();
		// The alert sizes are scaled by density. At density 2.0 this passes 90, the current width
		// and 60.
		alert.setAlertLayout((int)(45*app.density), width, (int)(30*app.density));

		// Any area not matched below shows this default system-error text with type INFO. area
		// must not be null, or equalsIgnoreCase throws.
		String errmsg = "系統錯誤！請稍候嘗試！";
		String errtype = "INFO";

		if (area.equalsIgnoreCase("AC") )
		{
			// "AC" reports insufficient points as an ERROR.
			errmsg = "點數不足";
			errtype = "ERROR";
		}
		else
		{
			// A network disconnect uses the form's dialog with a confirm button instead of the
			// alert bar, and returns before alert.showMessage().
			if (area.equalsIgnoreCase("NETWORK_DISCONNECT") )
			{		
				form.dialogBuilder.setMessage(errmsg);
				form.dialogBuilder.setPositiveButton("確認", form.disconnectClickListener);
				form.dialogBuilder.show();
				return;
			}
			else
				if (area.equalsIgnoreCase("NETWORK") )
				{
					errmsg = "網路狀態斷線！";
					errtype = "ERROR";
				}
				else
					if (area.equalsIgnoreCase("") )
					{					
						// An empty area sends an empty message and an empty type to the alert.
						errmsg = "";
						errtype = "";
					}
		}

		alert.showMessage(errmsg, errtype);
		new StringBuilder("SHOW_ERR:STAT:").append(area);
		logStep();
	}
	
	
	public final void close()
	{
		new StringBuilder("public void CLOSE() {:_APP._Model.APP.MX_STAT:").append(app.pageModel.appState.mxStat);
		logStep();
		setVisibility(View.INVISIBLE);
		
		new StringBuilder("public void EXIT() {:_APP._Model.APP.MX_STAT:").append(app.pageModel.appState.mxStat);
		
		logEntry();

		// These are the same instances that open() registered, so the subscriptions opened there
		// are released here.
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(openedReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(closedReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(checkOnlineErrReceiver);
		form.unregister();
		form.setVisibility(View.INVISIBLE);
		form.activeState="0";
		form.topBar.mode="0";
		// Clearing zoomStat means a later updateSize offsets the view by -height until open() sets
		// it again.
		app.pageModel.appState.zoomStat="";
		// The orientation of the loadingScreen activity is returned to unspecified.
		app.loadingScreen.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
	
	
		public final void updateSize()
		{
			logEntry();
			zoom = app.getOrientationCode();
			logMark();
			new StringBuilder("public void GET_SIZE(){:_APP._Model.APP.PUBLISH_ZOON_STAT:").append(app.pageModel.appState.zoomStat);
			
			logMark();
			boolean x=false;
			//----------------------------
			// previous geometry, to detect a change
			int ox = this.offsetX;
			int oy = this.offsetY;
			int nw = this.width;
			int nh = this.height;
			//----------------------------
			zoom = app.getOrientationCode();
			
			//----------------------------

			if (zoom.equalsIgnoreCase("2"))
			{
				// Orientation code "2" swaps the screen sides. For example, a 1080x1920 screen
				// gives width 1920 and height 1080; with playHRight 0, playHLast 200 and topInset
				// 60 the height becomes 820.
				this.width = app.screenHeight;
				this.height = app.screenWidth;
			}
			else
			{
				this.width = app.screenWidth;
				this.height = app.screenHeight;
			}
			//----------------------------
			this.width -= app.pageModel.appState.playHRight;
			this.height -= app.pageModel.appState.playHLast;
			//----------------------------
			this.height -= app.pageModel.appState.topInset; 
			//----------------------------
			if (app.pageModel.appState.mode.equalsIgnoreCase("PUBLISH"))
			{
				// Only in PUBLISH mode with zoomStat "3" or "4" does the view sit at 0,0.
				// Otherwise offsetY becomes -height, so with the numbers above it is -820 and the
				// view lies fully above the visible area.
				if (app.pageModel.appState.zoomStat.equalsIgnoreCase("3"))
				{
					this.offsetX = 0;
					this.offsetY = 0;
				}
				else
				{
					if (app.pageModel.appState.zoomStat.equalsIgnoreCase("4"))
					{
						this.offsetX = 0;
						this.offsetY = 0;
					}
					else
					{
						this.offsetX = 0;
						this.offsetY = -(this.height);
					}
				}
			}
			else
			{
				// not on the publish page: move the view above the visible area
				this.offsetX = 0;
				this.offsetY = -(this.height);  
			}
			//----------------------------
			new StringBuilder("_APP.W:").append(app.screenWidth).append(":_APP.H:").append(app.screenHeight).append(":this.W:").append(this.width).append(":this.H:").append(this.height).append(":this.X:").append(this.offsetX).append(":this.Y:").append(this.offsetY).append(":S:").append(app.density).append(":ZOON:").append(zoom)
		        .append(":_APP._Model.APP.PLAY_H_LAST:").append(app.pageModel.appState.playHLast).append(":_APP._Model.APP.PLAY_H_RIGHT:").append(app.pageModel.appState.playHRight);
			logMark();
			//----------------------------
			if (ox!=this.offsetX || oy!=this.offsetY || nw!=this.width || nh!=this.height)
			{
				logStep();
				x=true;
			}
			else
			{
				logStep();
			}
			//----------------------------
			// only update the layout when the geometry has changed
			if (x)
			{
				logMark();
				
				AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) getLayoutParams();
				layoutParams.x = this.offsetX;
				layoutParams.y = this.offsetY;
				layoutParams.width = width;
				layoutParams.height = height;
				setLayoutParams(layoutParams);
			}
			// form.resize() runs on every call, even when the geometry has not changed.
			form.resize();
		}
	//===============================================
	//===============================================

	
	public final void logEntry()
	{
		getClass().getSimpleName();
	}



}
