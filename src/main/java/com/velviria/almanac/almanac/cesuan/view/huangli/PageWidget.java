/*
 * Shows one page of a RecyclerView.Adapter at a time and turns pages with a horizontal swipe,
 * handing the drawing of each turn to a swappable AnimationProvider. Three view holders, for the
 * current, previous and next positions, sit stacked as children, and bindPages rebinds all three
 * around one position. After the first layout with a non-zero size, two RGB_565 bitmaps of the
 * view's size go to the provider. When a drag starts, turnPage paints the page being left and its
 * neighbour into those bitmaps, and while isMoved is set dispatchDraw draws the provider instead
 * of the children. On release the provider drives mScroller, and computeScroll commits
 * targetPosition through scrollToPosition, which tells the listener about the change.
 */
package com.velviria.almanac.almanac.cesuan.view.huangli;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.almanac.animation.AnimationProvider;
import com.velviria.almanac.almanac.animation.FlipPageAnimation;
import com.velviria.almanac.almanac.animation.ScrollPageAnimation;
import com.velviria.almanac.almanac.animation.ShiftAnimation;
import com.velviria.almanac.almanac.animation.SlideAnimation;

public class PageWidget extends FrameLayout {

    /**
     * Keys into mHolders for the three pages; initPages adds their views in next, previous,
     * current order, so the current page is the topmost child.
     */
    private final int keyCurrent = 0;
    private final int keyPrevious = 1;
    private final int keyNext = 2;

    private PageChangeListener mPageChangeListener;

    private RecyclerView.Adapter mAdapter;

    private RecyclerView.AdapterDataObserver mDataObserver;

    /**
     * Empty until initPages runs with a non-empty adapter, then holds one holder per key;
     * bindPages returns early while the current holder is missing.
     */
    private SparseArray<RecyclerView.ViewHolder> mHolders = new SparseArray<>();

    private AnimationProvider mAnimationProvider;

    /**
     * Position the three holders are bound around during a gesture; turnPage moves it one step
     * ahead of mPagePosition, and it is committed when the scroll ends or is stopped.
     */
    private int targetPosition = 0;

    /**
     * Committed page, kept within 0 and count - 1 by scrollToPosition; hasPrePage and hasNextPage
     * test it.
     */
    private int mPagePosition = 0;

    /**
     * targetPosition as it was before the last turnPage, restored on release when the gesture is
     * rolled back.
     */
    private int mPreviewPosition = 0;

    /**
     * While true, dispatchDraw paints the animation instead of the child views; set once a
     * horizontal drag passes the touch slop, cleared by scrollToPosition or an edge release.
     */
    private Boolean isMoved = false;
    private Boolean mNext = false;

    /**
     * 是否需要回滚
     */
    private Boolean mNeedRollback = false;

    /**
     * 在边界的状态(touch=down or touch=move)
     */
    private Boolean mTurnIsNext = false;

    /**
     * Down point of the current gesture; mLastX and mLastY are reset to 0 on down, and
     * onTouchEvent treats that pair as "first move not yet handled".
     */
    private int mDownX = 0;
    private int mDownY = 0;
    private int mLastX = 0;
    private int mLastY = 0;

    /**
     * Chooses drawMoving over drawStatic in dispatchDraw; true while dragging and while the
     * scroller runs.
     */
    private Boolean isRunning = false;
    /**
     * Null until the first sized layout, and turnPage does nothing while null; mCurrentPageBitmap
     * receives the page being left, mNextPageBitmap the page being turned to.
     */
    Bitmap mCurrentPageBitmap = null;
    Bitmap mNextPageBitmap = null;

    /**
     * The provider's startScroll sets this up on release; computeScroll reads it each frame and
     * stopAnimation can cut it short.
     */
    Scroller mScroller = new Scroller(getContext(), new LinearInterpolator());

    public PageWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageWidget(Context context, @Nullable AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Slide is the default effect until setPageMode replaces it.
        mAnimationProvider = new SlideAnimation();
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.mPageChangeListener = pageChangeListener;
    }

    /**
     * 页面变化回调
     */
    public interface PageChangeListener {
        /**
         * 页面变化回调
         *
         * @param position 页面
         */
        void onPageChange(int position);
    }

