/*
 * Lets the user set the unlock pattern on a 3 by 3 grid of buttons built in code. Each tap fills
 * one point, adding its index to the order, and a repeat tap on the same point is ignored. Saving
 * with fewer than four points clears the grid and shows a hint. A longer pattern is stored through
 * LockUtil, and the screen closes.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.lock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.util.LockUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Type 1: the user sets the unlock pattern by touching at least 4 of the 9 points in order.
 */
public class GuestLockActivity extends Activity implements View.OnClickListener {
    /**
     * The point indexes 0 to 8 in the order they were touched; this order becomes the stored
     * pattern.
     */
    private final List<Integer> points = new ArrayList<>();
    private final List<Button> pointViews = new ArrayList<>();
    TextView tv_hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_lock);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        GridLayout grid = (GridLayout) findViewById(R.id.grid_points);
        // Each button's tag holds its index, which onClick reads back as an Integer.
        for (int i = 0; i < 9; i++) {
            Button point = new Button(this);
            point.setText("○");
            point.setTag(i);
            point.setOnClickListener(this);
            grid.addView(point);
            pointViews.add(point);
        }
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            // For example, three taps such as 0, 4, 8 fall short, so every button is reset to
            // empty and the user starts over.
            if (points.size() < 4) {
                tv_hint.setText("至少连接4个点，请重新设置");
                for (Button point : pointViews) point.setText("○");
                points.clear();
                return;
            }
            int[] pwd = new int[points.size()];
            for (int i = 0; i < pwd.length; i++) pwd[i] = points.get(i);
            LockUtil.setPwd(this, pwd);
            finish();
        } else if (!points.contains((Integer) v.getTag())) {
            points.add((Integer) v.getTag());
            ((Button) v).setText("●");
        }
    }
}
