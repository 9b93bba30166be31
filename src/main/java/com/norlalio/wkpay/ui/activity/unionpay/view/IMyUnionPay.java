/*
 * View callbacks for listing cards, having none, entering the SMS code, and a completed payment.
 */
package com.norlalio.wkpay.ui.activity.unionpay.view;

import com.norlalio.wkpay.model.CreditInfo;
import com.norlalio.wkpay.model.UnionOrder;

import java.util.List;

public interface IMyUnionPay {
    void loadData(List<CreditInfo> creditInfos);


    void noCar();

    /**
     * 输入验证码
     */
    void inputcode(UnionOrder data);

    void costPaySucess(UnionOrder unionOrder);
}
