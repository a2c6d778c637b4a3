package com.velviria.almanac.base.fragment;

import android.app.Application;

import mmc.gongdebang.BaseStaticFragment;

/**
 * A page that inflates its root, finds its views and binds its content (as {@link BaseStaticFragment}), and hears
 * when it is shown and hidden (resumed and paused, or its visibility hint changed).
 */
public abstract class BaseLoadFragment extends BaseStaticFragment {

    protected void onFragmentVisible() {
    }

    protected void onFragmentInvisible() {
    }

    protected Application getMMCApplication() {
        return requireActivity().getApplication();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) onFragmentVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) onFragmentInvisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (changed && isResumed()) {
            if (isVisibleToUser) onFragmentVisible();
            else onFragmentInvisible();
        }
    }
}
