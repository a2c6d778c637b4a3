/*
 * Extends SubscribeRecyclerView with an opt-in rule for sharing vertical drags with its parent.
 * With setNeedInterceptTouchEvent left false, both touch callbacks pass straight to the base
 * class. When enabled, onInterceptTouchEvent blocks the parent from intercepting while the list is
 * away from its first item or the drag moves upward. It lets the parent intercept downward drags
 * made while the first item sits flush at the top, and onTouchEvent withdraws the request when the
 * gesture ends.
 */
package com.velviria.almanac.perpetualcalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velviria.almanac.base.view.SubscribeRecyclerView;

import oms.mmc.util.AppConfig;

public class CalendarRecyclerView extends SubscribeRecyclerView {

    private float mInitialMotionY;
    /**
     * Y of the previous event seen by onInterceptTouchEvent; each move compares against it, so dy
     * is the step since the last event, not since the down.
     */
    private float mLastMotionY;
    /**
     * Value passed to requestDisallowInterceptTouchEvent at the end of every enabled intercept
     * call; true keeps the parent from taking the gesture.
     */
    private boolean isNeedInterceptTouchEvent = false;
    private boolean isNeed = false;

    public CalendarRecyclerView(Context context) {
        super(context);
    }

    public CalendarRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private String getActionName(int action) {
        // Masking drops the pointer-index bits, so multi-touch pointer downs and ups fall through
        // to UNKNOWN; the name is used only in log text.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case MotionEvent.ACTION_UP:
                return "ACTION_UP";
            case MotionEvent.ACTION_CANCEL:
                return "ACTION_CANCEL";
            case MotionEvent.ACTION_MOVE:
                return "ACTION_MOVE";
        }
        return "UNKNOWN";
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isNeed) {
            return super.onInterceptTouchEvent(ev);
        }

        AppConfig.log("[alclist] onInterceptTouchEvent, event name=" + getActionName(ev.getAction()));

        // 先判断内容是否滚到最顶端
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // The layout manager must be a LinearLayoutManager; any other type makes this cast throw.
        int findFirstItem = layoutManager.findFirstVisibleItemPosition();
        if (findFirstItem != 0) {
            // 不在顶部，处理MotionEvent不拦截，由RecyclerView处理MotionEvent
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.onInterceptTouchEvent(ev);
        }

        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // A new gesture starts undecided, so the parent may intercept until a move decides
                // otherwise.
                isNeedInterceptTouchEvent = false;
                mInitialMotionY = ev.getY();
                mLastMotionY = ev.getY();
                break;
            }
            /*ACTION_UP 相当于每次开始判断是否需要拦截都是flase*/
            case MotionEvent.ACTION_UP:
            /*ACTION_CANCEL cancel事件处理 相当于每次开始判断是否需要拦截都是flase*/
            case MotionEvent.ACTION_CANCEL: {
                isNeedInterceptTouchEvent = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float y = ev.getY();
                // Worked example: last Y 300 and new Y 310 give dy 10, a downward drag, so with
                // the first child's top at 0 the flag becomes false and the parent may take over.
                // New Y 290 gives dy -10, and the list keeps the gesture.
                final float dy = y - mLastMotionY;

                // With no children the flag keeps whatever the last down or move set.
                if (getChildCount() != 0) {
                    // 判断第一个元素是否完全显示上
                    View view = getChildAt(0);
                    if (view.getTop() == 0) {
                        // 判断若在下拉动作，由父布局处理；向上滑动，由布局自身处理
                        isNeedInterceptTouchEvent = dy < 0;
                    } else {
                        // When the first child's top is not exactly 0, the list keeps the gesture
                        // in both directions.
                        isNeedInterceptTouchEvent = true;
                    }
                }
                mLastMotionY = y;

                break;
            }
        }

        if (getChildCount() != 0) {
            View child = getChildAt(0);
            int scrollY = child.getTop();
        }
        // Sent for every event, including down, up and cancel, so the parent's permission always
        // follows the latest decision.
        getParent().requestDisallowInterceptTouchEvent(isNeedInterceptTouchEvent);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isNeed) {
            return super.onTouchEvent(e);
        }

        AppConfig.log("[alclist] onTouchEvent, event name=" + getActionName(e.getAction()));
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 当接收到ACTION_CANCEL和ACTION_UP事件时，RecyclerView不处理父布局传递过来的MotionEvent
                isNeedInterceptTouchEvent = false;
                // onInterceptTouchEvent is not called for events the list handles itself, so the
                // end of the gesture is caught here to let the parent intercept again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Read at the start of both touch callbacks, so a change takes effect from the next event.
     */
    public void setNeedInterceptTouchEvent(boolean isNeed) {
        this.isNeed = isNeed;
    }
}
