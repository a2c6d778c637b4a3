/*
 * Feedback screen, reached through its ARouter path: it hides the base title bar, configures
 * FeedbackManager with audio turned off and places the fragment FeedbackManager creates into the
 * home container.
 */
package com.velviria.almanac.feedback;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.base.activity.AlcBaseActivity;

import java.util.HashMap;

import oms.mmc.example.feedbacklib.core.FeedbackManager;

@Route(path = "/feedback/act/advice")
public class AlcFeedBackActivity extends AlcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarEnabled(false);
        setContentView(R.layout.alc_activity_base);

        HashMap<String, String> params = new HashMap<>();
        params.put("enableAudio","0");
        // The "enableAudio" value "0" is handed over before createFragment is called on the next
        // line.
        FeedbackManager.setParams(params);
        Fragment fragment = FeedbackManager.createFragment();
        // commitAllowingStateLoss avoids an exception if state was already saved when this runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.home,fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        // Adds nothing beyond the superclass behaviour.
        super.onResume();
    }
}
