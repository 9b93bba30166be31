/*
 * Collects the details for binding a bank card and hands them to the presenter. The holder's name
 * and ID number are prefilled from Config.USERINFO. The bank is picked from a list that the
 * presenter supplies through showBank. The next button sends all five texts to presenter.bindCar,
 * and the URL that comes back through bindNewCar is opened in LoadWebViewActivity before this
 * screen closes.
 */
package com.norlalio.wkpay.ui.activity.unionpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.LoadWebViewActivity;
import com.norlalio.wkpay.ui.activity.unionpay.presenter.BindNewCarPresenter;
import com.norlalio.wkpay.ui.activity.unionpay.view.IBindNewCar;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.SelectItemPopWindow;

import java.util.List;

/**
 * 绑定一个银联卡第一步
 */
public class BindNewCarActivity extends BaseActivity<IBindNewCar, BindNewCarPresenter> implements View.OnClickListener, IBindNewCar {
    GreenTitle title;
    TextView edt_username,edt_id_number;
    EditText edt_bank_no,edt_phone;
    TextView tv_sel_bank_name;
    Button btn_next;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_new_car);
        title = (GreenTitle) findViewById(R.id.title);
        edt_username = (TextView) findViewById(R.id.edt_username);
        edt_id_number = (TextView) findViewById(R.id.edt_id_number);
        edt_bank_no = (EditText) findViewById(R.id.edt_bank_no);
        edt_phone = (EditText) findViewById(R.id.edt_phone);

        tv_sel_bank_name = (TextView) findViewById(R.id.tv_sel_bank_name);

        btn_next = (Button) findViewById(R.id.btn_next);

        tv_sel_bank_name.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        // Each field is filled only when USERINFO exists and that value is non-empty, so a missing
        // value leaves the layout's own text in place.
        if (Config.USERINFO != null) {
            if (!TextUtils.isEmpty(Config.USERINFO.getU_name())) {
                edt_username.setText(Config.USERINFO.getU_name());
            }
            if (!TextUtils.isEmpty(Config.USERINFO.getU_card())){
                edt_id_number.setText(Config.USERINFO.getU_card());
            }
        }

        // The title widget forwards its views' clicks here, and onClick answers the left menu id
        // by going back.
        title.setViewsOnClickListener(this);

    }

    @Override
    public BindNewCarPresenter initPresenter() {
        return new BindNewCarPresenter();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
            // Choosing a bank starts with a request for the list; the popup only appears once the
            // presenter calls showBank.
            case R.id.tv_sel_bank_name:
                presenter.getBankList();
                break;
            case R.id.btn_next:
                // The bank is sent as the label's current text, which is whatever the popup
                // callback last wrote there.
                presenter.bindCar(edt_username.getText().toString(), edt_id_number.getText().toString(), edt_bank_no.getText().toString(), tv_sel_bank_name.getText().toString(), edt_phone.getText().toString());
                break;

        }
    }

    /**
     * One callback is shared by every popup opened from showBank, so each selection overwrites the
     * same bank label.
     */
    private SelectItemPopWindow.SelecteItemCallBack callBack = new SelectItemPopWindow.SelecteItemCallBack() {
        @Override
        public void selectItemRes(String res) {
            tv_sel_bank_name.setText(res);
        }
    };

    @Override
    public void showBank(List<String> names) {
        SelectItemPopWindow popWindow = new SelectItemPopWindow(BindNewCarActivity.this, names);
        popWindow.setSelecteItemCallBack(callBack);
        popWindow.showAsDropDown(title, 0, 0);
    }

    @Override
    public void bindNewCar(String url) {
        Intent intent = new Intent(context, LoadWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
        // Finishing removes the form from the back stack, so returning from the web page does not
        // show it again.
        finish();
    }


}
