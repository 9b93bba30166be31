/*
 * Tests LoginActivity against the server. A correct login fills Config.USERINFO and closes the
 * screen. A wrong password or an unreachable server leaves USERINFO null, keeps the screen open
 * and shows a toast.
 */
package com.norlalio.wkpay.ui.activity;

import android.widget.EditText;

import com.norlalio.wkpay.AppTestBase;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    /**
     * Fills both fields and taps login. The request answers on another thread, so callers must
     * idle until the outcome shows.
     */
    private LoginActivity logIn(String account, String password) {
        LoginActivity activity = open(LoginActivity.class, null);
        ((EditText) activity.findViewById(R.id.edt_account)).setText(account);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordLogsInAndReturns() throws Exception {
        final LoginActivity activity = logIn("13800000000", "123456");
        idleUntil(() -> activity.isFinishing());
        assertEquals(8001, Config.USERINFO.getId());
        assertEquals("张伟便利店", Config.USERINFO.getU_merchant());
    }

    @Test
    public void wrongPasswordTellsTheUser() throws Exception {
        final LoginActivity activity = logIn("13800000000", "654321");
        idleUntil(() -> "账号或密码错误".equals(latestToast()));
        assertNull(Config.USERINFO);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serverDownTellsTheUserWithoutCrashing() throws Exception {
        // Stopping the server before the tap makes the request fail to connect, which must end in
        // a toast rather than a crash.
        server.stop();
        final LoginActivity activity = logIn("13800000000", "123456");
        idleUntil(() -> latestToast() != null);
        assertTrue(latestToast().contains("网络请求失败"));
        assertNull(Config.USERINFO);
        assertFalse(activity.isFinishing());
    }
}
