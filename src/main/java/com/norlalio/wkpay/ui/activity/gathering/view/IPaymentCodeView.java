/*
 * View callbacks for the payment code screen: one shows a QR code for a URL, the other gets a
 * Bitmap to show when no user is logged in.
 */
package com.norlalio.wkpay.ui.activity.gathering.view;

import android.graphics.Bitmap;

import com.norlalio.wkpay.ui.view.BaseView;

public interface IPaymentCodeView extends BaseView {
    void showQR_Code(String url);

    void noLoginView(Bitmap bitmap);
}
