/*
 * Builds the account profile panel as an absolutely positioned overlay. The constructors inflate
 * the uid_profile layout, and initViews styles its child views and leaves the panel hidden. show
 * registers three local broadcast receivers and ten click listeners, fills the fields from
 * app.pageModel through refreshProfile, and then makes the panel visible; hide undoes each of
 * those steps. layoutChildren and relayoutRoot both call updateBounds, which recomputes the
 * panel's size and offset from the screen size, the orientation code and the appInfo insets. They
 * write the new bounds into the panel's layout params only when a value has changed, and
 * layoutChildren then places each child from viewWidth and app.density.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class UID_PROFILE extends AbsoluteLayout_V1 {

	/**
	 * Application singleton. initViews and layoutChildren read its density, refreshProfile and
	 * updateBounds read its page model and screen size, and showUpdateForm reads its loading
	 * screen and shared form.
	 */
	APP app = null;

	/**
	 * Orientation code stored by the latest updateBounds call; "2" makes the width and height come
	 * from swapped screen dimensions.
	 */
	public String zoomLevel = "";

	/**
	 * Panel size in pixels after the insets are subtracted. It starts at 0, so the first
	 * updateBounds call reports a change unless the computed size and offset are all zero.
	 */
	public int viewWidth = 0;
	public int viewHeight = 0;

	/**
	 * Panel position within its parent. updateBounds keeps offsetX at 0 and sets offsetY only when
	 * the top inset is larger than the top bar.
	 */
	public int offsetX = 0;
	public int offsetY = 0;

	public Button closeButton = null;
	public ScrollView mainScroll = null;
	public ImageView uPhoto = null;
	public ImageView uPhotoIcon = null;
	public Button logoutButton = null;
	public TextView pointsText = null;
	public ImageView levelIcon = null;
	public AbsoluteLayout_V1 nicknameContainer = null;
	public TextView nicknameText = null;
	public AbsoluteLayout_V1 nameContainer = null;
	public TextView nameText = null;
	public AbsoluteLayout_V1 emailContainer = null;
	public TextView emailText = null;
	public AbsoluteLayout_V1 telContainer = null;
	public TextView telText = null;
	public AbsoluteLayout_V1 sexContainer = null;
	public TextView sexText = null;
	public AbsoluteLayout_V1 updateFormContainer = null;
	public ImageView updateFormIcon = null;
	public AbsoluteLayout_V1 passwordFormContainer = null;
	public ImageView passwordFormIcon = null;
	public TextView versionText = null;
	public TextView versionMaxText = null;

	/**
	 * Each constructor fetches app before calling initViews, because initViews reads app.density
	 * to size the icons; in the other order it would throw on a null app.
	 */
	public UID_PROFILE(Context context) {
		super(context);

		this.app = (APP) APP.getInstance();
		this.initViews();
	}

	public UID_PROFILE(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.app = (APP) APP.getInstance();
		this.initViews();
	}

	public UID_PROFILE(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.app = (APP) APP.getInstance();
		this.initViews();
	}

	// Shows the update form, creating and attaching it on first use.
	static void showUpdateForm(UID_PROFILE profile) {
		if (profile.app.uidUpdateForm == null) {
			profile.app.uidUpdateForm = new UID_UPDATE_FORM(profile.app.loadingScreen);
			profile.app.loadingScreen.rootLayout.addView(profile.app.uidUpdateForm);
		}
		// The form is stored on app, so every profile instance shares it and it is created and
		// added only once; it is brought to the front on every call so it draws above siblings
		// added later.
		profile.app.loadingScreen.rootLayout.bringChildToFront(profile.app.uidUpdateForm);
		profile.app.uidUpdateForm.show();
	}

	private void initViews() {
		// Attaches the layout's children to this view, and each findViewById below depends on an
		// id from that layout. A missing id returns null, and the next call on that view then
		// throws.
		inflate(this.getContext(), R.layout.uid_profile, this);

		// The panel starts hidden, and only show makes it visible.
		this.setVisibility(View.INVISIBLE);
		this.setBackgroundColor(Color.TRANSPARENT);

		GradientDrawable drawableNormal = new GradientDrawable();
		drawableNormal.setColor(Color.TRANSPARENT);

		GradientDrawable drawablePressed = new GradientDrawable();
		drawablePressed.setColor(0x66888888);

		// A StateListDrawable uses the first entry whose states match, so the pressed entry must
		// come before the empty catch-all set. In the reverse order the empty set would always
		// match and the pressed colour would never show.
		StateListDrawable drawableStateList = new StateListDrawable();
		drawableStateList.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
		drawableStateList.addState(new int[]{}, drawableNormal);

		Drawable closeIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.v_s_close);
		// setCompoundDrawables draws with the drawable's own bounds, so these must be set first;
		// at density 2 the icon is 48×48 px.
		closeIcon.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
		this.closeButton = (Button) this.findViewById(R.id.CLOSE_BTN);
		this.closeButton.setBackgroundDrawable(drawableStateList);
		this.closeButton.setCompoundDrawables(closeIcon, null, null, null);
		// Left padding of 15.5dp, which is (55 − 24) / 2: in the 55dp-wide button that
		// layoutChildren sets, this centres the 24dp icon. At density 3 this is 46.5, truncated to
		// 46 px.
		this.closeButton.setPadding((int) (31.0F * this.app.density / 2.0F), 0, 0, 0);
		this.closeButton.setVisibility(View.INVISIBLE);

		this.mainScroll = (ScrollView) this.findViewById(R.id.MAIN);
		this.uPhoto = (ImageView) this.findViewById(R.id.U_PHOTO);

		this.uPhotoIcon = (ImageView) this.findViewById(R.id.U_PHOTO_ICON);
		this.uPhotoIcon.setImageResource(R.drawable.edit_camare);
		this.uPhotoIcon.setVisibility(View.INVISIBLE);

		GradientDrawable logoutDrawableNormal = new GradientDrawable();
		logoutDrawableNormal.setColor(Color.TRANSPARENT);

		GradientDrawable logoutDrawablePressed = new GradientDrawable();
		logoutDrawablePressed.setColor(0x66cdcdcd);

		StateListDrawable logoutDrawableStateList = new StateListDrawable();
		logoutDrawableStateList.addState(new int[]{android.R.attr.state_pressed}, logoutDrawablePressed);
		logoutDrawableStateList.addState(new int[]{}, logoutDrawableNormal);

		Drawable logoutIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.top_logout);
		logoutIcon.setBounds(0, 0, (int) (24.0F * this.app.density), (int) (24.0F * this.app.density));
		this.logoutButton = (Button) this.findViewById(R.id.LOGOUT_BTN);
		this.logoutButton.setBackgroundDrawable(logoutDrawableStateList);
		this.logoutButton.setCompoundDrawables(logoutIcon, null, null, null);
		this.logoutButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
		this.logoutButton.setTextColor(0xffA9A9A9);
		this.logoutButton.setText("登出會員");

		// These two colour drawables are shared as children by all seven row state lists built
		// below.
		GradientDrawable accountDrawableNormal = new GradientDrawable();
		accountDrawableNormal.setColor(0xffffffff);

		GradientDrawable accountDrawablePressed = new GradientDrawable();
		accountDrawablePressed.setColor(0x40aaaaaa);

		this.pointsText = (TextView) this.findViewById(R.id.U_AC_OBJ);
		this.pointsText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		this.pointsText.setTextColor(0xff2263e6);

		this.levelIcon = (ImageView) this.findViewById(R.id.U_LEVEL_OBJ);

		// Each row gets its own StateListDrawable because a drawable holds one current state; a
		// single instance shared by several rows would show whichever row last changed it.
		StateListDrawable nicknameDrawableStateList = new StateListDrawable();
		nicknameDrawableStateList.addState(new int[]{android.R.attr.state_pressed}, accountDrawablePressed);
		nicknameDrawableStateList.addState(new int[]{}, accountDrawableNormal);

		this.nicknameContainer = (AbsoluteLayout_V1) this.findViewById(R.id.U_NICKNAME);
		this.nicknameContainer.setBackgroundDrawable(nicknameDrawableStateList);

		this.nicknameText = (TextView) this.findViewById(R.id.U_NICKNAME_OBJ);
		this.nicknameText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		this.nicknameText.setTextColor(0xff2263e6);

		StateListDrawable nameDrawableStateList = new StateListDrawable();
		nameDrawableStateList.addState(new int[]{android.R.attr.state_pressed}, accountDrawablePressed);
		nameDrawableStateList.addState(new int[]{}, accountDrawableNormal);

		this.nameContainer = (AbsoluteLayout_V1) this.findViewById(R.id.U_NAME);
		this.nameContainer.setBackgroundDrawable(nameDrawableStateList);

		this.nameText = (TextView) this.findViewById(R.id.U_NAME_OBJ);
		this.nameText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		this.nameText.setTextColor(0xff2263e6);

		StateListDrawable emailDrawableStateList = new StateListDrawable();
		emailDrawableStateList.addState(new int[]{android.R.attr.state_pressed}, accountDrawablePressed);
		emailDrawableStateList.addState(new int[]{}, accountDrawableNormal);

		this.emailContainer = (AbsoluteLayout_V1) this.findViewById(R.id.U_EMAIL);
		this.emailContainer.setBackgroundDrawable(emailDrawableStateList);

		this.emailText = (TextView) this.findViewById(R.id.U_EMAIL_OBJ);
		this.emailText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		this.emailText.setTextColor(0xff2263e6);

		StateListDrawable telDrawableStateList = new StateListDrawable();
		telDrawableStateList.addState(new int[]{android.R.attr.state_pressed}, accountDrawablePressed);
		telDrawableStateList.addState(new int[]{}, accountDrawableNormal);

		this.telContainer = (AbsoluteLayout_V1) this.findViewById(R.id.U_TEL);
		this.telContainer.setBackgroundDrawable(telDrawableStateList);

		this.telText = (TextView) this.findViewById(R.id.U_TEL_OBJ);
		this.telText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		this.telText.setTextColor(0xff2263e6);

		StateListDrawable sexDrawableStateList = new StateListDrawable();
		sexDrawableStateList.addState(new int[]{android.R.attr.state_pressed}, accountDrawablePressed);
		sexDrawableStateList.addState(new int[]{}, accountDrawableNormal);

		this.sexContainer = (AbsoluteLayout_V1) this.findViewById(R.id.U_SEX);
		this.sexContainer.setBackgroundDrawable(sexDrawableStateList);

		this.sexText = (TextView) this.findViewById(R.id.U_SEX_OBJ);
		this.sexText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		this.sexText.setTextColor(0xff2263e6);

		StateListDrawable updateFormContainerDrawableStateList = new StateListDrawable();
		updateFormContainerDrawableStateList.addState(new int[]{android.R.attr.state_pressed}, accountDrawablePressed);
		updateFormContainerDrawableStateList.addState(new int[]{}, accountDrawableNormal);

		this.updateFormContainer = (AbsoluteLayout_V1) this.findViewById(R.id.GO_UPDATE_FORM);
		this.updateFormContainer.setBackgroundDrawable(updateFormContainerDrawableStateList);

		this.updateFormIcon = (ImageView) this.findViewById(R.id.GO_UPDATE_FORM_OBJ);
		this.updateFormIcon.setImageResource(R.drawable.right_moreinfo);

		StateListDrawable mPasswordFormContainerDrawableStateList = new StateListDrawable();
		mPasswordFormContainerDrawableStateList.addState(new int[]{android.R.attr.state_pressed}, accountDrawablePressed);
		mPasswordFormContainerDrawableStateList.addState(new int[]{}, accountDrawableNormal);

		this.passwordFormContainer = (AbsoluteLayout_V1) this.findViewById(R.id.GO_MPASSWORD_FORM);
		this.passwordFormContainer.setBackgroundDrawable(mPasswordFormContainerDrawableStateList);

		this.passwordFormIcon = (ImageView) this.findViewById(R.id.GO_MPASSWORD_FORM_OBJ);
		this.passwordFormIcon.setImageResource(R.drawable.right_moreinfo);

		this.versionText = (TextView) this.findViewById(R.id.VER_OBJ);
		this.versionText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		this.versionText.setTextColor(0xff1a1a1a);

		this.versionMaxText = (TextView) this.findViewById(R.id.VER_MAX_OBJ);
		this.versionMaxText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		this.versionMaxText.setTextColor(0xff1a1a1a);
	}

	/**
	 * Copies the current user and app info from app.pageModel into the views; show calls it each
	 * time, just before the panel becomes visible.
	 */
	final void refreshProfile() {
		// The first argument is passed to the image loader as given, and the loader fills uPhoto
		// from the photo value.
		this.app.imageLoader.loadImage(3, this.app.pageModel.user.photo, this.uPhoto);
		// The cast makes the points text a whole number before the suffix is appended.
		this.pointsText.setText(((int) this.app.pageModel.user.ac) + " 點");

		// Levels 0 through 10 each map to their own icon. Any other value matches no branch and
		// leaves levelIcon showing whatever image it last had.
		if (this.app.pageModel.user.level == 0) {
			this.levelIcon.setImageResource(R.drawable.r_00);
		} else if (this.app.pageModel.user.level == 1) {
			this.levelIcon.setImageResource(R.drawable.r_01);
		} else if (this.app.pageModel.user.level == 2) {
			this.levelIcon.setImageResource(R.drawable.r_02);
		} else if (this.app.pageModel.user.level == 3) {
			this.levelIcon.setImageResource(R.drawable.r_03);
		} else if (this.app.pageModel.user.level == 4) {
			this.levelIcon.setImageResource(R.drawable.r_04);
		} else if (this.app.pageModel.user.level == 5) {
			this.levelIcon.setImageResource(R.drawable.r_05);
		} else if (this.app.pageModel.user.level == 6) {
			this.levelIcon.setImageResource(R.drawable.r_06);
		} else if (this.app.pageModel.user.level == 7) {
			this.levelIcon.setImageResource(R.drawable.r_07);
		} else if (this.app.pageModel.user.level == 8) {
			this.levelIcon.setImageResource(R.drawable.r_08);
		} else if (this.app.pageModel.user.level == 9) {
			this.levelIcon.setImageResource(R.drawable.r_09);
		} else if (this.app.pageModel.user.level == 10) {
			this.levelIcon.setImageResource(R.drawable.r_10);
		}

		this.nicknameText.setText(this.app.pageModel.user.nickname);
		this.nameText.setText(this.app.pageModel.user.name);
		this.emailText.setText(this.app.pageModel.user.email);
		this.telText.setText(this.app.pageModel.user.tel);

		// Sex code 1 (also the default when missing) means male.
		int uSEX = 1;

		// A null or empty value keeps the default of 1. Text that is not a plain integer, such as
		// " 1", makes Integer.valueOf throw NumberFormatException out of refreshProfile, and so
		// out of show before the panel is made visible.
		if (this.app.pageModel.user.sex != null && !this.app.pageModel.user.sex.isEmpty()) {
			uSEX = Integer.valueOf(this.app.pageModel.user.sex);
		}

		// Any code other than 1 shows the second label, so "0" and "2" are displayed the same way.
		if (uSEX == 1) {
			this.sexText.setText("男");
		} else {
			this.sexText.setText("女");
		}

		// The current version name and the latest version value are shown side by side in their
		// own rows.
		this.versionText.setText(this.app.pageModel.appInfo.versionName);
		this.versionMaxText.setText(this.app.pageModel.appInfo.latestVersion);
	}

	/**
	 * Recomputes the panel's bounds and returns true if the size or offset differs from the values
	 * held before the call, letting callers skip re-applying unchanged layout params.
	 */
	private boolean updateBounds() {
		boolean isChanged = false;

		// The previous bounds are snapshotted before the fields are overwritten, because the
		// comparison at the end needs both the old and the new values.
		int oldX = this.offsetX;
		int oldY = this.offsetY;
		int oldW = this.viewWidth;
		int oldH = this.viewHeight;

		this.zoomLevel = this.app.getOrientationCode();

		// Orientation code "2" swaps the screen dimensions.
		if (this.zoomLevel.equalsIgnoreCase("2")) {
			this.viewWidth = this.app.screenHeight;
			this.viewHeight = this.app.screenWidth;
		} else {
			this.viewWidth = this.app.screenWidth;
			this.viewHeight = this.app.screenHeight;
		}

		// The right and bottom reserved sizes are taken off before the top space is handled.
		this.viewWidth -= this.app.pageModel.appInfo.playHRight;
		this.viewHeight -= this.app.pageModel.appInfo.playHLast;

		// The larger of topBarHeight and topInset is subtracted from the height, and topInset only
		// when it is positive. For example, with topBarHeight 48 and topInset 24 the height loses
		// 48; with topBarHeight 10 and topInset 24 it loses 24.
		if (this.app.pageModel.appInfo.topBarHeight >= this.app.pageModel.appInfo.topInset) {
			this.viewHeight -= this.app.pageModel.appInfo.topBarHeight;
		} else {
			if (this.app.pageModel.appInfo.topInset > 0) {
				this.viewHeight -= this.app.pageModel.appInfo.topInset;
			}
		}

		this.offsetX = 0;

		// When the inset is larger, the panel is pushed down by the difference. With topBarHeight
		// 10 and topInset 24, offsetY is 14; on a 1080×1920 screen with no right or bottom
		// reservations, the panel ends up 1080×1896 at (0, 14).
		if (this.app.pageModel.appInfo.topBarHeight < this.app.pageModel.appInfo.topInset) {
			this.offsetY = -this.app.pageModel.appInfo.topBarHeight + this.app.pageModel.appInfo.topInset;
		} else {
			this.offsetY = 0;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("_APP.W:").append(this.app.screenWidth).append(":_APP.H:").append(this.app.screenHeight).append(":this.W:").append(this.viewWidth).append(":this.H:").append(this.viewHeight).append(":this.X:").append(this.offsetX).append(":this.Y:").append(this.offsetY).append(":S:").append(this.app.density).append(":ZOON:").append(this.zoomLevel).append(":_APP._Model.APP.PLAY_H_LAST:").append(this.app.pageModel.appInfo.playHLast).append(":_APP._Model.APP.PLAY_H_RIGHT:").append(this.app.pageModel.appInfo.playHRight);

		// Any one of the four values differing counts as a change; if all match, callers leave the
		// layout params alone.
		if (oldW != this.viewWidth || oldH != this.viewHeight || oldX != this.offsetX || oldY != this.offsetY) {
			isChanged = true;
		}

		return isChanged;
	}

	public static void pauseView() {
	}

	public static void resumeView() {
	}

	public static void destroyView() {
	}

	/**
	 * Field initialisers run after the superclass constructor and before the constructor body, so
	 * these listeners exist before initViews and show run. Each field holds its own instance,
	 * including the five separate ProfileRefreshListener2 objects.
	 */
	private View.OnClickListener closeListener = new ProfileSimulateTouchListener(this);

	private View.OnClickListener logoutListener = new ProfileLogoutListener(this);

	private View.OnClickListener photoListener = new ProfileRefreshListener(this);

	private View.OnClickListener nicknameListener = new ProfileRefreshListener2(this);

	private View.OnClickListener nameListener = new ProfileRefreshListener2(this);

	private View.OnClickListener emailListener = new ProfileRefreshListener2(this);

	private View.OnClickListener telListener = new ProfileRefreshListener2(this);

	private View.OnClickListener sexListener = new ProfileRefreshListener2(this);

	private View.OnClickListener updateFormListener = new ProfileRefreshListener2(this);

	private View.OnClickListener passwordFormListener = new ProfileMPasswordListener(this);

	/**
	 * The receivers are created once and kept in fields so that hide can unregister the same
	 * instances that show registered.
	 */
	private BroadcastReceiver logonReceiver = new ProfileLogonOkReceiver(this);

	private BroadcastReceiver updateReceiver = new ProfileUpdateOkReceiver(this);

	private BroadcastReceiver photoUploadReceiver = new ProfilePhotoUploadOkReceiver(this);

	/**
	 * Receivers and listeners are attached first and the fields are filled next, so the panel
	 * becomes visible only after it shows current data. If refreshProfile throws, the receivers
	 * and listeners stay attached while the panel stays hidden.
	 */
	public final void show() {
		// Each receiver listens on LocalBroadcastManager, which delivers only broadcasts sent
		// inside this app through the same manager.
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.logonReceiver, new IntentFilter("UID_LOGON_OK"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.updateReceiver, new IntentFilter("UID_UPDATE_OK"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.photoUploadReceiver, new IntentFilter("UID_PHOTO_UPLOAD_OK"));

		this.closeButton.setOnClickListener(this.closeListener);

		this.uPhoto.setOnClickListener(this.photoListener);

		this.logoutButton.setOnClickListener(this.logoutListener);

		this.nicknameContainer.setOnClickListener(this.nicknameListener);

		this.nameContainer.setOnClickListener(this.nameListener);

		this.emailContainer.setOnClickListener(this.emailListener);

		this.telContainer.setOnClickListener(this.telListener);

		this.sexContainer.setOnClickListener(this.sexListener);

		this.updateFormContainer.setOnClickListener(this.updateFormListener);

		this.passwordFormContainer.setOnClickListener(this.passwordFormListener);

		this.refreshProfile();

		this.setVisibility(View.VISIBLE);
	}

	/**
	 * Mirrors show: it unregisters the three receivers, removes all ten click listeners and hides
	 * the panel, so nothing in it reacts while it is hidden.
	 */
	public final void hide () {
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.logonReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.updateReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.photoUploadReceiver);

		this.closeButton.setOnClickListener(null);

		this.uPhoto.setOnClickListener(null);

		this.logoutButton.setOnClickListener(null);

		this.nicknameContainer.setOnClickListener(null);

		this.nameContainer.setOnClickListener(null);

		this.emailContainer.setOnClickListener(null);

		this.telContainer.setOnClickListener(null);

		this.sexContainer.setOnClickListener(null);

		this.updateFormContainer.setOnClickListener(null);

		this.passwordFormContainer.setOnClickListener(null);

		this.setVisibility(View.INVISIBLE);
	}

	/**
	 * Applies the panel's own bounds only when updateBounds reports a change, but always
	 * repositions every child. The casts assume each view's params are AbsoluteLayoutParams; any
	 * other params type throws ClassCastException.
	 */
	public final void layoutChildren() {
		AbsoluteLayoutParams params;
		AbsoluteLayoutParams photoParams;

		if (this.updateBounds()) {
			params = (AbsoluteLayoutParams) this.getLayoutParams();
			params.x = this.offsetX;
			params.y = this.offsetY;
			params.width = this.viewWidth;
			params.height = this.viewHeight;
			this.setLayoutParams(params);
		}

		params = (AbsoluteLayoutParams) this.closeButton.getLayoutParams();
		// The close button is 55×45dp, placed at the top right. With viewWidth 1080 at density 2
		// it sits at x 970 and is 110×90 px.
		params.x = this.viewWidth - (int) (55.0F * this.app.density);
		params.y = 0;
		params.width = (int) (55.0F * this.app.density);
		params.height = (int) (45.0F * this.app.density);
		this.closeButton.setLayoutParams(params);

		params = (AbsoluteLayoutParams) this.mainScroll.getLayoutParams();
		params.x = 0;
		params.y = (int) (45.0F * this.app.density);
		params.width = this.viewWidth;
		// The scroll area fills the width and the height left between a 45dp top band and a 50dp
		// bottom band. At density 2 with viewHeight 1896, it is 1706 px tall and starts at y 90.
		params.height = this.viewHeight - (int) (45.0F * this.app.density) - (int) (50.0F * this.app.density);
		this.mainScroll.setLayoutParams(params);

		// The photo's params are kept in their own variable because the icon and logout rows below
		// are positioned from them after params has been reassigned.
		photoParams = (AbsoluteLayoutParams) this.uPhoto.getLayoutParams();
		// The 66dp photo is centred horizontally; at density 2 with viewWidth 1080, x = (1080 −
		// 132) / 2 = 474.
		photoParams.x = (this.viewWidth - (int) (66.0F * this.app.density)) / 2;
		photoParams.y = (int) (14.0F * this.app.density);
		photoParams.width = (int) (66.0F * this.app.density);
		photoParams.height = (int) (66.0F * this.app.density);
		this.uPhoto.setLayoutParams(photoParams);

		params = (AbsoluteLayoutParams) this.uPhotoIcon.getLayoutParams();
		// The 24dp camera icon overlaps the photo's bottom-right corner by 20dp. With the values
		// above, x = 474 + 132 − 40 = 566 and y = 28 + 132 − 40 = 120.
		params.x = (photoParams.x + photoParams.width) - (int) (20.0F * this.app.density);
		params.y = (photoParams.y + photoParams.height) - (int) (20.0F * this.app.density);
		params.width = (int) (24.0F * this.app.density);
		params.height = (int) (24.0F * this.app.density);
		this.uPhotoIcon.setLayoutParams(params);

		params = (AbsoluteLayoutParams) this.logoutButton.getLayoutParams();
		params.x = this.viewWidth - (int) (105.0F * this.app.density);
		// The logout button's bottom edge is aligned with the photo's bottom edge: at density 2, y
		// = 28 + 132 − 90 = 70.
		params.y = (photoParams.y + photoParams.height) - (int) (45.0F * this.app.density);
		params.width = (int) (105.0F * this.app.density);
		params.height = (int) (45.0F * this.app.density);
		this.logoutButton.setLayoutParams(params);

		params = (AbsoluteLayoutParams) this.pointsText.getLayoutParams();
		// Value texts cover the right two-thirds of the width, less an 8dp right margin. With
		// viewWidth 1081 at density 2, integer division gives x 360 and width 720 − 16 = 704, so
		// the text ends 17 px from the edge.
		params.x = this.viewWidth / 3;
		params.y = 0;
		params.width = ((this.viewWidth / 3) * 2) - (int) ((8.0F * this.app.density));
		params.height = (int) (45.0F * this.app.density);
		this.pointsText.setLayoutParams(params);

		params = (AbsoluteLayoutParams) this.levelIcon.getLayoutParams();
		// The 36×16dp level badge sits 10dp from the right edge and 14dp from the top.
		params.x = (this.viewWidth - (int) (36.0F * this.app.density)) - (int) ((10.0F * this.app.density));
		params.y = (int) (14.0F * this.app.density);
		params.width = (int) (36.0F * this.app.density);
		params.height = (int) (16.0F * this.app.density);
		this.levelIcon.setLayoutParams(params);

		params = (AbsoluteLayoutParams) this.nicknameText.getLayoutParams();
		params.x = this.viewWidth / 3;
		params.y = 0;
		params.width = ((this.viewWidth / 3) * 2) - (int) ((8.0F * this.app.density));
		params.height = (int) (45.0F * this.app.density);
		this.nicknameText.setLayoutParams(params);

		params = (AbsoluteLayoutParams) this.nameText.getLayoutParams();
		params.x = this.viewWidth / 3;
		params.y = 0;
		params.width = ((this.viewWidth / 3) * 2) - (int) ((8.0F * this.app.density));
		params.height = (int) (45.0F * this.app.density);
		this.nameText.setLayoutParams(params);

		params = (AbsoluteLayoutParams) this.emailText.getLayoutParams();
		params.x = this.viewWidth / 3;
		params.y = 0;
		params.width = ((this.viewWidth / 3) * 2) - (int) ((8.0F * this.app.density));
		params.height = (int) (45.0F * this.app.density);
		this.emailText.setLayoutParams(params);

		params = (AbsoluteLayoutParams) this.telText.getLayoutParams();
		params.x = this.viewWidth / 3;
		params.y = 0;
		params.width = ((this.viewWidth / 3) * 2) - (int) ((8.0F * this.app.density));
		params.height = (int) (45.0F * this.app.density);
		this.telText.setLayoutParams(params);

		params = (AbsoluteLayoutParams) this.sexText.getLayoutParams();
		params.x = this.viewWidth / 3;
		params.y = 0;
		params.width = ((this.viewWidth / 3) * 2) - (int) ((8.0F * this.app.density));
		params.height = (int) (45.0F * this.app.density);
		this.sexText.setLayoutParams(params);

		params = (AbsoluteLayoutParams) this.updateFormIcon.getLayoutParams();
		// Both arrow icons are 16dp squares placed 10dp from the right edge and 14dp from the top,
		// the same inset as the level badge.
		params.x = (this.viewWidth - (int) (16.0F * this.app.density)) - (int) ((10.0F * this.app.density));
		params.y = (int) (14.0F * this.app.density);
		params.width = (int) (16.0F * this.app.density);
		params.height = (int) (16.0F * this.app.density);
		this.updateFormIcon.setLayoutParams(params);

		params = (AbsoluteLayoutParams) this.passwordFormIcon.getLayoutParams();
		params.x = (this.viewWidth - (int) (16.0F * this.app.density)) - (int) ((10.0F * this.app.density));
		params.y = (int) (14.0F * this.app.density);
		params.width = (int) (16.0F * this.app.density);
		params.height = (int) (16.0F * this.app.density);
		this.passwordFormIcon.setLayoutParams(params);

		params = (AbsoluteLayoutParams) this.versionText.getLayoutParams();
		params.x = this.viewWidth / 3;
		params.y = 0;
		params.width = ((this.viewWidth / 3) * 2) - (int) ((8.0F * this.app.density));
		params.height = (int) (45.0F * this.app.density);
		this.versionText.setLayoutParams(params);

		params = (AbsoluteLayoutParams) this.versionMaxText.getLayoutParams();
		params.x = this.viewWidth / 3;
		params.y = 0;
		params.width = ((this.viewWidth / 3) * 2) - (int) ((8.0F * this.app.density));
		params.height = (int) (45.0F * this.app.density);
		this.versionMaxText.setLayoutParams(params);
	}

	/**
	 * A lighter pass than layoutChildren: when the bounds have changed, it re-applies only the
	 * panel's own params and the scroll area's size. Child positions derived from viewWidth, such
	 * as the close button's x, are left to layoutChildren.
	 */
	public final void relayoutRoot() {
		AbsoluteLayoutParams params;

		StringBuilder sb = new StringBuilder();
		sb.append(":A0:this.W:").append(this.viewWidth).append(":this.H:").append(this.viewHeight).append(":this.X:").append(this.offsetX).append(":this.Y:").append(this.offsetY);

		if (this.updateBounds()) {
			params = (AbsoluteLayoutParams) this.getLayoutParams();
			params.x = this.offsetX;
			params.y =  this.offsetY;
			params.width =  this.viewWidth;
			params.height =  this.viewHeight;
			this.setLayoutParams(params);

			params = (AbsoluteLayoutParams) this.mainScroll.getLayoutParams();
			params.x = 0;
			params.y = (int) (45.0F * this.app.density);
			params.width = this.viewWidth;
			params.height = this.viewHeight - (int) (45.0F * this.app.density) - (int) (50.0F * this.app.density);
			this.mainScroll.setLayoutParams(params);
		}

		sb = new StringBuilder();
		sb.append(":A1:this.W:").append(this.viewWidth).append(":this.H:").append(this.viewHeight).append(":this.X:").append(this.offsetX).append(":this.Y:").append(this.offsetY);
	}
}
