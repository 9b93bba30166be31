/*
 * Declares a presenter for IScanCodeView with no members of its own beyond BasePresenter.
 */
package com.norlalio.wkpay.ui.activity.gathering.presenter;

import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IScanCodeView;

public class ScanCodePresenter extends BasePresenter<IScanCodeView> {



}
