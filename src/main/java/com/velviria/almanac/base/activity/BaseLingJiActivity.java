package com.velviria.almanac.base.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import oms.mmc.app.BaseMMCActivity;

/**
 * The prayer table's base screen: its layout under a title bar (a back button, the title and a right button, hidden
 * unless the screen shows it, which the screen sets up in {@link #setupTopLeftBottom}, {@link #setupTopTitle} and
 * {@link #setupTopRightBottom}), unless the screen asked for none with
 * {@link #requestTopView(boolean)} before setting its layout.
 */
public class BaseLingJiActivity extends BaseMMCActivity {

    private boolean mShowTopView = true;
    private View mTopBarView;

    public void requestTopView(boolean show) {
        mShowTopView = show;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!mShowTopView) {
            super.setContentView(layoutResID);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button left = new Button(this);
        left.setText("返回");
        TextView title = new TextView(this);
        title.setTextSize(18);
        bar.addView(left);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button right = new Button(this);
        right.setVisibility(View.GONE);
        bar.addView(right);
        root.addView(bar);
        mTopBarView = bar;
        View content = LayoutInflater.from(this).inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        setupTopLeftBottom(left);
        setupTopTitle(title);
        setupTopRightBottom(right);
    }

    /** The title bar (null until the layout is set, or when the screen asked for none). */
    public View getTopBarView() {
        return mTopBarView;
    }

    /** The title bar's title, empty unless the screen sets it. */
    protected void setupTopTitle(TextView title) {
    }

    /** A short toast of the string [resId]. */
    protected void toast(int resId) {
        android.widget.Toast.makeText(this, resId, android.widget.Toast.LENGTH_SHORT).show();
    }
}
