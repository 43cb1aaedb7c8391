/*
 * A full-screen overlay that offers two buttons: one to take a photo with the camera and one to
 * pick an image from the gallery. show() prepares a picture cache folder on the shared app object,
 * trims old files from it and attaches the click listeners. hide() detaches them again. Either
 * button launches an activity for a result through app.loadingScreen and then closes the overlay.
 * Failures are reported as local broadcasts with action "UID_PHOTO_UPLOAD_ERR" and a STAT extra
 * naming the failed step. layoutViews() and refreshLayout() size the overlay from the screen size
 * minus the insets stored in app.model.appState.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class UID_PHOTO_UPLOAD extends AbsoluteLayout_V1 {
	
	private APP app = null;
	/**
	 * Orientation code read from the app in updateDimensions; "2" means screen width and height
	 * are swapped.
	 */
	public String zoom = "";
	public int width = 0;
	/**
	 * The bounds in width, height, offsetX and offsetY are kept between calls so updateDimensions
	 * can tell whether they changed.
	 */
	public int height = 0;
	public int offsetX = 0;
	public int offsetY = 0;
	/**
	 * String flag: "1" while shown, "0" while hidden.
	 */
	public String shown = "0";
	
	public AbsoluteLayout_V1 panel = null;
	public Button camButton = null;
	public Button fileButton = null;
	
	public UID_PHOTO_UPLOAD(Context context) {
		super(context);
		app = (APP)APP.getInstance();
		initViews();
	}
	
	public UID_PHOTO_UPLOAD(Context context, AttributeSet attrs) {
		super(context, attrs);
		app = (APP)APP.getInstance();
		initViews();
	}
	
	public UID_PHOTO_UPLOAD(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		app = (APP)APP.getInstance();
		initViews();
	}
	
	public static void doNothing() {
	}
	
	private void initViews() {
		inflate(getContext(), R.layout.uid_photo_upload, this);
		// The overlay starts hidden, and only show() makes it visible. The ARGB color 0x99000000
		// is a partly transparent black backdrop.
		setVisibility(INVISIBLE);
		setBackgroundColor(0x99000000);
		
		panel = (AbsoluteLayout_V1)findViewById(R.id.PANEL_OBJ);
		panel.setBackgroundColor(0xFFFFFFFF);
		
		// The two buttons share these two drawables, but each button gets its own
		// StateListDrawable.
		GradientDrawable buttonUp = new GradientDrawable();
		buttonUp.setColor(0x00000000);
		GradientDrawable buttonDown = new GradientDrawable();
		buttonDown.setColor(0x33888888);
		StateListDrawable buttonBack = null;
		
		camButton = (Button)findViewById(R.id.CAM_BTN);
		buttonBack = new StateListDrawable();
		// The pressed state must be added before the empty state set, because StateListDrawable
		// uses the first entry that matches and the empty set matches every state.
		buttonBack.addState(new int[] {android.R.attr.state_pressed}, buttonDown);
		buttonBack.addState(new int[] {}, buttonUp);
		 camButton.setBackgroundDrawable(buttonBack);
		camButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		camButton.setTextColor(0xFF333333);
		camButton.setText("\u62CD\u651D\u7167\u7247");
		
		buttonBack = new StateListDrawable();
		buttonBack.addState(new int[] {android.R.attr.state_pressed}, buttonDown);
		buttonBack.addState(new int[] {}, buttonUp);
		fileButton = (Button)findViewById(R.id.FILE_BTN);
		fileButton.setBackgroundDrawable(buttonBack);
		fileButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		fileButton.setTextColor(0xFF333333);
		fileButton.setText("\u5F9E\u76F8\u7C3F\u4E2D\u9078\u64C7");
	}
	
	/**
	 * The listeners are static nested classes that hold the overlay only through a WeakReference,
	 * so they do not keep the view reachable by themselves.
	 */
	private View.OnClickListener outerClickListener = new PhotoUploadListener(this);

	private View.OnClickListener cameraClickListener = new PhotoUploadAndRefreshListener(this);

	private View.OnClickListener fileClickListener = new PhotoUploadAndLoadListener(this);
	
	// Recomputes the overlay bounds; returns true when they changed.
	private boolean updateDimensions() {
		boolean changed = false;
		int pOffsetX = offsetX;
		int pOffsetY = offsetY;
		int pWidth = width;
		int pHeight = height;
		zoom = app.getOrientationCode();
		if(zoom.equalsIgnoreCase("2")) {
			width = app.screenHeight;
			height = app.screenWidth;
		} else {
			width = app.screenWidth;
			height = app.screenHeight;
		}
		width -= app.model.appState.playHRight;
		height -= app.model.appState.playHLast;
		if(app.model.appState.topBarHeight >= app.model.appState.topInset) {
			height -= app.model.appState.topBarHeight;
		} else if(app.model.appState.topInset > 0) {
			height -= app.model.appState.topInset;
		}
		offsetX = 0;
		// When the inset is larger than the top bar, the overlay moves down by the difference so
		// it starts below the inset.
		if(app.model.appState.topBarHeight < app.model.appState.topInset) {
			offsetY = -app.model.appState.topBarHeight + app.model.appState.topInset;
		} else {
			offsetY = 0;
		}
		if(pWidth != width ||
			pHeight != height ||
			pOffsetX != offsetX ||
			pOffsetY != offsetY) {
			changed = true;
		}
		new StringBuilder()
			.append("_APP.W:").append(app.screenWidth)
			.append(":_APP.H:").append(app.screenHeight)
			.append(":this.W:").append(width)
			.append(":this.H:").append(height)
			.append(":this.X:").append(offsetX)
			.append(":this.Y:").append(offsetY)
			.append(":S:").append(app.density)
			.append(":ZOON:").append(zoom)
			.append(":_APP._Model.APP.PLAY_H_LAST:").append(app.model.appState.playHLast)
			.append(":_APP._Model.APP.PLAY_H_RIGHT:").append(app.model.appState.playHRight);
		return changed;
	}

	/**
	 * Relies on show() having set app.cacheFile and app.firstRun first.
	 */
	public final void openCamera() {

		boolean hasPermission = (ContextCompat.checkSelfPermission(getContext(),
				Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
		// Without permission, this call only asks for it and returns, so the camera does not open
		// on this tap.
		if(!hasPermission) {
			ActivityCompat.requestPermissions((Activity)getContext(),
					new String[]{Manifest.permission.CAMERA},
					1);
			return;
		}
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if(app.cacheFile == null) {
			Intent errIntent = new Intent("UID_PHOTO_UPLOAD_ERR");
			errIntent.putExtra("STAT", "FILE_PATH");
			errIntent.putExtra("ERR", "");
			LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(errIntent);
			return;
		}
		File image = null;
		// firstRun is true only when external storage was mounted. Only then is the photo sent to
		// a new temp file through EXTRA_OUTPUT. Otherwise no output is requested and app.cameraUri
		// keeps its earlier value.
		if(app.firstRun) {
			try {
				image = File.createTempFile("cached", ".jpg", app.cacheFile);
			} catch (IOException e) {
				new StringBuilder()
					.append("無法建立檔案! Exception: ").append(e);
				Intent errIntent = new Intent("UID_PHOTO_UPLOAD_ERR");
				errIntent.putExtra("STAT", "FILE_PATH");
				errIntent.putExtra("ERR", "");
				LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(errIntent);
				return;
			}
			app.cameraUri = Uri.fromFile(image);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, app.cameraUri);
		}
		new StringBuilder()
			.append("_APP.PHOTO_CAM_PATH: ").append(app.cameraUri);
		// Launches only if some activity can handle the intent. Request code 1001 tells this
		// result apart from the picker's 1002.
		if (cameraIntent.resolveActivity(app.loadingScreen.getPackageManager()) != null) {
			app.loadingScreen.startActivityForResult(cameraIntent, 1001);
		} else {
			Intent errIntent = new Intent("UID_PHOTO_UPLOAD_ERR");
			errIntent.putExtra("STAT", "CAMERA");
			errIntent.putExtra("ERR", "");
			LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(errIntent);
		}
	}

	public final void openFilePicker() {

		if(app.cacheFile == null) {
			Intent errIntent = new Intent("UID_PHOTO_UPLOAD_ERR");
			errIntent.putExtra("STAT", "FILE_PATH");
			errIntent.putExtra("ERR", "");
			LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(errIntent);
			return;
		}
		// CATEGORY_OPENABLE limits the results to content that can be opened as a stream.
		Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
		photoPickerIntent.setType("image/*");
		if (photoPickerIntent.resolveActivity(app.loadingScreen.getPackageManager()) != null) {
			app.loadingScreen.startActivityForResult(photoPickerIntent, 1002);
		} else {
			Intent errIntent = new Intent("UID_PHOTO_UPLOAD_ERR");
			errIntent.putExtra("STAT", "FILE");
			errIntent.putExtra("ERR", "");
			LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(errIntent);
		}
	}

	public final void show() {
		shown = "1";
		// Listeners are attached only while the overlay is shown, so a hidden overlay ignores
		// taps.
		setOnClickListener(outerClickListener);
		camButton.setOnClickListener(cameraClickListener);
		fileButton.setOnClickListener(fileClickListener);
		File [] files;
		// app.cacheFile is an app-specific Pictures folder, either on external storage or under
		// internal files, and firstRun records which one was chosen.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			app.firstRun = true;
			app.cacheFile = app.loadingScreen.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		} else {
			app.firstRun = false;
			app.cacheFile = new File(app.loadingScreen.getFilesDir(), "Pictures");
			app.cacheFile.mkdir();
		}
		// Keep only the first 10 cached pictures.
		if(app.cacheFile != null && app.cacheFile.isDirectory() && app.cacheFile.listFiles().length > 10) {
			files = app.cacheFile.listFiles();
			// If the first entry is older than the last, the array is reversed in place;
			// Arrays.asList writes through to the array. Every entry from index 10 on is then
			// deleted.
			if (files[0].lastModified() < files[files.length - 1].lastModified()) {
				Collections.reverse(Arrays.asList(files));
			}
			for (int iX = 10; iX < files.length; iX++) {
				new StringBuilder()
					.append("+++++ FILES[").append(iX)
					.append("]:").append(files[iX].getName())
					.append(", ").append(files[iX].lastModified())
					.append(" +++++");
				files[iX].delete();
			}
		}
		setVisibility(VISIBLE);
	}

	public final void hide() {
		shown = "0";
		setOnClickListener(null);
		camButton.setOnClickListener(null);
		fileButton.setOnClickListener(null);
		setVisibility(INVISIBLE);
	}
	
	/**
	 * The overlay bounds are reassigned only when updateDimensions reports a change, but the panel
	 * and buttons are always laid out again. The casts require the parent to supply
	 * AbsoluteLayoutParams.
	 */
	public final void layoutViews() {
		if(updateDimensions()) {
			AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.getLayoutParams();
			layoutParams.x = offsetX;
			layoutParams.y = offsetY;
			layoutParams.width = width;
			layoutParams.height = height;
			this.setLayoutParams(layoutParams);
		}
		// The panel is 80dp narrower than the overlay, measured against the height in orientation
		// "2". Example at density 2: a 1080-pixel width gives a panel 920 pixels wide.
		int panelW = width - (int)(80.0F * app.density);
		if(zoom.equalsIgnoreCase("2")) {
			 panelW = height - (int)(80.0F * app.density);
		}
		int buttonH = (int)(50.0F * app.density);
		int panelM = (int)(5.0F * app.density);
		AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) panel.getLayoutParams();
		layoutParams.x = (width - panelW) / 2;
		// At density 2, buttonH is 100 and the panel is 220 high, centered vertically. The buttons
		// sit at y 10 and y 110, leaving a 5dp margin above and below.
		layoutParams.y = (height - buttonH * 2 - (int)(10.0F * app.density)) / 2;
		layoutParams.width = panelW;
		layoutParams.height = buttonH * 2 + (int)(10.0F * app.density);
		panel.setLayoutParams(layoutParams);
		layoutParams = (AbsoluteLayoutParams)camButton.getLayoutParams();
		layoutParams.x = 0;
		layoutParams.y = buttonH * 0 + panelM;
		layoutParams.width = panelW;
		layoutParams.height = buttonH;
		camButton.setLayoutParams(layoutParams);
		layoutParams = (AbsoluteLayoutParams)fileButton.getLayoutParams();
		layoutParams.x = 0;
		layoutParams.y = buttonH * 1 + panelM;
		layoutParams.width = panelW;
		layoutParams.height = buttonH;
		fileButton.setLayoutParams(layoutParams);
	}
	
	/**
	 * Updates only the overlay's own bounds; unlike layoutViews, it does not move the panel or the
	 * buttons.
	 */
	public final void refreshLayout() {
		new StringBuilder()
			.append(":A0:this.W:").append(width)
			.append(":this.H:").append(height)
			.append(":this.X:").append(offsetX)
			.append(":this.Y:").append(offsetY);
		if(updateDimensions()) {
			AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.getLayoutParams();
			layoutParams.x = offsetX;
			layoutParams.y = offsetY;
			layoutParams.width = width;
			layoutParams.height = height;
			this.setLayoutParams(layoutParams);

		}
		new StringBuilder()
			.append(":A1:this.W:").append(width)
		.append(":this.H:").append(height)
			.append(":this.X:").append(offsetX)
			.append(":this.Y:").append(offsetY);
	}

	private static class PhotoUploadAndRefreshListener implements View.OnClickListener {

		private WeakReference<UID_PHOTO_UPLOAD> _owner;

		PhotoUploadAndRefreshListener(UID_PHOTO_UPLOAD owner) {
			_owner = new WeakReference<>(owner);
		}

		@Override
		public void onClick(View v) {
			UID_PHOTO_UPLOAD owner = _owner.get();
			if (owner == null) {
				return;
			}
			// Hiding right after the launch attempt closes the overlay even when the launch failed
			// or only asked for permission.
			owner.openCamera();
			owner.hide();
		}
	}

	private static class PhotoUploadAndLoadListener implements View.OnClickListener {

		private WeakReference<UID_PHOTO_UPLOAD> _owner;

		PhotoUploadAndLoadListener(UID_PHOTO_UPLOAD owner) {
			_owner = new WeakReference<>(owner);
		}

		@Override
		public void onClick(View v) {
			UID_PHOTO_UPLOAD owner = _owner.get();
			if (owner == null) {
				return;
			}
			// The picker is launched first, then the overlay closes, the same order as the camera
			// listener.
			owner.openFilePicker();
			owner.hide();
		}
	}

	private static class PhotoUploadListener implements View.OnClickListener {

		private WeakReference<UID_PHOTO_UPLOAD> _owner;

		PhotoUploadListener(UID_PHOTO_UPLOAD owner) {
			_owner = new WeakReference<>(owner);
		}

		/**
		 * Tapping the backdrop outside the buttons only closes the overlay.
		 */
		@Override
		public void onClick(View v) {
			UID_PHOTO_UPLOAD owner = _owner.get();
			if (owner == null) {
				return;
			}
			owner.hide();
		}
	}
}
