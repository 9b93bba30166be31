/*
 * Sends a login request and stores the returned user. The account and password are added to a
 * signed map from singMap, and the reply goes to loginListener through a progress subscriber.
 */
package com.norlalio.wkpay.presenter;

import android.net.Uri;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.ui.view.ILoginView;
import com.norlalio.wkpay.utill.L;

import java.util.Map;

public class LoginPresenter extends BasePresenter<ILoginView> {

    SubscriberOnNextListener<BaseResult<UserBean>> loginListener = new SubscriberOnNextListener<BaseResult<UserBean>>() {
        @Override
        public void onNext(BaseResult<UserBean> baseResult) {
            L.e(String.valueOf(baseResult));
            // A reply counts as success only when it is non-null, has flag 1 and carries data.
            // Anything else, including a null reply, calls error(). Config.USERINFO is set before
            // the view is told, so code run from success() already sees the logged-in user.
            if (baseResult != null&&baseResult.getFlag()==1&&baseResult.getData()!=null) {
                Config.USERINFO = baseResult.getData();
                mView.success(baseResult.getData());
            }else {
                mView.error();
            }
        }
    };

    /**
     * 登录请求
     *
     * @param u_account  用户账号
     * @param u_password 用户密码
     */
    public void login(String u_account, String u_password) {
        // singMap comes first, so the signing fields come before the credentials in the ordered
        // map. Both credentials are URI-escaped before they are sent.
        Map<String,Object> params=singMap();
        params.put("u_account", Uri.encode(u_account,"utf-8"));
        params.put("u_password",Uri.encode(u_password,"utf-8"));
        HttpMethods.getInstance().login(new ProgressSubscriber<>(loginListener, context), params);
    }
}
