/*
 * Handles the version check result broadcast. It folds the model's version list into the loading
 * screen's lowest versionCode (savedIndex, savedName) and highest (savedState, savedMessage), then
 * maps those codes back to titles as the required and latest version. The STAT extra picks the
 * outcome: VER_DOWNLOAD and VER_NEW show update dialogs, and VER_OK opens the lobby after 100 ms.
 * Any other STAT does nothing further.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import tv.solvolor.IUCHAT.data.VersionEntry;

final class VersionCheckReceiver extends BroadcastReceiver {

    final LOADING loading;

    VersionCheckReceiver(LOADING loading) {
        this.loading = loading;

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();
        new StringBuilder("UID_VER_OK ==> DATA:").append(data);
        LOADING.noOpStaticK();

        //應用程式配置資料解析
        for (int i = 0; i < loading.app.model.versions.size(); i++) {
            VersionEntry entry = loading.app.model.versions.get(i);//取出節點
            //配置最小值 = 主版本更新
            if (loading.savedIndex == -1) {
                loading.savedIndex = entry.versionCode; //取出版本號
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

        // STAT is kept on the loading screen and matched case-insensitively below.
        loading.savedText = data.getString("STAT");
        for (int i = 0; i < loading.app.model.versions.size(); i++) {
            // The loop does not stop at a match, so if several entries share the lowest or highest
            // code, the last one's title is used.
            if (loading.savedIndex == loading.app.model.versions.get(i).versionCode) {
                loading.app.model.state.requiredVersion = loading.app.model.versions.get(i).title;
            }
            if (loading.savedState == loading.app.model.versions.get(i).versionCode) {
                loading.app.model.state.latestVersion = loading.app.model.versions.get(i).title;
            }
        }

        if (loading.savedText.equalsIgnoreCase("VER_DOWNLOAD")) {
            // Equal min and max means every listed code is the same. The message then names
            // exactly that version and also offers a later button. Otherwise it asks for that
            // version or above and offers only the update button.
            if (loading.savedIndex == loading.savedState) {
                loading.dialogBuilder.setTitle("訊息");
                loading.dialogBuilder.setMessage("必須更新至 " + loading.app.model.state.requiredVersion + " 版");
                loading.dialogBuilder.setPositiveButton("更新版本", loading.reloadClickListener);
                loading.dialogBuilder.setNeutralButton("稍候更新", loading.cancelClickListener);
                loading.dialogBuilder.show();
            } else {
                loading.dialogBuilder.setTitle("訊息");
                loading.dialogBuilder.setMessage("必須更新至 " + loading.app.model.state.requiredVersion + " 版或以上");
                loading.dialogBuilder.setPositiveButton("更新版本", loading.reloadClickListener);
                loading.dialogBuilder.show();
            }
            // Returning here keeps a VER_DOWNLOAD result from also reaching the VER_NEW and VER_OK
            // checks.
            return;
        }

        if (loading.savedText.equalsIgnoreCase("VER_NEW")) {
            loading.dialogBuilder.setTitle("訊息");
            loading.dialogBuilder.setMessage("發現新版本 " + loading.app.model.state.latestVersion);
            loading.dialogBuilder.setPositiveButton("更新版本", loading.reloadClickListener);
            loading.dialogBuilder.setNeutralButton("稍候更新", loading.cancelClickListener);
            loading.dialogBuilder.show();
            return;
        }

        if (loading.savedText.equalsIgnoreCase("VER_OK")) {
            Handler reload = new Handler();
            // The lobby opens after 100 ms via ReloadRunnable, on a Handler bound to the current
            // thread's looper.
            reload.postDelayed(new ReloadRunnable(this), 100L);
        }
    }
}
