/*
 * Hosts the playback chat panel, a U_PLAY child, inside an absolute layout and keeps its position
 * and size in step with screen orientation and the shared state in app.pageModel.appState.
 * layoutChanged recomputes width, height, x and y from the screen size, insets and zoom state.
 * resize, applyLayoutParams, setPosition, restore and hideMain push those values into the layout
 * params and ask U_PLAY to lay itself out for zoom 0, 1 or 2. Receivers are added by register and
 * removed by unregister, and handleBack and refreshPlay are static helpers that act on a given
 * instance. Zoom 0 collapses the panel to a 45dp strip, while zooms 1 and 2 show it at full size.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class U_PLAY_CHAT extends AbsoluteLayout_V1 {

    /**
     * Application singleton, read for screen size, density and the shared page state that most
     * methods here both read and write.
     */
    APP app = null;
    /**
     * Last orientation code read from app.getOrientationCode(); layoutChanged and resize overwrite
     * it, and the non-PLAY branch of resize uses it to pick the zoom.
     */
    public String zoom = "";

    /**
     * Cached geometry from the last layoutChanged call; layoutChanged compares new values against
     * these to decide whether layout params need rewriting, and restore and hideMain reuse width
     * and height.
     */
    public int width = 0;
    public int height = 0;
    public int x = 0;
    public int y = 0;

    /**
     * Child found in initViews; sizing, receiver work and panel visibility are forwarded to it, so
     * it is null if the inflated layout lacks R.id.U_PLAY.
     */
    public U_PLAY play = null;

    public U_PLAY_CHAT(Context context) {
        super(context);
        this.app = (APP) APP.getInstance();
        initViews();
    }

    public U_PLAY_CHAT(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.app = (APP) APP.getInstance();
        initViews();
    }

    public U_PLAY_CHAT(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.app = (APP) APP.getInstance();
        initViews();
    }

    // Back handling: closes open panels, toggles the main view or sends a CLOSE action
    static void handleBack(U_PLAY_CHAT chat) {
        // Nothing happens unless a chat mode is set. When the panel is collapsed (zoom "0"), Back
        // expands it through restore. Otherwise it first either toggles the top menu or hides the
        // keyboard, and then closes whichever stick or gift panel is open.
        if (!chat.app.pageModel.appState.chatMode.equalsIgnoreCase("")) {
            if (chat.app.pageModel.appState.playZoomStat.equalsIgnoreCase("0")) {
                chat.restore();
            } else {
                // An open keyboard, stick panel or gift panel takes precedence over the menu
                // toggle; the menu is only toggled when none is open and playMainStat is not "1".
                if (!chat.app.pageModel.appState.playKeyboardStat && !chat.app.pageModel.appState.playStickBtnStat && !chat.app.pageModel.appState.playGiftBtnStat) {
                    if (!chat.app.pageModel.appState.playMainStat.equalsIgnoreCase("1")) {
                        // The menu closes only when both menuStat and menuStatLast are not "0";
                        // e.g. menuStat "1" with menuStatLast "0" opens it instead, and both flags
                        // end with the same value.
                        if (!chat.app.pageModel.appState.menuStatLast.equalsIgnoreCase("0") && !chat.app.pageModel.appState.menuStat.equalsIgnoreCase("0")) {
                            chat.app.pageModel.appState.menuStat = "0";
                            chat.app.pageModel.appState.menuStatLast = "0";
                            Bundle bundle = new Bundle();
                            bundle.putString("STAT", "0");
                            bundle.putString("ERR", "");
                            chat.play.setTopToolOpen(bundle);
                        } else {
                            chat.app.pageModel.appState.menuStat = "1";
                            chat.app.pageModel.appState.menuStatLast = "1";
                            Bundle bundle = new Bundle();
                            bundle.putString("STAT", "1");
                            bundle.putString("ERR", "");
                            chat.play.setTopToolOpen(bundle);
                        }
                    }
                } else {
                    ((InputMethodManager) chat.app.getSystemService("input_method"))
                            .hideSoftInputFromWindow(chat.play.last.sayInput.getWindowToken(), 0);
                    chat.play.last.sayInput.clearFocus();
                }
                // Closing the stick or gift panel resets popupStat to "0", so the APP CLOSE step
                // below does not fire in the same Back press that closes one of them.
                if (chat.app.pageModel.appState.stickShown || chat.app.pageModel.appState.playStickBtnStat) {
                    chat.app.pageModel.appState.stickShown = false;
                    chat.play.stickShowData.setVisibility(View.INVISIBLE);
                    chat.app.pageModel.appState.popupStat = "0";
                    chat.app.pageModel.appState.playStickBtnStat = false;
                    chat.app.pageModel.appState.stickSelected = false;
                    chat.app.pageModel.appState.stickShown = false;
                    chat.play.stick.setVisibility(View.INVISIBLE);
                    chat.play.resizeForLastOpen(0);
                }
                if (chat.app.pageModel.appState.playGiftBtnStat) {
                    chat.app.pageModel.appState.popupStat = "0";
                    chat.app.pageModel.appState.playGiftBtnStat = false;
                    chat.app.pageModel.appState.giftSelected = false;
                    chat.play.gift.setVisibility(View.INVISIBLE);
                    chat.play.resizeForLastOpen(0);
                }
                // Only in APP chat mode with a popup flagged open: the CLOSE action goes out as a
                // local SEND_ACTION broadcast, then the keyboard is hidden and hideMain collapses
                // or hides the panel.
                if (chat.app.pageModel.appState.chatMode.equalsIgnoreCase("APP") && chat.app.pageModel.appState.popupStat.equalsIgnoreCase("1")) {
                    chat.app.pageModel.appState.popupStat = "0";
                    Bundle bundle = new Bundle();
                    bundle.putString("STAT", "CLOSE");
                    bundle.putString("ERR", "");
                    Intent intent = new Intent("SEND_ACTION");
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(chat.app.getApplicationContext()).sendBroadcast(intent);
                    ((InputMethodManager) chat.app.getSystemService("input_method"))
                            .hideSoftInputFromWindow(chat.play.last.sayInput.getWindowToken(), 0);
                    chat.play.last.sayInput.clearFocus();
                    chat.hideMain();
                }
            }
        }
    }

    /**
     * Forwards to U_PLAY.openGiftNu on the given instance.
     */
    static void refreshPlay(U_PLAY_CHAT chat) {
        chat.play.openGiftNu();
    }

    private void initViews() {
        // Inflates into this view itself, so the U_PLAY child must be declared in the u_play_chat
        // layout for play to be set.
        inflate(getContext(), R.layout.u_play_chat, this);
        setBackgroundColor(Color.BLACK);
        play = (U_PLAY) findViewById(R.id.U_PLAY);
    }

    /**
     * U_PLAY receivers go first, and resize runs before the six local receivers are added, so the
     * panel is sized before any of those broadcasts reach it; pair each call with unregister.
     */
    public void register() {
        play.registerReceivers();
        resize();
        this.setOnTouchListener(new ChatTouchListener(this));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.rootClickReceiver, new IntentFilter("ROOT_CLICK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.stickIconReceiver, new IntentFilter("STICK_ICON_ACTION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.giftIconReceiver, new IntentFilter("GIFT_ICON_ACTION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.giftNuReceiver, new IntentFilter("GIFT_NU_ACTION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.disconnectReceiver, new IntentFilter("DISCONNECT_ACTION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.backReceiver, new IntentFilter("BACK_ACTION"));
    }

    public void unregister() {
        // Clears the shared mode only when it is PLAY, leaving other modes such as PUBLISH as they
        // were, then removes the same six receivers that register added.
        if (app.pageModel.appState.mode.equalsIgnoreCase("PLAY")) {
            app.pageModel.appState.mode = "";
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.rootClickReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.stickIconReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.giftIconReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.giftNuReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.disconnectReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.backReceiver);
    }

    public void close() {
        // With uPlayStat cleared, later layoutChanged calls place the panel at y = -height instead
        // of a PLAY position; U_PLAY receivers are removed before the panel is collapsed or
        // hidden.
        app.pageModel.appState.uPlayStat = "";
        play.unregisterReceivers();
        hideMain();
    }

    public void restore() {
        // Does nothing in PUBLISH mode. Otherwise it re-reads the zoom from the current
        // orientation, so a collapsed panel stays collapsed only if the orientation code is "0".
        if (!app.pageModel.appState.mode.equalsIgnoreCase("PUBLISH")) {
            new StringBuilder(":_APP._Model.APP.U_PLAY_STAT:").append(app.pageModel.appState.uPlayStat);
            app.sessionFlag = true;
            app.pageModel.appState.playZoomStat = this.app.getOrientationCode();
            new StringBuilder(":_APP._Model.APP.PLAY_ZOON_STAT:").append(app.pageModel.appState.playZoomStat);
            if (app.pageModel.appState.uPlayStat.equalsIgnoreCase("STOP")) {
                play.registerReceivers();
            }

            // Called for its side effect of refreshing width and height; its result is ignored
            // because the params below are written unconditionally at x 0, y 0.
            layoutChanged();

            // The cast requires the parent to be an absolute layout that hands out
            // AbsoluteLayoutParams.
            AbsoluteLayoutParams p = (AbsoluteLayoutParams) this.getLayoutParams();
            p.x = 0;
            p.y = 0;
            p.width = this.width;
            p.height = this.height;
            this.setLayoutParams(p);

            // Zoom "0" keeps the lobby visible behind the panel, and zooms "1" and "2" hide it;
            // any other code leaves both visibilities unchanged.
            if (app.pageModel.appState.playZoomStat.equalsIgnoreCase("0")) {
                play.resizeZoom0();
                setVisibility(View.VISIBLE);
                app.loadingScreen.lobby.setVisibility(View.VISIBLE);
            } else if (app.pageModel.appState.playZoomStat.equalsIgnoreCase("1")) {
                play.resizeZoom1();
                setVisibility(View.VISIBLE);
                app.loadingScreen.lobby.setVisibility(View.INVISIBLE);
            } else if (app.pageModel.appState.playZoomStat.equalsIgnoreCase("2")) {
                play.resizeZoom2();
                setVisibility(View.VISIBLE);
                app.loadingScreen.lobby.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void hideMain() {
        new StringBuilder("public void MAIN2_CLOSE() {:_APP._Model.APP.PLAY_ZOON_STAT:").append(app.pageModel.appState.playZoomStat);
        // Zoom "0" collapses the panel by shifting it up so only its last 45dp stays on screen;
        // e.g. height 1800 px at density 3 gives y = -(1800 - 135) = -1665. Other zooms hide the
        // panel outright, and both paths use the size from the last layoutChanged call.
        if (app.pageModel.appState.playZoomStat.equalsIgnoreCase("0")) {
            app.loadingScreen.lobby.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);

            AbsoluteLayoutParams p = (AbsoluteLayoutParams) this.getLayoutParams();
            p.x = 0;
            p.y = -(int)((this.height - (45.0F * app.density)));
            p.width = width;
            p.height = height;
            this.setLayoutParams(p);

            play.resizeZoom0();
        } else {
            app.loadingScreen.lobby.setVisibility(View.VISIBLE);
            setVisibility(View.INVISIBLE);
        }
    }

    public void resize() {
        new StringBuilder("public void RESIZE() {:_APP._Model.APP.U_PLAY_STAT:").append(app.pageModel.appState.uPlayStat)
                .append(":_APP._Model.APP.PLAY_ZOON_STAT:").append(app.pageModel.appState.playZoomStat).append(":_APP._Model.APP.PLAY_CHAT_Y:")
                .append(app.pageModel.appState.chatWindowY).append(":_APP._Model.APP.PLAY_MAIN_STAT:").append(app.pageModel.appState.playMainStat);
        // In PLAY state a non-zero zoom follows the orientation ("1" or "2"), while zoom "0" is
        // kept regardless of rotation; an orientation code of "0" leaves a non-zero zoom
        // unchanged.
        if (app.pageModel.appState.uPlayStat.equalsIgnoreCase("PLAY")) {
            this.zoom = this.app.getOrientationCode();
            if (!app.pageModel.appState.playZoomStat.equalsIgnoreCase("0")) {
                if (this.zoom.equalsIgnoreCase("2")) {
                    app.pageModel.appState.playZoomStat = "2";
                } else if (this.zoom.equalsIgnoreCase("1")) {
                    app.pageModel.appState.playZoomStat = "1";
                }
            }

            if (app.pageModel.appState.playZoomStat.equalsIgnoreCase("1")) {
                play.resizeZoom1();
                applyLayoutParams();
            } else if (app.pageModel.appState.playZoomStat.equalsIgnoreCase("2")) {
                new StringBuilder("- (void)RESIZE {:A2:_APP.W:").append(app.screenWidth).append(":_APP.H:").append(app.screenHeight)
                        .append(":this.W:").append(width).append(":this.H:").append(height).append(":_APP._Model.APP.PLAY_Y:")
                        .append(app.pageModel.appState.playY);
                play.resizeZoom2();
                applyLayoutParams();
            } else if (app.pageModel.appState.playZoomStat.equalsIgnoreCase("0")) {
                play.resizeZoom0();
                applyLayoutParams();
            }
        } else {
            // applyLayoutParams runs first because its layoutChanged call refreshes this.zoom,
            // which the branches below then read; outside PLAY this parks the panel at y =
            // -height.
            applyLayoutParams();
            if (this.zoom.equalsIgnoreCase("2")) {
                app.pageModel.appState.playZoomStat = "2";
                play.resizeZoom2();
            } else if (this.zoom.equalsIgnoreCase("1")) {
                app.pageModel.appState.playZoomStat = "1";
                play.resizeZoom1();
            }
        }
    }

    private void applyLayoutParams() {
        new StringBuilder("public void SET_SIZE(){:A:this.W:").append(width).append(":this.H:").append(height)
                .append(":this.X:").append(x).append(":this.Y:").append(y);
        // Params are written only when the geometry changed, so repeated resize calls on an
        // unchanged screen do not re-assign the layout params.
        if (layoutChanged()) {
            AbsoluteLayoutParams p = (AbsoluteLayoutParams) this.getLayoutParams();
            p.x = x;
            p.y = y;
            p.width = width;
            p.height = height;
            this.setLayoutParams(p);
        }
        new StringBuilder("public void SET_SIZE(){:B:this.W:").append(width).append(":this.H:").append(height)
                .append(":this.X:").append(x).append(":this.Y:").append(y);
    }

    /**
     * Moves the panel to the cached x and y without touching the width and height already in the
     * params, even if layoutChanged has just changed them.
     */
    public void setPosition() {
        new StringBuilder("public void SET_XY(){:A:this.W:").append(width).append(":this.H:").append(height).append(":this.X:")
                .append(x).append(":this.Y:").append(y);
        if (layoutChanged()) {
            AbsoluteLayoutParams p = (AbsoluteLayoutParams) this.getLayoutParams();
            p.x = x;
            p.y = y;
            this.setLayoutParams(p);
        }
        new StringBuilder("public void SET_XY(){:B:this.W:").append(width).append(":this.H:").append(height).append(":this.X:")
                .append(x).append(":this.Y:").append(y);
    }

    /**
     * Recomputes the cached geometry and returns true if any of x, y, width or height differs from
     * before; the fields are updated even when it returns false.
     */
    private boolean layoutChanged() {
        int oldX = this.x;
        int oldY = this.y;
        int oldWidth = this.width;
        int oldHeight = this.height;

        this.zoom = this.app.getOrientationCode();
        // Zoom "2" swaps the screen dimensions, so a 1080x1920 screen gives width 1920 and height
        // 1080 before the reserved space is taken off.
        if (zoom.equalsIgnoreCase("2")) {
            this.width = this.app.screenHeight;
            this.height = this.app.screenWidth;
        } else {
            this.width = this.app.screenWidth;
            this.height = this.app.screenHeight;
        }

        // Reserved right and bottom space and the top inset are subtracted; e.g. height 1920 with
        // playHLast 0 and topInset 60 leaves 1860.
        this.width -= app.pageModel.appState.playHRight;
        this.height -= app.pageModel.appState.playHLast;
        this.height -= app.pageModel.appState.topInset;

        if (app.pageModel.appState.uPlayStat.equalsIgnoreCase("PLAY")) {
            // A collapsed panel uses the same 45dp strip offset as hideMain.
            if (app.pageModel.appState.playZoomStat.equalsIgnoreCase("0")) {
                this.x = 0;
                this.y = -(int)(this.height - (45.0F * app.density));
            } else {
                if (zoom.equalsIgnoreCase("2")) {
                    this.x = 0;
                    // Shifts the panel up by playY minus topInset; e.g. playY 300 and topInset 60
                    // give y = -240. When the two are equal, the formula would also give 0.
                    if (app.pageModel.appState.playY != app.pageModel.appState.topInset) {
                        this.y = -app.pageModel.appState.playY + app.pageModel.appState.topInset;
                    } else {
                        this.y = 0;
                    }
                } else if (zoom.equalsIgnoreCase("1")) {
                    this.x = 0;
                    if (app.pageModel.appState.playY != app.pageModel.appState.topInset) {
                        this.y = -app.pageModel.appState.playY + app.pageModel.appState.topInset;
                    } else {
                        this.y = 0;
                    }
                } else if (zoom.equalsIgnoreCase("0")) {
                    this.x = 0;
                    this.y = 0;
                } else {
                    // Unknown orientation codes, like any non-PLAY state, park the panel one full
                    // height above the origin.
                    this.x = 0;
                    this.y = -this.height;
                }
            }
        } else {
            this.x = 0;
            this.y = -this.height;
        }

        new StringBuilder("_APP.W:").append(app.screenWidth).append(":_APP.H:").append(app.screenHeight).append(":this.W:").append(this.width)
                .append(":this.H:").append(this.height).append(":this.X:").append(this.x).append(":this.Y:").append(this.y)
                .append(":S:").append(app.density).append(":ZOON:").append(zoom).append(":_APP._Model.APP.PLAY_H_LAST:")
                .append(app.pageModel.appState.playHLast).append(":_APP._Model.APP.PLAY_H_RIGHT:").append(app.pageModel.appState.playHRight);

        if (oldX != this.x || oldY != this.y || oldWidth != this.width || oldHeight != this.height) {
            return true;
        }
        return false;
    }

    //BROADCAST RECEVERS
    private BroadcastReceiver stateReceiver = new PlayerModeReceiver(this);

    /**
     * These receivers are field initialisers built with this instance, so they exist after the
     * superclass constructor and before initViews runs; register and unregister add and remove
     * them.
     */
    private BroadcastReceiver rootClickReceiver = new RootClickReceiver(this);

    private BroadcastReceiver disconnectReceiver = new DisconnectActionReceiver(this);

    private BroadcastReceiver backReceiver = new PlayChatBackActionReceiver(this);

    private BroadcastReceiver stickIconReceiver = new StickIconActionReceiver(this);

    private BroadcastReceiver giftIconReceiver = new GiftIconActionReceiver(this);

    private BroadcastReceiver giftNuReceiver = new GiftNuActionReceiver(this);

    private ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener = new GlobalFocusChangeListener(this);

    public static void focusChangeHook(){}

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ChatPreDrawListener(this);

    public static void preDrawHook(){}

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new GlobalLayoutListener(this);

    public static void globalLayoutHook(){}
}
