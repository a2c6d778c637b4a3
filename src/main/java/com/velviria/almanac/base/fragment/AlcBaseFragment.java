/*
 * Base for the app's fragments. It inflates the page through the abstract getFragmentView and
 * keeps the result as mainView for view lookups. It logs each lifecycle callback under one tag,
 * using the concrete class name. It also owns one lazily created loading dialog, which
 * showLoadingDialog sets up and shows and dismissLoadingDialog cancels. Helpers look up resource
 * ids by name and run work on the UI thread after a delay.
 */
package com.velviria.almanac.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.base.api.BaseFragmentApi;
import com.velviria.almanac.mvp.base.LoadingDialogs;

import app.dialog.LoadingDialog;
import app.almanac.log.Logger;

import java.util.Timer;
import java.util.TimerTask;

import kotlinx.coroutines.Job;

import oms.mmc.util.AppConfig;
import oms.mmc.util.ViewFinder;

/**
 * Fragment页面的基类
 */
public abstract class AlcBaseFragment extends oms.mmc.app.fragment.BaseFragment implements ViewFinder, LoadingDialogs, BaseFragmentApi {
	private static final String TAG = "basefmt";
	protected View mainView;
	/**
	 * Created on the first showLoadingDialog, or passed in through setLoadingDialog, and reused on
	 * later calls.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * 记录操作事件
	 */
	protected static void opt(String value){
		// Writes the value through AppConfig.log, with "[opt] " in front.
		AppConfig.log("[opt] " + value);
	}

	@Override
	public void dismissLoadingDialog() {
		// Cancels only a dialog that is showing. The object is kept, so the next showLoadingDialog
		// reuses it.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T findViewById(int id) {
		// Searches only inside mainView and returns null before onCreateView has run. The cast is
		// unchecked, so a wrong T fails with ClassCastException at the caller.
		return mainView == null ? null : (T)mainView.findViewById(id);
	}

	/** The home's back key, offered to the tab shown: true when the page used it. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * 显示UI页面布局
	 */
	public abstract View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
	
	/**
	 * 根据资源名称获取资源ID
	 */
	protected int getDrawableId(Context context, String name) {
		// Returns 0 when the app package has no drawable by that name.
		return getIdentifier(context, "drawable", name);
	}

	@NonNull
	@Override
	public Context getIContext() {
		// requireContext throws IllegalStateException when the fragment is not attached.
		return requireContext();
	}

	/**
	 * 根据类型，获取资源的Identifier
	 *
	 * @param defType
	 *            资源类型，如："id","layout","drawable"
	 * @param name
	 *            资源名称
	 */
	protected int getIdentifier(Context context, String defType, String name) {
		String packageName = context.getPackageName();
		// Looks only in the context's own package. Resources.getIdentifier returns 0 when nothing
		// matches.
		return context.getResources().getIdentifier(name, defType, packageName);
	}

	@Override
	@Nullable
	public LoadingDialog getLoadingDialog() {
		return loadingDialog;
	}

	/**
	 * Returns the same field as getLoadingDialog.
	 */
	@Nullable
	public LoadingDialog getShowLoadingDialog() {
		return loadingDialog;
	}

	protected String[] getStringArray(int id) {
		// Needs the fragment to be attached, since it goes through getActivity.
		return getActivity().getResources().getStringArray(id);
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] onCreate");
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] onCreateContextMenu");
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] onCreateOptionsMenu");
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	/**
	 * 创建布局，显示mainView页面布局
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Stored so that findViewById and subclasses can reach the page view from
			// onViewCreated onward.
			mainView = getFragmentView(inflater, container, savedInstanceState);
		return mainView;
	}

	@Override
	public void onDestroy() {
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDestroyOptionsMenu() {
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] onDestroyOptionsMenu");
		super.onDestroyOptionsMenu();
	}

	@Override
	public void onDestroyView() {
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] onDetach");
		super.onDetach();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] onHiddenChanged");
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] onResume");
		super.onResume();
	}

	@Override
	public void onStart() {
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] onStop");
		super.onStop();
	}

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] onViewCreated");
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] onViewStateRestored");
		super.onViewStateRestored(savedInstanceState);
	}

	/**
	 * Runs runnable on the UI thread after delay milliseconds, but only if the fragment still has
	 * an Activity that is not finishing. Otherwise the runnable is dropped.
	 */
	protected void postDelay(final Runnable runnable, long delay){
		// Each call makes its own Timer, which has its own background thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Cancelling the timer after its single run ends its thread.
				timer.cancel();
				Activity activity = getActivity();
				if(activity != null && !activity.isFinishing()){
					activity.runOnUiThread(runnable);
				}
			}
		}, delay);
	}
	
	@Override
	public void setLoadingDialog(@Nullable LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		Logger.verbose(TAG, "[" + getClass().getSimpleName() + "] setUserVisibleHint=" + isVisibleToUser);
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void showLoadingDialog(@Nullable Job supportJob, boolean isCancel, @Nullable String text) {
		// Lazily created with getIContext, so the first call needs the fragment to be attached.
		if (this.loadingDialog == null) {
			this.loadingDialog = new LoadingDialog(getIContext());
		}
		// Every call applies all settings again, so a reused dialog takes this call's cancel flag,
		// tip text and job. Touches outside never cancel it.
		this.loadingDialog.applyCancelListener();
		this.loadingDialog.setCanceledOnTouchOutside(false);
		this.loadingDialog.setCancelable(isCancel);
		this.loadingDialog.showTip(text);
		this.loadingDialog.setJob(supportJob);
		if (!this.loadingDialog.isShowing()) {
			this.loadingDialog.show();
		}
	}

	/**
	 * 获取Identifier R.id.*
	 */
	protected int getIdentifier(Context context, String name) {
		// Same as the three-argument form, with the "id" resource type.
		return getIdentifier(context, "id", name);
	}
}
