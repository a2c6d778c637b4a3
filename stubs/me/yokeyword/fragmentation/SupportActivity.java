/* Stand-in for Fragmentation (me.yokeyword.fragmentation), which is not served: the activity that hosts its fragments. */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class SupportActivity extends AppCompatActivity {

    /** Puts the first fragment into the container, unless one is already there (as after a restore). */
    public void loadRootFragment(int containerId, Fragment toFragment) {
        if (getSupportFragmentManager().findFragmentById(containerId) == null) {
            getSupportFragmentManager().beginTransaction().add(containerId, toFragment).commitAllowingStateLoss();
        }
    }
}
