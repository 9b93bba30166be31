/*
 * Builds a dialog that cannot be cancelled and shows a message with one positive button, which
 * runs an optional callback. Callers set the text and callback on Builder, then call create() and
 * show the returned dialog themselves.
 */
package com.norlalio.wkpay.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the user to authenticate again.
 */
public class ReauthenticationDilog {

    public interface OnAuthentiCationCallBack {
        void authentication();
    }

    public static class Builder {
        private final Context context;
        private String hitStr;
        private OnAuthentiCationCallBack callBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHitStr(String hitStr) {
            this.hitStr = hitStr;
            return this;
        }

        public Builder setAuthentication(OnAuthentiCationCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        /**
         * With setCancelable(false) and no other button, only the positive button closes the
         * dialog. callBack is read from the Builder when the button is clicked, so a callback set
         * after create() still takes effect. With no callback the button only dismisses the
         * dialog.
         */
        public AlertDialog create() {
            return new AlertDialog.Builder(context)
                    .setMessage(hitStr)
                    .setCancelable(false)
                    .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callBack != null) callBack.authentication();
                        }
                    }).create();
        }
    }
}
