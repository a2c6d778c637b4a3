/*
 * Opens a screen whose only content is one fragment, chosen by class name when the screen is
 * launched. goDisplay and goDisplayWithResult put the fragment's class name, and an argument
 * Bundle when one is given, into the Intent. onCreate rebuilds the fragment from that name and
 * adds it to a container made in code. Results that come back to the screen are passed on to every
 * fragment it holds.
 */
package com.velviria.talvavan.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velviria.talvavan.login.R;

/** The screen that hosts one login fragment (login, third-party binding, error report ...), named by its class. */
public class LoginDisplayActivity extends AppCompatActivity {
    /**
     * These Intent keys must match between the launch methods and onCreate.
     */
    private static final String EXTRA_FRAGMENT = "talvavan_login_fragment";
    private static final String EXTRA_ARGS = "talvavan_login_args";

    public static void goDisplay(Context context, Class<? extends Fragment> fragment) {
        goDisplay(context, fragment, null);
    }

    public static void goDisplay(Context context, Class<? extends Fragment> fragment, Bundle args) {
        Intent intent = new Intent(context, LoginDisplayActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragment.getName());
        if (args != null) intent.putExtra(EXTRA_ARGS, args);
        // Starting an activity from a non-activity Context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK or Android throws. An activity context keeps the screen in the
        // caller's task.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The same, for a result that comes back to [activity] under [requestCode]. */
    public static void goDisplayWithResult(android.app.Activity activity, Class<? extends Fragment> fragment, Bundle args, int requestCode) {
        Intent intent = new Intent(activity, LoginDisplayActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragment.getName());
        if (args != null) intent.putExtra(EXTRA_ARGS, args);
        activity.startActivityForResult(intent, requestCode);
    }

    /** A page's result reaches the fragment this screen hosts, which opened that page. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every held fragment receives every result, so each fragment must check requestCode
        // itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment manager put restored fragments back into this container when
        // the screen is recreated.
        container.setId(R.id.talvavan_login_container);
        setContentView(container);
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        // On recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy. Without a name the screen stays empty.
        if (savedInstanceState == null && name != null) {
            // The factory needs the named class to have a public no-argument constructor, or it
            // throws.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
            // getBundleExtra returns null when no args were sent, so the fragment then has no
            // arguments.
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGS));
            // commitNow adds the fragment before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.talvavan_login_container, fragment).commitNow();
        }
    }
}
