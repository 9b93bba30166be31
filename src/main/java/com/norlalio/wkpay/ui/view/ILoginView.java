/*
 * Login result callbacks: success with the logged-in UserBean, or error with no detail.
 */
package com.norlalio.wkpay.ui.view;

import com.norlalio.wkpay.model.UserBean;

public interface ILoginView extends BaseView {
    void success(UserBean userBean);

    void error();
}
