/*
 * Shows the user's bound bank cards and pays the amount from the "money" extra with a chosen card,
 * in two steps. onStart asks the presenter for the cards, which arrive through loadData, or
 * through noCar when there are none; the adapter masks each number and loads its icon. Tapping a
 * bound card requests a verification code for its sid and starts a once-a-second timer. inputcode,
 * which the view interface exposes and a repeat tap also calls, opens the code popup; its entry
 * goes to costunionpay with money, cardSid and the order code, and costPaySucess opens the bill
 * details. The click handler, view callbacks and timer share isSend, unionOrder, seconds, timer
 * and task.
 */
package com.norlalio.wkpay.ui.activity.unionpay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.e.a.b.a.c;
import com.e.a.b.a_2;
import com.e.a.b.b_2;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.CreditInfo;
import com.norlalio.wkpay.model.UnionOrder;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.LoadWebViewActivity;
import com.norlalio.wkpay.ui.activity.WebViewActivity;
import com.norlalio.wkpay.ui.activity.bill.BillDetailsActivity;
import com.norlalio.wkpay.ui.activity.unionpay.presenter.MyUnionPayPresenter;
import com.norlalio.wkpay.ui.activity.unionpay.view.IMyUnionPay;
import com.norlalio.wkpay.utill.L;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.GlideCircleTransform;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.LoadingLayout;
import com.norlalio.wkpay.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyUnionPayActivity extends BaseActivity<IMyUnionPay, MyUnionPayPresenter> implements View.OnClickListener, IMyUnionPay {
    GreenTitle title;
    RecyclerView rcy_union;
    CardView card_bind_view;
    LoadingLayout loading;
    /**
     * The adapter holds this same list, so loadData refreshes it in place rather than replacing
     * it.
     */
    List<CreditInfo> mdates;
    a_2<CreditInfo> adapter;
    /**
     * Set on each item click to the card of the tapped row.
     */
    CreditInfo creditInfo=null;
    UnionPayPassPopWindow payPassPopWindow;

    /**
     * timer and task exist only while a code request is locked; seconds counts the ticks, and
     * stopTimer cancels and nulls both.
     */
    Timer timer=null;
    int seconds=0;
    MyTimerTask task=null;

    String money;//到账金额
    String cardSid;//发送验证码所用的卡
    /**
     * The order for the code already sent; while it is set and isSend is true, a tap on a bound
     * card reopens the code popup.
     */
    UnionOrder unionOrder;
    /**
     * True from the moment a code is requested until the timer reaches 300 ticks, blocking a
     * second request for that card list.
     */
    boolean isSend=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_union_pay);
        title = (GreenTitle) findViewById(R.id.title);
        rcy_union = (RecyclerView) findViewById(R.id.rcy_union);
        card_bind_view = (CardView) findViewById(R.id.card_bind_view);
        loading = (LoadingLayout) findViewById(R.id.loading);
        mdates = new ArrayList<>();
        // money is null when the starting Intent has no "money" extra; it goes unchanged to both
        // sencostMsg and costunionpay.
        money=getIntent().getStringExtra("money");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(MyUnionPayActivity.this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_union.setLayoutManager(mLayoutManager);
        title.setViewsOnClickListener(this);
        rcy_union.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 20, Color.parseColor("#efefef")));

        adapter=new a_2<CreditInfo>(this, R.layout.item_mybind_union_layout, mdates) {
            @Override
            protected void convert(c holder, CreditInfo creditInfo, int postion) {
                //银行卡类型(-1,网页认证中，2绑定，1绑定错误，0：已注销),
                if (creditInfo.getCreState()!=-1) {
                    ImageView bank_img = (ImageView) holder.c(R.id.im_bank_icon);
                    TextView bank_name = (TextView) holder.c(R.id.tv_car_name);
                    TextView bank_num = (TextView) holder.c(R.id.tv_car_no);
                    TextView bank_type = (TextView) holder.c(R.id.tv_car_type);
                    // A number shorter than 16 digits matches neither pattern and is shown as it
                    // is.
                    String card=creditInfo.getCreCardNo();
                    String new_card;
                    // A 16-digit card keeps its first 6 and last 4 digits. For example,
                    // 1234561234561234 becomes 123456********1234. A 19-digit card becomes 6
                    // digits, 11 stars and 4 digits, as do 17 and 18-digit cards.
                    if (card.length() > 16) {
                        new_card = card.replaceAll("(\\d{6})\\d{7,9}(\\d{4})", "$1***********$2");
                    } else {
                        new_card = card.replaceAll("(\\d{6})\\d{6}(\\d{4})", "$1********$2");
                    }
                    bank_num.setText(new_card);
                    // The icon URL is the fixed FastPay path plus the card's image name; bank_icon
                    // shows until it loads, and the image is drawn round.
                    Glide.with(MyUnionPayActivity.this.context)
                            .load("http://pay.example/FastPay/" + creditInfo.getCreCardImg()).transform(new GlideCircleTransform(MyUnionPayActivity.this.context)).placeholder(R.mipmap.bank_icon)
                            .into(bank_img);
                    bank_name.setText(creditInfo.getBankName());
                } else {
                    // A recycled row keeps the earlier card's views, so they are cleared.
                    Glide.clear(holder.c(R.id.im_bank_icon));
                    ((ImageView) holder.c(R.id.im_bank_icon)).setImageResource(R.mipmap.bank_icon);
                    ((TextView) holder.c(R.id.tv_car_name)).setText("");
                    ((TextView) holder.c(R.id.tv_car_no)).setText("");
                }
             }
        };
        rcy_union.setAdapter(adapter);
        card_bind_view.setOnClickListener(this);
        adapter.setOnItemClickListener(new b_2.a_2() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int postion) {
                // Only state 2 (bound) cards start a payment and state 1 cards reopen their
                // verification page; other states do nothing.
                creditInfo = (CreditInfo) o;
                if (creditInfo!=null){
                    if (creditInfo.getCreState()==2){
                        // If a code was requested but no order has come back, a repeat-operation
                        // toast shows; with an order, the code popup reopens; otherwise a new code
                        // is requested for this card.
                        if (isSend&&unionOrder==null){
                            T.showShort(context,"请勿重复操作");
                        }else if (isSend&&unionOrder!=null){
                            inputcode(unionOrder);
                        }else {
                            isSend=true;
                            // cardSid is assigned inside the call, and no later tap can reach here
                            // while isSend is true, so this sid is the one costunionpay receives.
                            presenter.sencostMsg(money,cardSid=creditInfo.getSid()+"");
                            if (timer==null){
                                timer=new Timer();
                            }
                            // Ticks every second after a one-second delay; a cancelled Timer
                            // refuses new tasks, which is why stopTimer nulls it and this branch
                            // builds a new one.
                            task=new MyTimerTask();
                            timer.schedule(task,1000,1000);
                        }
                    }else if (creditInfo.getCreState()==1){
                        if (!TextUtils.isEmpty(creditInfo.getUn_html())){
                            Intent intent=new Intent(context, LoadWebViewActivity.class);
                            intent.putExtra("url",creditInfo.getUn_html());
                            context.startActivity(intent);
                        }
                    }
                }

            }
          @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int postion) {
                return false;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
       // The card list is requested on every start, so it is fetched again after returning from
       // the bind screen.
       presenter.getMyBindCar();
    }


    @Override
    public MyUnionPayPresenter initPresenter() {
        return new MyUnionPayPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_rigth:
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "http://pay.example/FastPay/xzf/bind");
                startActivity(intent);
                break;
            case R.id.card_bind_view:
                startActivity(new Intent(context, BindNewCarActivity.class));
                break;
            case R.id.im_left_menu:
                onBackPressed();
                break;
        }
    }

    @Override
    public void loadData(List<CreditInfo> list) {
        // Always switches to the content view, even for an empty list; the empty view appears only
        // through noCar.
        loading.showContent();
        mdates.clear();
        mdates.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving the screen also ends the lock window so the timer thread stops counting.
        stopTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopTimer may run twice, once on back and again on destroy; its null checks make the
        // second call only log.
        stopTimer();
    }

    @Override
    public void inputcode(final UnionOrder unionOrder) {
        // Kept so that a repeat tap on a bound card can call this method again with the same
        // order.
        this.unionOrder=unionOrder;
        payPassPopWindow = new UnionPayPassPopWindow(MyUnionPayActivity.this);
        payPassPopWindow.setInputFinshListener(new UnionPayPassPopWindow.InPutPassWordFinshListener() {
            @Override
            public void inputFinsh(String pass) {
                // Uses the card that the SMS code was sent for and the order this popup was opened with.
                presenter.costunionpay(money, cardSid,pass,unionOrder.getOrderCode());
            }
        });
        payPassPopWindow.showAsDropDown(title, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void costPaySucess(UnionOrder unionOrder) {
        // The timer is stopped first so its thread does not keep running after finish() closes the
        // screen.
        stopTimer();
        if (payPassPopWindow != null && payPassPopWindow.isShowing()) {
            payPassPopWindow.dismiss();
        }
        Intent intent=new Intent(context, BillDetailsActivity.class);
        // BillDetailsActivity receives the paid order's deal id under "deal_id".
        intent.putExtra("deal_id",unionOrder.getDealId());
        startActivity(intent);
        finish();
    }

    @Override
    public void noCar() {
        loading.setEmptyImage(R.mipmap.union_icon);
        loading.setEmptyText("亲您还没有绑定银行卡，请绑定");
        loading.showEmpty();
    }


    /**
     * Runs on the Timer's background thread, and only the reset after 300 ticks is posted to the
     * UI thread. With ticks one second apart, a new code request stays locked for about 300
     * seconds (5 minutes), after which isSend and seconds return to their starting values.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            seconds++;
            L.e("计时中"+seconds);
            if (seconds>=300){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isSend=false;
                        seconds=0;
                        L.e("时间到了");
                        stopTimer();
                    }
                });
            }
        }
    }

    /**
     * Cancels the task and then the timer, and purges cancelled tasks. It nulls both so the next
     * code request builds a fresh Timer. seconds is not touched here; the timeout path resets it
     * before calling this.
     */
    private void stopTimer(){
        L.e("停止了");
        if (task!=null){
            task.cancel();
            task=null;
        }
        if (timer!=null){
            timer.cancel();
            timer.purge();
            timer=null;
        }
    }
}
