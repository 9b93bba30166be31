package com.norlalio.wkpay.ui.activity.gathering.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.ER_CodeBean;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IGathering_CodeView;

import java.util.Map;

import rx.Subscriber;

/**
 * Asks the server for an order and its code image, then whether that order is paid.
 */
public class Gathering_CodePersenter extends BasePresenter<IGathering_CodeView> {

    SubscriberOnNextListener<BaseResult<ER_CodeBean>> codeListener = new SubscriberOnNextListener<BaseResult<ER_CodeBean>>() {
        @Override
        public void onNext(BaseResult<ER_CodeBean> result) {
            if (result != null && result.getFlag() == 1 && result.getData() != null) {
                mView.setData(result.getData());
            }
        }
    };

    public void getPayCode(String money, int type) {
        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        map.put("money", money);
        map.put("type", type);
        HttpMethods.getInstance().getPayCode(new ProgressSubscriber<>(codeListener, context), map);
    }

    private boolean paid;

    /**
     * Asked once a second, so without a progress dialog; a failed check waits for the next, and
     * only the first paid reply reaches the view.
     */
    public void checkOrderState(final String dealId) {
        Map<String, Object> map = singMap();
        map.put("dealId", dealId);
        HttpMethods.getInstance().checkOrderState(new Subscriber<BaseResult>() {
            @Override
            public void onNext(BaseResult result) {
                if (result != null && result.getFlag() == 1 && mView != null && !paid) {
                    paid = true;
                    mView.paySuccess(dealId);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        }, map);
    }
}
