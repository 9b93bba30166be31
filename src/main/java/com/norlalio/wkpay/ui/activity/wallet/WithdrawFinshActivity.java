/*
 * Shows the end of a withdrawal: a title bar, a confirm button and a vertical step view filled
 * with two fixed items. It is a plain Activity with no presenter.
 */
package com.norlalio.wkpay.ui.activity.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.VerticalStepView;

public class WithdrawFinshActivity extends Activity implements View.OnClickListener {

    GreenTitle title;
    VerticalStepView step_view2;
    Button btn_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_finsh);

        title = (GreenTitle) findViewById(R.id.title);
        step_view2 = (VerticalStepView) findViewById(R.id.step_view2);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        title.setViewsOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        // Items are added in display order from literal text; nothing is read from the Intent.
        step_view2.addStepItem("测试","2015-05-01 13:05:99");
        step_view2.addStepItem("测试2","2015-05-01 13:05:99");
        step_view2.setProgress(1);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left title icon acts as Back. The confirm screen has already finished, so Back
            // does not return to it.
            case R.id.im_left_menu:
                onBackPressed();
                break;
        }
    }
}
