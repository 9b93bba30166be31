package com.norlalio.wkpay.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the shop number the activated pay code was bound to.
 */
public class ActivateSuccessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_shop_no = new TextView(this);
        tv_shop_no.setText("激活成功\n商户编号: " + getIntent().getStringExtra("shop_no"));
        setContentView(tv_shop_no);
    }
}
