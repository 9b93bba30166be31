/*
 * Drives an amount-entry keypad. calculation and delEdtVal build the amount string from key
 * presses and push it back through setRes, and goToPay validates the amount before a server check.
 * getMinPayMoney fetches the fee rate and caches it in the rate field; for trading types 1, 2 and
 * 4 that rate sets the minimum, so the request must have succeeded first or those types are
 * refused, while other types use a fixed 200 minimum. An amount that passes is formatted to two
 * decimals and stored in money by checkMaxMoney, and it reaches the view's goToPay only when the
 * max-amount check returns flag 1.
 */
package com.norlalio.wkpay.ui.activity.gathering.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.Rate;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.INewGatheringView;
import com.norlalio.wkpay.widget.ToastUtil;

import java.text.DecimalFormat;
import java.util.Map;

public class NewGatheringPresenter extends BasePresenter<INewGatheringView> {
    /**
     * Holds the amount last sent for the max-amount check, so checkMaxMoneyListener can read it
     * when the asynchronous reply arrives.
     */
    private String money;
    Rate rate;
    /**
     * Always gives two decimals and at least one integer digit, e.g. 5 becomes 5.00 and 0.5
     * becomes 0.50.
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    SubscriberOnNextListener<BaseResult<Rate>> handlingchargeListener = new SubscriberOnNextListener<BaseResult<Rate>>() {
        @Override
        public void onNext(BaseResult<Rate> rate) {
            if (rate != null) {
                // A null reply or any flag other than 1 is ignored and leaves rate as it was,
                // which may still be null.
                if (rate.getFlag() == 1) {
                    NewGatheringPresenter.this.rate = rate.getData();
                    mView.setRateHit(NewGatheringPresenter.this.rate);
                }
            }
        }
    };
    SubscriberOnNextListener<BaseResult> checkMaxMoneyListener = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult rate) {
            // Flag 1 passes the stored amount on, flag 0 shows the server's message, and a null
            // reply or any other flag shows a fixed message.
            if (rate != null && rate.getFlag() == 1) {
                mView.goToPay(money);
            } else if (rate != null && rate.getFlag() == 0) {
                new ToastUtil(context, R.layout.toast_center, rate.getMsg()).show();
            } else {
                new ToastUtil(context, R.layout.toast_center, "不满足最大收款金额").show();
            }
        }
    };

    /**
     * Adds one key press to the current text valEdit and sends the result to setRes. Keys other
     * than digits, 00 and . match no case and change nothing. With empty text, . becomes 0. and 00
     * becomes 0. Otherwise the key is appended, e.g. 12 plus 00 gives 1200, unless the early
     * return drops it.
     */
    public void calculation(String flagValue, String valEdit) {
        switch (flagValue) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "0":
            case "00":
            case ".":
                //当之前字符串为空时 （首次输入）
                if (TextUtils.isEmpty(valEdit)) {
                    if (flagValue.contains(".")) {
                        flagValue = "0" + flagValue;
                    } else if (flagValue.contains("00")) {
                        flagValue = "0";
                    }
                } else {
                    //为0时不能再输入0或00，已含.时不能再输入点
                    if ((valEdit.equals("0") && (flagValue.equals("0") || flagValue.equals("00")))
                            || (valEdit.contains(".") && flagValue.equals("."))) {
                        return;
                    } else {
                        flagValue = valEdit + flagValue;
                    }
                }
                mView.setRes(flagValue);
                break;
        }
    }

    public void delEdtVal(String et_inputmoney_value) {
        if (!TextUtils.isEmpty(et_inputmoney_value)) {
            mView.setRes(et_inputmoney_value.substring(0, et_inputmoney_value.length() - 1));
        }
    }

    public void clear() {
        mView.setRes("");
    }

    public void goToPay(String money, int tradingType) {
        if (TextUtils.isEmpty(money)) {
            if (tradingType == 1 || tradingType == 2 || tradingType == 4) {
                if (rate != null)
                    new ToastUtil(context, R.layout.toast_center, "最低交易金额为:" + rate.getMinCashMoney() + "元").show();
                else
                    new ToastUtil(context, R.layout.toast_center, "收款金额不能为空").show();
            } else
                new ToastUtil(context, R.layout.toast_center, "最低交易金额为:200元").show();

            return;
        } else {
            double f = Double.parseDouble(money);
            if (tradingType == 1 || tradingType == 2 || tradingType == 4) {
                // The threshold is fee_money plus 1, while the message shows getMinCashMoney; e.g.
                // with fee_money 2, an amount of 2.50 is refused and 3.00 passes.
                if (rate == null || f < rate.getFee_money() + 1) {
                    if (rate != null)
                        new ToastUtil(context, R.layout.toast_center, "最低交易金额为:" + rate.getMinCashMoney() + "元").show();
                    else
                        new ToastUtil(context, R.layout.toast_center, "收款金额不能为空").show();
                    return;
                }
            } else {
                if (f < 200) {
                    new ToastUtil(context, R.layout.toast_center, "最低交易金额为:200元").show();
                    return;
                }
            }
            // Type 2 is sent as 1, types 1 and 4 keep their value, and any other type passes
            // through unchanged, e.g. 3 stays 3.
            if (tradingType == 1 || tradingType == 2) {
                tradingType = 1;
            } else if (tradingType == 4) {
                tradingType = 4;
            }
            money = df.format(f);
            mView.setRes(money);
            checkMaxMoney(money, tradingType);
        }
    }

    public void getMinPayMoney() {
        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        HttpMethods.getInstance().gethandlingcharge(new ProgressSubscriber<>(handlingchargeListener,
                context), map);
    }

    private void checkMaxMoney(String money, int tradingType) {
        // The formatted string is stored before the request, because the listener later passes
        // this same value to mView.goToPay.
        this.money=money;
        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        map.put("payMoney", money);
        map.put("tradingType", tradingType);
        HttpMethods.getInstance().checkMoney(
                new ProgressSubscriber<>(checkMaxMoneyListener, context), map);
    }

}
