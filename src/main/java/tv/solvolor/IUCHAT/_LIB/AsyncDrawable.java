/*
 * A placeholder drawable with no bitmap that an ImageView holds while a download runs; it keeps
 * only a weak reference to that task, so getTask can return null.
 */
package tv.solvolor.IUCHAT._LIB;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class AsyncDrawable extends BitmapDrawable
{
	final ImageLoader loader;
	private final WeakReference taskRef;

	public AsyncDrawable(ImageLoader LOADER, Resources RESOURCES, ImageDownloadTask IMAGE_DOWNLOAD_TASK)
	{
		super(RESOURCES, (Bitmap) null);
		loader = LOADER;
		taskRef = new WeakReference(IMAGE_DOWNLOAD_TASK);
	}

	public final ImageDownloadTask getTask()
	{
		return (ImageDownloadTask) (taskRef.get());
	}
}
