/* Stand-in for Fragmentation (me.yokeyword.fragmentation), which is not served: the fragment type its screens host, told when it becomes visible (resumed and not hidden). */
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) onSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) onSupportVisible();
    }

    /** The fragment is now shown to the user. */
    public void onSupportVisible() {
    }
}
