/*
 * Builds a two-button confirm dialog with an optional icon and a message. The left (negative)
 * button reports cancel and the right (positive) button reports affirm, and both close the dialog.
 */
package com.norlalio.wkpay.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks the user to confirm: the left button cancels, the right one affirms.
 */
public class ConfrimDilog {

    /**
     * Each button press reports exactly one of these.
     */
    public interface ConfrimCallBack {
        void affirm();

        void cancel();
    }

    public static class Builder {
        private final Context context;
        private int imgid;
        private ConfrimCallBack callBack;
        private String content, leftBtnStr, rightBtnStr;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImgid(int imgid) {
            this.imgid = imgid;
            return this;
        }

        public Builder setCallBack(ConfrimCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftBtnStr(String leftBtnStr) {
            this.leftBtnStr = leftBtnStr;
            return this;
        }

        public Builder setRightBtnStr(String rightBtnStr) {
            this.rightBtnStr = rightBtnStr;
            return this;
        }

        /**
         * Reads all the builder's fields at this point, so the setters must be called first.
         */
        public AlertDialog creat() {
            return new AlertDialog.Builder(context)
                    .setIcon(imgid)
                    .setMessage(content)
                    .setNegativeButton(leftBtnStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The left button; the dialog still closes when no callback is set.
                            if (callBack != null) callBack.cancel();
                        }
                    })
                    .setPositiveButton(rightBtnStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The right button; the dialog still closes when no callback is set.
                            if (callBack != null) callBack.affirm();
                        }
                    }).create();
        }
    }
}
