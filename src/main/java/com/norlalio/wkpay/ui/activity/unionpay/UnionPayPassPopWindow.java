package com.norlalio.wkpay.ui.activity.unionpay;

import android.app.Activity;

import com.norlalio.wkpay.widget.InputPayPassPopwindow;

/**
 * Asks for the 6-digit SMS code of a card payment.
 */
public class UnionPayPassPopWindow extends InputPayPassPopwindow {
    public UnionPayPassPopWindow(Activity activity) {
        super(activity, null);
    }
}