    /**
     * 设置Adapter
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Old page views are removed before new holders are made, and the previous adapter's
        // observer is dropped so its changes no longer rebuild pages here.
        removeAllViews();
        if (mAdapter != null && mDataObserver != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        // Only onChanged acts, and only when no pages exist yet, that is when the adapter had no
        // items at setAdapter time and has since gained some; every range callback is a no-op.
        adapter.registerAdapterDataObserver(mDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (getChildCount() == 0) {
                    // 1.适配器数据初始化后，初始和前中后三页面
                    initPages();
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {

            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {

            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {

            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {

            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {

            }

            @Override
            public void onStateRestorationPolicyChanged() {

            }
        });
        this.mAdapter = adapter;
        // Returns at once for an empty adapter, leaving the observer above to build the pages
        // later.
        initPages();
    }

    /**
     * 0.获取holders, 创建视图缓存
     */
    private void initPages() {
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            return;
        }

        // All three holders are created with view type 0.
        RecyclerView.ViewHolder holder = mAdapter.createViewHolder(this, 0);
        mHolders.put(keyCurrent, holder);
        holder = mAdapter.createViewHolder(this, 0);
        mHolders.put(keyPrevious, holder);
        holder = mAdapter.createViewHolder(this, 0);
        mHolders.put(keyNext, holder);

        // content页面测量后才能使用
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Fires on each global layout until the view has a non-zero size, then removes itself,
            // creates the bitmaps, hands them to the provider and rebinds around mPagePosition.
            @Override
            public void onGlobalLayout() {
                if (getWidth() == 0 || getHeight() == 0) {
                    return;
                }
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mCurrentPageBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
                mNextPageBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);

                if (mAnimationProvider != null) {
                    mAnimationProvider.setPages(
                            mCurrentPageBitmap,
                            mNextPageBitmap,
                            getWidth(),
                            getHeight()
                    );
                }

