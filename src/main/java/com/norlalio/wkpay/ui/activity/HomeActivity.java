/*
 * The main screen: a bottom tab host with four fragments, a left drawer for the user center, and a
 * title bar whose right-hand action depends on the current tab. It also sets up push and binds a
 * per-user push alias, checks the app version and offers a download, and shows a reauthentication
 * prompt. The tab listener writes the selected tab into the static Config.po, and onResume
 * restores it from there. The presenter reloads user info in onStart and whenever the drawer
 * opens, and reports back through success, appInfo and showAuthenticationDilog. Fragments register
 * FiltrateCallBack and UpdateInformationCallBack to receive filter-popup toggles and refresh
 * signals.
 */
package com.norlalio.wkpay.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.au_up.DownloadService;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.AppVerInfo;
import com.norlalio.wkpay.model.UserState;
import com.norlalio.wkpay.presenter.HomePresenter;
import com.norlalio.wkpay.services.PushIntentService;
import com.norlalio.wkpay.services.PushService;
import com.norlalio.wkpay.ui.activity.authentication.AuthenticationOptionActivity;
import com.norlalio.wkpay.ui.activity.popularize.PopularizeRecordActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.GuestLockActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.util.LockUtil;
import com.norlalio.wkpay.ui.fragment.BillFragment;
import com.norlalio.wkpay.ui.fragment.GeneralizeFragment;
import com.norlalio.wkpay.ui.fragment.IndexFragment;
import com.norlalio.wkpay.ui.fragment.RateStoreFragment;
import com.norlalio.wkpay.ui.view.IHomeView;
import com.norlalio.wkpay.utill.L;
import com.norlalio.wkpay.utill.SPUtils;
import com.norlalio.wkpay.widget.AutoUpdateAppDilog;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.ReauthenticationDilog;

public class HomeActivity extends BaseActivity<IHomeView, HomePresenter> implements View.OnClickListener, IHomeView {
    public DrawerLayout drawerlayout;
    public FragmentTabHost mTabHost;
    private LayoutInflater layoutInflater;
    public GreenTitle title;

    /**
     * fragmentArray, mImageViewArray and mTextviewArray are parallel arrays indexed by tab
     * position. The tab count comes from fragmentArray, so the other two must be at least as long.
     */
    private Class fragmentArray[] = {IndexFragment.class, BillFragment.class, GeneralizeFragment.class, RateStoreFragment.class};
    private int mImageViewArray[] = {R.drawable.index_home_selecter, R.drawable.bill_selecter, R.drawable.shop_selecter, R.drawable.generalize_selecter};
    /**
     * These labels also serve as the tab tags that onTabChanged and onClick match on, so renaming
     * one changes which branch runs.
     */
    private String mTextviewArray[] = {"首页", "账单", "收益", "推广"};
    int guideViews[] = {R.mipmap.guideview1, R.mipmap.guideview2, R.mipmap.guideview3, R.mipmap.guideview4, R.mipmap.guideview5, R.mipmap.guideview6};
    int i = 0;

    /**
     * Time of the last back press that showed the exit toast, in milliseconds.
     */
    private long lastBackPress;
    private String tv_title;

    /**
     * Registered by the bill fragment, or stays null. Every call site checks for null first.
     */
    private FiltrateCallBack filtrateCallBack;

    /**
     * True while the bill filter popup is open. onClick toggles it, and onBackPressed closes the
     * popup and clears it.
     */
    public boolean isSx;

    private UpdateInformationCallBack updateInformationCallBack;

