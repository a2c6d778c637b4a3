package oms.mmc.app.fragment;

import android.app.Application;

import androidx.fragment.app.Fragment;

/** The maker's base fragment: an AndroidX fragment that also hands out the application. */
public class BaseFragment extends Fragment {

    public Application getMMCApplication() {
        return requireActivity().getApplication();
    }
}
