/*
 * Tests the logged-in payment flows against the server: scanning a customer's code, showing a code
 * for the payer, activating printed codes and the merchant's desk code. Flows that end in a bill
 * open BillDetailsActivity from the started intent and wait until its detail text has a status.
 * The tests read the server's data object and call its payer endpoint directly to act as the
 * customer's side.
 */
package com.norlalio.wkpay.ui.activity.gathering;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlalio.wkpay.AppTestBase;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.ActivateSuccessActivity;
import com.norlalio.wkpay.ui.activity.PayCodeActivateActivity;
import com.norlalio.wkpay.ui.activity.bill.BillDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PaymentScreensTest extends AppTestBase {

    @Before
    public void logInFirst() throws Exception {
        logIn();
    }

    private Intent pay(String money, int type) {
        // curtype picks the payment channel; in these tests 2 gives the WeChat title.
        return new Intent(RuntimeEnvironment.getApplication(), NewScanActivity.class).putExtra("money", money).putExtra("curtype", type);
    }

    private String billText(Intent bill) throws Exception {
        final BillDetailsActivity details = open(BillDetailsActivity.class, bill);
        // The status label appears only once the bill has loaded, so waiting for it ensures the
        // amount and state are filled in.
        idleUntil(() -> ((TextView) details.findViewById(R.id.tv_deal)).getText().toString().contains("状态"));
        return ((TextView) details.findViewById(R.id.tv_deal)).getText().toString();
    }

    @Test
    public void scannedCustomerCodeBooksTheDeal() throws Exception {
        final NewScanActivity scan = open(NewScanActivity.class, pay("12.50", 2));
        assertEquals("微信支付", ((TextView) scan.findViewById(R.id.tv_title)).getText().toString());
        // A code the server accepts books a 12.50 deal, closes the scanner and opens the bill with
        // deal id 10001 as an int extra.
        scan.onScanQRCodeSuccess("134567890123456789");
        idleUntil(scan::isFinishing);
        Intent bill = nextStarted();
        assertEquals(BillDetailsActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals(10001, bill.getExtras().get("deal_id"));
        String text = billText(bill);
        assertTrue(text, text.contains("10001") && text.contains("￥12.50") && text.contains("已支付"));
    }

    @Test
    public void refusedCustomerCodeStays() throws Exception {
        NewScanActivity scan = open(NewScanActivity.class, pay("12.50", 1));
        // A refused code shows the server's message as a toast and keeps the scanner open, with
        // nothing started.
        scan.onScanQRCodeSuccess("not-a-pay-code");
        idleUntil(() -> latestToast() != null);
        assertEquals("无效的付款码", latestToast());
        assertFalse(scan.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void scanScreenShowsTheCodeThatWaitsForThePayerThenOpensTheBill() throws Exception {
        open(NewScanActivity.class, pay("8.00", 2)).findViewById(R.id.tv_paycode).performClick();
        // Built through controller so the code screen's lifecycle can be cycled.
        ActivityController<Gathering_Code_Activity> shown = controller(Gathering_Code_Activity.class, nextStarted());
        final Gathering_Code_Activity code = shown.get();
        assertEquals("请使用微信扫我哟", ((TextView) code.findViewById(R.id.tv_hit_pay)).getText().toString());
        // Waits until the code screen has created its deal on the server before cycling the
        // lifecycle.
        idleUntil(() -> server.data.has("deals"));
        // A stop, restart and resume round must not create a second deal. After 1.5 s there is
        // still exactly one, and the screen is still waiting.
        shown.pause().stop().restart().start().resume();
        idleFor(1500);
        assertEquals(1, server.data.getAsJsonObject("deals").size());
        assertFalse(code.isFinishing());
        assertNull(nextStarted());

        // Paying through the payer endpoint marks deal 10001 paid. The waiting screen then
        // finishes and opens the bill, this time with the deal id as a string extra.
        assertTrue(get("payer/pay?dealId=10001").contains("\"flag\":1"));
        idleUntil(code::isFinishing);
        Intent bill = nextStarted();
        assertEquals("10001", bill.getExtras().get("deal_id"));
        String text = billText(bill);
        assertTrue(text, text.contains("￥8.00") && text.contains("已支付"));
    }

    @Test
    public void activationBindsEachCodeToTheMerchant() throws Exception {
        PayCodeActivateActivity activate = open(PayCodeActivateActivity.class, null);
        Intent success = activate(activate, "C1001");
        ActivateSuccessActivity shown = open(ActivateSuccessActivity.class, success);
        TextView shopNo = (TextView) ((android.view.ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shopNo.getText().toString().contains("SH80001"));
        // A second code gets the next shop number, so activations in one run yield SH80001 and
        // then SH80002.
        assertEquals("SH80002", activate(activate, "C1002").getStringExtra("shop_no"));
    }

    private Intent activate(PayCodeActivateActivity activity, String codeId) throws Exception {
        // Feeds a scanned activation URL built from the server base and the code id, then waits
        // for the success screen to start.
        activity.onScanQRCodeSuccess(server.baseUrl() + "code/activate?codeId=" + codeId);
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the popped intent, which nextStarted would
        // otherwise consume and lose.
        idleUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(ActivateSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void deskCodeComesFromTheServerWhenLoggedIn() throws Exception {
        final PaymentCodeActivity desk = open(PaymentCodeActivity.class, null);
        // Logged in, the desk code text comes from the server and a bitmap is drawn for it.
        idleUntil(() -> "https://pay.example/desk/8001".equals(((TextView) desk.findViewById(R.id.tv_desk_code)).getText().toString()));
        assertTrue(((ImageView) desk.findViewById(R.id.im_desk_code)).getDrawable() instanceof BitmapDrawable);

        // After clearing the user, the screen shows its login hint, and an image is still set.
        com.norlalio.wkpay.config.Config.USERINFO = null;
        PaymentCodeActivity local = open(PaymentCodeActivity.class, null);
        assertEquals("登录后显示您的收款码", ((TextView) local.findViewById(R.id.tv_desk_code)).getText().toString());
        assertTrue(((ImageView) local.findViewById(R.id.im_desk_code)).getDrawable() instanceof BitmapDrawable);
    }
}
