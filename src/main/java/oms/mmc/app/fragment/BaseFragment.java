package oms.mmc.app.fragment;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;

/** The maker's base fragment: an AndroidX fragment that also hands out the application. */
public class BaseFragment extends Fragment {

    public Application getMMCApplication() {
        return requireActivity().getApplication();
    }

    /** Records a statistics event. */
    protected void onEvent(String event) {
        app.promo.UmengHelper.onEvent(getActivity(), event);
    }

    /** A view of this fragment's layout, once onCreateView has made it. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(id);
    }
}
