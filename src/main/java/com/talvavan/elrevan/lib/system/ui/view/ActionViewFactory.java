/*
 * Gives the load-view library an empty-state view whose action button is wired to an
 * ActionCallback. The callback supplies the label and hears each tap.
 */
package com.talvavan.elrevan.lib.system.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import loadview.ILoadViewFactory;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** An empty list's view with an action button: its text and its tap come from the callback. */
public class ActionViewFactory implements ILoadViewFactory {
    private final ActionCallback callback;

    public ActionViewFactory(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public View createEmptyView(ViewGroup parent) {
        // Inflated without attaching; the library adds the returned view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.elrevan_layout_list_empty, parent, false);
        TextView action = view.findViewById(R.id.elrevan_list_empty_action);
        // The text is read once, when the view is made, so a later change in the callback's text
        // does not reach a view that already exists.
        action.setText(callback.getActionText());
        action.setOnClickListener(v -> callback.onActionClick());
        return view;
    }

    public interface ActionCallback {
        void onActionClick();

        String getActionText();
    }
}
