/*
 * Tests the UnionPay card screens against the test server, logging in before each test. Each test
 * shapes the server's "cards" data before the screen opens, which selects the case under test. The
 * cases are the masked card list, the empty state, paying with an SMS code through the pop-up, the
 * routing of a card click by card state, and binding a new card. Started intents are read back
 * with nextStarted(). Server-side effects are checked in server.data afterwards.
 */
package com.norlalio.wkpay.ui.activity.unionpay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norlalio.wkpay.AppTestBase;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.LoadWebViewActivity;
import com.norlalio.wkpay.ui.activity.WebViewActivity;
import com.norlalio.wkpay.ui.activity.bill.BillDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UnionPayTest extends AppTestBase {

    @Before
    public void logInFirst() throws Exception {
        logIn();
    }

    /**
     * The payment amount of 300.00 goes in as the "money" extra. The helper waits until three rows
     * are laid out, matching the three cards the server starts with (the last test checks that
     * size).
     */
    private MyUnionPayActivity openCards() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyUnionPayActivity.class).putExtra("money", "300.00");
        final MyUnionPayActivity activity = open(MyUnionPayActivity.class, intent);
        idleUntil(() -> activity.rcy_union.getChildCount() == 3);
        return activity;
    }

    private String row(MyUnionPayActivity activity, int position, int id) {
        return ((TextView) activity.rcy_union.getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * The pop-up content's second child is the code field. Only its text is set and no button is
     * pressed, so the test relies on the text change to submit the code.
     */
    private void enterCode(MyUnionPayActivity activity, String code) {
        ((EditText) ((ViewGroup) activity.payPassPopWindow.getContentView()).getChildAt(1)).setText(code);
    }

    @Test
    public void listsTheCardsMasked() throws Exception {
        MyUnionPayActivity activity = openCards();
        // Row 0 keeps 6 leading and 4 trailing digits with 8 stars between, 18 characters in all.
        // Row 1 has 11 stars, 21 characters, and row 2 shows no number.
        assertEquals("622588********5678", row(activity, 0, R.id.tv_car_no));
        assertEquals("招商银行", row(activity, 0, R.id.tv_car_name));
        assertEquals("622202***********5678", row(activity, 1, R.id.tv_car_no));
        assertEquals("", row(activity, 2, R.id.tv_car_no));
    }

    @Test
    public void noCardShowsTheEmptyState() throws Exception {
        // With the "cards" key removed, the list is set GONE and the bind prompt shows in the
        // loading view.
        server.data.remove("cards");
        final MyUnionPayActivity activity = open(MyUnionPayActivity.class, new Intent().putExtra("money", "300.00"));
        idleUntil(() -> activity.rcy_union.getVisibility() == View.GONE);
        ArrayList<View> found = new ArrayList<>();
        activity.loading.findViewsWithText(found, "亲您还没有绑定银行卡，请绑定", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).isShown());
    }

    @Test
    public void boundCardPaysWithTheSmsCode() throws Exception {
        // The third card's creState is set to 2 before the screen opens, which makes row 2 payable
        // as well as row 0.
        server.data.getAsJsonArray("cards").get(2).getAsJsonObject().addProperty("creState", 2);
        final MyUnionPayActivity activity = openCards();
        activity.rcy_union.getChildAt(0).performClick();
        idleUntil(() -> activity.payPassPopWindow != null && activity.payPassPopWindow.isShowing());
        // The SMS code for the first order, U1, is read back from the server's inbox endpoint.
        String code = JsonParser.parseString(get("sms/inbox?orderCode=U1")).getAsJsonObject().get("data").getAsString();

        // This picks a code sure to differ from the real one. For example, a real 483920 gives
        // 111111, and a real 111111 gives 222222, and either way the wrong-code toast follows.
        enterCode(activity, code.equals("111111") ? "222222" : "111111");
        idleUntil(() -> "验证码错误".equals(latestToast()));

        // Clicking another payable card replaces the pop-up but creates no second order. The U1
        // code still completes the payment below.
        UnionPayPassPopWindow first = activity.payPassPopWindow;
        activity.rcy_union.getChildAt(2).performClick();
        assertNotSame(first, activity.payPassPopWindow);
        assertEquals(1, server.data.getAsJsonObject("orders").size());

        // The right code finishes the screen and opens bill details for deal 10001, the deal
        // behind order U1.
        enterCode(activity, code);
        idleUntil(activity::isFinishing);
        Intent bill = nextStarted();
        assertEquals(BillDetailsActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("10001", bill.getStringExtra("deal_id"));
        assertTrue(server.data.getAsJsonObject("deals").getAsJsonObject("10001").toString().contains("paid\""));
    }

    @Test
    public void otherCardsAndLinksOpenTheirScreens() throws Exception {
        MyUnionPayActivity activity = openCards();
        activity.rcy_union.getChildAt(1).performClick();
        Intent page = nextStarted();
        assertEquals(LoadWebViewActivity.class.getName(), page.getComponent().getClassName());
        // This url is the card's stored value, not one built from baseUrl().
        assertEquals("http://pay.example/FastPay/card/page?sid=2", page.getStringExtra("url"));

        activity.rcy_union.getChildAt(2).performClick();
        // Row 2 starts nothing. The bind view opens the bind screen, and the title's right button
        // opens a web page.
        assertNull(nextStarted());
        activity.card_bind_view.performClick();
        assertEquals(BindNewCarActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.title.findViewById(R.id.tv_title_rigth).performClick();
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Only the card number and phone are filled in. The name and ID number come prefilled, as the
     * test below asserts.
     */
    private BindNewCarActivity fill(String bankNo, String phone) {
        BindNewCarActivity activity = open(BindNewCarActivity.class, null);
        activity.edt_bank_no.setText(bankNo);
        activity.edt_phone.setText(phone);
        return activity;
    }

    @Test
    public void bindingACardSendsItAndOpensItsPage() throws Exception {
        final BindNewCarActivity activity = fill("6225881234567890", "13900000000");
        assertEquals("张伟", activity.edt_username.getText().toString());
        assertEquals("110101199003071234", activity.edt_id_number.getText().toString());
        activity.tv_sel_bank_name.performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView banks = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The item at position 2, the third bank in the pop-up list, fills the bank name field.
        banks.performItemClick(null, 2, 2);
        assertEquals("招商银行", activity.tv_sel_bank_name.getText().toString());

        activity.btn_next.performClick();
        idleUntil(activity::isFinishing);
        Intent page = nextStarted();
        assertEquals(LoadWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The new card gets sid 4, one past the largest of the three existing sids. It is stored
        // with creState -1, so it is not yet usable for payment.
        assertEquals(server.baseUrl() + "card/page?sid=4", page.getStringExtra("url"));
        assertTrue(server.data.getAsJsonArray("cards").get(3).toString().contains("\"creState\":-1"));
    }

    @Test
    public void bindingNamesTheFirstEmptyFieldAndSendsNothing() throws Exception {
        // With all fields empty, the card number is reported first. Once it is filled, the missing
        // bank is named next, not the phone. After 200 ms the server still holds 3 cards, so
        // nothing was sent.
        BindNewCarActivity activity = fill("", "");
        activity.btn_next.performClick();
        assertEquals("银行卡号不能为空", latestToast());
        activity.edt_bank_no.setText("6225881234567890");
        activity.btn_next.performClick();
        assertEquals("开户行不为能空", latestToast());
        idleFor(200);
        assertEquals(3, server.data.getAsJsonArray("cards").size());
    }
}
