/*
 * Base for pages built on an ExpandableListView. Subclasses supply group and child counts and row
 * views by overriding methods of the fragment rather than writing an adapter. onViewCreated looks
 * up the list, routes group clicks to onGroupClick, adds optional header and footer views, and
 * attaches an inner adapter that forwards counts and row views back to the fragment. updateData
 * then makes the list ask the fragment again.
 */
package com.velviria.almanac.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.velviria.almanac.base.R;

/**
 * 可展开的列表的基类
 */
public abstract class AlcBaseExpandableFragment<G, C> extends AlcBaseFragment
	implements ExpandableListView.OnGroupClickListener{
	private DataSource2<G, C> mDatas;
	private ExpandableAdapter mAdapter;
	private ExpandableListView mExpandableListView;
	/**
	 * The adapter reads this on each isChildSelectable call, so a change applies to rows queried
	 * afterwards.
	 */
	private boolean isChildSelectable = false;
	private boolean isAutoExpand = false;

	protected ExpandableListAdapter getAdapter() {
		return mAdapter;
	}

	protected C getChild(int groupPosition, int childPosition) {
		return (C) mAdapter.getChild(groupPosition, childPosition);
	}

	/**
	 * Called through the adapter for each child row shown. convertView may be a recycled row to
	 * reuse.
	 */
	protected abstract View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

	/**
	 * Defaults to 0, so groups have no children until a subclass overrides this.
	 */
	public int getChildrenCount(int groupPosition) {
		return 0;
	}

	protected DataSource2<G, C> getDatas() {
		return null;
	}

	@Override
	public View getFragmentView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		return layoutInflater.inflate(R.layout.alc_base_expandablelistview, null);
	}

	protected G getGroup(int groupPosition) {
		return (G) mAdapter.getGroup(groupPosition);
	}

	/**
	 * Defaults to 0, so the list shows no groups until a subclass overrides this.
	 */
	public int getGroupCount() {
		return 0;
	}

	protected abstract View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

	protected View onCreateFooterView(ListView listview, LayoutInflater layoutInflater) {
		return null;
	}

	protected View onCreateHeadView(ListView listview, LayoutInflater layoutInflater) {
		return null;
	}

	/**
	 * Returning true consumes the click, and the list then skips its own expand or collapse. The
	 * default false keeps that behaviour.
	 */
	public boolean onGroupClick(ExpandableListView parent, View clickedView, int groupPosition, long id) {
		return false;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mExpandableListView = (ExpandableListView) view.findViewById(R.id.alc_base_expandable_listview);
		// Forwards to the fragment's own onGroupClick so subclasses only need to override that
		// method.
		mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View clickedView, int groupPosition, long id) {
				return AlcBaseExpandableFragment.this.onGroupClick(parent, clickedView, groupPosition, id);
			}
		});
		mAdapter = new ExpandableAdapter<>();
		LayoutInflater layoutInflater = getLayoutInflater(savedInstanceState);
		// Header and footer are added before setAdapter below, and only when the hooks return a
		// view.
		View headView = onCreateHeadView(mExpandableListView, layoutInflater);
		if (null != headView) {
			mExpandableListView.addHeaderView(headView);
		}
		View footView = onCreateFooterView(mExpandableListView, layoutInflater);
		if (null != footView) {
			mExpandableListView.addFooterView(footView);
		}
		mExpandableListView.setAdapter(mAdapter);
	}

	public void setAutoExpand(boolean autoExpand) {
		isAutoExpand = autoExpand;
	}

	public void setChildSelectable(boolean childSelectable) {
		isChildSelectable = childSelectable;
	}

	public void updateData(DataSource2<G, C> datas) {
		// Makes the list call getGroupCount, getChildrenCount and the row view methods again.
		mAdapter.notifyDataSetChanged();
		if (isAutoExpand){
			// 数据源未设置
			throw new NullPointerException();
		}
	}
	
	/**
	 * Forwards counts, row views and the selectable flag to the enclosing fragment's overridable
	 * methods.
	 */
	private class ExpandableAdapter<G, C> extends BaseExpandableListAdapter{
		@Override
		public C getChild(int groupPosition, int childPosition) {
			// 数据源未设置
			throw new NullPointerException();
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are simply positions. With hasStableIds false, the list does not rely on them
			// across data changes.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			return AlcBaseExpandableFragment.this.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return AlcBaseExpandableFragment.this.getChildrenCount(groupPosition);
		}

		@Override
		public G getGroup(int groupPosition) {
			// 数据源未设置
			throw new NullPointerException();
		}

		@Override
		public int getGroupCount() {
			return AlcBaseExpandableFragment.this.getGroupCount();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			return AlcBaseExpandableFragment.this.getGroupView(groupPosition, isExpanded, convertView, parent);
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return isChildSelectable;
		}
	}
	public static interface DataSource2<G, C>{
	}
}
