/*
 * Hosts the publish-mode chat screen as one absolute layout whose child panels are placed by hand
 * from the shared state in app.pageModel.state. register() switches that state to PUBLISH, starts
 * each child panel, feeds users whose stat is "1" into the user strip, lays everything out through
 * resize() and then subscribes to local broadcasts; unregister() reverses those steps and
 * disconnects the chat client. Layout code picks each panel's visibility and bounds from zoomStat
 * "3" or "4" and from the keyboard, sticker, gift and tool flags. Sizes derive from width and
 * height, which updateLayoutBounds() refreshes from the screen size.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Iterator;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;
import tv.solvolor.IUCHAT.data.UserProfile;

public class U_PUBLISH_FORM extends AbsoluteLayout_V1 {

	APP app = null;
	boolean enabled = false;
	public AlertDialog.Builder dialogBuilder = null;
	/**
	 * Orientation code copied from app.getOrientationCode() on each bounds update; the value "2"
	 * makes width and height come from the swapped screen dimensions. Panel placement reads
	 * zoomStat from page state, not this field.
	 */
	public String zoomState = "";
	/**
	 * Usable size in pixels, computed by updateLayoutBounds(). This class only reads posX and
	 * posY, so the form's position comes from whoever assigns them.
	 */
	public int width = 0, height = 0, posX = 0, posY = 0;
	public String lastState = "";
	public U_PUBLISH_TOP topBar = null;
	public U_PUBLISH_TOP_MENU topMenu = null;
	public U_PUBLISH_TOP_TOOL topTool = null;
	public U_PUBLISH_TOP_TITLE topTitle = null;
	public U_PUBLISH_LAST lastPanel = null;
	public U_PUBLISH_LAST_TOOL lastTool = null;
	public U_PUBLISH_SETUP setupPanel = null;
	public U_PLAY_MAIN mainPanel = null;
	public O3_SHOW_MENU showMenu = null;
	public O4_SHOW oShow = null;
	public S_SHOW s1Show = null, s2Show = null, s3Show = null;
	public U_PLAY_STICK stickPanel = null;
	public U_PLAY_STICK_SHOW_DATA stickShowData = null;
	/**
	 * Gate for the resize helpers and for the send, tool and focus handlers: unless it equals "1"
	 * (ignoring case) they return without touching any panel. resizeTopTool(),
	 * updateLayoutBounds() and applyLayoutParams() run regardless.
	 */
	public String activeState = "";
	/**
	 * Each receiver is held in a field so unregister() can pass LocalBroadcastManager the same
	 * instance that register() registered, which is how it finds the registration to remove.
	 */
	private BroadcastReceiver rootClickReceiver = new PublishRootClickReceiver(
			this);
	private BroadcastReceiver showMenuReceiver = new ShowMenuReceiver(this);
	private BroadcastReceiver mainGoReceiver = new MainGoReceiver(this);
	private BroadcastReceiver setupGoReceiver = new SetupGoReceiver(this);
	private BroadcastReceiver logonOkReceiver = new LogonOkReceiver(this);
	private BroadcastReceiver logonErrReceiver = new PublishLogonErrorReceiver(this);
	public DialogInterface.OnClickListener disconnectClickListener = new DisconnectClickListener(
			this);
	private BroadcastReceiver sayOkReceiver = new DataReceiver(this);
	private BroadcastReceiver sayErrReceiver = new PublishSayErrorReceiver(this);
	private BroadcastReceiver insertReceiver = new InsertDataReceiver(this);
	private BroadcastReceiver updateReceiver = new UpdateDataReceiver(this);
	private BroadcastReceiver deleteReceiver = new PublishDataReceiver(this);
	private BroadcastReceiver toNameReceiver = new UserInfoReceiver(this);
	DialogInterface.OnClickListener dialogClickListener = new ExitDialogClickListener(
			this);
	private BroadcastReceiver disconnectReceiver = new DisconnectReceiver(this);
	private BroadcastReceiver backReceiver = new BackReceiver(this);
	private BroadcastReceiver sendReceiver = new SendReceiver(this);
	private BroadcastReceiver topToolOpenReceiver = new PublishTopToolOpenReceiver(
			this);
	private BroadcastReceiver stickIconReceiver = new StickIconReceiver(this);
	private BroadcastReceiver stickShowListReceiver = new PublishStickListClickReceiver(
			this);

	public U_PUBLISH_FORM(Context context) {
		super(context);
		// app is the process-wide APP singleton; its pageModel.state is read and written by every
		// layout and handler method below.
		app = (APP) APP.getInstance();
		initViews();

	}

	public U_PUBLISH_FORM(Context context, AttributeSet attrs) {
		super(context, attrs);
		app = (APP) APP.getInstance();
		initViews();

	}

	public U_PUBLISH_FORM(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		app = (APP) APP.getInstance();
		initViews();

	}

	public static void resetStatic() {

	}

	public static void releaseStatic() {

	}

	public static void cleanupStatic() {

	}

	private void initViews() {
		// inflate attaches the layout's children to this view, so the findViewById lookups below
		// search inside this form.
		inflate(getContext(), R.layout.u_publish_form, this);
		// Below SDK 14 the form is only hidden and every panel field stays null; register(),
		// unregister() and the resize helpers dereference those fields, so they expect SDK 14 or
		// later.
		if (Build.VERSION.SDK_INT < 14) {
			setVisibility(View.INVISIBLE);
		} else {
			// Lets the form hold focus, including in touch mode, and paints an opaque black
			// background under the panels.
			setFocusable(true);
			setFocusableInTouchMode(true);
			setBackgroundColor(0xFF000000);

			dialogBuilder = new AlertDialog.Builder(getContext());
			showMenu = (O3_SHOW_MENU) findViewById(R.id.O3_SHOW_MENU);
			oShow = (O4_SHOW) findViewById(R.id.O_SHOW);
			s1Show = (S_SHOW) findViewById(R.id.S1_SHOW);
			s2Show = (S_SHOW) findViewById(R.id.S2_SHOW);
			s3Show = (S_SHOW) findViewById(R.id.S3_SHOW);
			topBar = (U_PUBLISH_TOP) findViewById(R.id.U_PUBLISH_TOP);
			topMenu = (U_PUBLISH_TOP_MENU) findViewById(R.id.U_PUBLISH_TOP_MENU);
			topTitle = (U_PUBLISH_TOP_TITLE) findViewById(R.id.U_PUBLISH_TOP_TITLE);
			topTool = (U_PUBLISH_TOP_TOOL) findViewById(R.id.U_PUBLISH_TOP_TOOL);
			setupPanel = (U_PUBLISH_SETUP) findViewById(R.id.U_PUBLISH_SETUP);
			mainPanel = (U_PLAY_MAIN) findViewById(R.id.U_PUBLISH_MAIN);
			lastPanel = (U_PUBLISH_LAST) findViewById(R.id.U_PUBLISH_LAST);
			lastTool = (U_PUBLISH_LAST_TOOL) findViewById(R.id.U_PUBLISH_LAST_TOOL);
			stickPanel = (U_PLAY_STICK) findViewById(R.id.U_PUBLISH_STICK);
			stickShowData = (U_PLAY_STICK_SHOW_DATA) findViewById(R.id.U_PUBLISH_STICK_SHOW_DATA);
		}
	}

	/**
	 * Closes whatever covers the bottom of the screen and brings the tool buttons back, only in
	 * publish mode while active. With the keyboard up it just hides the soft input; with a sticker
	 * or gift panel up it clears those flags and re-lays out everything through
	 * resizeForHeight(0). In every branch toolStat and sayStat end as "1".
	 */
	final void onSendPressed() {
		if (activeState.equalsIgnoreCase("1")
				&& app.pageModel.state.mode.equalsIgnoreCase("PUBLISH")) {
			if (app.pageModel.state.keyboardShown) {
				// 收鍵盤--開button
				app.pageModel.state.toolStat = "1";
				app.pageModel.state.sayStat = "1";
				lastPanel.sayInput.clearFocus();
				InputMethodManager imm = (InputMethodManager) app
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hiding the input method needs the window token of a view attached to the window;
				// the say input supplies it after giving up focus.
				imm.hideSoftInputFromWindow(lastPanel.sayInput.getWindowToken(),
						0);
			} else if (app.pageModel.state.giftBtnStat
					|| app.pageModel.state.stickBtnStat) {// 收表情或禮物--開button
				// The sticker and gift flags and stickBtnOn are cleared before resizeForHeight so
				// the sticker panels, S3 and lastPanel are placed for the closed state.
				app.pageModel.state.stickBtnStat = false;
				app.pageModel.state.stickBtnOn = false;
				app.pageModel.state.giftBtnStat = false;
				resizeForHeight(0);
				app.pageModel.state.toolStat = "1";
				app.pageModel.state.sayStat = "1";
				// The bundle carries STAT "1" and an empty ERR; reopenTopTool lays out from page
				// state, not from these fields.
				Bundle rsltData = new Bundle();
				rsltData.putString("STAT", "1");
				rsltData.putString("ERR", "");
				reopenTopTool(rsltData);
			} else {// 開button
				// Whatever toolStat was, it ends as "1" and the top and bottom tool panels are
				// laid out again.
				if (app.pageModel.state.toolStat.equalsIgnoreCase("0")) {
					app.pageModel.state.toolStat = "1";
					app.pageModel.state.sayStat = "1";
					Bundle rsltData = new Bundle();
					rsltData.putString("STAT", "1");
					rsltData.putString("ERR", "");
					reopenTopTool(rsltData);
				} else {
					app.pageModel.state.toolStat = "1";
					app.pageModel.state.sayStat = "1";
					Bundle rsltData = new Bundle();
					rsltData.putString("STAT", "1");
					rsltData.putString("ERR", "");
					reopenTopTool(rsltData);
				}
			}

		}
	}

	/**
	 * Shows the top menu in zoom state "0"; otherwise hides it while the sticker or play gift
	 * flag, the keyboard, or toolStat "0" is in effect, and shows it else. Inside the gate it is
	 * always sized to the full width and 45dp tall, for example 135 pixels at density 3.
	 */
	private void resizeTopMenu() {
		if (activeState.equalsIgnoreCase("1")) {
			StringBuilder sbLog = new StringBuilder();
			sbLog.append("public void RESIZE_U_PUBLISH_TOP_MENU() {");
			sbLog.append("this.W:");
			sbLog.append(width);
			sbLog.append(":this.H:");
			sbLog.append(height);
			sbLog.append(":_APP._Model.APP.PLAY_SEND_STAT:");
			sbLog.append(app.pageModel.state.playSendStat);
			sbLog.append(":_APP._Model.APP.PLAY_SAY_STAT:");
			sbLog.append(app.pageModel.state.playSayStat);
			sbLog.append(":_APP._Model.APP.PLAY_TOOL_STAT:");
			sbLog.append(app.pageModel.state.playToolStat);

			if (app.pageModel.state.zoomStat.equalsIgnoreCase("0")) {
				topMenu.setVisibility(View.VISIBLE);
			} else {
				if (app.pageModel.state.stickBtnStat
						|| app.pageModel.state.playGiftBtnStat) {
					topMenu.setVisibility(View.INVISIBLE);
				} else if (app.pageModel.state.keyboardShown) {
					topMenu.setVisibility(View.INVISIBLE);
				} else {
					if (app.pageModel.state.toolStat.equalsIgnoreCase("0")) {
						topMenu.setVisibility(View.INVISIBLE);
					} else {
						topMenu.setVisibility(View.VISIBLE);
					}

				}

			}

			topMenu.RESIZE(width, (int) (45 * app.density));

		}
	}

	/**
	 * Hands the top bar the whole width and height computed by the last updateLayoutBounds(), so
	 * it must run after a bounds update to see the current size.
	 */
	private void resizeTop() {
		if (activeState.equalsIgnoreCase("1")) {
			StringBuilder sbLog = new StringBuilder();
			sbLog.append("public void RESIZE_U_PUBLISH_TOP() {");
			sbLog.append("this.W:");
			sbLog.append(this.width);
			sbLog.append(":this.H:");
			sbLog.append(height);
			sbLog.append(":_APP._Model.APP.PLAY_SEND_STAT:");
			sbLog.append(app.pageModel.state.playSendStat);
			sbLog.append(":_APP._Model.APP.PLAY_SAY_STAT:");
			sbLog.append(app.pageModel.state.playSayStat);
			sbLog.append(":_APP._Model.APP.PLAY_TOOL_STAT:");
			sbLog.append(app.pageModel.state.playToolStat);
			int TOP_W = this.width;
			int TOP_H = height;
			topBar.resize(TOP_W, TOP_H);
		}
	}

	/**
	 * Uses the same visibility rule as resizeTopMenu(), then places the title as a centred band
	 * 36dp tall.
	 */
	private void resizeTopTitle() {
		if (activeState.equalsIgnoreCase("1")) {
			StringBuilder sbLog = new StringBuilder();
			sbLog.append("public void RESIZE_U_PUBLISH_TOP_TITLE() {");
			sbLog.append("this.W:");
			sbLog.append(width);
			sbLog.append(":this.H:");
			sbLog.append(height);
			sbLog.append(":_APP._Model.APP.PLAY_SEND_STAT:");
			sbLog.append(app.pageModel.state.playSendStat);
			sbLog.append(":_APP._Model.APP.PLAY_SAY_STAT:");
			sbLog.append(app.pageModel.state.playSayStat);
			sbLog.append(":_APP._Model.APP.PLAY_TOOL_STAT:");
			sbLog.append(app.pageModel.state.playToolStat);

			if (app.pageModel.state.zoomStat.equalsIgnoreCase("0")) {
				topTitle.setVisibility(View.VISIBLE);
			} else {
				if (app.pageModel.state.stickBtnStat
						|| app.pageModel.state.playGiftBtnStat) {
					topTitle.setVisibility(View.INVISIBLE);
				} else if (app.pageModel.state.keyboardShown) {
					topTitle.setVisibility(View.INVISIBLE);
				} else {
					if (app.pageModel.state.toolStat.equalsIgnoreCase("0")) {
						topTitle.setVisibility(View.INVISIBLE);
					} else {
						topTitle.setVisibility(View.VISIBLE);
					}

				}

			}

			// Multiplication happens before integer division, so width 1080 gives x 180 and width
			// 720: the title spans the middle two thirds with a sixth on each side. At density 3
			// the height is 108.
			int PLAY_TOP_TITLE_X = width * 1 / 6;
			int PLAY_TOP_TITLE_W = width * 2 / 3;
			int PLAY_TOP_TITLE_H = ((int) (36 * app.density));
			topTitle.RESIZE(PLAY_TOP_TITLE_X, PLAY_TOP_TITLE_W,
					PLAY_TOP_TITLE_H);
			StringBuilder sb = new StringBuilder();
			sb.append("RESIZE_U_PUBLISH_TOP_TITLE():").append("B1:");
			sb.append("_X1:").append(PLAY_TOP_TITLE_X);
			sb.append(":_Y1:").append(0);
			sb.append(":_W1:").append(PLAY_TOP_TITLE_W);
			sb.append(":_H1:").append(PLAY_TOP_TITLE_H);

		}

	}

	/**
	 * Runs regardless of activeState. Hides the tool in zoom state "0", while a sticker, gift
	 * panel or keyboard is up, or when toolStat is "0"; otherwise shows it and, for zoom states
	 * "3" and "4", places it as a 45dp square at the right edge one 45dp row down. In any other
	 * zoom state it is shown but its bounds are left unchanged.
	 */
	private void resizeTopTool() {
		StringBuilder sbLog = new StringBuilder();
		sbLog.append("public void RESIZE_U_PUBLISH_TOP_TOOL() {");
		sbLog.append("this.W:");
		sbLog.append(width);
		sbLog.append(":this.H:");
		sbLog.append(height);
		sbLog.append(":_APP._Model.APP.PUBLISH_SEND_STAT:");
		sbLog.append(app.pageModel.state.sendStat);
		sbLog.append(":_APP._Model.APP.PUBLISH_SAY_STAT:");
		sbLog.append(app.pageModel.state.sayStat);
		sbLog.append(":_APP._Model.APP.PUBLISH_TOOL_STAT:");
		sbLog.append(app.pageModel.state.toolStat);
		sbLog.append(":_APP._Model.APP.PUBLISH_STICK_BTN_STAT:");
		sbLog.append(app.pageModel.state.stickBtnStat);
		sbLog.append(":_APP._Model.APP.PUBLISH_GIFT_BTN_STAT:");
		sbLog.append(app.pageModel.state.giftBtnStat);
		sbLog.append(":_APP._Model.APP.PUBLISH_KEYBOARD_STAT:");
		sbLog.append(app.pageModel.state.keyboardShown);

		if (app.pageModel.state.zoomStat.equalsIgnoreCase("0")) {
			topTool.setVisibility(View.INVISIBLE);

		} else {
			if (app.pageModel.state.stickBtnStat
					|| app.pageModel.state.giftBtnStat
					|| app.pageModel.state.keyboardShown) {
				topTool.setVisibility(View.INVISIBLE);
			} else {
				if (app.pageModel.state.toolStat.equalsIgnoreCase("0")) {
					topTool.setVisibility(View.INVISIBLE);

				} else {
					if (app.pageModel.state.toolStat.equalsIgnoreCase("0")) {
						topTool.setVisibility(View.INVISIBLE);

					} else {
						topTool.setVisibility(View.VISIBLE);

						if (app.pageModel.state.zoomStat.equalsIgnoreCase("3")) {
							// Example at width 1080 and density 3: x = 1080 - 135 = 945, y = 135,
							// and a 135 by 135 square; each float product is truncated by the
							// cast.
							int x = (int) (width - 45 * app.density);
							int y = (int) (1 * 45 * app.density);
							int w = (int) (1 * 45 * app.density);
							int h = (int) (1 * 45 * app.density);
							topTool.resize(x, y, w, h);
						} else {
							if (app.pageModel.state.zoomStat
									.equalsIgnoreCase("4")) {
								int x = (int) (width - 45 * app.density);
								int y = (int) (1 * 45 * app.density);
								int w = (int) (1 * 45 * app.density);
								int h = (int) (1 * 45 * app.density);
								topTool.resize(x, y, w, h);

							}

						}
					}

				}
			}

		}

	}

	/**
	 * Places the user strip as a narrow column on the right. It is hidden in zoom state "0" and
	 * while a sticker, gift panel or keyboard is up; otherwise it is shown and bounded for zoom
	 * "3" or "4", and left in place for other states.
	 */
	private void resizeOShow() {
		if (activeState.equalsIgnoreCase("1")) {
			StringBuilder sbLog = new StringBuilder();
			sbLog.append("public void RESIZE_O_SHOW() {");
			sbLog.append("this.W:");
			sbLog.append(width);
			sbLog.append(":this.H:");
			sbLog.append(height);
			sbLog.append(":_APP._Model.APP.PLAY_TOOL_STAT:");
			sbLog.append(app.pageModel.state.playToolStat);

			if (app.pageModel.state.zoomStat.equalsIgnoreCase("0")) {

				oShow.setVisibility(View.INVISIBLE);

			} else {
				if (app.pageModel.state.stickBtnStat
						|| app.pageModel.state.giftBtnStat
						|| app.pageModel.state.keyboardShown) {
					oShow.setVisibility(View.INVISIBLE);
				} else {
					oShow.setVisibility(View.VISIBLE);
					if (app.pageModel.state.zoomStat.equalsIgnoreCase("3")) {
						// Zoom "3" starts the column below a band three quarters of the width tall
						// and stops 90dp above the bottom. Width 1080, height 1800, density 3: x
						// 960, y 810, w 120, h = 1800 - 810 - 270 = 720. width*3/4 is integer math
						// before the float subtraction.
						int x = (int) (width - 40 * app.density);
						int y = (1 * width * 3 / 4);
						int w = (int) (40 * app.density);
						int h = (int) (height - 1 * width * 3 / 4 - 1 * 90
								* app.density);
						oShow.setBounds(x, y, w, h);
					} else {
						if (app.pageModel.state.zoomStat.equalsIgnoreCase("4")) {

							// Zoom "4" starts the column 100dp down and shortens it by 150dp;
							// height 1080 at density 3 gives top 300 and height 1080 - 450 = 630.
							int x = (int) (width - 40 * app.density);
							int y = (int) (1 * 100 * app.density);
							int w = (int) (40 * app.density);
							int h = (int) (height - 1 * 150 * app.density);
							oShow.setBounds(x, y, w, h);

						}

					}

				}
			}

		}

	}

	/**
	 * Hides the first message panel while a sticker or gift panel or the keyboard is up; otherwise
	 * shows it and bounds it for zoom "3" or "4". Zoom "0" and other states show it without moving
	 * it.
	 */
	private void resizeS1Show() {
		if (activeState.equalsIgnoreCase("1")) {
			StringBuilder sbLog = new StringBuilder();
			sbLog.append("public void RESIZE_S1_SHOW() {");
			sbLog.append("this.W:");
			sbLog.append(width);
			sbLog.append(":this.H:");
			sbLog.append(height);
			sbLog.append(":_APP._Model.APP.PLAY_TOOL_STAT:");
			sbLog.append(app.pageModel.state.playToolStat);

			if (app.pageModel.state.stickBtnStat
					|| app.pageModel.state.giftBtnStat) {
				s1Show.setVisibility(View.INVISIBLE);
			} else {
				if (app.pageModel.state.keyboardShown) {
					s1Show.setVisibility(View.INVISIBLE);
				} else {
					s1Show.setVisibility(View.VISIBLE);

					if (app.pageModel.state.zoomStat.equalsIgnoreCase("3")) {

						// The cast covers only the parenthesised float; the *2/5 and *3/5 that
						// follow are integer math. Height 1800, width 1080, density 3: height less
						// 90dp is 1530, so the second argument is 612 + 135 + 9 = 756, the third
						// 1080 - 135 = 945 and the fourth 918 - 9 = 909.
						int x = (int) (height - 1 * 90 * app.density) * 2 / 5
								+ (int) (1 * 45 * app.density)
								+ (int) (3 * app.density);
						int y = width - (int) (1 * 45 * app.density);
						int w = (int) (height - 1 * 90 * app.density) * 3
								/ 5 - (int) (3 * app.density);
						// Arguments go in the x, y, width, height order used for s3Show, so the
						// local names do not match their roles: left 0, top x, width y, height w.
						// S1 fills the lower three fifths, starting 3dp below where S2 ends.
						s1Show.setBounds(0, x, y, w);
					} else {
						if (app.pageModel.state.zoomStat
								.equalsIgnoreCase("4")) {
							// Zoom "4" gives S1 the left three fifths less 3dp, from 45dp down to
							// 45dp above the bottom. Landscape width 1800, height 1080, density 3:
							// top 135, width 1080 - 9 = 1071, height 1080 - 270 = 810.
							int x = (int) (1 * 45 * app.density);
							int y = width * 3 / 5 - (int) (3 * app.density);
							int w = height - (int) (1 * 90 * app.density);

							s1Show.setBounds(0, x, y, w);

						}
					}
				}

			}

		}

	}

	/**
	 * Same visibility rule as resizeS1Show(); S2 is the companion panel that S1 is placed against
	 * in each zoom state.
	 */
	private void resizeS2Show() {
		if (activeState.equalsIgnoreCase("1")) {
			StringBuilder sbLog = new StringBuilder();
			sbLog.append("public void RESIZE_S2_SHOW() {");
			sbLog.append("this.W:");
			sbLog.append(width);
			sbLog.append(":this.H:");
			sbLog.append(height);
			sbLog.append(":_APP._Model.APP.PLAY_TOOL_STAT:");
			sbLog.append(app.pageModel.state.playToolStat);

			if (app.pageModel.state.stickBtnStat
					|| app.pageModel.state.giftBtnStat) {
				s2Show.setVisibility(View.INVISIBLE);
			} else {
				if (app.pageModel.state.keyboardShown) {
					s2Show.setVisibility(View.INVISIBLE);
				} else {

					s2Show.setVisibility(View.VISIBLE);

					if (app.pageModel.state.zoomStat.equalsIgnoreCase("3")) {
						// Zoom "3" passes left 0, top 45dp, width less 45dp and the upper two
						// fifths of height less 90dp, so S2 ends exactly where S1's 3dp gap
						// begins. Height 1800, density 3: top 135, height 612, bottom 747.
						int x = (int) (1 * 45 * app.density);
						int y = width - (int) (1 * 45 * app.density);
						int w = (int) (height - 1 * 90 * app.density) * 2
								/ 5;
						s2Show.setBounds(0, x, y, w);

					} else {
						if (app.pageModel.state.zoomStat
								.equalsIgnoreCase("4")) {
							// Zoom "4" puts S2 in the right two fifths and stops it 45dp short of
							// the right edge. Width 1800, height 1080, density 3: left 1080, top
							// 135, width 720 - 135 = 585, height 810, matching S1's top and
							// height.
							int x = (width * 3 / 5);
							int y = (int) (1 * 45 * app.density);
							int w = (int) (width * 2 / 5 - 1 * 45
									* app.density);
							int h = height - (int) (1 * 90 * app.density);

							s2Show.setBounds(x, y, w, h);
						}
					}
				}

			}

		}

	}

	/**
	 * Unlike S1 and S2, S3 is shown only while a sticker or gift panel or the keyboard is up, and
	 * then spans the full width from the top down to lastPanel. Otherwise it is sized as height
	 * less 45dp and hidden.
	 */
	private void resizeS3Show() {
		if (activeState.equalsIgnoreCase("1")) {
			StringBuilder sbLog = new StringBuilder();
			sbLog.append("public void RESIZE_S3_SHOW() {");
			sbLog.append("this.W:");
			sbLog.append(width);
			sbLog.append(":this.H:");
			sbLog.append(height);
			sbLog.append(":_APP._Model.APP.PLAY_TOOL_STAT:");
			sbLog.append(app.pageModel.state.playToolStat);

			if (app.pageModel.state.stickBtnStat
					|| app.pageModel.state.giftBtnStat) {
				s3Show.setVisibility(View.VISIBLE);
				if (app.pageModel.state.zoomStat
						.equalsIgnoreCase("3")) {
					int x = 0;
					int y = 0;
					int w = width;
					// Zoom "3" subtracts 90dp and zoom "4" 45dp, the height resizeLast() gives
					// lastPanel in each state, so S3's bottom meets lastPanel's top above the
					// menu. Height 1800, menuHeight 600, density 3 in zoom "3": 1800 - 600 - 270 =
					// 930.
					int h = height - (app.pageModel.state.menuHeight)
							- (int) (90 * app.density);
					s3Show.setBounds(x, y, w, h);
				} else {
					if (app.pageModel.state.zoomStat.equalsIgnoreCase("4")) {
						int x = 0;
						int y = 0;
						int w = width;
						int h = height - (app.pageModel.state.menuHeight)
								- (int) (45 * app.density);

						s3Show.setBounds(x, y, w, h);
					}
				}
			} else {
				// With the keyboard up no menuHeight is subtracted, again matching lastPanel's top
				// from resizeLast().
				if (app.pageModel.state.keyboardShown) {
					s3Show.setVisibility(View.VISIBLE);
					if (app.pageModel.state.zoomStat
							.equalsIgnoreCase("3")) {
						int x = 0;
						int y = 0;
						int w = width;
						int h = height - (int) (90 * app.density);
						s3Show.setBounds(x, y, w, h);

					} else {
						if (app.pageModel.state.zoomStat.equalsIgnoreCase("4")) {
							int x = 0;
							int y = 0;
							int w = width;
							int h = height - (int) (45 * app.density);

							s3Show.setBounds(x, y, w, h);
						}
					}
				} else {

					int x = 0;
					int y = 0;
					int w = width;
					int h = height - (int) (45 * app.density);
					s3Show.setBounds(x, y, w, h);
					s3Show.setVisibility(View.INVISIBLE);

				}
			}
		}

	}

	/**
	 * Hides the bottom tool while a sticker, gift panel or keyboard is up or when toolStat is "0";
	 * otherwise places it as a 300dp by 45dp bar centred horizontally along the bottom edge.
	 */
	private void resizeLastTool() {
		if (activeState.equalsIgnoreCase("1")) {
			StringBuilder sbLog = new StringBuilder();
			sbLog.append("public void RESIZE_U_PUBLISH_LAST_TOOL() {");
			sbLog.append("this.W:");
			sbLog.append(width);
			sbLog.append(":this.H:");
			sbLog.append(height);
			sbLog.append(":_APP._Model.APP.PUBLISH_TOOL_STAT:");
			sbLog.append(app.pageModel.state.toolStat);

			if (app.pageModel.state.stickBtnStat
					|| app.pageModel.state.giftBtnStat
					|| app.pageModel.state.keyboardShown) {
				lastTool.setVisibility(View.INVISIBLE);
			} else {
				if (app.pageModel.state.toolStat.equalsIgnoreCase("0")) {
					lastTool.setVisibility(View.INVISIBLE);
				} else {
					// Width 1080, height 1800, density 3: bar width 900, x = (1080 - 900) / 2 =
					// 90, y = 1800 - 135 = 1665. A screen narrower than 300dp makes x negative.
					int PLAY_LAST_TOOL_X = (width - (int) (300 * app.density)) / 2;
					int PLAY_LAST_TOOL_Y = height - (int) (1 * 45 * app.density);
					int PLAY_LAST_TOOL_W = (int) (300 * app.density);
					int PLAY_LAST_TOOL_H = (int) (1 * 45 * app.density);
					lastTool.resize(PLAY_LAST_TOOL_X, PLAY_LAST_TOOL_Y,
							PLAY_LAST_TOOL_W, PLAY_LAST_TOOL_H);

					lastTool.setVisibility(View.VISIBLE);
				}

			}
		}
	}

	/**
	 * Places lastPanel at left 1 and 90dp tall in zoom "3", or at left 2 and 45dp tall in zoom
	 * "4"; other zoom states leave it where it was. Its top follows what is open: above the
	 * sticker or gift menu, above the keyboard area, or at the bottom edge.
	 */
	private void resizeLast() {
		if (activeState.equalsIgnoreCase("1")) {

			StringBuilder sbLog = new StringBuilder();
			sbLog.append("public void RESIZE_U_PUBLISH_LAST() {");
			sbLog.append("this.W:");
			sbLog.append(this.width);
			sbLog.append(":this.H:");
			sbLog.append(height);
			sbLog.append(":_APP._Model.APP.PLAY_KEYBOARD_STAT:");
			sbLog.append(app.pageModel.state.playKeyboardStat);
			sbLog.append(":_APP._Model.APP.PLAY_GIFT_BTN_STAT:");
			sbLog.append(app.pageModel.state.playGiftBtnStat);
			sbLog.append(":_APP._Model.APP.PLAY_STICK_BTN_STAT:");
			sbLog.append(app.pageModel.state.playStickBtnStat);
			sbLog.append(":_APP._Model.APP.PLAY_SEND_STAT:");
			sbLog.append(app.pageModel.state.playSendStat);
			sbLog.append(":_APP._Model.APP.PLAY_TOOL_STAT:");
			sbLog.append(app.pageModel.state.playToolStat);

			if (app.pageModel.state.zoomStat.equalsIgnoreCase("3")) {

				if (app.pageModel.state.stickBtnStat
						|| app.pageModel.state.giftBtnStat) {
					int PLAY_LAST_X = 1;
					// Above the sticker or gift menu: height 1800, menuHeight 600, density 3 gives
					// top 1800 - 600 - 270 = 930.
					int PLAY_LAST_Y = height - app.pageModel.state.menuHeight
							- (int) (1 * 90 * app.density);
					int PLAY_LAST_W = this.width;
					int PLAY_LAST_H = (int) (90 * app.density);
					lastPanel.resizeLayout(PLAY_LAST_X, PLAY_LAST_Y,
							PLAY_LAST_W, PLAY_LAST_H);
				} else {
					if (app.pageModel.state.keyboardShown) {
						int PLAY_LAST_X = 1;
						int PLAY_LAST_Y = height - (int) (1 * 90 * app.density);
						int PLAY_LAST_W = this.width;
						int PLAY_LAST_H = (int) (90 * app.density);
						lastPanel.resizeLayout(PLAY_LAST_X, PLAY_LAST_Y,
								PLAY_LAST_W, PLAY_LAST_H);
					} else {
						int PLAY_LAST_X = 1;
						// With nothing open the top edge equals height, the bottom of the computed
						// area, which already has playHLast removed.
						int PLAY_LAST_Y = height;
						int PLAY_LAST_W = this.width;
						int PLAY_LAST_H = (int) (90 * app.density);
						lastPanel.resizeLayout(PLAY_LAST_X, PLAY_LAST_Y,
								PLAY_LAST_W, PLAY_LAST_H);
					}

				}

			} else {
				if (app.pageModel.state.zoomStat.equalsIgnoreCase("4")) {
					if (app.pageModel.state.stickBtnStat
							|| app.pageModel.state.giftBtnStat) {
						int PLAY_LAST_X = 2;
						int PLAY_LAST_Y = height - app.pageModel.state.menuHeight
								- (int) (1 * 45 * app.density);
						int PLAY_LAST_W = this.width;
						int PLAY_LAST_H = (int) (1 * 45 * app.density);
						lastPanel.resizeLayout(PLAY_LAST_X, PLAY_LAST_Y,
								PLAY_LAST_W, PLAY_LAST_H);
					} else {
						if (app.pageModel.state.keyboardShown) {
							int PLAY_LAST_X = 2;
							int PLAY_LAST_Y = height
									- (int) (1 * 45 * app.density);
							int PLAY_LAST_W = this.width;
							int PLAY_LAST_H = (int) (1 * 45 * app.density);
							lastPanel.resizeLayout(PLAY_LAST_X, PLAY_LAST_Y,
									PLAY_LAST_W, PLAY_LAST_H);
						} else {
							int PLAY_LAST_X = 2;
							int PLAY_LAST_Y = height;
							int PLAY_LAST_W = this.width;
							int PLAY_LAST_H = (int) (1 * 45 * app.density);
							lastPanel.resizeLayout(PLAY_LAST_X, PLAY_LAST_Y,
									PLAY_LAST_W, PLAY_LAST_H);
						}

					}

				}
			}

		}
	}

	/**
	 * Recomputes width and height in pixels from the screen size, swapping the two when the
	 * orientation code is "2", then removes playHRight from the width and playHLast and topInset
	 * from the height. Screen 1080 by 1920 with code "2" gives 1920 by 1080; playHLast 135 and
	 * topInset 60 make the height 885. Returns true when size or position changed; posX and posY
	 * are not written here, so only the size can differ.
	 */
	private boolean updateLayoutBounds() {
		int oldX = posX, oldY = posY, oldW = this.width, oldH = height;
		zoomState = app.getOrientationCode();
		if (zoomState.equalsIgnoreCase("2")) {
			this.width = app.screenHeight;
			height = app.screenWidth;
		} else {
			this.width = app.screenWidth;
			height = app.screenHeight;
		}
		this.width -= app.pageModel.state.playHRight;
		height -= app.pageModel.state.playHLast;
		height -= app.pageModel.state.topInset;

		StringBuilder sbLog = new StringBuilder();
		sbLog.append("_APP.W:");
		sbLog.append(app.screenWidth);
		sbLog.append(":_APP.H:");
		sbLog.append(app.screenHeight);
		sbLog.append(":this.W:");
		sbLog.append(this.width);
		sbLog.append(":this.H:");
		sbLog.append(height);
		sbLog.append(":this.X:");
		sbLog.append(posX);
		sbLog.append(":this.Y:");
		sbLog.append(posY);
		sbLog.append(":S:");
		sbLog.append(app.density);
		sbLog.append(":ZOON:");
		sbLog.append(zoomState);
		sbLog.append(":_APP._Model.APP.PLAY_H_LAST:");
		sbLog.append(app.pageModel.state.playHLast);
		sbLog.append(":_APP._Model.APP.PLAY_Y:");
		sbLog.append(app.pageModel.state.playY);

		return !(oldW == this.width && oldH == height && oldX == posX && oldY == posY);
	}

	/**
	 * Enters publish mode: sets page state, starts each child panel, feeds users into oShow, lays
	 * out, attaches the touch listener and registers every broadcast receiver. unregister()
	 * reverses each of these steps.
	 */
	@SuppressLint("ClickableViewAccessibility") public final void register() {
		app.pageModel.state.mode = "PUBLISH";
		app.pageModel.state.openStat = "0";
		app.pageModel.state.keyboardShown = false;
		app.pageModel.state.sayStat = "1";
		app.pageModel.state.toolStat = "1";
		app.pageModel.state.openStat = "0";

		app.pageModel.state.sendStat = "0";// 原始狀態為未發送
		app.pageModel.state.stickBtnStat = false;
		app.pageModel.state.stickBtnOn = false;

		showMenu.show();
		oShow.loadUsers();
		s1Show.setTouchHandler();
		s2Show.setTouchHandler();
		s3Show.setTouchHandler();

		topBar.start();
		topMenu.showPlayMenu();
		topTitle.REGISTER_RECEIVERS();
		topTool.attachClickListeners();
		lastPanel.bindListeners();
		lastTool.startPublish();
		mainPanel.show();

		stickPanel.register();
		stickShowData.bindTouchListeners();

		app.pageModel.state.mode = "PUBLISH";
		app.pageModel.state.openStat = "0";

		// Only entries whose stat is "1" go to oShow.setUser. An exception from next() ends the
		// loop, so any remaining users are skipped.
		Iterator iternator = app.pageModel.users.keySet().iterator();
		while (iternator.hasNext()) {
			String i = null;
			try {
				i = (String) iternator.next();
			} catch (Exception e) {
				break;
			}
			if (app.pageModel.users.get(i).stat.equalsIgnoreCase("1")) {
				StringBuilder sb = new StringBuilder();
				sb.append(":((OModel)_APP._Model.O_LIST.get(").append(i)
						.append(")).NAME:")
						.append(app.pageModel.users.get(i).name)
						.append(":((OModel)_APP._Model.O_LIST.get(")
						.append(i).append(")).SEX:")
						.append(app.pageModel.users.get(i).sex);
				oShow.setUser(app.pageModel.users.get(i).uid,
						app.pageModel.users.get(i).name,
						app.pageModel.users.get(i).sex,
						app.pageModel.users.get(i).photo,
						app.pageModel.users.get(i).level,
						app.pageModel.users.get(i).cLevel,
						app.pageModel.users.get(i).lastTime);
			}
		}
		// resize() runs before the receivers are registered, and it does nothing unless
		// activeState is already "1".
		resize();
		this.setOnTouchListener(new FormTouchListener(this));
		// Each of the 18 action strings registered here has a matching unregisterReceiver call in
		// unregister() using the same receiver field.
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(rootClickReceiver,
				new IntentFilter("U_PUBLISH_ROOT_CLICK"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(showMenuReceiver,
				new IntentFilter("O_SHOW_MENU_ACTION"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(mainGoReceiver,
				new IntentFilter("U_PUBLISH_MAIN_GO_ACTION"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(setupGoReceiver,
				new IntentFilter("U_PUBLISH_SETUP_GO_ACTION"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(logonOkReceiver,
				new IntentFilter("FCS_CHAT3_UID_LOGON_OK"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(logonErrReceiver,
				new IntentFilter("FCS_CHAT3_UID_LOGON_ERR"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(sayOkReceiver,
				new IntentFilter("FCS_CHAT3_SAY_OK"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(sayErrReceiver,
				new IntentFilter("FCS_CHAT3_SAY_ERR"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(insertReceiver,
				new IntentFilter("O_INSERT"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(updateReceiver,
				new IntentFilter("O_UPDATE"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(deleteReceiver,
				new IntentFilter("O_DEL"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(toNameReceiver,
				new IntentFilter("TONAME_ACTION"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(disconnectReceiver,
				new IntentFilter("U_PUBLISH_DISCONNECT_ACTION"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(backReceiver,
				new IntentFilter("U_PUBLISH_BACK_ACTION"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(sendReceiver,
				new IntentFilter("U_PUBLISH_SEND_ACTION"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(
				topToolOpenReceiver,
				new IntentFilter("U_PUBLISH_TOP_TOOL_OPEN_ACTION"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(
				stickShowListReceiver,
				new IntentFilter("U_PLAY_STICK_SHOW_LIST_CLICK"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(stickIconReceiver,
				new IntentFilter("U_PUBLISH_STICK_ICON_ACTION"));

	}

	/**
	 * Recomputes bounds and re-places every child panel except the setup and main panels, without
	 * rewriting this view's own layout params.
	 */
	public final void resizeForHeight(int H) {
		if (activeState.equalsIgnoreCase("1")) {

			StringBuilder sbLog = new StringBuilder();
			sbLog.append("public void RESIZE_LAST_OPEN(int H) {");
			sbLog.append(":H:");
			sbLog.append(H);
			sbLog.append(":_APP._Model.APP.PLAY_SAY_STAT:");
			sbLog.append(app.pageModel.state.playSayStat);
			sbLog.append(":_APP._Model.APP.PLAY_SEND_STAT:");
			sbLog.append(app.pageModel.state.playSendStat);
			sbLog.append(":_APP._Model.APP.PLAY_TOOL_STAT:");
			sbLog.append(app.pageModel.state.playToolStat);

			// Must run before the helpers so they read the current width and height.
			updateLayoutBounds();

			resizeLast();
			resizeLastTool();
			resizeTop();
			resizeTopMenu();
			resizeTopTitle();
			resizeTopTool();
			resizeS1Show();
			resizeS2Show();
			resizeS3Show();
			resizeOShow();
			resizeStick();

		}
	}

	/**
	 * Re-evaluates the panels whose visibility depends on the tool, keyboard and sticker flags, in
	 * the same order as reopenTopTool(). It does not recompute bounds, so it uses width and height
	 * from the last update, and it leaves the top bar, lastPanel and the sticker panels untouched.
	 */
	public final void onToolOpen(Bundle rsltData) {
		if (activeState.equalsIgnoreCase("1")
				&& app.pageModel.state.mode.equalsIgnoreCase("PUBLISH")) {

			StringBuilder sbLog = new StringBuilder();
			sbLog.append("public void SET_U_PLAY_TOP_TOOL_OPEN(Bundle DATA:");
			sbLog.append(rsltData);
			sbLog.append(") {");
			sbLog.append(":_APP._Model.APP.PLAY_ZOON_STAT:");
			sbLog.append(app.pageModel.state.playZoomStat);
			sbLog.append("_APP._Model.APP.PLAY_SAY_STA");
			sbLog.append(app.pageModel.state.playSayStat);

			resizeTopMenu();
			resizeTopTool();
			resizeTopTitle();
			resizeLastTool();
			resizeS1Show();
			resizeS2Show();
			resizeS3Show();
			resizeOShow();
			}

	}

	/**
	 * Leaves publish mode: drops the touch listener and every broadcast receiver, resets the send
	 * and sticker flags, disconnects the chat client, clears mode, then tells each child panel to
	 * stop or clear its content.
	 */
	@SuppressLint("ClickableViewAccessibility") public final void unregister() {
		this.setOnTouchListener(null);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(rootClickReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(showMenuReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(mainGoReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(setupGoReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(logonOkReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(logonErrReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(sayOkReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(sayErrReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(insertReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(updateReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(deleteReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(toNameReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(disconnectReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(backReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(sendReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(topToolOpenReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(stickShowListReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(stickIconReceiver);
		app.pageModel.state.sendStat = "0";
		app.pageModel.state.stickBtnStat = false;
		app.pageModel.state.stickBtnOn = false;

		app.chatClient.disconnect();
		app.pageModel.state.mode = "";
		topBar.stop();
		topMenu.DETACH();
		topTitle.UNREGISTER_RECEIVERS();
		topTool.detachClickListeners();
		lastPanel.unbindListeners();
		lastTool.stopPublish();
		stickPanel.unregister();
		stickShowData.clearTouchListeners();
		showMenu.hide();
		oShow.clearUsers();
		s1Show.clearMessages();
		s2Show.clearMessages();
		s3Show.clearMessages();
		boolean keyboardDismissAnimation = true;
		// stickBtnStat was cleared above, so only the keyboard or gift flag can lead to the
		// onSendPressed call.
		if (app.pageModel.state.keyboardShown
				|| app.pageModel.state.stickBtnStat
				|| app.pageModel.state.giftBtnStat) {
			keyboardDismissAnimation = false;
		}
		if (!keyboardDismissAnimation)
			this.onSendPressed();

		this.setOnTouchListener(null);
	}

	/**
	 * onSendPressed() calls this after setting toolStat to "1", so the top menu, title, top tool,
	 * bottom tool, message panels and user strip are re-evaluated with the tools on. Bounds are
	 * not recomputed here.
	 */
	public final void reopenTopTool(Bundle rsltData) {
		if (activeState.equalsIgnoreCase("1")
				&& app.pageModel.state.mode.equalsIgnoreCase("PUBLISH")) {

			StringBuilder sbLog = new StringBuilder();
			sbLog.append("public void SET_U_PUBLISH_TOP_TOOL_OPEN(Bundle DATA:");
			sbLog.append(rsltData);
			sbLog.append(") {");

			sbLog = new StringBuilder();
			sbLog.append(":_APP._Model.APP.PLAY_ZOON_STAT:");
			sbLog.append(app.pageModel.state.playZoomStat);
			sbLog.append("_APP._Model.APP.PLAY_SAY_STA");
			sbLog.append(app.pageModel.state.playSayStat);

			resizeTopMenu();
			resizeTopTool();
			resizeTopTitle();
			resizeLastTool();
			resizeS1Show();
			resizeS2Show();
			resizeS3Show();
			resizeOShow();
			}

	}

	/**
	 * Moves focus to the say input and raises the soft keyboard when sendStat is "1" and no
	 * sticker, gift panel or keyboard is up. When sendStat is anything else it clears the input's
	 * focus and hides the keyboard. With sendStat "1" and a panel or the keyboard already up it
	 * does nothing.
	 */
	public final void openLastFocus() {
		if (activeState.equalsIgnoreCase("1")
				&& app.pageModel.state.mode.equalsIgnoreCase("PUBLISH")) {

			StringBuilder sbLog = new StringBuilder();
			sbLog.append("private void U_PUBLISH_LAST_OPEN() {A0:");
			sbLog.append("_APP._Model.APP.PUBLISH_SEND_STAT:");
			sbLog.append(app.pageModel.state.sendStat);
			sbLog.append(":");
			sbLog.append("_APP._Model.APP.PUBLISH_ZOON_STAT:");
			sbLog.append(app.pageModel.state.zoomStat);

			if (app.pageModel.state.sendStat.equalsIgnoreCase("1")) {
				if (app.pageModel.state.stickBtnStat
						|| app.pageModel.state.giftBtnStat) {
				} else {
					if (app.pageModel.state.keyboardShown) {

					} else {
						if (app.pageModel.state.playZoomStat
								.equalsIgnoreCase("2")) {
							StringBuilder sb = new StringBuilder();
							sb.append("U_PUBLISH_LAST_OPEN():").append("A2:");
							sb.append("_APP._Model.APP.PUBLISH_SEND_STAT:");
							sb.append(app.pageModel.state.sendStat);

							// Focus is requested before showSoftInput so the say input is the view
							// the input method attaches to; both playZoomStat branches take the
							// same steps.
							lastPanel.sayInput.requestFocus();
							InputMethodManager mgr = (InputMethodManager) app
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							mgr.showSoftInput(lastPanel.sayInput, 0);
						} else {
							StringBuilder sb = new StringBuilder();
							sb.append("U_PLAY_LAST_OPEN():").append("A3:");
							sb.append("_APP._Model.APP.PLAY_SEND_STAT:");
							sb.append(app.pageModel.state.playSendStat);

							lastPanel.sayInput.requestFocus();
							InputMethodManager mgr = (InputMethodManager) app
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							mgr.showSoftInput(lastPanel.sayInput, 0);
						}

					}
				}
			} else {
				lastPanel.sayInput.clearFocus();
				InputMethodManager imm = (InputMethodManager) app
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						lastPanel.sayInput.getWindowToken(), 0);

			}
			}

	}

	/**
	 * Full layout pass: refreshes bounds, writes position and size into this view's
	 * AbsoluteLayoutParams, sizes the setup and main panels to the whole area, then places every
	 * other panel. The parent must supply AbsoluteLayoutParams, otherwise the cast throws
	 * ClassCastException.
	 */
	public final void resize() {
		if (activeState.equalsIgnoreCase("1")) {

			StringBuilder sbLog = new StringBuilder();
			sbLog.append("public void RESIZE(int _X,int _Y,int _W,int _H,int _ALPHA,int _ACTION) {");
			sbLog.append(":_APP._Model.APP.PLAY_TOOL_STAT:");
			sbLog.append(app.pageModel.state.playToolStat);
			sbLog.append(":");
			sbLog.append("_APP._Model.APP.PLAY_ZOON_STAT:");
			sbLog.append(app.pageModel.state.playZoomStat);

			this.updateLayoutBounds();
			AbsoluteLayoutParams params = (AbsoluteLayoutParams) getLayoutParams();
			params.x = posX;
			params.y = posY;
			params.width = this.width;
			params.height = height;
			// setLayoutParams re-applies the mutated params so the parent lays this view out again
			// at the new size.
			this.setLayoutParams(params);
			setupPanel.RESIZE(width, height);
			mainPanel.resize(0, this.width, height);
			resizeTopMenu();
			resizeTop();
			resizeTopTitle();
			resizeTopTool();
			resizeOShow();
			resizeS1Show();
			resizeS2Show();
			resizeS3Show();
			resizeLastTool();
			resizeLast();
			resizeStick();
		}
	}

	/**
	 * Shows the sticker panel only while stickBtnStat is set, and the sticker data panel only
	 * while stickBtnStat and stickBtnOn are both set. Hidden panels still receive sizes based on
	 * the full height.
	 */
	public final void resizeStick() {
		if (activeState.equalsIgnoreCase("1")) {

			StringBuilder sbLog = new StringBuilder();
			sbLog.append("public void RESIZE_STICK() {");
			sbLog.append("this.W:");
			sbLog.append(width);
			sbLog.append(":this.H:");
			sbLog.append(height);
			sbLog.append(":_APP._Model.APP.PUBLISH_KEYBOARD_STAT:");
			sbLog.append(app.pageModel.state.keyboardShown);
			sbLog.append(":_APP._Model.APP.U_PUBLISH_LAST_MENU_H:");
			sbLog.append(app.pageModel.state.menuHeight);
			sbLog.append(":_APP._Model.APP.PUBLISH_TOOL_STAT:");
			sbLog.append(app.pageModel.state.toolStat);
			if (app.pageModel.state.stickBtnStat) {
				stickPanel.setVisibility(View.VISIBLE);
				// Shown panel: height 1800 and menuHeight 600 give 1200 as the first value, with
				// the full width and menuHeight.
				stickPanel.resize(height - app.pageModel.state.menuHeight,
						width, app.pageModel.state.menuHeight);
			} else {
				stickPanel.setVisibility(View.INVISIBLE);
				stickPanel.resize(height, width, app.pageModel.state.menuHeight);
			}

			if (app.pageModel.state.stickBtnStat
					&& app.pageModel.state.stickBtnOn) {

				// Only zoom "4" subtracts 45dp; every other zoom state, not just "3", subtracts
				// 90dp. Height 1800, menuHeight 600, stickHeight 300, density 3 in zoom "3": 1800
				// - 600 - 300 - 270 = 630.
				if (app.pageModel.state.zoomStat.equalsIgnoreCase("4")) {
					stickShowData
							.resize((int) (height - app.pageModel.state.menuHeight
									- app.pageModel.state.stickHeight - 1 * 45
									* app.density), width,
									app.pageModel.state.stickHeight);
				} else {
					stickShowData
							.resize((int) (height - app.pageModel.state.menuHeight
									- app.pageModel.state.stickHeight - 1 * 90
									* app.density), width,
									app.pageModel.state.stickHeight);
				}

				stickShowData.setVisibility(View.VISIBLE);
			} else {
				stickShowData.resize(height, width,
						app.pageModel.state.stickHeight);
				stickShowData.setVisibility(View.INVISIBLE);
			}
			}
	}

	/**
	 * Refreshes bounds and writes only the position into the layout params, so their width and
	 * height keep whatever they held. Unlike resize() it runs regardless of activeState and moves
	 * no child panel.
	 */
	public final void applyLayoutParams() {
		updateLayoutBounds();
		AbsoluteLayoutParams params = (AbsoluteLayoutParams) getLayoutParams();
		params.x = posX;
		params.y = posY;
		this.setLayoutParams(params);
	}

}
