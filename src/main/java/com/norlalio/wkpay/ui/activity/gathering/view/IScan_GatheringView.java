/*
 * View contract for the scan gathering screen that is told the deal id of a successful
 * transaction.
 */
package com.norlalio.wkpay.ui.activity.gathering.view;

import com.norlalio.wkpay.ui.view.BaseView;

public interface IScan_GatheringView extends BaseView {
    void success(String dealId);
}
