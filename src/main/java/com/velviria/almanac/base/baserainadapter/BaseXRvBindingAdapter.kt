/*
 * Turns a list of items into RecyclerView rows, framed by any number of header views before the
 * items, footer views after them, one optional load-more row at the end and an empty-state row
 * when enabled and the list has no items. getItemViewType sorts each position into one of these
 * kinds and records the header and footer types it hands out; onCreateViewHolder matches those
 * records to pick the view, so it depends on getItemViewType having run first for that type.
 * Ordinary item rows are inflated from the subclass layout through data binding, get their click
 * listeners in onBindViewHolder and are filled by convertData. The adapter also registers itself
 * with the hosting activity's lifecycle and forwards start, stop and destroy to overridable hooks.
 */
package com.velviria.almanac.base.baserainadapter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * When a context is passed it is used in place of the RecyclerView's own context to find the
 * activity for inflation and lifecycle registration.
 */
abstract class BaseXRvBindingAdapter<T, B : ViewDataBinding>(val mTempContext: Context? = null) :
    RecyclerView.Adapter<BaseRvViewHolder>(), LifecycleObserver {

    private var emptyView: View? = null
    private var openEmptyView = false//是否开启空页面
    private var loadMoreView: View? = null//加载更多页面
    private var endLoadMore = false//是否需要启动加载更多
    private var openLoadMoreListener = false//是否开启加载更多的触发状态
    /**
     * View types handed out for header rows; onCreateViewHolder uses membership here to recognise
     * a header type.
     */
    private val headerTags: MutableList<Int> = mutableListOf() //多header标签
    protected var mActivity: Activity? = null
    var list: MutableList<T> = mutableListOf()
    private val headViews: MutableList<View> = mutableListOf()//多header的list
    private val footViews: MutableList<View> = mutableListOf()//多footer的list
    /**
     * View types handed out for footer rows, each footer base plus adapter position.
     */
    private val footTags: MutableList<Int> = mutableListOf() //多footer标签
    private val handler = Handler()

    private var childId: IntArray? = null//控件子id
    private var iOnChildClickListener: OnChildClickListener? = null
    private var iOnChildLongClickListener: OnChildLongClickListener? = null
    private var isListenerChildLongClick = false//是否添加长按监听

    private var iOnClickListener: OnItemClickListener? = null
    private var iOnLongClickListener: OnLongClickListener? = null

    private var iLoadMoreListener: OnLoadMoreListener? = null
    private var mLoadMoreResultListener: OnLoadMoreResultListener? = null

    //header/footer的viewType基数，viewType = 基数 + 位置
    private val headerInt = 8000
    private val footInt = 9000
    private var mCurrentPosition = -1

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseRvViewHolder {
        if (mTempContext == null) {
            // A context that is not an Activity leaves mActivity null.
            mActivity = viewGroup.context as? Activity
        } else {
            mActivity = mTempContext as? Activity
        }
        (mActivity as? LifecycleOwner)?.lifecycle?.addObserver(this)
        val view = when (viewType) {
            EMPTYVIEWTYPE -> emptyView ?: View(mActivity)
            in headerTags -> headViews[viewType - headerInt]
            in footTags -> footViews[viewType - footInt - headAndDataCount()]
            LOADMORETYPE -> loadMoreView ?: View(mActivity)
            else -> {
                val binding: ViewDataBinding? =
                    DataBindingUtil.inflate(LayoutInflater.from(mActivity), getLayoutViewId(), viewGroup, false)
                // With data binding off for the layout the binding is null and a blank view stands
                // in.
                binding?.root ?: View(mActivity)
            }
        }
        return BaseRvViewHolder(view).also {
            viewCreated(it, viewType)
        }
    }

    private fun viewCreated(holder: BaseRvViewHolder, viewType: Int) {}

    override fun onViewAttachedToWindow(holder: BaseRvViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Header, footer, empty and load-more views are not created through data binding, so the
        // binding is null for those rows.
        val binding: B? = DataBindingUtil.getBinding<B>(holder.itemView)
        dealViewAttachedToWindow(holder, binding)
    }

    open fun dealViewAttachedToWindow(holder: BaseRvViewHolder, binding: B?) {}

    override fun onViewDetachedFromWindow(holder: BaseRvViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val binding: B? = DataBindingUtil.getBinding<B>(holder.itemView)
        dealViewDetachedFromWindow(holder, binding)
    }

    open fun dealViewDetachedFromWindow(holder: BaseRvViewHolder, binding: B?) {}

    @LayoutRes
    protected abstract fun getLayoutViewId(): Int

    /**
     * 需要对viewHolder做处理和设置监听事件时只需复写convertData方法
     */
    override fun onBindViewHolder(holder: BaseRvViewHolder, position: Int) {
        if (getItemViewType(position) == EMPTYVIEWTYPE) {
            return
        }

        if (position < headViews.size) {
            convertHeadViewData(holder, position)
        } else if (position > (headAndDataCount() - 1) && position < (totalItemCount() - loadMoreViewCount())) {
            convertFootViewData(holder, position - headAndDataCount() - 1)
        } else if (isShowLoadMore(position)) {
            (loadMoreView as? RainLoadMoreView)?.setAdapterLoadMoreClickListener(null)
        } else {
            // From here on the position is an item row; the list index is the adapter position
            // minus the header count, e.g. position 4 with 2 headers reads list[2].
            val binding: B? = DataBindingUtil.getBinding<B>(holder.itemView)
            val listPosition = position - headViews.size
            // The list index is captured at bind time, so the click reports the index the row had
            // when it was last bound.
            holder.itemView.setOnClickListener {
                iOnClickListener?.onItemClick(it, listPosition)
            }
            holder.itemView.setOnLongClickListener {
                // Returning false leaves the long press unconsumed, so it does not block the
                // click.
                false
            }
            childId?.forEach {
                // Ids not found in this row's layout are skipped, so one id set can serve layouts
                // that lack some of the children.
                if (holder.getView<View>(it) != null) {
                    holder.getView<View>(it).setOnClickListener { iview ->
                        iOnChildClickListener?.onChildClick(iview, listPosition)
                    }

                    holder.getView<View>(it).setOnLongClickListener {
                        false
                    }
                }
            }


            convertData(holder, binding, list[listPosition], listPosition)
            // Applying pending bindings now means the values set in convertData are on screen
            // before the row is laid out, not a frame later.
            binding?.executePendingBindings()
        }
    }

    protected abstract fun convertData(holder: BaseRvViewHolder?, binding: B?, item: T, position: Int)


    protected fun convertHeadViewData(holder: BaseRvViewHolder, position: Int) {}

    protected fun convertFootViewData(holder: BaseRvViewHolder, position: Int) {}

    /**
     * In the empty state the item rows and the load-more row are replaced by a single empty row
     * between headers and footers.
     */
    override fun getItemCount() = if (isEmpty()) 1 + headViews.size + footViews.size else totalItemCount()

    /**
     * headerView和footerView没有空页面时的布局问题
     */
    fun totalItemCount() = headViews.size + list.size + footViews.size + loadMoreViewCount()

    private fun headAndDataCount() = headViews.size + list.size

    private fun headerCounts() = headViews.size
    /**
     * Returns null for empty, load-more, header and footer rows, so callers can tell item rows
     * from decoration rows.
     */
    open fun getListPosition(holder: BaseRvViewHolder): Int? {
        val headerViewTypes = arrayListOf(EMPTYVIEWTYPE, LOADMORETYPE)
        val type = getItemViewType(holder.adapterPosition)

        return when {
            headerViewTypes.contains(type) || headerTags.contains(type) || footTags.contains(type) -> null
            else -> holder.adapterPosition - headViews.size
        }
    }

    open fun getListPositionBean(holder: BaseRvViewHolder): T? {
        val listPosition = getListPosition(holder)

        return when {
            listPosition == null -> null
            // Guards against adapter positions that no longer match the list, for example during a
            // pending change.
            listPosition < 0 || list.size <= listPosition -> null//异常异常位置
            else -> list[listPosition]
        }
    }

    fun getListCount() = list.size

    fun addHeaderView(view: View?, notifyDataSetChanged: Boolean) {
        // The message says header, but this is the only null check before the view is appended at
        // the end of the header block.
        if (view == null) throw NullPointerException("the header view can not be null")
        headViews.add(view)
        if (notifyDataSetChanged) {
            notifyDataSetChanged()
        }
    }

    fun removeFootView(position: Int, notifyDataSetChanged: Boolean) {
        if (footViews.size > position) {
            footViews.removeAt(position)
            // The tag removed is the type the footer had at its current position, so this must run
            // before the item count changes.
            footTags.remove(footInt + headAndDataCount() + position)
            if (notifyDataSetChanged) {
                notifyDataSetChanged()
            }
        }
    }

    fun addFootView(view: View?, notifyDataSetChanged: Boolean) {
        if (view == null) throw NullPointerException("the header view can not be null")
        footViews.add(view)
        if (notifyDataSetChanged) {
            notifyDataSetChanged()
        }
    }

    fun removeHeaderView(position: Int, notifyDataSetChanged: Boolean) {
        if (headViews.size > position) {
            headViews.removeAt(position)
            // Header types equal headerInt plus position, so removing index 1 drops tag 8001.
            headerTags.remove(headerInt + position)
            if (notifyDataSetChanged) {
                notifyDataSetChanged()
            }
        }
    }

    fun removeAllFootView() {
        footViews.clear()
        footTags.clear()
        notifyDataSetChanged()
    }

    /**
     * 设置是否开启空页面，如果不设置则默认不开启
     */
    fun setOpenEmptyView(openEmptyView: Boolean) {
        this.openEmptyView = openEmptyView
    }

    fun setOpenEmptyView(isOpen: Boolean, notifyDataSetChanged: Boolean) {
        // The flag is changed only when a refresh is requested and the value differs; in that case
        // the whole list is redrawn.
        if (notifyDataSetChanged && (openEmptyView != isOpen)) {
            openEmptyView = isOpen
            notifyDataSetChanged()
        }
    }

    /**
     * @param childId 如果设置了控件的ID就会添加监听事件
     */
    fun setNeedListenerChildId(l: OnChildClickListener?, longL: OnChildLongClickListener?, vararg childId: Int) {
        // Registers the child ids and click listener; the long-press argument is not stored.
        isListenerChildLongClick = true
        this.childId = childId
        iOnChildClickListener = l
    }

    /**
     * @param childId 如果设置了控件的ID就会添加监听事件
     */
    fun setNeedListenerChildId(l: OnChildClickListener?, vararg childId: Int) {
        this.childId = childId
        iOnChildClickListener = l
    }

    fun setAdapterItemOnClickListener(l: OnItemClickListener?) {
        iOnClickListener = l
    }

    fun setiOnLongClickListener(l: OnLongClickListener?) {}

    fun setEmptyView(emptyView: View?) {
        // A null view is ignored, so an empty view once set cannot be cleared here.
        if (emptyView != null) {
            this.emptyView = emptyView
        }
    }

    fun setLoadMoreView(loadMoreView: View?) {
        if (loadMoreView != null) {
            this.loadMoreView = loadMoreView
        }
    }

    fun setLoadMoreResultListener(loadMoreResultListener: OnLoadMoreResultListener?) {}

    fun setAdapterLoadMoreListener(loadMoreListener: OnLoadMoreListener?) {}

    /**
     * 是否需要加载更多
     */
    private fun hasLoadMore() = loadMoreView != null && endLoadMore

    /**
     * The load-more row is always the last position, and only while a load-more view exists and
     * the load-more flag is set.
     */
    private fun isShowLoadMore(position: Int) = hasLoadMore() && position >= itemCount - 1

    private fun loadMoreViewCount(): Int {
        return if (hasLoadMore()) 1
        else 0
    }

    private fun isEmpty() = emptyView != null && openEmptyView && list.size == 0

    fun addData(data: List<Any?>?) {
        if (data != null) {
            // Null entries are skipped, then the whole list is redrawn.
            data.forEach {
                (it as? T)?.also { item -> list.add(item) }
            }
            notifyDataSetChanged()
        }
    }

    fun upData(data: MutableList<*>?, notify: Boolean = true) {
        // Clears first, so a null argument leaves the adapter with no items.
        list.clear()
        data?.forEach {
            (it as? T)?.also { item -> list.add(item) }
        }
        if (notify) {
            notifyDataSetChanged()
        }
    }

    fun removeItem(position: Int) {
        list.removeAt(position)
        // The removal is announced both per item and as a full refresh.
        notifyItemRemoved(position)
        notifyDataSetChanged()
    }

    fun removeAllItem() {
        val size = list.size
        for (i in 0 until size) {
            //每次移除后剩余元素前移，始终移除第一个
            list.removeAt(0)
            notifyItemRemoved(0)
        }
        notifyDataSetChanged()
    }

    fun endLoadMore() {
        // Turning the flag off removes the load-more row from the count; none of the load-more
        // calls notify the adapter, so the change shows on the next refresh.
        endLoadMore = false
        openLoadMoreListener = false
    }

    fun startLoadMore() {
        (loadMoreView as? RainLoadMoreView)?.showLoading()
        // Setting the flag counts the load-more row at the end of the list while the view shows
        // its loading state.
        endLoadMore = true
        openLoadMoreListener = true
    }

    fun finishLoadMore() {
        (loadMoreView as? RainLoadMoreView)?.showLoadFinish()
        // The row stays in the count and shows the finished state, but the load-more trigger is
        // turned off.
        endLoadMore = true
        openLoadMoreListener = false
    }

    fun errorLoadMore() {
        (loadMoreView as? RainLoadMoreView)?.showLoadError()
        // Like the finished state, the row stays visible, showing the error state, with the
        // trigger off.
        endLoadMore = true
        openLoadMoreListener = false
    }

    /**--------------------------header view type 为异常check位置   方法begin   ---------------------------*/
    override fun getItemViewType(position: Int): Int {
        // Headers and footers are checked before the empty state, so they keep their own types
        // even when the empty row is shown.
        mCurrentPosition = position
        val isLoadMore = isShowLoadMore(position)
        return when {
            position < headViews.size -> {
                headerTags.add(headerInt + position)
                position + headerInt
            }

            position > (headAndDataCount() - 1) && position < (totalItemCount() - loadMoreViewCount()) -> {
                // Positions after the items and before the load-more row are footers.
                footTags.add(footInt + position)
                position + footInt
            }

            isEmpty() -> EMPTYVIEWTYPE
            isLoadMore -> LOADMORETYPE
            else -> super.getItemViewType(position)
        }
    }
    /**--------------------------header view type 为异常check位置   方法end   ---------------------------*/

    companion object {
        private const val EMPTYVIEWTYPE = -10000
        private const val LOADMORETYPE = -40000
        const val HEADTYPE = -20000
        const val FOOTTYPE = -30000
    }


    open fun dealLifeDestroy() {}

    open fun dealLifeStop() {}

    open fun dealLifeStart() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onLifeDestroy() {
        // Runs when the owning activity is destroyed, provided the adapter was registered in
        // onCreateViewHolder.
        dealLifeDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onLifeStop() {
        // Runs when the owning activity stops.
        dealLifeStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onLifeRStart() {
        // Runs when the owning activity starts.
        dealLifeStart()
    }


}
