package com.norlalio.wkpay.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Steps from top to bottom, each a title and a time; the first ones, as many as the progress, are
 * marked done.
 */
public class VerticalStepView extends LinearLayout {
    private int progress;

    public VerticalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addStepItem(String title, String time) {
        TextView step = new TextView(getContext());
        step.setTag(title + "\n" + time);
        addView(step);
        setProgress(progress);
    }

    public void setProgress(int done) {
        progress = done;
        for (int i = 0; i < getChildCount(); i++) {
            TextView step = (TextView) getChildAt(i);
            step.setText((i < done ? "● " : "○ ") + step.getTag());
            step.setTextColor(i < done ? Color.parseColor("#2DB55D") : Color.GRAY);
        }
    }
}
