/*
 * Takes a collection amount from an on-screen keypad and a pay type from a radio group, then
 * starts the matching way to collect it. Key taps go to the presenter with the current text, and
 * the new text returns through setRes. The presenter also supplies the fee through setRateHit,
 * which the radio listener reuses for the rate label. The pay button hands the amount to the
 * presenter, which calls goToPay. For Alipay, WeChat and QQ, goToPay requests camera permission
 * and getSuccess opens the scanner. For UnionPay it opens the UnionPay screen directly.
 */
package com.norlalio.wkpay.ui.activity.gathering;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import b.a.a.a.c;
import b.a.a.a.d;
import b.a.a.a.e;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.Rate;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.gathering.presenter.NewGatheringPresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.INewGatheringView;
import com.norlalio.wkpay.ui.activity.popularize.RateStoreActivity;
import com.norlalio.wkpay.ui.activity.unionpay.MyUnionPayActivity;
import com.norlalio.wkpay.widget.GreenTitle;

public class NewGatheringActivity extends BaseActivity<INewGatheringView, NewGatheringPresenter> implements View.OnClickListener, INewGatheringView {

    GreenTitle gathering_title;
    RadioGroup rg_paytype;
    TextView tv_drop_rate, tv_one, tv_two, tv_three, tv_four, tv_five, tv_six, tv_seven, tv_eight, tv_nine, tv_dou_zero, tv_zero, tv_potion, tv_clear, tv_go_pay;
    ImageButton imb_del;
    EditText edt_money;
    Rate rate;
    /**
     * Pay type code sent on to later screens: 1 Alipay, 2 WeChat, 3 UnionPay, 4 QQ; it starts at 2
     * and is then set only by the radio listener.
     */
    int payType = 2;
    /**
     * Holds the amount between goToPay and the permission callback, which runs later and has no
     * other way to get it.
     */
    String money_m;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_gathering);
        initview();
        rg_paytype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_alipay:
                        // rate stays null until setRateHit runs; a switch made earlier changes the
                        // pay type and button colour but leaves the label as it was.
                        if (rate != null) {
                            // Alipay, WeChat and QQ all show the getWechat rate; only UnionPay
                            // uses getUnionPayRate.
                            tv_drop_rate.setText("费率:" + Config.USERINFO.getWechat() + "+" + rate.getFee_money() + "元/笔 点击降费率");
                        }
                        payType = 1;
                        tv_go_pay.setBackgroundColor(getResources().getColor(R.color.ali_c));
                        break;
                    case R.id.rb_wx_pay:
                        payType = 2;
                        if (rate != null) {
                            tv_drop_rate.setText("费率:" + Config.USERINFO.getWechat() + "+" + rate.getFee_money() + "元/笔 点击降费率");
                        }
                        tv_go_pay.setBackgroundColor(getResources().getColor(R.color.wx_c));
                        break;
                    case R.id.rb_qqpay:
                        payType = 4;
                        if (rate != null) {
                            tv_drop_rate.setText("费率:" + Config.USERINFO.getWechat() + "+" + rate.getFee_money() + "元/笔 点击降费率");
                        }
                        tv_go_pay.setBackgroundColor(getResources().getColor(R.color.qq_c));
                        break;
                    case R.id.rb_unionpay:
                        payType = 3;
                        tv_go_pay.setBackgroundColor(getResources().getColor(R.color.union_c));
                        if (rate != null) {
                            tv_drop_rate.setText("费率:" + Config.USERINFO.getUnionPayRate() + "+" + rate.getFee_money() + "元/笔 点击降费率");
                        }
                        break;
                }

            }
        });
        // Starts the request whose result reaches setRateHit; until then the rate label keeps its
        // layout text.
        presenter.getMinPayMoney();

    }

    private void initview() {
        gathering_title = (GreenTitle) findViewById(R.id.gathering_title);
        rg_paytype = (RadioGroup) findViewById(R.id.rg_paytype);
        tv_drop_rate = (TextView) findViewById(R.id.tv_drop_rate);

        edt_money = (EditText) findViewById(R.id.edt_money);

        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_four = (TextView) findViewById(R.id.tv_four);
        tv_seven = (TextView) findViewById(R.id.tv_seven);
        tv_zero = (TextView) findViewById(R.id.tv_zero);

        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_five = (TextView) findViewById(R.id.tv_five);
        tv_eight = (TextView) findViewById(R.id.tv_eight);
        tv_dou_zero = (TextView) findViewById(R.id.tv_dou_zero);

        tv_three = (TextView) findViewById(R.id.tv_three);
        tv_six = (TextView) findViewById(R.id.tv_six);
        tv_nine = (TextView) findViewById(R.id.tv_nine);
        tv_potion = (TextView) findViewById(R.id.tv_potion);

        tv_clear = (TextView) findViewById(R.id.tv_clear);
        tv_go_pay = (TextView) findViewById(R.id.tv_go_pay);
        imb_del = (ImageButton) findViewById(R.id.imb_del);

        /*注册点击监听器*/
        gathering_title.setViewsOnClickListener(this);
        tv_drop_rate.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        tv_four.setOnClickListener(this);
        tv_five.setOnClickListener(this);
        tv_six.setOnClickListener(this);
        tv_seven.setOnClickListener(this);
        tv_eight.setOnClickListener(this);
        tv_nine.setOnClickListener(this);
        tv_dou_zero.setOnClickListener(this);
        tv_zero.setOnClickListener(this);
        tv_potion.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        imb_del.setOnClickListener(this);
    }


    @Override
    public NewGatheringPresenter initPresenter() {
        return new NewGatheringPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_one:
            case R.id.tv_four:
            case R.id.tv_seven:
            case R.id.tv_zero:
            case R.id.tv_two:
            case R.id.tv_five:
            case R.id.tv_eight:
            case R.id.tv_dou_zero:
            case R.id.tv_three:
            case R.id.tv_six:
            case R.id.tv_nine:
            case R.id.tv_potion:
                // Every keypad key, including "00" and the decimal point, sends its own label
                // text, so the labels in the layout decide what is appended.
                TextView tv = (TextView) v;
                presenter.calculation(tv.getText().toString(), edt_money.getText().toString());//拼接数字字符串到输入框中显示
                break;
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.tv_clear: //清空
                presenter.clear();
                break;
            case R.id.imb_del://退格
                presenter.delEdtVal(edt_money.getText().toString());
                break;
            case R.id.tv_go_pay:    //收款
                // Sends the raw text and the current pay type; the presenter calls back goToPay
                // with the amount to collect.
                presenter.goToPay(edt_money.getText().toString(), payType);
                break;
            case R.id.tv_drop_rate:
                Intent intent = new Intent(this, RateStoreActivity.class);
                startActivity(intent);
                // This screen finishes, so returning from the rate store does not come back to a
                // half-typed amount.
                finish();
                break;
        }
    }

    @Override
    public void setRes(String res) {
        // The presenter returns the whole new text each time rather than a change, so this
        // replaces the field.
        edt_money.setText(res);

    }

    @Override
    public void goToPay(String money) {
        money_m = money;
        //跳转扫码页面
        if (payType == 1 || payType == 2 || payType == 4) {
            // Request code 100 matches the value on the annotations of getSuccess and
            // doFailSomething below.
            d.a(this, 100, new String[]{Manifest.permission.CAMERA, Manifest.permission.VIBRATE}); //申请摄像头的权限

        } else {            //跳转银联界面
            // No permission is asked for this path, and this screen stays open beneath the
            // UnionPay screen.
            Intent intent = new Intent(context, MyUnionPayActivity.class);
            intent.putExtra("money", money_m);
            startActivity(intent);
        }
    }

    @Override
    public void setRateHit(Rate rate) {
        // Stored even when null, so later radio changes test it before rebuilding the label.
        this.rate = rate;
        if (rate != null) {
            // Shows the rate of the chosen pay type, as onCheckedChanged does.
            tv_drop_rate.setText("费率:" + (payType == 3 ? Config.USERINFO.getUnionPayRate() : Config.USERINFO.getWechat()) + "+" + rate.getFee_money() + "元/笔 点击降费率");
        }

    }

    //权限获取成功  跳转
    @e(a = 100)
    public void getSuccess() {
        Intent intent = new Intent(this, NewScanActivity.class);
        intent.putExtra("money", money_m);
        // For QQ this passes 4, which the scanner's title switch does not handle.
        intent.putExtra("curtype", payType);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    //权限获取失败
    @c(a = 100)
    public void doFailSomething() {
        Toast.makeText(this, "获取相机权限失败,此功能不可用", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes each permission result on with its request code, so request 100 is matched to the
        // annotated methods.
        d.a(this, requestCode, permissions, grantResults);
    }
}
