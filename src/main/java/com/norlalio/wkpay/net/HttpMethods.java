/*
 * Gives the app one Retrofit client for all of its server calls. Each public method builds the
 * matching Observable from Api and subscribes the caller's Subscriber, so the request runs on an
 * IO thread and the result arrives on the Android main thread. The client is rebuilt when
 * Config.BASE_URL has changed since it was made, so setting that field redirects later calls. The
 * POSTs send the given map as form fields, and Gson parses each reply, mostly into BaseResult with
 * a typed data field.
 */
package com.norlalio.wkpay.net;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.AppVerInfo;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.BaseResultMode;
import com.norlalio.wkpay.model.CodePay;
import com.norlalio.wkpay.model.CreditInfo;
import com.norlalio.wkpay.model.ER_CodeBean;
import com.norlalio.wkpay.model.NewBank;
import com.norlalio.wkpay.model.Rate;
import com.norlalio.wkpay.model.UnionOrder;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.model.UserState;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every request of the app, to the server that Config.BASE_URL names.
 */
public class HttpMethods {

    /**
     * Retrofit builds each call from these annotations: the path is resolved against the base URL,
     * the map entries become form fields, and nothing is sent until the Observable is subscribed.
     */
    interface Api {
        @FormUrlEncoded
        @POST("user/login")
        Observable<BaseResult<UserBean>> login(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/info")
        Observable<BaseResult<UserBean>> getUserInfo(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/state")
        Observable<BaseResult<UserState>> getUserState(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("app/version")
        Observable<BaseResult<AppVerInfo>> getAppInfo(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("pay/handlingcharge")
        Observable<BaseResult<Rate>> gethandlingcharge(@FieldMap Map<String, Object> params);

        /**
         * Raw BaseResult, so Gson parses any data into generic maps and lists instead of a model
         * class.
         */
        @FormUrlEncoded
        @POST("pay/checkMoney")
        Observable<BaseResult> checkMoney(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("pay/payCode")
        Observable<BaseResult<ER_CodeBean>> getPayCode(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("pay/orderState")
        Observable<BaseResult> checkOrderState(@FieldMap Map<String, Object> params);

        /**
         * The deal comes back as a plain string map; BillDetailsActivity reads its dealId, money
         * and state keys.
         */
        @FormUrlEncoded
        @POST("pay/deal")
        Observable<BaseResult<Map<String, String>>> getDeal(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("pay/deskCode")
        Observable<BaseResult<CodePay>> getDeskCode(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("pay/scanCode")
        Observable<BaseResult<ER_CodeBean>> scanCodePay(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("bank/list")
        Observable<BaseResult<List<NewBank>>> newgetBank(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("card/list")
        Observable<BaseResult<List<CreditInfo>>> getCreditlist(@FieldMap Map<String, Object> params);

        /**
         * Returns the unparsed ResponseBody; the subscriber must read or close it to free the
         * connection.
         */
        @FormUrlEncoded
        @POST("card/open")
        Observable<ResponseBody> unionOpen(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("union/sms")
        Observable<BaseResult<UnionOrder>> unionPaySms(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("union/consume")
        Observable<BaseResult> unionPayConsume(@FieldMap Map<String, Object> params);

        /**
         * data is a boxed Integer, so a missing or null data field gives null, not 0.
         */
        @FormUrlEncoded
        @POST("wallet/withdraw")
        Observable<BaseResult<Integer>> withdraw(@FieldMap Map<String, Object> params);

        @GET
        Observable<BaseResultMode> activatePayCode(@Url String url);
    }

    /**
     * Guarded by the class lock through getInstance, and replaced rather than changed when the
     * server changes.
     */
    private static HttpMethods instance;
    /**
     * Kept so getInstance can tell whether Config.BASE_URL has changed since this client was
     * built.
     */
    private final String baseUrl;
    private final Api api;

    private HttpMethods(String baseUrl) {
        this.baseUrl = baseUrl;
        // Connecting gives up after 10 seconds and reading after 20; a timeout reaches the
        // subscriber's onError.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
        api = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(Api.class);
    }

    /** The one instance for the server Config.BASE_URL names now. */
    public static synchronized HttpMethods getInstance() {
        // Compares whole strings, so "…/FastPay/" and "…/FastPay" count as different servers and
        // build a new client; an instance already handed out keeps its old server.
        if (instance == null || !instance.baseUrl.equals(Config.BASE_URL)) {
            instance = new HttpMethods(Config.BASE_URL);
        }
        return instance;
    }

    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        // subscribeOn runs the network call on the IO scheduler, and observeOn delivers onNext,
        // onError and onCompleted on the main thread. onStart still runs synchronously inside
        // subscribe, on the calling thread, so when a ProgressSubscriber is used these methods
        // must be called from the main thread.
        o.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s);
    }

    /**
     * Like every wrapper below, the request starts as soon as this method subscribes;
     * unsubscribing the passed Subscriber is the only way to cancel it.
     */
    public void login(Subscriber<BaseResult<UserBean>> subscriber, Map<String, Object> params) {
        toSubscribe(api.login(params), subscriber);
    }

    public void getUserInfo(Subscriber<BaseResult<UserBean>> subscriber, Map<String, Object> params) {
        toSubscribe(api.getUserInfo(params), subscriber);
    }

    public void getUserState(Subscriber<BaseResult<UserState>> subscriber, Map<String, Object> params) {
        toSubscribe(api.getUserState(params), subscriber);
    }

    public void getAppInfo(Subscriber<BaseResult<AppVerInfo>> subscriber, Map<String, Object> params) {
        toSubscribe(api.getAppInfo(params), subscriber);
    }

    public void gethandlingcharge(Subscriber<BaseResult<Rate>> subscriber, Map<String, Object> params) {
        toSubscribe(api.gethandlingcharge(params), subscriber);
    }

    public void checkMoney(Subscriber<BaseResult> subscriber, Map<String, Object> params) {
        toSubscribe(api.checkMoney(params), subscriber);
    }

    public void getPayCode(Subscriber<BaseResult<ER_CodeBean>> subscriber, Map<String, Object> params) {
        toSubscribe(api.getPayCode(params), subscriber);
    }

    public void checkOrderState(Subscriber<BaseResult> subscriber, Map<String, Object> params) {
        toSubscribe(api.checkOrderState(params), subscriber);
    }

    public void getDeal(Subscriber<BaseResult<Map<String, String>>> subscriber, Map<String, Object> params) {
        toSubscribe(api.getDeal(params), subscriber);
    }

    public void getDeskCode(Subscriber<BaseResult<CodePay>> subscriber, Map<String, Object> params) {
        toSubscribe(api.getDeskCode(params), subscriber);
    }

    public void scanCodePay(Subscriber<BaseResult<ER_CodeBean>> subscriber, Map<String, Object> params) {
        toSubscribe(api.scanCodePay(params), subscriber);
    }

    public void newgetBank(Subscriber<BaseResult<List<NewBank>>> subscriber, Map<String, Object> params) {
        toSubscribe(api.newgetBank(params), subscriber);
    }

    public void getCreditlist(Subscriber<BaseResult<List<CreditInfo>>> subscriber, Map<String, Object> params) {
        toSubscribe(api.getCreditlist(params), subscriber);
    }

    public void unionOpen(Subscriber<ResponseBody> subscriber, Map<String, Object> params) {
        toSubscribe(api.unionOpen(params), subscriber);
    }

    public void unionPaySms(Subscriber<BaseResult<UnionOrder>> subscriber, Map<String, Object> params) {
        toSubscribe(api.unionPaySms(params), subscriber);
    }

    public void unionPayConsume(Subscriber<BaseResult> subscriber, Map<String, Object> params) {
        toSubscribe(api.unionPayConsume(params), subscriber);
    }

    public void withdraw(Subscriber<BaseResult<Integer>> subscriber, Map<String, Object> params) {
        toSubscribe(api.withdraw(params), subscriber);
    }

    /** A GET of the scanned address, which already carries the user. */
    public void activatePayCode(Subscriber<BaseResultMode> subscriber, String url) {
        // A relative url would be resolved against the current base URL.
        toSubscribe(api.activatePayCode(url), subscriber);
    }
}
