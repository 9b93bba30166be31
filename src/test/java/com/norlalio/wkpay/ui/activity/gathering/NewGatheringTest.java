/*
 * Tests the amount keypad and checkout limits of NewGatheringActivity for a logged-in merchant.
 * Setup waits until the activity's rate is loaded from the server, since the fee line and limits
 * depend on it. pay() clears the field, types keys, taps pay and returns the latest toast, so each
 * payment check starts from an empty amount.
 */
package com.norlalio.wkpay.ui.activity.gathering;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norlalio.wkpay.AppTestBase;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.unionpay.MyUnionPayActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NewGatheringTest extends AppTestBase {
    private NewGatheringActivity activity;

    @Before
    public void openKeypad() throws Exception {
        logIn();
        activity = open(NewGatheringActivity.class, null);
        idleUntil(() -> activity.rate != null);
    }

    /**
     * Presses keys in order and returns the field text. The field is not cleared between calls, so
     * each expectation builds on the one before.
     */
    private String type(int... keys) {
        for (int key : keys) activity.findViewById(key).performClick();
        return ((EditText) activity.findViewById(R.id.edt_money)).getText().toString();
    }

    private String pay(int... keys) throws Exception {
        activity.findViewById(R.id.tv_clear).performClick();
        type(keys);
        activity.findViewById(R.id.tv_go_pay).performClick();
        idleFor(300);
        return latestToast();
    }

    @Test
    public void keypadRules() {
        // Trace: a point on an empty field gives 0. and 5 then makes 0.5. Delete leaves 0. and
        // clear empties the field. Double zero, zero, double zero on empty stay a single 0, and 7
        // then appends to 07. Delete on empty stays empty, and ten digits plus a point are all
        // kept.
        assertEquals("0.", type(R.id.tv_potion));
        assertEquals("0.5", type(R.id.tv_potion, R.id.tv_five));
        assertEquals("0.", type(R.id.imb_del));
        assertEquals("", type(R.id.tv_clear));
        assertEquals("0", type(R.id.tv_dou_zero, R.id.tv_zero, R.id.tv_dou_zero));
        assertEquals("07", type(R.id.tv_seven));
        assertEquals("", type(R.id.tv_clear, R.id.imb_del));
        assertEquals("1234567890.", type(R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five,
                R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine, R.id.tv_zero, R.id.tv_potion));
    }

    @Test
    public void feeLineShowsTheChosenTypesRate() {
        TextView rate = (TextView) activity.findViewById(R.id.tv_drop_rate);
        // The fee line starts with the default type's rate from the server and switches to
        // UnionPay's rate when that type is chosen.
        assertEquals("费率:0.38%+2.0元/笔 点击降费率", rate.getText().toString());
        activity.findViewById(R.id.rb_unionpay).performClick();
        assertEquals("费率:0.55%+2.0元/笔 点击降费率", rate.getText().toString());
    }

    @Test
    public void minimumAndMaximum() throws Exception {
        // Empty and 29 both fall below the minimum of 3, and 5001 exceeds the 5000 maximum.
        // Choosing UnionPay raises the minimum to 200, so 199 is refused.
        assertEquals("最低交易金额为:3元", pay());
        assertEquals("最低交易金额为:3元", pay(R.id.tv_two, R.id.tv_nine));
        assertEquals("单笔最大收款金额为:5000元", pay(R.id.tv_five, R.id.tv_zero, R.id.tv_zero, R.id.tv_one));
        activity.findViewById(R.id.rb_unionpay).performClick();
        assertEquals("最低交易金额为:200元", pay(R.id.tv_one, R.id.tv_nine, R.id.tv_nine));
    }

    @Test
    public void walletPaymentAsksForTheCameraThenScans() throws Exception {
        activity.findViewById(R.id.rb_alipay).performClick();
        pay(R.id.tv_one, R.id.tv_two, R.id.tv_potion, R.id.tv_five);
        String[] permissions = {"android.permission.CAMERA", "android.permission.VIBRATE"};
        assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Discards the system permission screen's intent so later checks see only what the
        // activity starts.
        nextStarted(); // the system's permission screen

        // 100 is the request code the activity answers to. Denying the second permission gives the
        // failure toast and no scan screen.
        activity.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("获取相机权限失败,此功能不可用", latestToast());
        assertNull(nextStarted());

        activity.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent scan = nextStarted();
        assertEquals(NewScanActivity.class.getName(), scan.getComponent().getClassName());
        // The typed 12.5 is passed formatted to two decimals, and the Alipay choice arrives as
        // curtype 1.
        assertEquals("12.50", scan.getStringExtra("money"));
        assertEquals(1, scan.getIntExtra("curtype", 0));
    }

    @Test
    public void unionPayFrom200OpensTheCards() throws Exception {
        activity.findViewById(R.id.rb_unionpay).performClick();
        // Exactly the UnionPay minimum of 200 passes and opens the card list with the amount
        // formatted as 200.00.
        pay(R.id.tv_two, R.id.tv_zero, R.id.tv_zero);
        Intent cards = nextStarted();
        assertEquals(MyUnionPayActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals("200.00", cards.getStringExtra("money"));
    }
}
