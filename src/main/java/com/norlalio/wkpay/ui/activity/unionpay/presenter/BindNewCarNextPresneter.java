/*
 * A presenter for the IBindNewCarNext view that adds nothing to what BasePresenter gives.
 */
package com.norlalio.wkpay.ui.activity.unionpay.presenter;

import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.unionpay.view.IBindNewCarNext;

public class BindNewCarNextPresneter extends BasePresenter<IBindNewCarNext> {
}
