/*
 * Dialog click handler that acts the same for every button index: it calls
 * U_PUBLISH_FORM.releaseStatic, then closes the app's publishView, in that order.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.DialogInterface;

final class ExitDialogClickListener
        implements DialogInterface.OnClickListener
{
    final U_PUBLISH_FORM form;

    ExitDialogClickListener(U_PUBLISH_FORM form)
    {
        this.form = form;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        U_PUBLISH_FORM.releaseStatic();
        form.app.publishView.close();
    }
}
