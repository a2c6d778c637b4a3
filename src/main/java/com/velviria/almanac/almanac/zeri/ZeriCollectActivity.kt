/*
 * Lists the user's collected date results and lets them remove entries one at a time or in bulk.
 * Data comes from the view model's loadData into its dataList, and the observer in initViews
 * resets the adapter and chooses between the content and empty states. Each delete path removes
 * the item through ZeriCollectManager and posts a ZeriChangeEvent on EventBus so other screens can
 * refresh.
 */
package com.velviria.almanac.almanac.zeri

import androidx.activity.viewModels
import app.almanac.zeri.ZeriResultBinder
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcActivityZeriCollectBinding
import com.velviria.almanac.almanac.zeri.adapter.ZeRiCollectAdapter
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.almanac.zeri.vm.ZeRiCollectVm
import com.velviria.almanac.base.activity.BindingBaseUI
import de.greenrobot.event.EventBus
import event.ZeriChangeEvent
import collection.ZeriCollectManager

@Route(path = "/almanac/activity/zericollect")
class ZeriCollectActivity : BindingBaseUI<AlcActivityZeriCollectBinding>() {
    private val viewModel: ZeRiCollectVm by viewModels()
    private val mAdapter: ZeRiCollectAdapter by lazy {
        ZeRiCollectAdapter(object : ZeriResultBinder.CollectListener {
            override fun onItemCollected(pos: Int, item: ResultData.Item) {
                deleteCollection(pos, item)
            }
        })
    }

    /**
     * Called from the adapter's collect listener. It removes the row at pos directly rather than
     * reloading the list. RESULT_OK lets a caller that started this screen for a result see that
     * the collection changed.
     */
    internal fun deleteCollection(pos: Int, item: ResultData.Item) {
        ZeriCollectManager.getInstance(this@ZeriCollectActivity).delete(item)
        mAdapter.remove(pos)
        EventBus.getDefault().post(ZeriChangeEvent())
        setResult(RESULT_OK)
    }

    /**
     * true only turns on the adapter's edit mode. false deletes every checked item from the store.
     * If at least one was deleted, the list is reloaded through the view model and the method
     * returns before mAdapter.isEdit is assigned.
     */
    private fun updateMode(isEdit: Boolean) {
        if (!isEdit) {
            val items = mAdapter.dataList
            var haschage = false
            items.forEach {
                if (it.checked) {
                    ZeriCollectManager.getInstance(this@ZeriCollectActivity).delete(it.item)
                    haschage = true
                }
            }
            if (haschage) {
                viewModel.loadData(this)
                EventBus.getDefault().post(ZeriChangeEvent())
                return
            }
        }
        mAdapter.isEdit = isEdit
    }

    override fun initViews() {
        viewBinding.actionbar.setLeftIconClick {
            finish()
        }
        // Tapping the text menu enters edit mode: the text is cleared and the save icon takes its
        // place.
        viewBinding.actionbar.setRightMenuClick {
            viewBinding.actionbar.setRightMenu("")
            viewBinding.actionbar.setRightIcon(R.drawable.alc_menu_save_icon)
            updateMode(true)
        }
        // Tapping the save icon restores the delete text, hides the icon and leaves edit mode,
        // which applies the checked deletions.
        viewBinding.actionbar.setRightIconClick {
            viewBinding.actionbar.setRightMenu(getString(R.string.alc_menu_zeri_collect_del_text))
            viewBinding.actionbar.setRightIcon(null)
            updateMode(false)
        }
        // 初始化Recycle
        viewBinding.rvList.adapter = mAdapter
        viewModel.loadData(this)
        viewModel.dataList.observe(this) {
            mAdapter.resetNotify(it)
            // A null or empty list shows the empty state; anything else shows the list.
            if (!it.isNullOrEmpty()) {
                viewBinding.statusView.showContent()
            } else {
                viewBinding.statusView.showEmpty("暂无数据")
            }
        }
    }
}
