/*
 * Builds every login page as a vertical column: a LoginTitleBar on top and, below it, the view a
 * subclass returns from getFragmentView, stretched to fill the rest. The title bar exists only
 * from onCreateView on, so getLoginTitleBar returns null before then.
 */
package com.velviria.talvavan.login.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.velviria.talvavan.login.view.LoginTitleBar;

/** A login screen's page: its title bar above the view that the page makes. */
public abstract class BaseLoginFragment extends Fragment {
    protected LoginTitleBar mLoginTitleBar;

    public abstract View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mLoginTitleBar = new LoginTitleBar(inflater.getContext());
        root.addView(mLoginTitleBar);
        // The column is passed as the container, so the returned view must have no parent yet. A
        // view inflated with attachToRoot set to true would make this addView fail.
        root.addView(getFragmentView(inflater, root, savedInstanceState),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    public LoginTitleBar getLoginTitleBar() {
        return mLoginTitleBar;
    }

    /** A view of the page's layout. */
    public <T extends View> T findViewById(int id) {
        // requireView throws before onCreateView and after onDestroyView.
        return requireView().findViewById(id);
    }
}
