/*
 * Callbacks for the home screen: the user info was refreshed, app version info arrived, or an
 * authentication dialog should be shown for a UserState.
 */
package com.norlalio.wkpay.ui.view;

import com.norlalio.wkpay.model.AppVerInfo;
import com.norlalio.wkpay.model.UserState;

public interface IHomeView extends BaseView {
    /** The user info was refreshed. */
    void success();

    void appInfo(AppVerInfo appVerInfo);

    void showAuthenticationDilog(UserState userState);
}
