package oms.mmc.app;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import oms.mmc.fortunetelling.gmpay.almanac2.R;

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

    /** A layout that holds the title bar's buttons (oms_mmc_top_left_button, oms_mmc_top_right_button) has them set up by the screen. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Button left = findViewById(R.id.oms_mmc_top_left_button);
        if (left != null) {
            setupTopLeftBottom(left);
        }
        Button right = findViewById(R.id.oms_mmc_top_right_button);
        if (right != null) {
            setupTopRightBottom(right);
        }
    }

    /** The title bar's left button: back, unless the screen says otherwise. */
    protected void setupTopLeftBottom(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** The title bar's right button, hidden unless the screen uses it. */
    protected void setupTopRightBottom(Button button) {
    }
}
