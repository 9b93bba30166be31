/*
 * Sends a scanned payment code, the scan type and the amount as a scan-to-pay request, and passes
 * the deal ID to the view when the reply has flag 1. Unlike ScanCodePayPersenter's listener, it
 * shows nothing for other flags or a null reply.
 */
package com.norlalio.wkpay.ui.activity.gathering.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.ER_CodeBean;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IScan_GatheringView;

import java.util.Map;

public class Scan_GatheringPersenter extends BasePresenter<IScan_GatheringView> {

    SubscriberOnNextListener<BaseResult<ER_CodeBean>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<ER_CodeBean>>() {
        @Override
        public void onNext(BaseResult<ER_CodeBean> baseResult) {
            if (baseResult != null) {
                if (baseResult.getFlag() == 1) {
                    mView.success(baseResult.getData().getDealID());
                }
            }
        }
    };

    public void onScanQRCodeSuccess(String result, int scanType, String scanMoney) {
        Map<String, Object> map = singMap();
        // Requires Config.USERINFO to be set, since it is used here without a null check.
        map.put("u_id", Config.USERINFO.getId());
        map.put("authCode", result);
        map.put("p_type", scanType);
        // The amount goes out as the caller's string, unformatted and unvalidated.
        map.put("priceTotal", scanMoney);
        HttpMethods.getInstance().scanCodePay(
                new ProgressSubscriber<>(subscriberOnNextListener, context), map);
    }
}
