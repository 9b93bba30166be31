// Stand-in for the adapter library's click listener holder (not served).
package com.e.a.b;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class b_2 {
    public interface a_2 {
        void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object data, int position);
    }
}
