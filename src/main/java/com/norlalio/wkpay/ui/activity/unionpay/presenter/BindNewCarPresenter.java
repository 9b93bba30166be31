/*
 * Drives the bind-new-card form. getBankList fetches bank entries, caches them in two parallel
 * lists and gives their names to the view. bindCar checks the form fields, looks up the chosen
 * bank's id in that cache and posts the bind request. The JSON reply yields a string that goes to
 * the view's bindNewCar. Because getBankId reads the cache, a bind sent before the bank list has
 * loaded carries a bank id of 0.
 */
package com.norlalio.wkpay.ui.activity.unionpay.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.NewBank;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.unionpay.view.IBindNewCar;
import com.norlalio.wkpay.utill.T;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class BindNewCarPresenter extends BasePresenter<IBindNewCar> {


    /**
     * Reads the body once as text and parses it as JSON. Only a flag of 1 with a non-empty data
     * string reaches bindNewCar. A failure flag, empty data, a read error or malformed JSON all
     * end with no view callback, and the exception is only printed.
     */
    SubscriberOnNextListener<ResponseBody> subscriberOnNextListener = new SubscriberOnNextListener<ResponseBody>() {

        @Override
        public void onNext(ResponseBody response) {
            try {
                String result = response.string().trim();
                JSONObject object = new JSONObject(result);
                if (object.optInt("flag") == 1) {
                    String redUrl = object.optString("data");
                    if (TextUtils.isEmpty(redUrl))
                        return;
                    mView.bindNewCar(redUrl);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Bank names and NewBank entries are kept in the same order. The names go to the view, and the
     * entries are what getBankId searches.
     */
    List<String> mdatas = new ArrayList<>();
    List<NewBank> mbank = new ArrayList<>();
    SubscriberOnNextListener<BaseResult<List<NewBank>>> bankListListenner = new SubscriberOnNextListener<BaseResult<List<NewBank>>>() {
        @Override
        public void onNext(BaseResult<List<NewBank>> t) {
            if (t != null && t.getFlag() == 1) {
                // Both lists are cleared before refilling, so a repeated getBankList call replaces
                // the entries rather than appending to them.
                mdatas.clear();
                mbank.clear();
                mbank.addAll(t.getData());
                for (int i = 0; i < t.getData().size(); i++) {
                    mdatas.add(t.getData().get(i).getBankName());
                }
                mView.showBank(mdatas);
            }
        }
    };


    public void bindCar(String name, String id, String bankcardnum, String bankname, String phone) {
        if (Config.USERINFO == null) return;

        Map<String, Object> params = singMap();
        params.put("u_id", Config.USERINFO.getId());

        // Fields are checked in this order and only the first empty one is passed to T.showShort.
        // Nothing is sent until all five are filled.
        if (TextUtils.isEmpty(name)) {
            T.showShort(context, "开户人姓名不能为空");
        } else if (TextUtils.isEmpty(id)) {
            T.showShort(context, "身份证号不能为空");
        } else if (TextUtils.isEmpty(bankcardnum)) {
            T.showShort(context, "银行卡号不能为空");
        } else if (TextUtils.isEmpty(bankname)) {
            T.showShort(context, "开户行不为能空");
        } else if (TextUtils.isEmpty(phone)) {
            T.showShort(context, "银行手机号不能为空");
        } else {
            params.put("userName", name);
            params.put("idCard", id);
            params.put("bankCardNo", bankcardnum);
            // Looked up in the cached list. For example, if the list holds an entry with this name
            // and sid 5, the id sent is 5; if no entry matches, it is 0.
            params.put("bankCardId", getBankId(bankname));
            params.put("bankName", bankname);
            params.put("resPhone", phone);
            HttpMethods.getInstance().unionOpen(new ProgressSubscriber<ResponseBody>(subscriberOnNextListener, context), params);
        }
    }

    /**
     * A linear scan in which the first entry whose name equals bankname wins. An empty or unloaded
     * list gives 0. bankname is non-empty whenever bindCar calls this.
     */
    private int getBankId(String bankname) {
        if (mbank.size() > 0) {
            for (NewBank newBank : mbank) {
                if (bankname.equals(newBank.getBankName()))
                    return newBank.getSid();
            }
        }
        return 0;
    }

    public void getBankList() {
        Map<String, Object> params = singMap();
        HttpMethods.getInstance().newgetBank(new ProgressSubscriber<BaseResult<List<NewBank>>>(bankListListenner, context), params);
    }
}
