/*
 * Gives each screen a presenter: the subclass creates it in initPresenter, then the presenter gets
 * this activity as its context and as its view, and it is detached on destroy.
 */
package com.norlalio.wkpay.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.norlalio.wkpay.presenter.BasePresenter;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

/**
 * A screen with its presenter: the view and context are attached on create, detached on destroy.
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends RxFragmentActivity {
    public T presenter;
    public Context context;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        presenter = initPresenter();
        presenter.context = this;
        // The cast is unchecked, so subclasses must implement V, as LoginActivity implements
        // ILoginView. Subclasses call super.onCreate first, so the presenter is attached before
        // they set their layout, and presenter calls that touch views belong after that.
        presenter.attach((V) this);
    }

    public abstract T initPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.dettach();
    }
}
