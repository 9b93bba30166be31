/*
 * Shows the desk code. On create it asks its presenter for the code, and the presenter answers
 * through IPaymentCodeView in one of two ways: with an address, which is drawn as a QR image and
 * also shown as text, or with a ready bitmap and a prompt to log in.
 */
package com.norlalio.wkpay.ui.activity.gathering;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.gathering.presenter.PaymentCodePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IPaymentCodeView;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.QRCode;

/**
 * The merchant's desk code.
 */
public class PaymentCodeActivity extends BaseActivity<IPaymentCodeView, PaymentCodePresenter> implements View.OnClickListener, IPaymentCodeView {
    ImageView im_desk_code;
    TextView tv_desk_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_code);
        ((GreenTitle) findViewById(R.id.title)).setViewsOnClickListener(this);
        im_desk_code = (ImageView) findViewById(R.id.im_desk_code);
        tv_desk_code = (TextView) findViewById(R.id.tv_desk_code);
        // Called after the views are found, since either view callback writes to them.
        presenter.getDeskCode();
    }

    @Override
    public PaymentCodePresenter initPresenter() {
        return new PaymentCodePresenter();
    }

    @Override
    public void showQR_Code(String url) {
        im_desk_code.setImageBitmap(QRCode.createQRCode(url));
        tv_desk_code.setText(url);
    }

    @Override
    public void noLoginView(Bitmap bitmap) {
        im_desk_code.setImageBitmap(bitmap);
        // The text asks the user to log in to see their code.
        tv_desk_code.setText("登录后显示您的收款码");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_left_menu) onBackPressed();
    }
}
