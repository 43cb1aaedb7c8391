/*
 * Hides the grid's progress bar and drops its indeterminate drawable; fadeIn posts it on that bar
 * 100 ms after the fade starts.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class HideProgressRunnable implements Runnable {
    final PhotoGridView photoGridView;

    HideProgressRunnable(PhotoGridView photoGridView) {
        this.photoGridView = photoGridView;
    }

    @Override
    public final void run() {
        this.photoGridView.pb.setVisibility(View.INVISIBLE);
        this.photoGridView.pb.setIndeterminateDrawable(null);
    }
}
