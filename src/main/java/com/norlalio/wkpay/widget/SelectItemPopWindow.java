/*
 * Shows the given strings in a focusable popup list that is full width and as tall as its content.
 * Tapping a row passes that row's string to the callback set by setSelecteItemCallBack, then
 * dismisses the popup.
 */
package com.norlalio.wkpay.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A list to choose one entry from.
 */
public class SelectItemPopWindow extends PopupWindow {

    public interface SelecteItemCallBack {
        void selectItemRes(String res);
    }

    private SelecteItemCallBack callBack;

    public SelectItemPopWindow(Activity activity, final List<String> items) {
        // The ListView is created inline so it can be handed to super. getContentView() then gets
        // it back to attach the adapter and the click listener.
        super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView listView = (ListView) getContentView();
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is backed by the same items list, so position indexes it directly.
                // callBack is read at tap time, so it may be set after construction; if none is
                // set, the tap only dismisses.
                if (callBack != null) callBack.selectItemRes(items.get(position));
                dismiss();
            }
        });
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setSelecteItemCallBack(SelecteItemCallBack callBack) {
        this.callBack = callBack;
    }
}
