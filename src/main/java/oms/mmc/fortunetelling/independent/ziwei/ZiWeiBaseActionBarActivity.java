package oms.mmc.fortunetelling.independent.ziwei;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.velviria.almanac.base.AlmanacApplication;

import me.yokeyword.fragmentation.SupportActivity;
import version.ConfigStore;

/**
 * The Ziwei app's base screen with the app bar of its theme: it hands out itself, hands its extras to
 * {@link #onGetBundle} before the screen sets up, and sets the bar's title and home button.
 */
public class ZiWeiBaseActionBarActivity extends SupportActivity {

    /** The app is the Google Play (gm) version of the Ziwei pages. */
    protected boolean isGm = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            onGetBundle(extras);
        }
        super.onCreate(savedInstanceState);
    }

    /** The extras the screen was opened with, before onCreate goes on. */
    protected void onGetBundle(Bundle bundle) {
    }

    public Activity getActivity() {
        return this;
    }

    /** Whether the screen hosts fragments; screens that do say so. */
    public boolean useFragment() {
        return false;
    }

    public void setBarTitle(int titleRes) {
        setBarTitle(getString(titleRes));
    }

    /** The application (the Ziwei pages cast it to vip.VipChecker). */
    public android.app.Application getMMCApplication() {
        return getApplication();
    }

    /** Whether the screen shows a banner ad; the ad stand-in never fills, so none shows either way. */
    public void requestAds(boolean show) {
    }

    /** The application's version helpers (the Ziwei pay handler under "elrevan_pay_version_helper"). */
    public ConfigStore getVersionHelper() {
        return AlmanacApplication.Companion.getVersionHelper(this);
    }

    public void setBarTitle(CharSequence title) {
        setTitle(title);
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.setTitle(title);
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.setDisplayShowHomeEnabled(enabled);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.setDisplayHomeAsUpEnabled(enabled);
    }
}
