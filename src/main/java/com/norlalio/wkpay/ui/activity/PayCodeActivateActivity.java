/*
 * Scans a QR code and sends the text to the presenter to activate a pay code. On success it opens
 * ActivateSuccessActivity with the returned code. The scan view's own calls are made in onStart,
 * onResume, onStop and after each scan, and the title's left icon acts as back.
 */
package com.norlalio.wkpay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.presenter.PayCodeActivatePresenter;
import com.norlalio.wkpay.ui.view.IPayCodeActivateView;
import com.norlalio.wkpay.utill.L;
import com.norlalio.wkpay.widget.GreenTitle;

public class PayCodeActivateActivity extends BaseActivity<IPayCodeActivateView, PayCodeActivatePresenter> implements View.OnClickListener, QRCodeView.a_2, IPayCodeActivateView {
    QRCodeView mQRCodeView;
    GreenTitle title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_code_activate);
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        title = (GreenTitle) findViewById(R.id.title);
        mQRCodeView.setDelegate(this);
        title.setViewsOnClickListener(this);
    }

    @Override
    protected void onStart() {
        mQRCodeView.c();
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mQRCodeView.h();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mQRCodeView.d();
    }

    @Override
    public PayCodeActivatePresenter initPresenter() {
        return new PayCodeActivatePresenter();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        mQRCodeView.f();
        vibrate();
        presenter.activateCode(result);
        L.e(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void activateSuccess(String bindCode) {
        Intent intent = new Intent(context, ActivateSuccessActivity.class);
        intent.putExtra("shop_no", bindCode);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left icon in the title bar behaves like the system back button.
            case R.id.im_left_menu:
                onBackPressed();
                break;
        }
    }
}
