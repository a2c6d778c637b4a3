package oms.mmc.app.almanac.slidingmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (not served): the menu lies behind the content on the left; showing the menu
 * slides the content aside by the menu's width, showing the content slides it back. The drag gestures of the
 * library are not rebuilt: the menu opens and closes through the calls (and a tap on the slid content closes it).
 */
public class SlidingMenu extends FrameLayout {
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout behind;
    private final FrameLayout above;
    private boolean menuShowing;
    private int touchModeAbove = TOUCHMODE_MARGIN;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        above.setClickable(false);
        addView(behind, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the menu takes four fifths of the width
        behind.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec) * 4 / 5;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        above.setTranslationX(menuShowing ? behind.getMeasuredWidth() : 0);
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return behind.getChildCount() > 0 ? behind.getChildAt(0) : null;
    }

    public View getContent() {
        return above.getChildCount() > 0 ? above.getChildAt(0) : null;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        setShowing(true);
    }

    public void showSecondaryMenu() {
        showMenu();
    }

    public void showContent() {
        setShowing(false);
    }

    public void toggle() {
        setShowing(!menuShowing);
    }

    private void setShowing(boolean showing) {
        menuShowing = showing;
        above.setTranslationX(showing ? behind.getWidth() : 0);
        above.setOnClickListener(showing ? v -> showContent() : null);
        above.setClickable(showing);
        behind.setVisibility(showing ? VISIBLE : INVISIBLE);
    }

    /** How a touch on the content may open the menu (kept; the drag is not rebuilt). */
    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }
}
