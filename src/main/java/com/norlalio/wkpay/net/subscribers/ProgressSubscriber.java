/*
 * Only onNext reaches the listener, so listeners never see errors or completion; onError and
 * onCompleted are terminal, and each of them closes the dialog.
 */
package com.norlalio.wkpay.net.subscribers;

import android.app.ProgressDialog;
import android.content.Context;

import com.norlalio.wkpay.utill.L;

import rx.Subscriber;

/**
 * Shows a progress dialog while the request runs, hands the result to the listener and tells the
 * user of a failed request.
 */
public class ProgressSubscriber<T> extends Subscriber<T> {
    private final SubscriberOnNextListener<T> listener;
    private final Context context;
    private ProgressDialog dialog;

    public ProgressSubscriber(SubscriberOnNextListener<T> listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onStart() {
        // Runs on the subscribing thread before the request starts, so it needs an Activity
        // context and a subscription made on the main thread.
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.show();
    }

    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        L.e("request failed: " + e);
        dismiss();
        com.norlalio.wkpay.utill.T.showShort(context, "网络请求失败，请稍后再试");
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    private void dismiss() {
        // Skips the dismiss when onStart never made a dialog or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
