/*
 * Shows a payment QR code for a fixed amount and waits for the customer to pay it. onCreate reads
 * the amount and pay type and labels the screen. onResume fetches a code only once; setData loads
 * its image and polls the order state every second until onStop. paySuccess opens the bill details
 * and closes this screen.
 */
package com.norlalio.wkpay.ui.activity.gathering;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.trello.rxlifecycle.ActivityEvent;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.ER_CodeBean;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.bill.BillDetailsActivity;
import com.norlalio.wkpay.ui.activity.gathering.presenter.Gathering_CodePersenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IGathering_CodeView;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.widget.GreenTitle;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/*得到付款码并显示在界面上*/
public class Gathering_Code_Activity extends BaseActivity<IGathering_CodeView, Gathering_CodePersenter> implements View.OnClickListener, IGathering_CodeView {

    GreenTitle pay_code_title;
    TextView tv_hit_pay, tv_scan, tv_pay_money, tv_paycode;
    ImageView im_pay_code;
    String money;
    int type;
    ER_CodeBean codeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        money = getIntent().getStringExtra("money");
        // curtype 1 is labelled Alipay and 2 WeChat by the switch below; a missing extra falls
        // back to 1.
        type = getIntent().getIntExtra("curtype", 1);
        setContentView(R.layout.activity_gathering_code);
        pay_code_title = (GreenTitle) findViewById(R.id.pay_code_title);
        tv_hit_pay = (TextView) findViewById(R.id.tv_hit_pay);
        im_pay_code = (ImageView) findViewById(R.id.im_pay_code);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_scan = (TextView) findViewById(R.id.tv_scan);
        tv_paycode = (TextView) findViewById(R.id.tv_paycode);
        pay_code_title.setViewsOnClickListener(this);
        tv_scan.setOnClickListener(this);
        tv_pay_money.setText("￥" + money + "元");

        // Only types 1 and 2 are relabelled; any other type keeps the text from the layout.
        switch (type) {
            case 1:
                tv_hit_pay.setText("请使用支付宝扫我哟");
                pay_code_title.setTitle_tv("支付宝支付");
                break;
            case 2:
                tv_hit_pay.setText("请使用微信扫我哟");
                pay_code_title.setTitle_tv("微信支付");
                break;
        }
        // The range runs from index 1, just past the ￥ sign, to the last '.'; for money "12.50"
        // the text is "￥12.50元", giving 1 to 3, the integer part "12".
        Textutill.setTextStyle(tv_pay_money, tv_pay_money.getText().toString(), 1, tv_pay_money.getText().toString().lastIndexOf("."), (int) DensityUtils.px2sp(this, 240), R.color.black_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The code is fetched once; after the screen has been stopped and shown again, the poller
        // starts again on the same code, which the customer may already have scanned.
        if (codeBean == null) presenter.getPayCode(money, type);
        else setData(codeBean);
    }

    @Override
    public Gathering_CodePersenter initPresenter() {
        return new Gathering_CodePersenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        tv_paycode.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tv_scan goes back to the scanning screen, which stays on the stack because it does
            // not finish when it opens this one.
            case R.id.tv_scan:
            case R.id.im_left_menu:
                onBackPressed();
                break;
        }
    }

    @Override
    public void setData(final ER_CodeBean er_codeBean) {
        // Kept so onResume can restart polling on the same code instead of fetching another.
        codeBean = er_codeBean;
        //加载二维码图片
        Glide.with(this).load(er_codeBean.getImg()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(im_pay_code);
        //每隔一秒去刷新订单付款状态是否完成
        Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).compose(this.<Long>bindUntilEvent(ActivityEvent.STOP)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // Uses the captured er_codeBean, so each tick checks the deal this code was issued
                // for.
                presenter.checkOrderState(er_codeBean.getDealID());
            }
        });
    }

    @Override
    public void paySuccess(String id) {
        Intent intent = new Intent(this, BillDetailsActivity.class);
        intent.putExtra("deal_id", id);
        startActivity(intent);
        // Finishing drops the code screen, so back from the bill details skips a code that is
        // already paid.
        finish();
    }
}
