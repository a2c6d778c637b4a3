/* Stand-in for Fragmentation (me.yokeyword.fragmentation), which is not served: the activity that hosts its fragments. */
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

public class SupportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the back key reaches onBackPressedSupport once no fragment or page callback takes it (they are added later)
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressedSupport();
            }
        });
    }

    /** The back key (or a page's own back button): leaves the activity. */
    public void onBackPressedSupport() {
        ActivityCompat.finishAfterTransition(this);
    }

    /** Puts the first fragment into the container, unless one is already there (as after a restore). */
    public void loadRootFragment(int containerId, Fragment toFragment) {
        if (getSupportFragmentManager().findFragmentById(containerId) == null) {
            getSupportFragmentManager().beginTransaction().add(containerId, toFragment).commitAllowingStateLoss();
        }
    }
}
