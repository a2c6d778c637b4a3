package oms.mmc.app;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

/** The maker's base screen: an AppCompat activity that hands out itself and its application. */
public class BaseMMCActivity extends AppCompatActivity {

    public Activity getActivity() {
        return this;
    }

    public Application getMMCApplication() {
        return getApplication();
    }
}
