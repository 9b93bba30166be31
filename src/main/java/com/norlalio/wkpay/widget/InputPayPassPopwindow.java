/*
 * A popup that takes a six-digit numeric password, or a code when no amount is given, and passes
 * it on once the sixth digit is typed. It builds its whole view in code as a vertical
 * LinearLayout.
 */
package com.norlalio.wkpay.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Asks for the 6-digit pay password; the sixth digit hands it on.
 */
public class InputPayPassPopwindow extends PopupWindow {

    public interface InPutPassWordFinshListener {
        void inputFinsh(String password);
    }

    /**
     * Null until setInputFinshListener is called; input typed before then is not reported.
     */
    private InPutPassWordFinshListener listener;

    /** amount: the sum shown above the input, or null for none. */
    public InputPayPassPopwindow(Activity activity, String amount) {
        // Full width, height fitted to the content. Passing true makes the popup focusable so the
        // EditText can take keyboard input.
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout layout = (LinearLayout) getContentView();
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tv_amount = new TextView(activity);
        // With no amount the prompt asks for a code; with "100" it shows "提现金额: ￥100" and then
        // asks for the pay password.
        tv_amount.setText(amount == null ? "请输入验证码" : "提现金额: ￥" + amount + "\n请输入支付密码");
        layout.addView(tv_amount);
        EditText edt_pass = new EditText(activity);
        edt_pass.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter keeps the text at six digits or fewer, so six is the only length that
        // triggers the listener.
        edt_pass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edt_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the text reaches six digits, so deleting a digit and typing it
                // again reports the password again.
                if (s.length() == 6 && listener != null) listener.inputFinsh(s.toString());
            }
        });
        layout.addView(edt_pass);
        // Gives the popup an opaque white background behind its content.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setInputFinshListener(InPutPassWordFinshListener listener) {
        this.listener = listener;
    }
}
