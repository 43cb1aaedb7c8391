package tv.solvolor.IUCHAT._LIB;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Entry sizes are counted in kilobytes, matching the cacheSize unit computed in ImageLoader.
 */
final class BitmapCache
	extends LruCache
{
	final ImageLoader imageLoader;

	BitmapCache(ImageLoader imageLoader, int variable)
	{
		super(variable);
		this.imageLoader = imageLoader;
	}

	/**
	 * Measure item size in kilobytes rather than units which is more practical for a bitmap cache
	 */
	@Override
	protected final int sizeOf(Object KEY, Object BITMAP)
	{
		Bitmap bitmap = (Bitmap) BITMAP;
		// Example: a 200x200 bitmap with 800 row bytes counts as 156. Integer division counts
		// bitmaps under 1 KB as 0.
		return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
	}

	/**
	 * Notify the removed entry that is no longer being cached.
	 */
	@Override
	protected final void entryRemoved(boolean EVICTED, Object KEY, Object OLD_VALUE, Object NEW_VALUE)
	{
		String key = (String) KEY;
		Bitmap oldValue = (Bitmap) OLD_VALUE;
		super.entryRemoved(EVICTED, key, oldValue, (Bitmap) NEW_VALUE);
		if (EVICTED && oldValue != null) {
			new StringBuilder("protected void entryRemoved(): key = ").append(key);
		}
	}
}
