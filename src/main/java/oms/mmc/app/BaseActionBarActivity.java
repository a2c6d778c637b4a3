package oms.mmc.app;

/** The maker's base screen with the app bar of its AppCompat theme. */
public class BaseActionBarActivity extends BaseMMCActivity {
}
