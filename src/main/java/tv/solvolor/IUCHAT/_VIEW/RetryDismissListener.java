/*
 * Dialog button handler that dismisses the dialog and, 100 ms later, opens the lobby through a
 * RetryRunnable that reads this listener's loading field.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.DialogInterface;
import android.os.Handler;

final class RetryDismissListener implements DialogInterface.OnClickListener {
    final LOADING loading;

    RetryDismissListener(LOADING loading) {
        this.loading = loading;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LOADING.noOpStaticK();
        dialog.dismiss();
        Handler retry = new Handler();
        retry.postDelayed(new RetryRunnable(this), 100L);
    }
}
