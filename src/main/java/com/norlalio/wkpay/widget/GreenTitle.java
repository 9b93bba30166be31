/*
 * A title bar that inflates its own layout into itself and reads the title and right text from XML
 * attributes. The right text stays hidden when no attribute is given. The visibility setters let
 * screens hide or show each part at runtime. One click listener serves the back image, the right
 * image and the right text, and callers tell them apart by view id.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlalio.wkpay.R;

/**
 * The title bar: a back image, the title, a right image and a right text; title and right text
 * may be given in the layout (app:title_text, app:right_text).
 */
public class GreenTitle extends RelativeLayout {
    private final ImageView im_left_menu, im_right_menu;
    private final TextView tv_title, tv_title_rigth;

    public GreenTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated children become children of this layout and
        // findViewById can see them.
        LayoutInflater.from(context).inflate(R.layout.green_title, this, true);
        im_left_menu = (ImageView) findViewById(R.id.im_left_menu);
        im_right_menu = (ImageView) findViewById(R.id.im_right_menu);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_rigth = (TextView) findViewById(R.id.tv_title_rigth);
        // The TypedArray is recycled once both strings are read, and must not be used after that.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GreenTitle);
        tv_title.setText(a.getString(R.styleable.GreenTitle_title_text));
        String right = a.getString(R.styleable.GreenTitle_right_text);
        a.recycle();
        setRightTv(right);
        // The right text is visible only when the attribute exists; an empty string still counts
        // as given.
        setRight_tvshow(right != null);
    }

    /**
     * Callers switch on the view id, for example R.id.im_left_menu for going back.
     */
    public void setViewsOnClickListener(OnClickListener listener) {
        im_left_menu.setOnClickListener(listener);
        im_right_menu.setOnClickListener(listener);
        tv_title_rigth.setOnClickListener(listener);
    }

    public void setTitle_tv(String title) {
        tv_title.setText(title);
    }

    public void setleftImshow(boolean show) {
        // GONE takes the image out of the layout, not only out of sight.
        im_left_menu.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setrigthImshow(boolean show) {
        im_right_menu.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setRight_tvshow(boolean show) {
        tv_title_rigth.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setRightTv(String text) {
        tv_title_rigth.setText(text);
    }
}
