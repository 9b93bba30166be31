/*
 * Shows the withdrawal confirmation screen and collects the pay password. A confirm click is
 * handed to the presenter's showConfirmPass. The showInputPayPassView callback then opens a
 * password popup anchored to the root layout. Once the password is entered, it goes to the
 * presenter's CommitPayPass together with the user's wallet value. On payPassSucess the popup is
 * dismissed and the finish screen opens.
 */
package com.norlalio.wkpay.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.wallet.presenter.ConfirmWithdrawalsPresenter;
import com.norlalio.wkpay.ui.activity.wallet.view.IConfirmWithdrawalsView;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.InputPayPassPopwindow;

public class ConfirmWithdrawalsActivity extends BaseActivity<IConfirmWithdrawalsView, ConfirmWithdrawalsPresenter> implements View.OnClickListener, IConfirmWithdrawalsView {

    GreenTitle title;
    TextView tv_name;
    TextView tv_bank_name;
    TextView tv_money;
    TextView tv_bankcar_num;
    EditText edt_comment;
    Button btn_confirm;
    RelativeLayout rootView;

    InputPayPassPopwindow payPassPopwindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_withdrawals);
        title = (GreenTitle) findViewById(R.id.title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_bankcar_num = (TextView) findViewById(R.id.tv_bankcar_num);
        edt_comment = (EditText) findViewById(R.id.edt_comment);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        // rootView anchors the popup in showInputPayPassView, so it must be looked up here before
        // any confirm click.
        rootView = (RelativeLayout) findViewById(R.id.activity_confirm_withdrawals);
        title.setViewsOnClickListener(this);
        btn_confirm.setOnClickListener(this);

    }

    @Override
    public ConfirmWithdrawalsPresenter initPresenter() {
        return new ConfirmWithdrawalsPresenter();
    }

    @Override
    public void onClick(View v) {
        // Title icons and the confirm button share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.btn_confirm:
                // The popup is not opened here; this step is handed to the presenter, and the
                // popup appears through showInputPayPassView.
                presenter.showConfirmPass();
                break;
        }
    }

    @Override
    public void showInputPayPassView() {
        // A new popup is built on each call and replaces the field, so payPassSucess dismisses the
        // most recent one. Config.USERINFO must be non-null here.
        payPassPopwindow = new InputPayPassPopwindow(this, Config.USERINFO.getU_wallet());
        payPassPopwindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        payPassPopwindow.setInputFinshListener(new InputPayPassPopwindow.InPutPassWordFinshListener() {
            @Override
            public void inputFinsh(String pass) {
                // The wallet value is read again once the password is complete and is sent along
                // with it and an empty third argument.
                presenter.CommitPayPass(Config.USERINFO.getU_wallet(), pass, "");
            }
        });
    }

    @Override
    public void payPassSucess(int fCode) {
        // Assumes showInputPayPassView ran first, otherwise payPassPopwindow is null. This
        // activity finishes, so Back from the finish screen cannot submit the withdrawal again.
        payPassPopwindow.dismiss();
        startActivity(new Intent(this,WithdrawFinshActivity.class));
        finish();
    }

    @Override
    public void payPassError(String msg) {

    }
}
