/*
 * Shows one week as a horizontal row of square day cells, each one seventh of the screen width.
 * Callers bind day states to the cells by position through bindDays or setDayCells. A click clears
 * every selected flag, selects the tapped day, posts a DateClickEvent with its date on the default
 * EventBus and rebinds the row. A day list must be bound before the first click, because onClick
 * reads it by child index.
 */
package com.velviria.almanac.perpetualcalendar.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.core.view.ViewConfigurationCompat;

import com.velviria.almanac.perpetualcalendar.R;

import event.DateClickEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WeekLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Paging slop scaled for the screen, set in init; a down-to-up distance shorter than this
     * counts as a tap.
     */
    private float touchSlop;

    /**
     * Point of the latest ACTION_DOWN in this view's coordinates; the ACTION_UP distance is
     * measured from it.
     */
    private float downX;
    private float downY;

    /**
     * The caller's list itself, indexed in step with the child cells; onClick changes its selected
     * flags in place.
     */
    private List<DayCellLayout.DayCellState> dayCells;


    public WeekLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeekLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Walks from the last child down, so a later child wins where bounds overlap; right and bottom
     * edges are excluded, so a point on a shared edge belongs to one cell only.
     */
    private View findChildAt(float x, float y) {
        int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            View c = getChildAt(i);
            if (x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()) {
                return c;
            }
        }
        return null;
    }

    private String actionName(int action) {
        // The mask strips the pointer index, so a second finger's ACTION_POINTER_DOWN still falls
        // through to "UNKNOWN".
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case MotionEvent.ACTION_MOVE:
                return "ACTION_MOVE";
            case MotionEvent.ACTION_UP:
                return "ACTION_UP";
            case MotionEvent.ACTION_CANCEL:
                return "ACTION_CANCEL";
        }
        return "UNKNOWN";
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // Inflated in the constructor, so the cells are already children when onFinishInflate
        // sizes them and attaches listeners.
        View.inflate(context, R.layout.alc_layout_week_items, this);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    /**
     * Day i goes to child i, and each child must be a DayCellLayout; a longer list than there are
     * children reaches a null child, and a shorter one leaves the remaining cells showing their
     * old state.
     */
    public void bindDays(List<DayCellLayout.DayCellState> days) {
        dayCells = days;
        int i = 0;
        for (DayCellLayout.DayCellState d : dayCells) {
            DayCellLayout cell = (DayCellLayout) getChildAt(i++);
            cell.bindState(d);
        }
    }

    /** The older week pager's days (WeekFragment): each day's fields become its cell's state. */
    public void setDayCells(List<DayCellLayout.DayCellData> days) {
        List<DayCellLayout.DayCellState> states = new ArrayList<>();
        for (DayCellLayout.DayCellData d : days) {
            // Each DayCellData is added to the list itself, so these assignments rewrite the
            // caller's objects, not copies.
            d.checked = d.isToday;
            d.selected = d.isSelected;
            d.date = d.solarCalendar;
            d.inMonth = d.isCurrentMonth;
            d.showJishi = d.hasReminder;
            states.add(d);
        }
        bindDays(states);
    }

    @Override
    public void onClick(View v) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View c = getChildAt(i);
            // Every flag is cleared, so at most one day is selected after the loop.
            dayCells.get(i).selected = false;

            boolean selected = c == v;
            if (selected) {
                dayCells.get(i).selected = selected;
                EventBus.getDefault().post(new DateClickEvent(dayCells.get(i).date));
            }
        }

        // Rebinding redraws every cell, which removes the old selection highlight.
        bindDays(dayCells);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int childCount = getChildCount();
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Rounds half up, e.g. 1080 px / 7 = 154.29 + 0.5, giving 154 px, used for both width and
        // height.
        int width = (int) ((float) dm.widthPixels / 7f + 0.5f);

        for (int i = 0; i < childCount; i++) {
            DayCellLayout c = (DayCellLayout) getChildAt(i);
            c.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            c.setOnClickListener(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        int action = e.getAction() & MotionEvent.ACTION_MASK;
        final float x = e.getX();
        final float y = e.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                final float xDelta = x - downX;
                final float yDelta = y - downY;
                // a short tap inside the slop is treated as a click on the cell under it
                if (xDelta * xDelta + yDelta * yDelta < touchSlop * touchSlop) {
                    View child = findChildAt(x, y);
                    if (child != null) {
                        // Runs onClick, which was set as each cell's listener in onFinishInflate.
                        child.performClick();
                        return true;
                    }
                }
                break;
        }

        // Other events still go through the normal intercept path. A tap's ACTION_UP is taken
        // above, so the child gets a cancel instead of firing its own click.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        return super.onTouchEvent(event);
    }
}
