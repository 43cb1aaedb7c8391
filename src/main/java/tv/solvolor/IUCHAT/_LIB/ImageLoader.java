/*
 * Loads images into ImageViews. First it rewrites small size markers in the URL to 200x200, and it
 * maps some URLs straight to bundled bitmaps. Otherwise it serves a bitmap from the memory cache
 * or starts an ImageDownloadTask. Cache entries are keyed by the MD5 hex of the URL without its
 * query. The tags map holds the query last stored for each key, so a changed query forces a new
 * download. A view waiting for a download holds an AsyncDrawable that points to its task, and
 * cancelStaleTask uses it to cancel an older task for another key. The task itself updates
 * memoryCache and tags when it finishes.
 */
package tv.solvolor.IUCHAT._LIB;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;

public final class ImageLoader
{
	public APP app = null;
	public LruCache memoryCache = null;
	public HashMap<String, String> tags = new HashMap<>();
	private Bitmap emptyEmojiBitmap = null;
	private Bitmap emptyGiftBitmap = null;
	private Bitmap groupBitmap = null;
	private Bitmap viewerMaleBitmap = null;
	private Bitmap viewerFemaleBitmap = null;

	public ImageLoader()
	{
		app = (APP) APP.getInstance();

		// default images
		emptyEmojiBitmap = BitmapFactory.decodeResource(app.getResources(), R.drawable.empty_emoji);
		emptyGiftBitmap = BitmapFactory.decodeResource(app.getResources(), R.drawable.empty_gift);
		groupBitmap = BitmapFactory.decodeResource(app.getResources(), R.drawable.group);
		viewerMaleBitmap = BitmapFactory.decodeResource(app.getResources(), R.drawable.viewer_m);
		viewerFemaleBitmap = BitmapFactory.decodeResource(app.getResources(), R.drawable.viewer_f);

		//Get max available VM memory, exceeding this amount will throw an out of memory exception. Stored in kilobytes as LruCache takes an int as size parameter
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

		//Use 1/8th of the available memory for memory cache
		final int cacheSize = maxMemory / 8;
		// BitmapCache measures entries in kilobytes, so with a 256 MB heap the budget is 262144 /
		// 8 = 32768 KB.
		memoryCache = new BitmapCache(this, cacheSize);
	}

	/**
	 * Returns true when a new download should start: the view holds no task, its task was
	 * collected, or the task is for a different key (that task is cancelled first). Returns false
	 * for a null view, or when the pending task already has the same key, ignoring case, so no
	 * duplicate download starts. Callers pass "" to cancel a pending task before setting a bitmap
	 * directly.
	 */
	private boolean cancelStaleTask(String KEY, ImageView IMAGE_VIEW)
	{
		new StringBuilder("private boolean CANCEL_TASK(String KEY:").append(KEY).append(", ImageView IMAGE_VIEW) {");
		if (IMAGE_VIEW == null) {
			logCall();
			return false;
		}
		if (IMAGE_VIEW.getDrawable() instanceof AsyncDrawable) {
			ImageDownloadTask imageDownloadTask = ((AsyncDrawable) IMAGE_VIEW.getDrawable()).getTask();
			if (imageDownloadTask != null) {
				if (imageDownloadTask.key.equalsIgnoreCase(KEY)) {
					return false;
				} else {
					imageDownloadTask.cancel();
				}
			}
		}
		return true;
	}

	// 0: emoji, 1: gift, 2: group, 3: viewer
	public final Bitmap getDefaultBitmap(int TYPE)
	{
		new StringBuilder("private Bitmap DEFAULT_IMG(int TYPE:").append(TYPE).append(") {");
		if (TYPE == 0) {
			return emptyEmojiBitmap;
		} else if (TYPE == 1) {
			return emptyGiftBitmap;
		} else if (TYPE == 2) {
			return groupBitmap;
		} else if (TYPE == 3) {
			// Type 3 gives the male viewer bitmap; any type other than 0 to 3 gives null.
			return viewerMaleBitmap;
		}
		return null;
	}

