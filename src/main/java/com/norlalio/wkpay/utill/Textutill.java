package com.norlalio.wkpay.utill;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class Textutill {
    /** Shows text with size (sp) and colour on [start, end); an empty range leaves it plain. */
    public static void setTextStyle(TextView tv, String text, int start, int end, int sizeSp, int colorRes) {
        SpannableString span = new SpannableString(text);
        if (start >= 0 && end > start) {
            span.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(tv.getResources().getColor(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(span);
    }
}
