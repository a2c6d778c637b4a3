/*
 * Wires a pull-to-refresh list to a paging source. onViewCreated takes the subclass's type map,
 * its source and its layout manager, then hands control to onListReady. ListHelper runs each load
 * on its own background thread and posts the page back to the main thread, where the shared row
 * list is cleared or extended and the adapter is told of the change. The adapter makes one row
 * template per holder from the type map and renders rows straight out of that same list.
 */
package oms.mmc.android.fast.framwork.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import loadview.ILoadViewFactory;
import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTpl;
import oms.mmc.helper.widget.ScrollableRecyclerView;

/**
 * The older fast list page: a pull-to-refresh list whose rows come from the subclass's data source (loaded off the
 * main thread, a page at a time) and are shown by the row templates its type map names; an empty list shows the
 * load-view factory's view. The list loads once it is ready (onListReady), again on a pull, and the next page when
 * scrolled to its end while loading more is on and the source has more.
 */
public abstract class BaseFastRecyclerViewListFragment<P extends SwipePullRefreshLayout, V extends ScrollableRecyclerView> extends Fragment {
    /**
     * Load results come back through this handler, so the row list is only changed on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The adapter reads this list directly; a successful refresh replaces its contents and a
     * load-more appends to them.
     */
    private final ArrayList<BaseItemData> items = new ArrayList<>();
    private final ListHelper listHelper = new ListHelper();
    private FrameLayout rootView;
    private P refreshLayout;
    private V recyclerView;
    private View emptyView;
    private IDataSource<BaseItemData> dataSource;
    /**
     * View type to row template class, which needs a constructor without arguments.
     */
    private HashMap<Integer, Class> typeClasses;

    public abstract RecyclerView.LayoutManager onGetListLayoutManager();

    public abstract IDataSource<BaseItemData> onListDataSourceReady();

    public abstract HashMap<Integer, Class> onListTypeClassesReady();

    public ILoadViewFactory onLoadViewFactoryReady() {
        return null;
    }

    /** The list is set up; by default its first page loads. */
    public void onListReady() {
        listHelper.refresh();
    }

    public void onItemClick(View view, BaseTpl tpl, int position) {
    }

    /** A refresh ended: its rows, whether it loaded, and whether it was the last page. */
    public void onEndRefresh(ListDataSource<BaseItemData> dataSource, ArrayList<BaseItemData> data, boolean isSuccess, boolean isPageEnd) {
    }

    public ListHelper getListHelper() {
        return listHelper;
    }

    public View getRootView() {
        return rootView;
    }

    public P getRefreshLayout() {
        return refreshLayout;
    }

    public V getScrollableView() {
        return recyclerView;
    }

    public ArrayList<BaseItemData> getListData() {
        return items;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = new FrameLayout(inflater.getContext());
        refreshLayout = (P) new SwipePullRefreshLayout(inflater.getContext());
        recyclerView = (V) new ScrollableRecyclerView(inflater.getContext());
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(refreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The type map and the source are fetched before the adapter and listeners exist, since
        // both read them; onListReady comes last so its default refresh finds them set.
        typeClasses = onListTypeClassesReady();
        dataSource = onListDataSourceReady();
        recyclerView.setLayoutManager(onGetListLayoutManager());
        recyclerView.setAdapter(new TplAdapter());
        refreshLayout.setOnRefreshListener(listHelper::refresh);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // A downward scroll with no room left below means the end was reached; loadMore
                // still checks the enabled flag, the source's hasMore and any load already
                // running.
                if (dy > 0 && !rv.canScrollVertically(1)) listHelper.loadMore();
            }
        });
        ILoadViewFactory factory = onLoadViewFactoryReady();
        if (factory != null) {
            // Added after the refresh layout, so it sits on top of it in the FrameLayout, and
            // stays hidden until a load ends.
            emptyView = factory.createEmptyView(rootView);
            emptyView.setVisibility(View.GONE);
            rootView.addView(emptyView);
        }
        onListReady();
    }

    /** Loads the list's pages and hands them to the list. */
    public class ListHelper {
        private boolean loadMoreEnabled = true;
        private boolean loading;

        public void setLoadMoreEnabled(boolean enabled) {
            loadMoreEnabled = enabled;
        }

        public boolean isLoadMoreEnabled() {
            return loadMoreEnabled;
        }

        public void refresh() {
            load(true);
        }

        public void loadMore() {
            // hasMore is whatever the source set during its last load; a BaseDataSource starts
            // with false, so it pages only if its load sets it.
            if (loadMoreEnabled && dataSource != null && dataSource.hasMore()) load(false);
        }

        @SuppressWarnings("unchecked")
        private void load(final boolean refresh) {
            // Only one load runs at a time; a pull or a scroll to the end during a load is
            // dropped, not queued.
            if (loading || dataSource == null) return;
            loading = true;
            // Read once so the thread and the end-of-refresh callback both report on the same
            // source.
            final IDataSource<BaseItemData> source = dataSource;
            new Thread(() -> {
                ArrayList<BaseItemData> page = null;
                try {
                    // An exception leaves page null, which the main thread treats as a failed
                    // load.
                    page = refresh ? source.refresh() : source.loadMore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final ArrayList<BaseItemData> result = page;
                mainHandler.post(() -> {
                    // Cleared before the isAdded check, so a load that ends after the fragment is
                    // detached does not block later loads.
                    loading = false;
                    if (!isAdded() || recyclerView == null) return;
                    refreshLayout.setRefreshing(false);
                    // On a failed load the rows stay as they were, even for a refresh; only the
                    // spinner stops.
                    if (result != null) {
                        if (refresh) items.clear();
                        items.addAll(result);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    // For example, a failed first refresh leaves the list empty, so the empty view
                    // shows.
                    if (emptyView != null) emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    if (refresh) {
                        // A source that is not a ListDataSource is reported as null. isPageEnd is
                        // the opposite of the source's hasMore after this load, and a failed
                        // refresh reports false with an empty list.
                        ListDataSource<BaseItemData> list = source instanceof ListDataSource ? (ListDataSource<BaseItemData>) source : null;
                        onEndRefresh(list, result != null ? result : new ArrayList<>(), result != null, !source.hasMore());
                    }
                });
            }).start();
        }
    }

    private class TplHolder extends RecyclerView.ViewHolder {
        final BaseTpl<BaseItemData> tpl;

        TplHolder(View itemView, BaseTpl<BaseItemData> tpl) {
            super(itemView);
            this.tpl = tpl;
        }
    }

    private class TplAdapter extends RecyclerView.Adapter<TplHolder> {
        @Override
        public int getItemViewType(int position) {
            // This value is the key looked up in the type map when a holder is created.
            return items.get(position).getViewType();
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public TplHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseTpl<BaseItemData> tpl;
            try {
                // A view type missing from the map gives null here; the NullPointerException is
                // caught and rethrown naming that type.
                tpl = (BaseTpl<BaseItemData>) typeClasses.get(viewType).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("no row template for view type " + viewType, e);
            }
            // One template per holder: bind finds its views once, and render runs again each time
            // the holder is reused for a row.
            View row = LayoutInflater.from(parent.getContext()).inflate(tpl.onLayoutId(), parent, false);
            tpl.bind(parent.getContext(), row);
            TplHolder holder = new TplHolder(row, tpl);
            // The position is read at click time because the holder may have been rebound; it is
            // RecyclerView.NO_POSITION (-1) while the row is not in the adapter's data.
            row.setOnClickListener(v -> onItemClick(v, tpl, holder.getBindingAdapterPosition()));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull TplHolder holder, int position) {
            holder.tpl.render(position, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
