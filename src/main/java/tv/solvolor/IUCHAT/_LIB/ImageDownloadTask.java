/*
 * Fetches one image with an HTTP GET and shows the decoded bitmap in either an ImageView or a
 * DRAW_VIEW image span, depending on which constructor built the task. doInBackground runs
 * downloadBitmap, and onPostExecute receives the result. On success, onPostExecute shows the
 * bitmap and stores it in the loader's memoryCache and tags under key. On failure, it shows the
 * loader's default bitmap for type and removes those entries. The cancelled flag is set in
 * onCancelled and is checked before and after the connection is opened and again before any view
 * is touched.
 */
package tv.solvolor.IUCHAT._LIB;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import tv.solvolor.IUCHAT._CHAT.DRAW_VIEW;

public final class ImageDownloadTask extends BackgroundTask
{
	final ImageLoader loader;
	private int readTimeout = 10000;
	private int connectTimeout = 10000;
	/**
	 * The flag is volatile so that a write from another thread is seen by downloadBitmap and
	 * onPostExecute.
	 */
	private volatile boolean cancelled = false;
	/**
	 * ImageLoader.cancelStaleTask compares this key with the key being requested, to decide
	 * whether a view's pending task can be kept.
	 */
	public String key = null;
	private final int type;
	private final String url;
	private final String tag;
	/**
	 * Each constructor sets exactly one of viewRef and drawViewRef. The references are weak, so a
	 * discarded view is not kept alive by a slow download.
	 */
	private final WeakReference viewRef;
	private final WeakReference drawViewRef;
	private final int posX;
	private final int posY;
	private final int size;

	public ImageDownloadTask(ImageLoader LOADER, String KEY, int TYPE, String URL, String TAG, ImageView IMAGE_VIEW)
	{
		loader = LOADER;
		key = KEY;
		type = TYPE;
		url = URL;
		tag = TAG;
		viewRef = new WeakReference(IMAGE_VIEW);
		drawViewRef = null;
		posX = 0;
		posY = 0;
		size = 0;
	}

	/**
	 * For a DRAW_VIEW, type is fixed at 0, so a failed download falls back to getDefaultBitmap(0).
	 */
	public ImageDownloadTask(ImageLoader LOADER, String KEY, String URL, String TAG, DRAW_VIEW IMAGE_VIEW, int POS_X, int POS_Y, int SIZE)
	{
		loader = LOADER;
		key = KEY;
		type = 0;
		url = URL;
		tag = TAG;
		viewRef = null;
		drawViewRef = new WeakReference(IMAGE_VIEW);
		posX = POS_X;
		posY = POS_Y;
		size = SIZE;
	}

	/**
	 * Returns null for a null or empty url, on cancellation, on any non-200 response, and on every
	 * caught exception. It also returns null when BitmapFactory cannot decode the stream.
	 */
	private Bitmap downloadBitmap()
	{
		Bitmap bitmap = null;
		if (url == null) {
			loader.logCall();
			return null;
		}
		if (url.isEmpty()) {
			loader.logCall();
			return null;
		}
		if (cancelled) {
			return null;
		}
		HttpURLConnection connection = null;
		InputStream in = null;
		try {
			URL requestUrl = new URL(url);
			connection = (HttpURLConnection) requestUrl.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(false);
			connection.setUseCaches(false);
			connection.setRequestMethod("GET");
			connection.setReadTimeout(readTimeout);
			connection.setConnectTimeout(connectTimeout);
			connection.setRequestProperty("Connection", "Keep-Alive");
			if (cancelled) {
				return null;
			}
			int responseCode = connection.getResponseCode();
			if (cancelled) {
				return null;
			}
			// Only a 200 response is decoded; a 404, for example, leaves bitmap null.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				in = connection.getInputStream();
				bitmap = BitmapFactory.decodeStream(in);
			} else {
				loader.logCall();
				new StringBuilder("HTTP==>GET==>RESPONSE_CODE:").append(responseCode).append("\nURL:").append(url);
			}
		} catch (MalformedURLException e) {
			loader.logCall();
			new StringBuilder("HTTP==>GET==>MalformedURLException:").append(e).append("\nURL:").append(url);
		} catch (SocketTimeoutException e) {
			loader.logCall();
			new StringBuilder("HTTP==>GET==>SocketTimeoutException:").append(e).append("\nURL:").append(url);
		} catch (InterruptedIOException e) {
			new StringBuilder("HTTP==>GET==>InterruptedIOException:").append(e).append("\nURL:").append(url);
		} catch (IOException e) {
			loader.logCall();
			new StringBuilder("HTTP==>GET==>IOException:").append(e).append("\nURL:").append(url);
		} catch (Exception e) {
			loader.logCall();
			new StringBuilder("HTTP==>GET==>Exception:").append(e).append("\nURL:").append(url);
		} finally {
			// The finally block closes the stream and disconnects on every path, including the
			// early returns on cancellation after the connection was opened.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					loader.logCall();
					new StringBuilder("HTTP==>GET==>IN==>IOException:").append(e).append("\nURL:").append(url);
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return bitmap;
	}

	@Override
	protected final Object doInBackground()
	{
		return downloadBitmap();
	}

	@Override
	protected final void onPostExecute(Object BITMAP)
	{
		// A cancelled task leaves the view alone, so it cannot overwrite the image that a newer
		// task for the same view has set.
		if (cancelled) {
			return;
		}

		if (viewRef != null) {
			ImageView imageView = (ImageView) (viewRef.get());
			if (imageView != null) {
				// On failure, the cache entry and the tag are removed so that the next loadImage
				// for this key downloads again instead of hitting the cache.
				if (BITMAP == null) {
					loader.logCall();
					imageView.setImageBitmap(loader.getDefaultBitmap(type));
					loader.memoryCache.remove(key);
					loader.tags.remove(key);
				} else {
					imageView.setImageBitmap((Bitmap) BITMAP);
					loader.memoryCache.put(key, (Bitmap) BITMAP);
					loader.tags.put(key, tag);
				}
			}
		}

		if (drawViewRef != null) {
			DRAW_VIEW imageView = (DRAW_VIEW) (drawViewRef.get());
			if (imageView != null) {
				if (BITMAP == null) {
					loader.logCall();
					imageView.setImageSpan(new BitmapDrawable(loader.getDefaultBitmap(type)), posX, posY, size);
					loader.memoryCache.remove(key);
					loader.tags.remove(key);
				} else {
					imageView.setImageSpan(new BitmapDrawable((Bitmap) BITMAP), posX, posY, size);
					loader.memoryCache.put(key, (Bitmap) BITMAP);
					loader.tags.put(key, tag);
				}
			}
		}
	}

	@Override
	protected final void onCancelled(Object BITMAP)
	{
		// The flag is set here, and onPostExecute checks it.
		super.onCancelled((Bitmap) BITMAP);
		cancelled = true;
	}

}
