/*
 * Declares a presenter for IPaymentMethodsView with no members of its own beyond BasePresenter.
 */
package com.norlalio.wkpay.ui.activity.gathering.presenter;

import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IPaymentMethodsView;

public class PaymentMethodsPresenter extends BasePresenter<IPaymentMethodsView> {



}