                jumpToPage(mPagePosition);
            }
        });

        /**
         * 2.绑定3页数据
         */
        mPagePosition = Math.min(mPagePosition, mAdapter.getItemCount() - 1);
        // A position kept from an earlier adapter is clamped into the new count first, e.g. page 9
        // with 5 items becomes page 4.
        targetPosition = mPagePosition;
        bindPages(mPagePosition);

        // 3.add前中后三页面至pageWidget
        View view = mHolders.get(keyNext).itemView;
        // Views without layout params get full width and wrapped height; adding the current page
        // last puts it over the other two when children are drawn.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        addView(view,
                layoutParams != null ? layoutParams : new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));

        view = mHolders.get(keyPrevious).itemView;
        layoutParams = view.getLayoutParams();
        addView(view,
                layoutParams != null ? layoutParams : new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));

        view = mHolders.get(keyCurrent).itemView;
        layoutParams = view.getLayoutParams();
        addView(view,
                layoutParams != null ? layoutParams : new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));

        requestLayout();
    }

    /**
     * Binds current to position, next to position + 1 and previous to position - 1, each clamped
     * into range, so at an end a neighbour repeats an item, e.g. position 0 of 3 binds previous 0,
     * current 0, next 1.
     */
    private void bindPages(int position) {
        if (mAdapter.getItemCount() == 0 || mHolders.get(keyCurrent) == null) {
            return;
        }
        mAdapter.onBindViewHolder(mHolders.get(keyCurrent), Math.max(0, position));
        mAdapter.onBindViewHolder(
                mHolders.get(keyNext),
                Math.min(mAdapter.getItemCount() - 1, position + 1)
        );
        mAdapter.onBindViewHolder(mHolders.get(keyPrevious), Math.max(0, position - 1));
    }

    /**
     * 跳转页面
     *
     * @param position 页面
     */
    public void jumpToPage(int position) {
        // Not continuing, so the three pages are rebound around the clamped position immediately.
        scrollToPosition(position, false);
    }

    /**
     * targetPage 滑动监听
     * <p>
     * 主要是为了实现接口[onPageChange]
     */
    private void scrollToPosition(final int position, boolean isContinue) {
        String.format("scrollToPosition(position:%s, total:%s)", position,
                mAdapter.getItemCount());
        if (mAdapter == null) {
            throw new NullPointerException("请先设置HuangLiPageAdapter");
        }
        // Clamps the request into range, e.g. 7 with 5 items gives 4 and -2 gives 0.
        int oldPosition = mPagePosition;
        mPagePosition = Math.max(0, Math.min(position, mAdapter.getItemCount() - 1));
        // The clamped value is always below the count, so isMoved is cleared here and dispatchDraw
        // returns to drawing the children.
        if (mPagePosition < mAdapter.getItemCount()) {
            isMoved = false;
        }

        // Callers that pass true, stopAnimation and computeScroll, rely on turnPage or the release
        // handler having already bound the pages around targetPosition.
        if (!isContinue) {
            bindPages(mPagePosition);
            targetPosition = mPagePosition;
        }

        // Fires when the requested position differs from the previous one, and passes the clamped
        // position.
        if (mPageChangeListener != null && oldPosition != position) {
            mPageChangeListener.onPageChange(mPagePosition);

        }
    }

    private boolean hasPrePage() {
        return (mAdapter != null && mAdapter.getItemCount() > 0)
                && mPagePosition > 0;
    }

    private boolean hasNextPage() {
        return (mAdapter != null && mAdapter.getItemCount() > 0)
                && mPagePosition < (mAdapter.getItemCount() - 1);
    }

    /**
     * 获取<当前显示的Holder>
     *
     * @return 当前显示的Holder
     */
    @Nullable
    public RecyclerView.ViewHolder getCacheHolder() {
        return mHolders.get(keyCurrent);
    }

    /**
     * 获取<当前显示的View>
     *
     * @return 当前显示的View
     */
    @Nullable
    public View getCurrentView() {
        RecyclerView.ViewHolder holder = mHolders.get(keyCurrent);
        if (holder != null) {
            return holder.itemView;
        }
        return null;
    }

    public int getPagePosition() {
        return mPagePosition;
    }

    /**
     * 开始执行翻页
     *
     * @param direction 方向（next/pre）
     */
    private void turnPage(int direction) {
        // Before the first sized layout there are no bitmaps, so no turn is started.
        if (mCurrentPageBitmap == null) {
            return;
        }
        Canvas canvas = new Canvas(mNextPageBitmap);
        Canvas nextCanvas = new Canvas(mCurrentPageBitmap);

        // Keeps the old target for rollback, then steps one page in direction within range, e.g.
        // target 3 with direction -1 gives 2.
        mPreviewPosition = targetPosition;
        targetPosition = Math.max(0, Math.min(mPreviewPosition + direction, mAdapter.getItemCount() - 1));

        // Snapshots are taken before bindPages, so the bitmaps hold the page being left and the
        // neighbour being turned to; binding afterwards recentres the holders on the new target.
        mHolders.get(keyCurrent).itemView.draw(nextCanvas);
        if (direction == 1) {
            mHolders.get(keyNext).itemView.draw(canvas);
        } else {
            mHolders.get(keyPrevious).itemView.draw(canvas);
        }
        /**
         * 2.绑定3页数据
         */
        bindPages(targetPosition);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        String.format("onDraw(isNext:%s, isRuning:%s)", mNext, isRunning);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // While a turn is shown, the children are skipped and the provider paints the bitmaps over
        // a white background.
        if (!isMoved) {
            super.dispatchDraw(canvas);
        } else {
            // 1.canvas处理
            canvas.drawColor(Color.WHITE);
            // 2.画动画
            if (isRunning) {
                mAnimationProvider.drawMoving(canvas);
            } else {
                mAnimationProvider.drawStatic(canvas);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            return false;
        }

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture lets the parent intercept again, resets all per-gesture flags and
                // finishes any running scroll so it starts from a committed page.
                getParent().requestDisallowInterceptTouchEvent(false);

                mDownX = (int) ev.getX();
                mDownY = (int) ev.getY();
                mLastX = 0;
                mLastY = 0;

                isMoved = false;
                mTurnIsNext = false;
                mNeedRollback = false;
                mNext = false;
                isRunning = false;

                if (mAnimationProvider != null) {
                    mAnimationProvider.setTouchDown(mDownX, mDownY);
                    stopAnimation();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                //满足此条件才触发移动
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

                // Intercepts only a move that is past the slop and more horizontal than vertical,
                // e.g. with slop 8 a move of dx 20, dy 5 is taken, dx 20, dy 25 is not; the parent
                // is then told to leave the rest of the gesture alone.
                int absX = Math.abs(mDownX - x);
                int absY = Math.abs(mDownY - y);
                boolean touchState = Math.abs(mDownX - x) > slop && absX > absY;

                if (touchState) {
                    //通知父LisearLayout不要拦截方法，传给自己处理
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                return touchState;
        }

        return super.onInterceptTouchEvent(ev);
    }


    /**
     * 停止动画
     */
    public void stopAnimation() {
        // Only when a scroll is running: jumps the provider to the scroller's end point and
        // commits targetPosition without rebinding, as computeScroll does on its last frame.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            mAnimationProvider.setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());
            scrollToPosition(targetPosition, true);
            isRunning = false;
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取触摸点坐标
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Every event's point is handed to the provider before the action is handled.
        mAnimationProvider.setTouchPoint(x, y);//点付给动画处理类
        switch (event.getAction()) {
            // Returning true on down keeps the following moves coming to this view.
            case MotionEvent.ACTION_DOWN:
                String.format("onTouchEvent: -> ACTION_DOWN(x:%s, y:%s)", x, y);

                return true;

            case MotionEvent.ACTION_MOVE:
                String.format("onTouchEvent: -> ACTION_MOVE(x:%s, y:%s)", x, y);

                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

                // Same slop test as interception; once true it stays true until scrollToPosition
                // or an edge release clears it.
                if (!isMoved) {
                    int absX = Math.abs(mDownX - x);
                    int absY = Math.abs(mDownY - y);
                    isMoved = absX > slop && absX > absY;
                }

                if (isMoved) {
                    // First handled move after down: the direction is fixed here, a leftward or
                    // zero horizontal move meaning next.
                    if (mLastX == 0 && mLastY == 0) {
                        mNext = x - mDownX <= 0;
                        mNeedRollback = false;
                        if (mNext) {
                            // At the last page going forward or the first going back, nothing
                            // turns and mTurnIsNext marks an edge drag; mLastX stays 0, so each
                            // later move repeats this check.
                            if (!hasNextPage()) {
                                mTurnIsNext = true;
                                return true;
                            }
                            turnPage(1);
                            String.format("onPageChanging(oldIndex: %s, position: %s)",
                                            mPreviewPosition, mPagePosition);
                            mAnimationProvider.setDirection(AnimationProvider.Direction.next);
                        } else {
                            if (!hasPrePage()) {
                                mTurnIsNext = true;
                                return true;
                            }
                            turnPage(-1);

                            String.format("onPageChanging(oldIndex: %s, position: %s)",
                                            mPreviewPosition, mPagePosition);
                            mAnimationProvider.setDirection(AnimationProvider.Direction.pre);
                        }

                    } else {
                        // Later moves set rollback when the latest step runs against the fixed
                        // direction, e.g. turning next and moving 3 px right since the last move;
                        // only that step counts.
                        mNeedRollback = mNext ? x - mLastX > 0 : x - mLastX < 0;
                        mAnimationProvider.setReverse(mNeedRollback);
                    }
                    mLastX = x;
                    mLastY = y;

                    isRunning = true;
                    postInvalidate();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                String.format("onTouchEvent: -> ACTION_UP(x:%s, y:%s)", x, y);
                // A tap that never passed the slop changes nothing.
                if (!isMoved) {
                    return true;
                }

                // On rollback the old target is restored and rebound, so the page committed at the
                // scroll's end is the one the gesture started on.
                if (mNeedRollback) {
                    targetPosition = mPreviewPosition;
                    bindPages(targetPosition);
                }

                // Normal release hands the finish to the provider's scroll; an edge drag just
                // clears isMoved so the children show again.
                if (!mTurnIsNext) {
                    isRunning = true;

                    mAnimationProvider.startScroll(mScroller);
                    postInvalidate();
                } else {
                    isMoved = false;
                    postInvalidate();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Runs every frame while the scroller is active; postInvalidate keeps frames coming until
        // computeScrollOffset returns false.
        if (mScroller.computeScrollOffset()) {
            float x = mScroller.getCurrX();
            float y = mScroller.getCurrY();
            mAnimationProvider.setTouchPoint(x, y);

            // At the scroller's end point, the target page is committed without rebinding.
            // scrollToPosition clears isMoved, so children are drawn again.
            if (mScroller.getFinalX() == x && mScroller.getFinalY() == y) {
                scrollToPosition(targetPosition, true);
                isRunning = false;
                String.format("onPageChangeFinish(oldIndex: %s, position: %s)",
                        mPreviewPosition, mPagePosition);
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Has no members, and setOnTouchStateListener ignores its argument.
     */
    public interface OnTouchStateListener {
    }

    public void setOnTouchStateListener(OnTouchStateListener onTouchStateListener) {
        // 不做处理
    }


    /**
     * 设置翻页的效果
     */
    public void setPageMode(int pageMode) {
        // 1 selects slide, 2 flip, 3 scroll, and any other value shift.
        switch (pageMode) {
            case 1:
                mAnimationProvider = new SlideAnimation();
                break;
            case 2:
                mAnimationProvider = new FlipPageAnimation();
                break;
            case 3:
                mAnimationProvider = new ScrollPageAnimation();
                break;
            default:
                mAnimationProvider = new ShiftAnimation();
        }
        // Bitmaps already made are passed to the new provider; before the first layout the layout
        // listener hands them over instead.
        if (mCurrentPageBitmap != null)
            mAnimationProvider.setPages(mCurrentPageBitmap, mNextPageBitmap, getWidth(), getHeight());
    }
}
