package oms.mmc.app.fragment;

import oms.mmc.app.BaseMMCActivity;

/** The maker's base screen for screens that host fragments. */
public class BaseFragmentActivity extends BaseMMCActivity {

    @Override
    public boolean useFragment() {
        return true;
    }
}