	/**
	 * Returns the digest as lowercase hex, 32 characters for MD5's 16 bytes, or "" if MD5 is
	 * unavailable. The string is encoded with the platform default charset.
	 */
	public final String md5(String STR)
	{
		new StringBuilder("public String MD5(String STR:").append(STR).append(") {");
		MessageDigest messageDigest;
		try {
			// Create MD5 Hash
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			new StringBuilder("MD5(): NoSuchAlgorithmException: ").append(e);
			logCall();
			return "";
		}
		messageDigest.update(STR.getBytes());
		byte messageDigestMD5[] = messageDigest.digest();
		// Create Hex String
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < messageDigestMD5.length; i++) {
			// Masking with 0xFF turns a signed byte into 0..255, so -1 becomes "ff". A single
			// digit is zero-padded, so 10 gives "a" and then "0a".
			String h = Integer.toHexString(0xFF & messageDigestMD5[i]);
			if (h.length() == 1) {
				hexString.append('0');
			}
			hexString.append(h);
		}
		new StringBuilder("MD5(): Digest(in hex format): ").append(hexString.toString());
		return hexString.toString();
	}

	public final void logCall()
	{
		this.getClass().getSimpleName();
	}

	public final void loadImage(int TYPE, String URL, ImageView IMAGE_VIEW)
	{
		new StringBuilder("public void LOAD(int TYPE:").append(TYPE).append(", String URL:").append(URL)
				.append(", ImageView IMAGE_VIEW) {");
		// A null URL or view cancels any pending task and shows the default bitmap for TYPE where
		// a view exists.
		if (URL == null || IMAGE_VIEW == null) {
			logCall();
			cancelStaleTask("", IMAGE_VIEW);
			if (IMAGE_VIEW != null) {
				IMAGE_VIEW.setImageBitmap(getDefaultBitmap(TYPE));
			}
			return;
		}
		if (URL.isEmpty()) {
			logCall();
			cancelStaleTask("", IMAGE_VIEW);
			IMAGE_VIEW.setImageBitmap(getDefaultBitmap(TYPE));
			return;
		}
		// "135x135" is checked first because it contains "35x35"
		if (URL.contains("135x135")) {
			// Without the earlier check, "135x135" would match "35x35" and become "1200x200".
			URL = URL.replace("135x135", "200x200");
		} else if (URL.contains("35x35")) {
			URL = URL.replace("35x35", "200x200");
		} else if (URL.contains("50x50")) {
			URL = URL.replace("50x50", "200x200");
		}
		// These substring checks see the rewritten URL and match anywhere in it, including the
		// host and the query.
		if (URL.contains("viewerF")) {
			cancelStaleTask("", IMAGE_VIEW);
			IMAGE_VIEW.setImageBitmap(viewerFemaleBitmap);
			return;
		}
		if (URL.contains("viewerM")) {
			cancelStaleTask("", IMAGE_VIEW);
			IMAGE_VIEW.setImageBitmap(viewerMaleBitmap);
			return;
		}
		if (URL.contains("group")) {
			cancelStaleTask("", IMAGE_VIEW);
			IMAGE_VIEW.setImageBitmap(groupBitmap);
			return;
		}
		// the query string after "?" is the tag; "0" if there is none
		String KEY = md5(URL.split("\\?")[0]);
		// For "h/p.png?v=2", the key is md5("h/p.png") and the tag is "v=2". With a second "?",
		// only the text between the first and second "?" becomes the tag.
		String TAG = "0";
		String[] SPLIT = URL.split("\\?");
		if (SPLIT.length > 1) {
			TAG = SPLIT[1];
		}
		// tags.get returns null for an unseen key, and equalsIgnoreCase(null) is false, so the
		// cache is skipped.
		boolean TAG_SAME = TAG.equalsIgnoreCase(tags.get(KEY));

		// load from memory cache
		if (TAG_SAME) {
			// On a cache hit, any task for another key is cancelled first, so it cannot replace
			// this bitmap later.
			Bitmap BITMAP = (Bitmap) memoryCache.get(KEY);
			if (BITMAP != null) {
				cancelStaleTask(KEY, IMAGE_VIEW);
				IMAGE_VIEW.setImageBitmap(BITMAP);
				return;
			} else {
				logCall();
				// The tag matched but its bitmap was evicted, so the tag is dropped as well.
				tags.remove(KEY);
			}
		}

		// download bitmap
		if (cancelStaleTask(KEY, IMAGE_VIEW)) {
			ImageDownloadTask DOWNLOAD_TASK = new ImageDownloadTask(this, KEY, TYPE, URL, TAG, IMAGE_VIEW);
			AsyncDrawable DOWNLOADED_DRAWABLE = new AsyncDrawable(this, app.getResources(), DOWNLOAD_TASK);
			// The placeholder is set before the task starts, so a later call on the same view
			// finds this task through cancelStaleTask.
			IMAGE_VIEW.setImageDrawable(DOWNLOADED_DRAWABLE);
			DOWNLOAD_TASK.executeOnExecutor(BackgroundTask.EXECUTOR, new Void[0]);
		}
	}

}
