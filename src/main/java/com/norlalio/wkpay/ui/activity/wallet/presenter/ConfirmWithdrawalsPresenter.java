/*
 * Drives the withdrawal screen. The view first asks for the pay password. CommitPayPass then sends
 * the amount, password and comment to the withdraw call. The shared listener reports the server's
 * answer to the view as success or error.
 */
package com.norlalio.wkpay.ui.activity.wallet.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.wallet.view.IConfirmWithdrawalsView;

import java.util.Map;

public class ConfirmWithdrawalsPresenter extends BasePresenter<IConfirmWithdrawalsView> {

    /**
     * Flag 1 means success. Any other flag, or a null result, goes to payPassError.
     */
    SubscriberOnNextListener<BaseResult<Integer>> payPassListener = new SubscriberOnNextListener<BaseResult<Integer>>() {
        @Override
        public void onNext(BaseResult<Integer> result) {
            if (result != null && result.getFlag() == 1) {
                // A success with no data reports code 0.
                mView.payPassSucess(result.getData() == null ? 0 : result.getData());
            } else {
                // A null result shows a fixed retry message; otherwise the server's own msg is
                // shown.
                mView.payPassError(result == null ? "请求失败稍后在试" : result.getMsg());
            }
        }
    };

    public void showConfirmPass() {
        mView.showInputPayPassView();
    }

    /** The server checks the pay password and takes the money from the wallet. */
    public void CommitPayPass(String money, String payPass, String comment) {
        // Adds the user's id to the map singMap returns, so Config.USERINFO must be set before
        // this call.
        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        map.put("money", money);
        map.put("payPass", payPass);
        map.put("comment", comment);
        // ProgressSubscriber wraps the listener with the presenter's context, and the result
        // reaches the view through payPassListener.
        HttpMethods.getInstance().withdraw(new ProgressSubscriber<>(payPassListener, context), map);
    }
}
