/*
 * ProgressSubscriber calls onNext for each parsed reply; errors never reach this listener.
 */
package com.norlalio.wkpay.net.subscribers;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
