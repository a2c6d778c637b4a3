/*
 * Base for pages that show one ListView backed by a BaseViewAdapter, with the fragment itself
 * acting as the adapter callback and the item click listener. onViewCreated finds the list with id
 * alc_base_listview and adds optional header and footer views. onActivityCreated then attaches the
 * adapter, whose view-type methods forward to this class. The data helpers all go through
 * mAdapter, so they only work after onActivityCreated.
 */
package com.velviria.almanac.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.velviria.almanac.base.R;

import adapter.BaseViewAdapter;
import adapter.ViewAdapterCallback;

import java.util.List;

public abstract class AlcBaseListFragment<T> extends AlcBaseFragment implements ViewAdapterCallback<T>, AdapterView.OnItemClickListener {
	/**
	 * Null until onActivityCreated, and replaced by resetAdapter.
	 */
	public BaseViewAdapter<T> mAdapter;
	private ListView mListView;
	private View mFootView;
	private View mHeadView;

	protected void addData(List<T> data){
		// Appends to the current list, then refreshes the rows.
		mAdapter.addAll(data);
		mAdapter.notifyDataSetChanged();
	}
	
	protected List<T> getDataSet(){
		return mAdapter.getList();
	}
	
	protected View getFootView() {
		return mFootView;
	}

	@Override
	public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.alc_base_listview, null);
	}
	
	protected View getHeadView() {
		return mHeadView;
	}

	/**
	 * 根据Position返回Item的View的类型
	 * @param position 位置
     */
	public int getItemViewType(int position){
		return 0;
	}

	public ListView getListView() {
		return mListView;
	}

	/**
	 * 返回所显示的Item的View的总数
     */
	public int getViewTypeCount(){
		return 1;
	}

	protected void notifyDataSetChanged(){
		mAdapter.notifyDataSetChanged();
	}

	protected void notifyDataSetInvalidated(){
		mAdapter.notifyDataSetInvalidated();
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView.setOnItemClickListener(this);
		// Built here because the list view from onViewCreated already exists. Both adapter forms
		// forward their view-type methods to this fragment.
		mAdapter = new BaseViewAdapter<T>(getLayoutInflater(savedInstanceState), this) {
			@Override
			public int getItemViewType(int position) {
				return AlcBaseListFragment.this.getItemViewType(position);
			}

			@Override
			public int getViewTypeCount() {
				return AlcBaseListFragment.this.getViewTypeCount();
			}
		};
		mListView.setAdapter(mAdapter);
	}

	protected View onCreateFooterView(ListView listview, LayoutInflater layoutInflater) {
		return null;
	}

	protected View onCreateHeadView(ListView listview, LayoutInflater layoutInflater) {
		return null;
	}


	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mListView = (ListView) view.findViewById(R.id.alc_base_listview);
		// The layout from getFragmentView must contain a ListView with id alc_base_listview, or
		// the page fails here.
		if (mListView == null) {
			throw new IllegalArgumentException("You must define the listview's id = 'R.id.alc_base_listview' in your layout.xml");
		}
		LayoutInflater layout = getLayoutInflater(savedInstanceState);
		mHeadView = onCreateHeadView(mListView, layout);
		mFootView = onCreateFooterView(mListView, layout);
		// Header and footer are added here, before onActivityCreated sets the adapter.
		if (mHeadView != null) {
			mListView.addHeaderView(mHeadView);
		}
		if (mFootView != null) {
			mListView.addFooterView(mFootView);
		}
	}

	protected void resetAdapter(){
		// Builds a new adapter the same way as onActivityCreated and attaches it, using
		// getArguments as the Bundle for the inflater. The fragment keeps no reference to the old
		// adapter.
		mAdapter = new BaseViewAdapter<T>(getLayoutInflater(getArguments()), this) {
			@Override
			public int getItemViewType(int position) {
				return AlcBaseListFragment.this.getItemViewType(position);
			}

			@Override
			public int getViewTypeCount() {
				return AlcBaseListFragment.this.getViewTypeCount();
			}
		};
		mListView.setAdapter(mAdapter);
	}

	protected void updateData(List<T> data){
		// Replaces the whole list instead of appending, then refreshes the rows.
		mAdapter.setList(data);
		mAdapter.notifyDataSetChanged();
	}
}
