/*
 * Scans a customer's payment code with the camera to collect a set amount in the given pay type.
 * It reads the amount and type from the intent, labels the screen, and makes one call on the
 * scanner view in each of onStart, onResume, onStop and onDestroy. A scan result goes to the
 * presenter with the type and amount, and success opens the bill details. The paycode button opens
 * the QR code screen for the same amount as another way to collect.
 */
package com.norlalio.wkpay.ui.activity.gathering;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.bill.BillDetailsActivity;
import com.norlalio.wkpay.ui.activity.gathering.presenter.ScanCodePayPersenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IScanView;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.widget.GreenTitle;

public class NewScanActivity extends BaseActivity<IScanView, ScanCodePayPersenter> implements View.OnClickListener, QRCodeView.a_2, IScanView {

    GreenTitle title;
    QRCodeView mQRCodeView;

    TextView tv_pay_hit, tv_pay_money;
    String money;
    /**
     * Pay type from the launching screen; 1 and 2 get their own labels and any other value keeps
     * the layout text.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_scan);
        title = (GreenTitle) findViewById(R.id.title);
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);

        tv_pay_hit = (TextView) findViewById(R.id.tv_pay_hit);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);

        money = getIntent().getStringExtra("money");
        type = getIntent().getIntExtra("curtype", 1);
        // Registers this activity to receive scan results through onScanQRCodeSuccess.
        mQRCodeView.setDelegate(this);
        title.setViewsOnClickListener(this);
        findViewById(R.id.tv_paycode).setOnClickListener(this);

        tv_pay_money.setText("￥" + money + "元");
        switch (type) {
            case 1:
                tv_pay_hit.setText("请将客户支付宝付款码放入框内即可收款");
                title.setTitle_tv("支付宝支付");
                break;
            case 2:
                tv_pay_hit.setText("请将客户微信付款码放入框内即可收款");
                title.setTitle_tv("微信支付");
                break;
        }
        // Same styling as the QR code screen: index 1, just past ￥, up to the last '.', so
        // "￥8.00元" styles "8".
        Textutill.setTextStyle(tv_pay_money,tv_pay_money.getText().toString(), 1, tv_pay_money.getText().toString().lastIndexOf("."), (int) DensityUtils.px2sp(context,240), R.color.black_tv);
    }

    @Override
    public ScanCodePayPersenter initPresenter() {
        return new ScanCodePayPersenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.c();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mQRCodeView.h();
    }

    @Override
    public void onStop() {
        super.onStop();
        mQRCodeView.d();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mQRCodeView.k();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.tv_paycode:
                //出示收款码：同一金额和支付方式
                Intent intent = new Intent(context, Gathering_Code_Activity.class);
                intent.putExtra("money", money);
                intent.putExtra("curtype", type);
                // This screen is not finished, so backing out of the QR code screen returns to
                // scanning.
                startActivity(intent);
                break;
        }
    }

    /*条形码支付请求成功后：跳转*/
    @Override
    public void success(String id) {
        Intent intent=new Intent(context, BillDetailsActivity.class);
        // The id is sent as an int, so an id that is not a plain decimal number throws
        // NumberFormatException here.
        intent.putExtra("deal_id",Integer.parseInt(id));
        startActivity(intent);
        finish();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The 200 ms vibration signals each read before the result is sent on.
        vibrate();
        // Type and amount go with the scanned text, so the presenter needs no other state from
        // this screen.
        presenter.onScanQRCodeSuccess(result,type,money);
        mQRCodeView.f();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }
}
