package tv.solvolor.IUCHAT;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.solvolor.IUCHAT._VIEW.LOADING;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /** No server answers: LOADING shows the network-failure dialog, and its reload button asks again. */
    @Test
    public void noServerGivesReloadDialogThatAsksAgain() {
        LOADING loading = AppRun.launch();
        AppRun.until("the failure dialog", () -> AppRun.dialog() != null);
        Dialog first = AppRun.dialog();
        assertTrue(AppRun.texts(first.getWindow().getDecorView()).contains("網路連線失敗"));

        ((AlertDialog) first).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until("a second failure dialog", () -> AppRun.dialog() != null && AppRun.dialog() != first);
        assertNotSame(first, AppRun.dialog());
        assertTrue(AppRun.dialogTexts().contains("重新載入"));
        assertTrue(loading.findViewById(R.id.LOBBY).getVisibility() != android.view.View.VISIBLE);
    }
}
