package tv.solvolor.IUCHAT._LIB;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Runs doInBackground off the main thread, then onPostExecute, or onCancelled after cancel(), on
 * the main thread.
 */
public abstract class BackgroundTask extends AsyncTask<Void, Void, Object>
{
	/**
	 * Tasks started on this shared pool may run side by side rather than one after another.
	 */
	public static final Executor EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;

	protected abstract Object doInBackground();

	@Override
	protected final Object doInBackground(Void... PARAMS)
	{
		// Subclasses implement the no-argument form; this bridge is final.
		return doInBackground();
	}

	/**
	 * Interrupts a running download, so a blocking read ends early.
	 */
	public final void cancel()
	{
		cancel(true);
	}
}
