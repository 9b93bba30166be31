/*
 * Callbacks the new-gathering presenter uses for amount text, the fee rate and moving on to
 * payment.
 */
package com.norlalio.wkpay.ui.activity.gathering.view;

import com.norlalio.wkpay.model.Rate;
import com.norlalio.wkpay.ui.view.BaseView;

public interface INewGatheringView extends BaseView{
    void setRes(String res);

    void setRateHit(Rate rate);

    void goToPay(String money);

}
