/*
 * View callbacks for the gathering code screen: one delivers an ER_CodeBean, the other the deal id
 * of a payment that succeeded.
 */
package com.norlalio.wkpay.ui.activity.gathering.view;

import com.norlalio.wkpay.model.ER_CodeBean;
import com.norlalio.wkpay.ui.view.BaseView;

public interface IGathering_CodeView extends BaseView {
    void setData(ER_CodeBean er_codeBean);

    void paySuccess(String dealId);
}
