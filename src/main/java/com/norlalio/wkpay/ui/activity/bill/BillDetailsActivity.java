/*
 * Shows one deal. The id from the extra is shown at once. When getDeal replies with flag 1, the
 * text is replaced by the server's id, amount and paid state; for any other reply, the server's
 * message is added below it. The activity is both the listener and the progress dialog's context.
 */
package com.norlalio.wkpay.ui.activity.bill;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.widget.GreenTitle;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the deal of the "deal_id" extra, which comes as a String or as an int.
 */
public class BillDetailsActivity extends Activity implements View.OnClickListener, SubscriberOnNextListener<BaseResult<Map<String, String>>> {
    TextView tv_deal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
        ((GreenTitle) findViewById(R.id.title)).setViewsOnClickListener(this);
        tv_deal = (TextView) findViewById(R.id.tv_deal);
        // get returns the boxed value, so String.valueOf turns the int 42 and the string "42" into
        // the same "42"; a missing extra becomes "null".
        String dealId = String.valueOf(getIntent().getExtras().get("deal_id"));
        tv_deal.setText("订单号: " + dealId);
        Map<String, Object> map = new HashMap<>();
        map.put("dealId", dealId);
        HttpMethods.getInstance().getDeal(new ProgressSubscriber<>(this, this), map);
    }

    @Override
    public void onNext(BaseResult<Map<String, String>> result) {
        if (result != null && result.getFlag() == 1) {
            Map<String, String> deal = result.getData();
            // Any state other than "paid", a missing one included, shows as unpaid.
            tv_deal.setText("订单号: " + deal.get("dealId") + "\n金额: ￥" + deal.get("money") + "\n状态: " + ("paid".equals(deal.get("state")) ? "已支付" : "未支付"));
        } else if (result != null) {
            tv_deal.append("\n" + result.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_left_menu) onBackPressed();
    }
}
