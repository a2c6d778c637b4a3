package oms.mmc.fu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import oms.mmc.fu.R;

/**
 * The charms' kinds as a row of tabs (from the layout, or the catalogue's one kind); a tab tapped (or set) is selected
 * and reported; a kind the row lacks selects the first.
 */
public class DadeTopLayout extends LinearLayout implements View.OnClickListener {
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private OnItemSelectedListener listener;

    public DadeTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) setTitles(getContext().getString(R.string.fy_dade_kind));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** One tab per kind. */
    public void setTitles(CharSequence... titles) {
        removeAllViews();
        for (CharSequence title : titles) {
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(this);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void setSelection(int index) {
        if (getChildCount() == 0) return;
        if (index < 0 || index >= getChildCount()) index = 0;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == index);
        if (listener != null) listener.onItemSelected(index);
    }

    @Override
    public void onClick(View v) {
        setSelection(indexOfChild(v));
    }
}
