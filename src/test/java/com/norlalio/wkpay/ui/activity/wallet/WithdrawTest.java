/*
 * Walks one withdrawal after logging in. Confirming opens a pay-password pop-up that shows the
 * wallet amount. A wrong password leaves the wallet and screen unchanged, while the right one
 * empties the wallet and opens the finish screen. The finish screen's two-step indicator and back
 * button are then checked.
 */
package com.norlalio.wkpay.ui.activity.wallet;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norlalio.wkpay.AppTestBase;
import com.norlalio.wkpay.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WithdrawTest extends AppTestBase {

    /**
     * The pop-up content's second child is the password field. Setting its text alone submits the
     * password.
     */
    private void enterPayPass(ConfirmWithdrawalsActivity activity, String pass) {
        ((EditText) ((ViewGroup) activity.payPassPopwindow.getContentView()).getChildAt(1)).setText(pass);
    }

    @Test
    public void payPasswordConfirmsTheWithdrawal() throws Exception {
        logIn();
        final ConfirmWithdrawalsActivity activity = open(ConfirmWithdrawalsActivity.class, null);
        activity.btn_confirm.performClick();
        assertTrue(activity.payPassPopwindow.isShowing());
        TextView amount = (TextView) ((ViewGroup) activity.payPassPopwindow.getContentView()).getChildAt(0);
        assertTrue(amount.getText().toString().contains("1280.50"));

        // Password 123123 is rejected: after 500 ms the wallet is still 1280.50, nothing has
        // started and the pop-up stays open.
        enterPayPass(activity, "123123");
        idleFor(500);
        assertEquals("1280.50", server.data.getAsJsonObject("user").get("u_wallet").getAsString());
        assertNull(nextStarted());
        assertTrue(activity.payPassPopwindow.isShowing());

        // Password 666666 is accepted: 1280.50 minus 1280.50 leaves "0.00" at two decimals, and
        // the finish screen starts.
        enterPayPass(activity, "666666");
        idleUntil(() -> !activity.payPassPopwindow.isShowing());
        Intent finish = nextStarted();
        assertEquals(WithdrawFinshActivity.class.getName(), finish.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("0.00", server.data.getAsJsonObject("user").get("u_wallet").getAsString());

        WithdrawFinshActivity steps = open(WithdrawFinshActivity.class, finish);
        ViewGroup stepView = (ViewGroup) steps.findViewById(R.id.step_view2);
        // The first step's text starts with a filled dot and the second step's with a hollow one.
        assertEquals(2, stepView.getChildCount());
        assertTrue(((TextView) stepView.getChildAt(0)).getText().toString().startsWith("●"));
        assertTrue(((TextView) stepView.getChildAt(1)).getText().toString().startsWith("○"));
        assertFalse(steps.isFinishing());
        // The left menu icon finishes the finish screen.
        steps.findViewById(R.id.im_left_menu).performClick();
        assertTrue(steps.isFinishing());
    }
}
