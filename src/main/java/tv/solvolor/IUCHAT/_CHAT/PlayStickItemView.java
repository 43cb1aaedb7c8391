/*
 * A fixed-height list row that shows one stick icon and its title. The constructor inflates the
 * layout, sets a white background that turns gray while pressed, and attaches the touch listener.
 * bind fills the fields and loads a density-sized icon; when the width W or the density-based
 * height changed, it places the photo and title by absolute position. The fields keep the bound
 * values for PlayStickItemTouchListener to broadcast.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public final class PlayStickItemView extends AbsoluteLayout_V1 {
	APP app = null;
	/**
	 * Row width in pixels. It must be set before bind, which sizes the row and centres the photo
	 * with it.
	 */
	public int  W      = 0;
	
	public int    state;
	public String id;
	public String code;
	public String photoUrl;
	public String subtitle;
	public String title;
	public String memo;
	public int    count;
	
	public ImageView photoView = null;
	public TextView  titleView = null;
	
	@Override
	public final boolean performClick() {
		return super.performClick();
	}
	
	public static void onPressFeedback() {
	}
	
	@SuppressWarnings("deprecation")
	public PlayStickItemView(Context context) {
		super(context);
		
		app = ((APP)APP.getInstance());
		
		inflate(getContext(), R.layout.u_play_stick_show_list, this);
		
		GradientDrawable _gradient_white = new GradientDrawable();
		_gradient_white.setColor(0xFFFFFFFF);
		
		GradientDrawable _gradient_gray = new GradientDrawable();
		_gradient_gray.setColor(0xFFE6E6E6);
		
		StateListDrawable drawableOver = new StateListDrawable();
		drawableOver.addState(new int[]{android.R.attr.state_pressed}, _gradient_gray);
		drawableOver.addState(new int[]{}, _gradient_white);
		
		this.setClipChildren(true);
		this.setOnTouchListener(new PlayStickItemTouchListener(this));
		
		this.setBackgroundDrawable(drawableOver);
		// The initial params are AbsListView.LayoutParams because bind casts getLayoutParams to
		// that type.
		this.setLayoutParams(new AbsListView.LayoutParams(100, 100));
		
		photoView = (ImageView)this.findViewById(R.id.PHOTO_OBJ);
		photoView.setScaleType(ScaleType.FIT_CENTER);
		photoView.setAdjustViewBounds(true);
		
		titleView = (TextView)this.findViewById(R.id.TITLE_OBJ);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		titleView.setGravity(Gravity.CENTER);
		titleView.setMaxLines(1);
		titleView.setTextColor(0xFF1A1A1A);
	}
	
	public final void bind(int _STAT, String _ID, String _CODE, String _PHOTO, String _SUBTITLE, String _TITLE, String _MEMO, int _MUCH) {
		// Null strings become empty, so the split and replace calls below and the touch listener's
		// Bundle never see null.
		_ID       = _ID       == null ? "" : _ID;
		_CODE     = _CODE     == null ? "" : _CODE;
		_PHOTO    = _PHOTO    == null ? "" : _PHOTO;
		_SUBTITLE = _SUBTITLE == null ? "" : _SUBTITLE;
		_TITLE    = _TITLE    == null ? "" : _TITLE;
		_MEMO     = _MEMO     == null ? "" : _MEMO;
		
		String _FILE_NAME = "001";
		// Example: "smile_12_390.webp" splits into three parts, so _FILE_NAME is "12"; with no
		// underscore it stays "001". The split runs over the whole URL, so an earlier underscore
		// in the path changes which part is taken.
		String[] _PATH = _PHOTO.split("_");
		if(_PATH.length > 1)     _FILE_NAME = _PATH[1];
		
		// icon size that matches the screen density
		String _SIZE = "80";
		if(app.density >= 4.0) _SIZE = "320";
		else if(app.density >= 3.0) _SIZE = "240";
		else if(app.density >= 2.0) _SIZE = "160";
		else if(app.density >= 1.5) _SIZE = "120";
		else if(app.density >= 1.0) _SIZE = "80";
		
		// Tracing the example: "smile_12_390.webp" becomes "smile_12_390.png", then "12.png". The
		// "390" rule then changes only names that still hold it after the second step.
		_PHOTO = _PHOTO.replace("webp", "png");
		_PHOTO = _PHOTO.replace("smile_" + _FILE_NAME +"_390", _FILE_NAME);
		_PHOTO = _PHOTO.replace("390", _SIZE);
		
		new StringBuilder("==================== FILE_NAME:").append(_FILE_NAME).append(", PHOTO:").append(_PHOTO);
		app.imageLoader.loadImage(0, _PHOTO, photoView);
		titleView.setText(_TITLE);
		
		this.state = _STAT;
		this.id = _ID;
		this.code = _CODE;
		this.photoUrl = _PHOTO;
		this.subtitle = _SUBTITLE;
		this.title = _TITLE;
		this.memo = _MEMO;
		this.count = _MUCH;
		
		new StringBuilder(":this.W:").append(this.W).append(":_APP._Model.APP.PLAY_ZOON_STAT:").append(app.pageModel.appState.playZoomStat).append(":_APP.SCALE:").append(app.density);
		AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) getLayoutParams();
		// Layout is redone only when the width or height differs. Example at density 2.0 and W
		// 300: the row is 300x114, the photo 80x80 at x 110 and y 4, and the title 300x26 at y 84.
		if(layoutParams.width != W || layoutParams.height != (int)(57 * app.density)) {
			layoutParams.width = W;
			layoutParams.height = (int)(57 * app.density);
			setLayoutParams(layoutParams);
			
			AbsoluteLayoutParams photoViewLayoutParams = (AbsoluteLayoutParams) photoView.getLayoutParams();
			photoViewLayoutParams.x = (int)Math.floor(((W - 40 * app.density) / 2));
			photoViewLayoutParams.y = (int)(2 * app.density);
			photoViewLayoutParams.width = (int)(40 * app.density);
			photoViewLayoutParams.height = (int)(40 * app.density);
			photoView.setLayoutParams(photoViewLayoutParams);
			
			AbsoluteLayoutParams titleViewLayoutParams = (AbsoluteLayoutParams) titleView.getLayoutParams();
			titleViewLayoutParams.x = 0;
			titleViewLayoutParams.y = (int)(42 * app.density);
			titleViewLayoutParams.width = W;
			titleViewLayoutParams.height = (int)(13 * app.density);
			titleView.setLayoutParams(titleViewLayoutParams);
		}
	}
}
