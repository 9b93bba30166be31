/*
 * A frame that shows either its children from the layout or a built-in empty state with an image
 * and text. The empty view is built hidden in the constructor and added after inflation, and
 * showContent or showEmpty switches which side is visible.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows either its content (the children from the layout) or an empty state of image and text.
 */
public class LoadingLayout extends FrameLayout {
    private final LinearLayout emptyView;
    private final ImageView emptyImage;
    private final TextView emptyText;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        emptyImage = new ImageView(context);
        emptyText = new TextView(context);
        emptyView.addView(emptyImage);
        emptyView.addView(emptyText);
        // Starts hidden, so the layout's children show until showEmpty is called.
        emptyView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adding it after inflation puts it last, on top of the XML children, filling the whole
        // frame.
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showContent() {
        show(false);
    }

    public void showEmpty() {
        show(true);
    }

    private void show(boolean empty) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With empty true, only the empty view becomes VISIBLE and every other child is GONE;
            // with false, the reverse.
            child.setVisibility((child == emptyView) == empty ? VISIBLE : GONE);
        }
    }

    public void setEmptyImage(int resId) {
        emptyImage.setImageResource(resId);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }
}
