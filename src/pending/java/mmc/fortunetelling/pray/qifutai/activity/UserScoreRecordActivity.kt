/*
 * Shows the user's score transaction records in a list that supports both pull-to-refresh and
 * loading more, with a menu of three record filters. UserScoreRecordVM holds the filter in
 * mShowType and loads the data. The activity only wires up the binding, the menu and the refresh
 * layout, and it ends each refresh or load using the status the view model reports.
 */
package mmc.fortunetelling.pray.qifutai.activity

import androidx.activity.viewModels

import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.getString2 as getResString
import com.velviria.almanac.base.ext.singleClick
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjCoreActivityUserScoreRecordBinding

import dialog.menu.MenuDialogBuilder

import com.scwang.smart.refresh.layout.api.RefreshLayout

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import mmc.fortunetelling.pray.qifutai.viewmodel.UserScoreRecordVM

import refresh.RefreshHelper

class UserScoreRecordActivity : BindingBaseUI<LjCoreActivityUserScoreRecordBinding>() {
	//设置是否需要填充状态栏
	override fun needTopPadding(): Boolean {
		return true
	}

	/**
	 * Gives the view model a reference to this activity and binds it as vm for the layout.
	 * mViewModel is created lazily by viewModels, so reading it here works even though it is
	 * declared further down.
	 */
	override fun initBinding(viewBinding: LjCoreActivityUserScoreRecordBinding) {
		mViewModel.activity = this
		this.viewBinding.vm = mViewModel
	}

	private val mViewModel by viewModels<UserScoreRecordVM>()

	override fun initViews() {
		this.viewBinding.vATvChooseRecord.singleClick {
			//选择交易记录筛选条件
			MenuDialogBuilder(this).asList(
				null, arrayOf(
					R.string.lj_service_suoyoujilv.getResString(),
					R.string.lj_service_chongzhijilv.getResString(),
					R.string.lj_service_xiaohaojilv.getResString()
				),
				null, mViewModel.mShowType
			) { index, value ->
				mViewModel.mShowType = index
				this.viewBinding.vATvChooseRecord.text = value
				// The chosen index has already replaced mShowType; autoRefresh(500) triggers
				// onRefresh after a 500 ms delay, which calls refreshData(true) under the new
				// filter.
				this.viewBinding.vSrlRefresh.autoRefresh(500)
			}.showNow()
		}
		//加载更多
		this.viewBinding.vSrlRefresh.setEnableRefresh(true)
		this.viewBinding.vSrlRefresh.setEnableLoadMore(true)
		this.viewBinding.vSrlRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
			override fun onRefresh(refreshLayout: RefreshLayout) {
				refreshData(true)
			}

			override fun onLoadMore(refreshLayout: RefreshLayout) {
				refreshData(false)
			}
		})

		//获取流水数量
		mViewModel.requestNum()
		//刷新列表
		refreshData(true)
	}

	/**
	 * isRefresh is true for a pull-to-refresh and false for load-more. The reported status is
	 * passed to RefreshHelper.finishRefresh so the refresh layout leaves its loading state.
	 */
	private fun refreshData(isRefresh: Boolean) {
		mViewModel.requestData(isRefresh) { status, _, _ ->
			//完成列表刷新、加载更多、正在加载、无数据、还是加载失败
			RefreshHelper.finishRefresh(this.viewBinding.vSrlRefresh, status)
		}
	}
}
