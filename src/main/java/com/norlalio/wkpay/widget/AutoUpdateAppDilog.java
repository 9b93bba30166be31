/*
 * Builds the dialog that offers a new app version: a title with the version name, a message with
 * the size and notes, a button to dismiss it and a button to update.
 */
package com.norlalio.wkpay.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Offers the new app version.
 */
public class AutoUpdateAppDilog {

    /**
     * Receives the download URL when the user accepts the update.
     */
    public interface AffirmUpdateApkCallBack {
        void download(String url);
    }

    public static class Builder {
        private final Context context;
        private String verSionName, appSize, appUpInfo, url;
        private AffirmUpdateApkCallBack callBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setVerSionName(String verSionName) {
            this.verSionName = verSionName;
            return this;
        }

        public Builder setAppzie(String appSize) {
            this.appSize = appSize;
            return this;
        }

        public Builder setAppUpInfo(String appUpInfo) {
            this.appUpInfo = appUpInfo;
            return this;
        }

        public Builder setDowondURl(String url) {
            this.url = url;
            return this;
        }

        public Builder setUpaffirmListener(AffirmUpdateApkCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        /**
         * The title and message are joined from the fields when this runs, so each setter must be
         * called before create.
         */
        public AlertDialog create() {
            return new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + verSionName)
                    .setMessage("大小: " + appSize + "\n" + appUpInfo)
                    .setNegativeButton("以后再说", null)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With no callback set, the update button only closes the dialog.
                            if (callBack != null) callBack.download(url);
                        }
                    }).create();
        }
    }
}
