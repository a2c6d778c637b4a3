/*
 * Gives the load-view library the same empty layout that ActionViewFactory uses, but with the
 * action button hidden. The whole view becomes the retry target, and the tip text comes from the
 * listener.
 */
package com.talvavan.elrevan.lib.system.ui.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import loadview.LoadViewFactory;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** The order list's empty view: the listener's tip (else the default one); a tap asks the listener to retry. */
public class EmptyLoadView implements LoadViewFactory {
    private final EmptyLoadListener listener;

    public EmptyLoadView(EmptyLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public View createEmptyView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.elrevan_layout_list_empty, parent, false);
        TextView tip = view.findViewById(R.id.elrevan_list_empty_tip);
        String text = listener.getEmptyTip();
        // A null or empty tip keeps the layout's own text.
        if (!TextUtils.isEmpty(text)) tip.setText(text);
        // The button is hidden, so the only tap target is the whole view.
        view.findViewById(R.id.elrevan_list_empty_action).setVisibility(View.GONE);
        // Each tap anywhere on the view calls onRetry.
        view.setOnClickListener(v -> listener.onRetry());
        return view;
    }

    public interface EmptyLoadListener {
        void onRetry();

        String getEmptyTip();
    }
}
