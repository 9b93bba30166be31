/*
 * Callback for a pay code activation that succeeded, carrying the bind code.
 */
package com.norlalio.wkpay.ui.view;

public interface IPayCodeActivateView extends BaseView {
    void activateSuccess(String bindCode);
}
