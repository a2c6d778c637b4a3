package oms.mmc.fu;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

/** The charms module's pages: a plain activity that hands itself out where its screens need the activity. */
public class FyBaseActivity extends AppCompatActivity {
    public Activity getActivity() {
        return this;
    }
}
