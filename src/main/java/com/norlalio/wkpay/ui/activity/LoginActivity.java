/*
 * Login screen: the button sends the texts of the two fields to LoginPresenter, which reports back
 * through ILoginView with success or error, and success closes the screen. A click on the view
 * with id im_left_menu goes back.
 */
package com.norlalio.wkpay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.presenter.LoginPresenter;
import com.norlalio.wkpay.ui.view.ILoginView;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.GreenTitle;

public class LoginActivity extends BaseActivity<ILoginView, LoginPresenter> implements View.OnClickListener, ILoginView {
    EditText edt_account, edt_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edt_account = (EditText) findViewById(R.id.edt_account);
        edt_password = (EditText) findViewById(R.id.edt_password);
        ((GreenTitle) findViewById(R.id.title)).setViewsOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.btn_login:
                // The texts are sent as typed; this screen does no trimming and no empty check.
                presenter.login(edt_account.getText().toString(), edt_password.getText().toString());
                break;
        }
    }

    @Override
    public void success(UserBean userBean) {
        T.showShort(this, "登录成功");
        finish();
    }

    @Override
    public void error() {
        // The same message is shown for any error the presenter reports.
        T.showShort(this, "账号或密码错误");
    }
}
