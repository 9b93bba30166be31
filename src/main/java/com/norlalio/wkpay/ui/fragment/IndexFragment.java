/*
 * The home tab sends each of its entries to a screen, and opens the my-center drawer from its own
 * control. It must be hosted in HomeActivity, because it casts its activity to that type. It
 * registers itself there as the callback for refreshed user data and wires the drawer's withdraw
 * button to the same click handler. Gathering and code activation go to the login screen first
 * when no user is logged in.
 */
package com.norlalio.wkpay.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.LoginActivity;
import com.norlalio.wkpay.ui.activity.PayCodeActivateActivity;
import com.norlalio.wkpay.ui.activity.gathering.NewGatheringActivity;
import com.norlalio.wkpay.ui.activity.gathering.PaymentCodeActivity;
import com.norlalio.wkpay.ui.activity.message.MessageListActivity;
import com.norlalio.wkpay.ui.activity.wallet.ConfirmWithdrawalsActivity;

/**
 * The 首页 tab: the my-center control and the way to each job. It also fills the my-center
 * drawer of HomeActivity each time the user is refreshed, and opens the withdrawal from it.
 */
public class IndexFragment extends Fragment implements View.OnClickListener, HomeActivity.UpdateInformationCallBack {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        // The same listener serves all five entries; onClick tells them apart by id.
        for (int id : new int[]{R.id.tv_mycenter, R.id.tv_gathering, R.id.tv_payment_code, R.id.tv_activate, R.id.tv_message}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // The cast fails for any other host. The registration means HomeActivity calls
        // upInfomation after each refresh of the user.
        HomeActivity home = (HomeActivity) getActivity();
        home.setUpdateInformationCallBack(this);
        // tv_withdraw belongs to the activity's layout, not this fragment's. Its clicks reach the
        // default branch below.
        home.findViewById(R.id.tv_withdraw).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Class<?> next;
        // The my-center entry returns early because it only opens the drawer. Every other id picks
        // the next screen.
        switch (v.getId()) {
            case R.id.tv_mycenter:
                ((HomeActivity) getActivity()).open_mycenter();
                return;
            case R.id.tv_gathering:
                next = NewGatheringActivity.class;
                break;
            case R.id.tv_activate:
                next = PayCodeActivateActivity.class;
                break;
            case R.id.tv_payment_code:
                next = PaymentCodeActivity.class;
                break;
            case R.id.tv_message:
                next = MessageListActivity.class;
                break;
            // Only tv_withdraw is wired besides the five cases, so the default is the withdrawal
            // screen.
            default:
                next = ConfirmWithdrawalsActivity.class;
        }
        //收款和激活收款码要先登录
        if (Config.USERINFO == null && (next == NewGatheringActivity.class || next == PayCodeActivateActivity.class)) {
            // For example, tapping gathering while Config.USERINFO is null opens LoginActivity.
            // The payment code, message and withdraw entries open with no such check.
            next = LoginActivity.class;
        }
        startActivity(new Intent(getActivity(), next));
    }

    /**
     * Fills the drawer's name, shop and balance from Config.USERINFO, which must be set by the
     * time HomeActivity calls this. A wallet of 12.5 reads "余额 ￥12.5元".
     */
    @Override
    public void upInfomation() {
        ((TextView) getActivity().findViewById(R.id.tv_center_name)).setText(Config.USERINFO.getU_name());
        ((TextView) getActivity().findViewById(R.id.tv_center_shop)).setText(Config.USERINFO.getU_merchant());
        ((TextView) getActivity().findViewById(R.id.tv_center_wallet)).setText("余额 ￥" + Config.USERINFO.getU_wallet() + "元");
    }
}
