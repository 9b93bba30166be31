/*
 * Activates a scanned pay code for the logged-in user. It encrypts the user id, appends it to the
 * scanned text as a "user_id" parameter and sends the result. A non-null reply passes its code to
 * the view.
 */
package com.norlalio.wkpay.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResultMode;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.ui.view.IPayCodeActivateView;
import com.norlalio.wkpay.utill.MyAES;

public class PayCodeActivatePresenter extends BasePresenter<IPayCodeActivateView> {
    SubscriberOnNextListener<BaseResultMode> subscriberOnNextListener = new SubscriberOnNextListener<BaseResultMode>() {
        @Override
        public void onNext(BaseResultMode baseResultMode) {
            // A null reply is ignored and the view gets no callback.
            if (baseResultMode != null) {
                mView.activateSuccess(baseResultMode.getCode());
            }
        }
    };

    public void activateCode(String id) {
        // With no logged-in user, nothing is sent. If encryption throws, the stack trace is
        // printed and no request goes out.
        if (Config.USERINFO != null) {
            try {
                String user_id = MyAES.Encrypt(Config.USERINFO.getId()+"");
                // The scanned text is used unchanged as the start of the URL, so "X" becomes
                // "X&user_id=E", where E is the encrypted id.
                String url=id+"&user_id="+user_id;
                HttpMethods.getInstance().activatePayCode(new ProgressSubscriber<>(subscriberOnNextListener, context), url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