    private static final int REQUEST_PERMISSION = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        PackageManager pm = getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()));
        if (permission) {
            //有读写权限
        } else {
            //没有读写权限
        }
        boolean permission1 = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()));
        if (permission1) {
            //有读取手机权限
        } else {
            //没有读取手机权限
        }
        // The push service is started with the application context. The alias "alias" + user id +
        // "_8" is built the same way in onStart and in onBackPressed; the unbind there only
        // matches if the strings agree.
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
        //已登录时绑定个推别名
        if (Config.USERINFO != null) {
            L.e(PushManager.getInstance().bindAlias(this.getApplicationContext(), "alias" + Config.USERINFO.getId() + "_8") + ">>>>>>>>>>>");

        }
        if ((boolean) SPUtils.get(this, "isfristgu", true)) {
        }
        layoutInflater = LayoutInflater.from(this);
        im_gude = (ImageView) findViewById(R.id.im_gude);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        title = (GreenTitle) findViewById(R.id.title);
        // setup must run before any addTab call, because it attaches the fragment manager and the
        // container that the tab fragments are placed in.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            // The tag and the label are the same string, and the indicator view comes from
            // getTabItemView.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
            // Gives each tab indicator a white background; together with the removed divider
            // below, the bottom bar looks seamless.
            mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        mTabHost.getTabWidget().setDividerDrawable(null);
        title.setViewsOnClickListener(this);
        title.setVisibility(View.GONE);
        // Maps the tab tag to Config.po in fragmentArray order: 首页 gives 0, 账单 gives 1, 推广 gives
        // 3, and any other tag (收益) gives 2. tv_title is set only here, so onClick reads the last
        // selected tab. The title bar is hidden on the home tab and shows a right-hand text action
        // only on the bill and promotion tabs.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                tv_title = s;
                if (s.contains("首页")) {
                    title.setVisibility(View.GONE);
                    Config.po = 0;
                } else if (s.contains("账单")) {
                    title.setVisibility(View.VISIBLE);
                    title.setTitle_tv(s);
                    title.setleftImshow(false);
                    title.setrigthImshow(false);
                    title.setRight_tvshow(true);
                    title.setRightTv("筛选");
                    Config.po = 1;
                } else if (s.contains("推广")) {
                    title.setVisibility(View.VISIBLE);
                    title.setTitle_tv(s);
                    title.setleftImshow(false);
                    title.setrigthImshow(false);
                    title.setRight_tvshow(true);
                    title.setRightTv("推广记录");

                    Config.po = 3;
                } else {
                    title.setVisibility(View.VISIBLE);
                    title.setTitle_tv(s);
                    title.setleftImshow(false);
                    title.setrigthImshow(false);
                    title.setRight_tvshow(false);
                    Config.po = 2;
                }
            }
        });
        //禁止从左侧拉出抽屉
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        drawerlayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Reloads user info each time the drawer opens, so the drawer shows current data.
                presenter.getUserInFo();
            }
        });
        // The version reply arrives in appInfo.
        presenter.getAppinfo();
        L.e("clictid" + PushManager.getInstance().getClientid(this));
    }

    /**
     * 给Tab按钮设置图标和文字
     */
    private View getTabItemView(int index) {
        // Inflated with a null parent; the tab host attaches the returned view as the tab's
        // indicator.
        View view = layoutInflater.inflate(R.layout.bottom_menu_item_layout, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setImageResource(mImageViewArray[index]);

        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(mTextviewArray[index]);

        return view;
    }

    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible: it reloads user info, rechecks
        // certification, whose reply may come back through showAuthenticationDilog, and rebinds
        // the push alias if a user is logged in.
        presenter.getUserInFo();
        presenter.checkCertificationAgain();
        if (Config.USERINFO != null) {
            PushManager.getInstance().bindAlias(context, "alias" + Config.USERINFO.getId() + "_8");
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in priority order: close the drawer, then close the filter
        // popup, then exit. Locking the drawer closed also closes it and stops swipe reopening.
        if (drawerlayout.isDrawerOpen(Gravity.LEFT)) {
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        } else if (isSx) {
            isSx = false;
            if (filtrateCallBack != null)
                filtrateCallBack.closePop();
        } else {
            // A second press within 2000 ms exits. Presses at t=0 and t=1500 exit; presses at t=0
            // and t=2500 show the toast again and restart the window.
            if (System.currentTimeMillis() - lastBackPress > 2000) {
                lastBackPress = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            } else {
                // The push alias is unbound before finishing, but only when a user is logged in.
                if (Config.USERINFO != null) {
                    //在注销关闭app的时候要在个推里面取消绑定
                    PushManager.getInstance().unBindAlias(context, "alias" + Config.USERINFO.getId() + "_8", false);
                }
                finish();
            }
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (Config.USERINFO != null) {
            // Runs on every fragment resume while logged in. If the lock-password status is off
            // and the stored password has fewer than 4 entries, the lock screen opens in type 1.
            // Otherwise the status is switched on, so the check passes next time.
            if (!LockUtil.getPwdStatus(this)) {
                if (LockUtil.getPwd(this).length < 4) {
                    Intent intent = new Intent(this, GuestLockActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                } else {
                    LockUtil.setPwdStatus(this, true);
                }
            }
        }
    }

    /**
     * Called from outside the activity. Without a user it opens the login screen. Otherwise it
     * opens the drawer and unlocks it so it can also be swiped.
     */
    public void open_mycenter() {
        if (Config.USERINFO == null) {
            //未登录
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
        } else {
            drawerlayout.openDrawer(Gravity.LEFT);
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        }
    }

    ImageView im_gude;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.im_left_menu:
                if (Config.USERINFO == null) {
                    //未登录
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                }
                break;


            case R.id.tv_title_rigth:
                // The right-hand title text acts only on the bill and promotion tabs. Login is
                // checked first on the bill tab, and that branch returns without toggling.
                if (tv_title.equalsIgnoreCase("账单")) {
                    if (Config.USERINFO == null) {
                        //未登录
                        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        return;
                    }
                    // Toggles the filter popup and switches the label between 筛选 (filter) and 收起
                    // (collapse). The popup is anchored to the title view.
                    if (isSx) {
                        if (filtrateCallBack != null)
                            filtrateCallBack.closePop();
                        isSx = false;
                        title.setRightTv("筛选");
                    } else {
                        if (filtrateCallBack != null)
                            filtrateCallBack.openPop(title);
                        isSx = true;
                        title.setRightTv("收起");
                    }
                }
                if (tv_title.equalsIgnoreCase("推广")) {
                    startActivity(new Intent(context, PopularizeRecordActivity.class));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                break;

        }
    }


    public void setFiltrateCallBack(FiltrateCallBack filtrateCallBack) {
        this.filtrateCallBack = filtrateCallBack;
    }

    public void setUpdateInformationCallBack(UpdateInformationCallBack updateInformationCallBack) {
        this.updateInformationCallBack = updateInformationCallBack;
    }

    Intent intent;

    public interface FiltrateCallBack {
        void openPop(View v);

        void closePop();
    }

    public interface UpdateInformationCallBack {
        void upInfomation();
    }

    /**
     * Called by the presenter after user info loads, and forwarded to the fragment that registered
     * for updates, if any.
     */
    @Override
    public void success() {
        if (updateInformationCallBack != null)
            updateInformationCallBack.upInfomation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // intent is set only when a download was started from the update dialog, so this stops the
        // download service only in that case.
        if (intent != null)
            stopService(intent);
    }

    @Override
    public void appInfo(AppVerInfo appVerInfo) {
        // Any difference between the installed version name and the server's a_num shows the
        // dialog, not only a newer version. For example, installed "1.2" against server "1.1"
        // still prompts. An empty local name always differs from a non-empty a_num.
        if (!getAppVersionName(context).equalsIgnoreCase(appVerInfo.getA_num())) {
            AutoUpdateAppDilog.Builder builder = new AutoUpdateAppDilog.Builder(context);
            builder.setVerSionName(appVerInfo.getA_num());
            builder.setAppzie(appVerInfo.getA_size() + "");
            builder.setAppUpInfo(appVerInfo.getA_msg());
            builder.setDowondURl(appVerInfo.getA_url());
            builder.setUpaffirmListener(new AutoUpdateAppDilog.AffirmUpdateApkCallBack() {
                @Override
                public void download(String url) {
                    // The URL is handed over through a static field before the service starts. The
                    // intent is kept so that onDestroy can stop the service.
                    DownloadService.DOWNLOAD_URL = url;
                    intent = new Intent(context, DownloadService.class);
                    startService(intent);
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void showAuthenticationDilog(UserState userState) {
        // The dialog appears only when the server asks for reauthentication, and uses the server's
        // message as its text.
        if (userState.isAgainAuth()) {
            ReauthenticationDilog.Builder builder = new ReauthenticationDilog.Builder(context);
            builder.setHitStr(userState.getMsg());
            builder.setAuthentication(new ReauthenticationDilog.OnAuthentiCationCallBack() {
                @Override
                public void authentication() {
                    Intent intent = new Intent(context, AuthenticationOptionActivity.class);
                    startActivity(intent);
                }
            });
            builder.create().show();
        }
    }

    public void setMyLowerRate(MyLowerRate myLowerRate) {
        this.myLowerRate = myLowerRate;
    }

    private MyLowerRate myLowerRate;

    public interface MyLowerRate {
        void openIntent();
    }

    /**
     * 获取当前app version name
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * 获取当前app version code
     */
    public static int getAppVersionCode(Context context) {
        int versioncode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versioncode = pi.versionCode;
        } catch (Exception e) {
        }
        return versioncode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the tab last recorded in the static Config.po, so returning from another screen
        // shows the same tab.
        mTabHost.setCurrentTab(Config.po);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Push is initialized whether or not both permissions were granted. Other request codes go
        // to the superclass.
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
            } else {
                PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
