/*
 * An empty view contract for the payment methods screen; it declares no callbacks beyond BaseView.
 */
package com.norlalio.wkpay.ui.activity.gathering.view;

import com.norlalio.wkpay.ui.view.BaseView;

public interface IPaymentMethodsView extends BaseView {
}
