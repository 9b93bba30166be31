/*
 * Loads the user, the newest app version and the re-authentication state for the home view. Each
 * request goes through HttpMethods with a ProgressSubscriber. A listener passes data to mView only
 * when the reply is non-null, has flag 1 and carries data; any other reply is dropped without
 * notice. The user and state requests need Config.USERINFO, and the user reply replaces it. The
 * presenter relies on the context and mView that BaseActivity sets on create.
 */
package com.norlalio.wkpay.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.AppVerInfo;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.model.UserState;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.ui.view.IHomeView;

import java.util.Map;

public class HomePresenter extends BasePresenter<IHomeView> {

    SubscriberOnNextListener<BaseResult<UserBean>> userListener = new SubscriberOnNextListener<BaseResult<UserBean>>() {
        @Override
        public void onNext(BaseResult<UserBean> result) {
            if (result != null && result.getFlag() == 1 && result.getData() != null) {
                // The fresh user replaces the stored one before the view is told, so success()
                // already reads the new data.
                Config.USERINFO = result.getData();
                mView.success();
            }
        }
    };

    SubscriberOnNextListener<BaseResult<AppVerInfo>> appListener = new SubscriberOnNextListener<BaseResult<AppVerInfo>>() {
        @Override
        public void onNext(BaseResult<AppVerInfo> result) {
            if (result != null && result.getFlag() == 1 && result.getData() != null) {
                mView.appInfo(result.getData());
            }
        }
    };

    SubscriberOnNextListener<BaseResult<UserState>> stateListener = new SubscriberOnNextListener<BaseResult<UserState>>() {
        @Override
        public void onNext(BaseResult<UserState> result) {
            if (result != null && result.getFlag() == 1 && result.getData() != null) {
                mView.showAuthenticationDilog(result.getData());
            }
        }
    };

    /** Refreshes Config.USERINFO; nothing when nobody is logged in. */
    public void getUserInFo() {
        if (Config.USERINFO == null) return;
        // The request starts from singMap's map and adds the user's id as u_id.
        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        HttpMethods.getInstance().getUserInfo(new ProgressSubscriber<>(userListener, context), map);
    }

    /** Asks for the newest app version. */
    public void getAppinfo() {
        HttpMethods.getInstance().getAppInfo(new ProgressSubscriber<>(appListener, context), singMap());
    }

    /** Asks whether the user must authenticate again; nothing when nobody is logged in. */
    public void checkCertificationAgain() {
        if (Config.USERINFO == null) return;
        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        HttpMethods.getInstance().getUserState(new ProgressSubscriber<>(stateListener, context), map);
    }
}
