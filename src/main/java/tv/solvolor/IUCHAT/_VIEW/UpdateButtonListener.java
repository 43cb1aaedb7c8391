/*
 * Update button handler for the version dialog. After dismissing the dialog, it scans the model's
 * version list for the lowest and highest versionCode and stores each one's download URL on the
 * loading screen. It then opens the highest version's URL with an ACTION_VIEW intent.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import tv.solvolor.IUCHAT.data.VersionEntry;

final class UpdateButtonListener implements DialogInterface.OnClickListener {

    final LOADING loading;

    UpdateButtonListener(LOADING loading) {
        this.loading = loading;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LOADING.noOpStaticK();
        dialog.dismiss();
        // Starting from -1 for both, codes 5, 3, 8 end with savedIndex 3 and savedState 8. Only a
        // strictly smaller or larger code replaces a stored value, so on a tie the earlier entry's
        // URL stays.
        for (int i = 0; i < loading.app.model.versions.size(); i++) {
            //取出節點
            VersionEntry entry = loading.app.model.versions.get(i);
            //配置最小值 = 主版本更新
            if (loading.savedIndex == -1) {
                loading.savedIndex = entry.versionCode;
                loading.savedName = entry.downloadUrl;
            } else if (entry.versionCode < loading.savedIndex) {
                loading.savedIndex = entry.versionCode;
                loading.savedName = entry.downloadUrl;
            }
            //配置最大值 = 次版本更新
            if (loading.savedState == -1) {
                loading.savedState = entry.versionCode;
                loading.savedMessage = entry.downloadUrl;
            } else if (entry.versionCode > loading.savedState) {
                loading.savedState = entry.versionCode;
                loading.savedMessage = entry.downloadUrl;
            }
        }

        // With an empty URL nothing is launched.
        if (!loading.savedMessage.isEmpty()) {
            //補齊 http://
            if (!loading.savedMessage.startsWith("http://") && !loading.savedMessage.startsWith("https://")) {
                loading.savedMessage = "http://" + loading.savedMessage;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loading.savedMessage));
            loading.startActivity(intent);
        }
    }
}
