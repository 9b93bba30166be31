/*
 * Drives HomeActivity through its tabs, index shortcuts, drawer, back key and the dialogs it
 * raises on start, with the server's data changed per test. The tests read the activity's title,
 * mTabHost and drawerlayout fields directly. They check that Config.po follows the current tab and
 * that merchant actions open LoginActivity until logIn() sets Config.USERINFO. They also check
 * that a logged-in start first demands a lock pattern.
 */
package com.norlalio.wkpay.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.norlalio.wkpay.AppTestBase;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.au_up.DownloadService;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.ui.activity.authentication.AuthenticationOptionActivity;
import com.norlalio.wkpay.ui.activity.gathering.NewGatheringActivity;
import com.norlalio.wkpay.ui.activity.gathering.PaymentCodeActivity;
import com.norlalio.wkpay.ui.activity.message.MessageListActivity;
import com.norlalio.wkpay.ui.activity.popularize.PopularizeRecordActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.GuestLockActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.util.LockUtil;
import com.norlalio.wkpay.ui.activity.wallet.ConfirmWithdrawalsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * Returns the right title text only while it is visible, else null, so a tab with no action
     * reads as null rather than leftover text.
     */
    private String rightText(HomeActivity home) {
        TextView right = (TextView) home.title.findViewById(R.id.tv_title_rigth);
        return right.getVisibility() == View.VISIBLE ? right.getText().toString() : null;
    }

    @Test
    public void tabsSetTheTitleBar() throws Exception {
        HomeActivity home = open(HomeActivity.class, null);
        assertEquals(4, home.mTabHost.getTabWidget().getTabCount());
        assertEquals("账单", ((TextView) home.mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.textview)).getText());
        assertEquals(View.GONE, home.title.getVisibility());

        home.mTabHost.setCurrentTab(1);
        // Switching tabs stores the tab index in the static Config.po.
        assertEquals(1, Config.po);
        assertEquals("筛选", rightText(home));
        home.title.findViewById(R.id.tv_title_rigth).performClick();
        // With no user, the tab's filter action opens login instead of toggling.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        logIn();
        home.title.findViewById(R.id.tv_title_rigth).performClick();
        // Once logged in, the same button flips between its two labels on each click.
        assertEquals("收起", rightText(home));
        home.title.findViewById(R.id.tv_title_rigth).performClick();
        assertEquals("筛选", rightText(home));

        home.mTabHost.setCurrentTab(2);
        assertEquals(2, Config.po);
        assertNull(rightText(home));

        home.mTabHost.setCurrentTab(3);
        assertEquals("推广记录", rightText(home));
        home.title.findViewById(R.id.tv_title_rigth).performClick();
        assertEquals(PopularizeRecordActivity.class.getName(), nextStarted().getComponent().getClassName());

        home.mTabHost.setCurrentTab(0);
        assertEquals(View.GONE, home.title.getVisibility());
        assertEquals(0, Config.po);
    }

    @Test
    public void backTwiceFinishes() {
        HomeActivity home = open(HomeActivity.class, null);
        home.onBackPressed();
        // The first back press only shows a hint toast and keeps the activity. The second, made
        // with no looper time in between, finishes it.
        assertEquals("再按一次退出", latestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Clicks a control and checks the next started activity. Each call consumes one queued intent,
     * so consecutive checks stay in step.
     */
    private void opens(HomeActivity home, int control, Class<?> screen) {
        home.findViewById(control).performClick();
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    private String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void indexPageOpensEachScreenAndTheMyCenterDrawer() throws Exception {
        HomeActivity home = open(HomeActivity.class, null);
        // Logged out, the collection, activation and centre entries lead to login, while the
        // payment code and messages open anyway.
        opens(home, R.id.tv_gathering, LoginActivity.class);
        opens(home, R.id.tv_activate, LoginActivity.class);
        opens(home, R.id.tv_mycenter, LoginActivity.class);
        opens(home, R.id.tv_payment_code, PaymentCodeActivity.class);
        opens(home, R.id.tv_message, MessageListActivity.class);

        logIn();
        opens(home, R.id.tv_gathering, NewGatheringActivity.class);
        opens(home, R.id.tv_activate, PayCodeActivateActivity.class);
        home.findViewById(R.id.tv_mycenter).performClick();
        // When logged in, the centre entry starts no screen and instead leaves the left drawer
        // unlocked.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, home.drawerlayout.getDrawerLockMode(Gravity.LEFT));
        // The name is changed on the server before the drawer opens, so it shows only if opening
        // the drawer fetches the user again.
        server.data.getAsJsonObject("user").addProperty("u_name", "李娜");
        home.drawerlayout.openDrawer(GravityCompat.START, false);
        idleUntil(() -> "李娜".equals(text(home, R.id.tv_center_name)));
        assertEquals("张伟便利店", text(home, R.id.tv_center_shop));
        assertTrue(text(home, R.id.tv_center_wallet).contains("1280.50"));
        opens(home, R.id.tv_withdraw, ConfirmWithdrawalsActivity.class);
    }

    @Test
    public void newVersionOffersTheDownload() throws Exception {
        open(HomeActivity.class, null);
        // The update check runs on start against the server's app record. The alert is found by
        // the package size in its message.
        idleUntil(() -> shownAlert("12.5M") != null);
        AlertDialog dialog = shownAlert("12.5M");
        assertTrue(String.valueOf(shadowOf(dialog).getTitle()).contains("1.1"));
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).contains("修复已知问题"));
        // Accepting queues DownloadService. Robolectric does not run services by itself, so the
        // test builds it from the captured intent and calls onStartCommand.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(40);

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        // The downloaded body is expected in wkpay.apk under the app's files directory, holding
        // exactly the bytes the server serves.
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wkpay.apk");
        idleUntil(apk::exists);
        assertEquals("WKPAY-APK-1.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        // With the server reporting version 1.0 the check finds nothing newer, so after 600 ms of
        // idling no update alert may be showing.
        server.data.getAsJsonObject("app").addProperty("a_num", "1.0");
        open(HomeActivity.class, null);
        idleFor(600);
        assertNull(shownAlert("12.5M"));
    }

    @Test
    public void dueReauthenticationOpensTheOptions() throws Exception {
        logIn();
        open(HomeActivity.class, null);
        idleUntil(() -> shownAlert("实名认证已过期") != null);
        shownAlert("实名认证已过期").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(40);
        Intent next;
        // Other starts, such as the lock screen, may be queued first, so intents are skipped until
        // the options screen. If it never comes, nextStarted returns null and next.getComponent()
        // throws, which fails the test.
        do next = nextStarted(); while (!AuthenticationOptionActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void reauthenticationNotDueShowsNothing() throws Exception {
        // With againAuth false the server reports no reauthentication due, so no expiry alert
        // should appear.
        server.data.getAsJsonObject("user").addProperty("againAuth", false);
        logIn();
        open(HomeActivity.class, null);
        idleFor(600);
        assertNull(shownAlert("实名认证已过期"));
    }

    @Test
    public void loggedInWithoutPatternMustSetOne() throws Exception {
        logIn();
        // Built through controller so home can later be paused and resumed.
        ActivityController<HomeActivity> home = controller(HomeActivity.class, null);
        Intent lock = nextStarted();
        // A logged-in user with no stored pattern is sent straight to GuestLockActivity with type
        // 1.
        assertEquals(GuestLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(1, lock.getIntExtra("type", 0));
        // Also checks that starting home bound the push alias and that the push SDK has a client
        // id.
        assertTrue(PushManager.getInstance().unBindAlias(home.get(), "alias8001_8", false));
        assertTrue(PushManager.getInstance().getClientid(home.get()) != null);

        GuestLockActivity guest = open(GuestLockActivity.class, lock);
        android.view.ViewGroup grid = (android.view.ViewGroup) guest.findViewById(R.id.grid_points);
        // A three-point pattern is refused: nothing is stored and the lock screen stays open.
        for (int i = 0; i < 3; i++) grid.getChildAt(i).performClick();
        guest.findViewById(R.id.btn_save).performClick();
        assertEquals(0, LockUtil.getPwd(guest).length);
        assertFalse(guest.isFinishing());

        // While no pattern is stored, each resume of home starts the lock screen again.
        home.pause().resume();
        assertEquals(GuestLockActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Four points are accepted: the pattern is stored and the lock screen finishes, after
        // which resuming home starts nothing.
        for (int i : new int[]{0, 4, 8, 5}) grid.getChildAt(i).performClick();
        guest.findViewById(R.id.btn_save).performClick();
        assertEquals(4, LockUtil.getPwd(guest).length);
        assertTrue(guest.isFinishing());

        home.pause().resume();
        assertNull(nextStarted());
    }
}
