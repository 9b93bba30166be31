/*
 * Runs a card payment in three calls. getMyBindCar lists the user's bound cards for the view.
 * sencostMsg asks for an SMS code and keeps the returned UnionOrder. costunionpay then confirms
 * the payment with that code and order number. The stored unionOrder links the last two steps: on
 * success the view receives the order kept from the SMS step. Each request needs Config.USERINFO
 * and otherwise returns without any callback.
 */
package com.norlalio.wkpay.ui.activity.unionpay.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.CreditInfo;
import com.norlalio.wkpay.model.UnionOrder;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.unionpay.view.IMyUnionPay;
import com.norlalio.wkpay.utill.T;

import java.util.List;
import java.util.Map;

public class MyUnionPayPresenter extends BasePresenter<IMyUnionPay> {

    /**
     * Any outcome other than success, whether a null result, a failure flag or an empty list, goes
     * to noCar. The view therefore cannot tell a server failure from having no cards.
     */
    SubscriberOnNextListener<BaseResult<List<CreditInfo>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<List<CreditInfo>>>() {
        @Override
        public void onNext(BaseResult<List<CreditInfo>> t) {
            if (t != null && t.getFlag() == 1 && t.getData() != null && t.getData().size() > 0) {
                mView.loadData(t.getData());
            } else {
                mView.noCar();
            }
        }
    };
    /**
     * Null until an SMS step succeeds, and overwritten by each later success. costsubNextLin hands
     * the latest value to costPaySucess, which gets null if no SMS step has succeeded yet.
     */
    UnionOrder unionOrder = null;
    SubscriberOnNextListener<BaseResult<UnionOrder>> sendSmsUnion = new SubscriberOnNextListener<BaseResult<UnionOrder>>() {

        @Override
        public void onNext(BaseResult<UnionOrder> t) {
            // On success the order is stored before the view is notified. A failure flag passes
            // the server's own message to T.showShort, and a null result passes a fixed message.
            if (t != null && t.getFlag() == 1) {
                unionOrder = t.getData();
                mView.inputcode(t.getData());
            } else if (t != null) {
                T.showShort(context, t.getMsg());
            } else {
                T.showShort(context, "请求失败稍后在试");
            }

        }
    };


    SubscriberOnNextListener<BaseResult> costsubNextLin = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult t) {
            // The order passed on comes from the SMS step, not from this reply, which carries no
            // typed data.
            if (t != null && t.getFlag() == 1) {
                mView.costPaySucess(unionOrder);
            } else if (t != null && t.getFlag() != 1) {
                T.showShort(context, t.getMsg());
            } else {
                T.showShort(context, "请求失败稍后在试");
            }
        }
    };

    public void getMyBindCar() {
        // Without a logged-in user this returns silently, so neither loadData nor noCar is called.
        if (Config.USERINFO == null) return;

        Map<String, Object> params = singMap();
        params.put("u_id", Config.USERINFO.getId());
        HttpMethods.getInstance().getCreditlist(new ProgressSubscriber<BaseResult<List<CreditInfo>>>(subscriberOnNextListener, context), params);

    }

    /**
     * 发送验证码
     */
    public void sencostMsg(String payMoney, String cardSid) {
        if (Config.USERINFO == null) return;
        // payMoney is sent as the raw string without parsing. The first empty field is reported
        // and stops the request.
        if (TextUtils.isEmpty(payMoney)) {
            T.showShort(context, "收款金额不能为空");
        } else if (TextUtils.isEmpty(cardSid)) {
            T.showShort(context, "银行卡不能为空");
        } else {
            Map<String, Object> params = singMap();
            params.put("u_id", Config.USERINFO.getId());
            params.put("payMoney", payMoney);
            params.put("cardSid", cardSid);
            HttpMethods.getInstance().unionPaySms(new ProgressSubscriber<BaseResult<UnionOrder>>(sendSmsUnion, context), params);
        }
    }


    /**
     * 信用卡消费
     */
    public void costunionpay(String payMoney, String cardSid, String randomNo, String orderCode) {

        if (Config.USERINFO == null) return;

        // The same ordered checks as sencostMsg, extended to randomNo and orderCode. Again the
        // first empty field stops the request.
        if (TextUtils.isEmpty(payMoney)) {
            T.showShort(context, "收款金额不能为空");
        } else if (TextUtils.isEmpty(cardSid)) {
            T.showShort(context, "银行卡不能为空");
        } else if (TextUtils.isEmpty(randomNo)) {
            T.showShort(context, "验证码不能为空");
        } else if (TextUtils.isEmpty(orderCode)) {
            T.showShort(context, "订单号不能为空");
        } else {

            Map<String, Object> params = singMap();
            params.put("u_id", Config.USERINFO.getId());
            params.put("payMoney", payMoney);
            params.put("cardSid", cardSid);
            params.put("randomNo", randomNo);
            params.put("orderCode", orderCode);


            HttpMethods.getInstance().unionPayConsume(new ProgressSubscriber<BaseResult>(costsubNextLin, context), params);
        }
    }


}
