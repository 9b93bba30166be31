/*
 * A tab whose view is one centred TextView reading 收益, built in code with no layout file.
 */
package com.norlalio.wkpay.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The 收益 tab.
 */
public class GeneralizeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        // The view fills the fragment's area, so centring puts the label in the middle of the tab.
        view.setGravity(Gravity.CENTER);
        view.setText("收益");
        return view;
    }
}
