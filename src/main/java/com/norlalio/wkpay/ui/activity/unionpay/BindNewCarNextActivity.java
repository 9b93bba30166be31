/*
 * Sets up the second step of binding a card. It inflates the layout and looks up the card number
 * label, the entry fields, the accept checkbox and the two buttons. Clicks on the code button and
 * the next button are routed to onClick, and the presenter is created through initPresenter.
 */
package com.norlalio.wkpay.ui.activity.unionpay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.unionpay.presenter.BindNewCarNextPresneter;
import com.norlalio.wkpay.ui.activity.unionpay.view.IBindNewCarNext;
import com.norlalio.wkpay.widget.GreenTitle;

public class BindNewCarNextActivity extends BaseActivity<IBindNewCarNext, BindNewCarNextPresneter> implements View.OnClickListener, IBindNewCarNext {
    GreenTitle title;
    TextView tv_car_num;
    EditText edt_last_there_no, edt_yhq, edt_phone, edt_yzm;
    Button btn_get_yzm, btn_next;
    CheckBox cb_accept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null and fail on first use.
        setContentView(R.layout.activity_bind_new_car_next);

        title = (GreenTitle) findViewById(R.id.title);
        tv_car_num = (TextView) findViewById(R.id.tv_car_num);
        edt_last_there_no = (EditText) findViewById(R.id.edt_last_there_no);
        edt_yhq = (EditText) findViewById(R.id.edt_yhq);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_yzm = (EditText) findViewById(R.id.edt_yzm);

        btn_get_yzm = (Button) findViewById(R.id.btn_get_yzm);
        cb_accept = (CheckBox) findViewById(R.id.cb_accept);
        btn_next = (Button) findViewById(R.id.btn_next);

        // onClick branches only on these two ids; the title and the checkbox are not registered
        // with this listener.
        btn_get_yzm.setOnClickListener(this);
        btn_next.setOnClickListener(this);

    }

    /**
     * Returns a fresh presenter instance on every call.
     */
    @Override
    public BindNewCarNextPresneter initPresenter() {
        return new BindNewCarNextPresneter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_yzm:
                break;
            case R.id.btn_next:
                break;
        }
    }
}
