/*
 * Loads the merchant's payment QR code. When a user is logged in, it requests the code with the
 * user id and the URL-encoded merchant name, and the listener shows the returned qrurl only on
 * flag 1. When no user is logged in, the view instead gets a QR code generated locally from a
 * fixed address, without any request.
 */
package com.norlalio.wkpay.ui.activity.gathering.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.CodePay;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IPaymentCodeView;
import com.norlalio.wkpay.widget.QRCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class PaymentCodePresenter extends BasePresenter<IPaymentCodeView> {

    SubscriberOnNextListener<BaseResult<CodePay>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<CodePay>>() {
        @Override
        public void onNext(BaseResult<CodePay> baseResult) {
            if (baseResult != null) {
                // A null reply or any other flag leaves the view unchanged, and no message is
                // shown.
                if (baseResult.getFlag() == 1) {
                    mView.showQR_Code(baseResult.getData().getQrurl());
                }
            }
        }
    };

    public void getDeskCode() {
        if (Config.USERINFO != null) {
            try {
                Map<String, Object> map = singMap();
                map.put("u_id", Config.USERINFO.getId());
                // URLEncoder turns spaces into + and non-ASCII characters into percent-encoded
                // UTF-8 bytes, so the merchant name is sent in encoded form.
                map.put("merchant", URLEncoder.encode(Config.USERINFO.getU_merchant(), "utf-8"));
                HttpMethods.getInstance().getDeskCode(new ProgressSubscriber<>(subscriberOnNextListener, context), map);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            mView.noLoginView(QRCode.createQRCode("http://pay.example/FastPay/xzf/goIndex"));
        }
    }

}
