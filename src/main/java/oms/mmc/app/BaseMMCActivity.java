package oms.mmc.app;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

/** The maker's base screen: an AppCompat activity that hands out itself and its application. */
public class BaseMMCActivity extends AppCompatActivity {

    public Activity getActivity() {
        return this;
    }

    /** Whether the screen hosts fragments; screens that do say so. */
    public boolean useFragment() {
        return false;
    }

    public Application getMMCApplication() {
        return getApplication();
    }
}
