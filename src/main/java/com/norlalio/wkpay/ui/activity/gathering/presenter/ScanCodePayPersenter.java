/*
 * Sends a scanned payment code to the server as a scan-to-pay request and reports the outcome.
 * onScanQRCodeSuccess puts the scanned string, the scan type and the amount into the request map.
 * On flag 1 the listener passes the deal ID to the view; otherwise it hands the server's message
 * to T.showShort.
 */
package com.norlalio.wkpay.ui.activity.gathering.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.ER_CodeBean;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IScanView;
import com.norlalio.wkpay.utill.T;

import java.util.Map;

public class ScanCodePayPersenter extends BasePresenter<IScanView> {

    SubscriberOnNextListener<BaseResult<ER_CodeBean>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<ER_CodeBean>>() {
        @Override
        public void onNext(BaseResult<ER_CodeBean> baseResult) {
            // A null reply produces no feedback of any kind.
            if (baseResult != null) {
                if (baseResult.getFlag() == 1) {
                    mView.success(baseResult.getData().getDealID());
                } else {
                    T.showShort(context, baseResult.getMsg());
                }
            }
        }
    };

    public void onScanQRCodeSuccess(String result, int scanType, String scanMoney) {
        Map<String, Object> map = singMap();
        // Config.USERINFO must be set before this is called, since getId() is called on it with no
        // check.
        map.put("u_id", Config.USERINFO.getId());
        map.put("authCode", result);
        map.put("p_type", scanType);
        // The amount string is sent exactly as given; no formatting or range check happens here.
        map.put("priceTotal", scanMoney);
        HttpMethods.getInstance().scanCodePay(
                new ProgressSubscriber<>(subscriberOnNextListener, context), map);
    }
}
