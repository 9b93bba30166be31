package com.norlalio.wkpay.ui.activity.wallet.view;

import com.norlalio.wkpay.ui.view.BaseView;

public interface IConfirmWithdrawalsView extends BaseView {
    /**
     * The presenter asks for this first; the view then collects the pay password.
     */
    void showInputPayPassView();

    void payPassSucess(int fCode);

    void payPassError(String msg);
}
