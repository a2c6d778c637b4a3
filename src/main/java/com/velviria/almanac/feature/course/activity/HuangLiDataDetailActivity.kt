/*
 * Shows the items of one almanac handbook entry as a grid of titles, with the entry id and the bar
 * title read from the launch intent's "ID" and "NAME" extras. initViews sets up the grid, asks the
 * view model to load the entry, then observes its huangLiBook data. Each emission may narrow the
 * grid before the adapter's list is replaced. Tapping a cell hands the item back through the
 * adapter's callback, which opens an explanation dialog for it.
 */
package com.velviria.almanac.feature.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.course.bean.HuangLiBookItem
import com.velviria.almanac.feature.course.dialog.HuangLiExplainDialog
import com.velviria.almanac.feature.course.vm.CourseHandBookVm
import com.velviria.almanac.feature.databinding.AlcActivityHuangliDataBinding
import com.velviria.almanac.feature.databinding.AlcAdapterSixtyJiaziBinding

class HuangLiDataDetailActivity : BindingBaseUI<AlcActivityHuangliDataBinding>() {

    companion object {
        fun start(context: Context?, id: String?, name: String?) {
            // With a null context, start returns without building or launching anything.
            val intent = Intent(context ?: return, HuangLiDataDetailActivity::class.java)
            intent.putExtra("ID", id)
            intent.putExtra("NAME", name)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    override fun initBinding(binding: AlcActivityHuangliDataBinding) {
        viewBinding = binding
    }

    private val viewModel : CourseHandBookVm by viewModels()

    /**
     * The dialog is shown with showNow, so its fragment transaction is committed at once rather
     * than queued.
     */
    private val adapter = HuangLiDataAdapter {
        HuangLiExplainDialog.newInstance(it).showNow(supportFragmentManager)
    }

    override fun initViews() {
        val id = intent.getStringExtra("ID")
        val name = intent.getStringExtra("NAME")
        viewBinding.actionbar.setLeftIconClick { onBackPressed() }
        viewBinding.actionbar.setBarTitle(name)
        viewBinding.rvList.adapter = adapter
        // The grid starts at three columns, with 10dp gaps between cells.
        viewBinding.rvList.layoutManager = GridLayoutManager(this, 3)
        viewBinding.rvList.addItemDecoration(
            GridDecoration()
                .setSizeDp(10f, 10f)
                .footerLine(true)
        )
        viewModel.loadHuangLiDataDetail(id)
        viewModel.huangLiBook.observe(this, Observer { bean ->
            // 标题较长时改为两列
            bean?.items?.let { items ->
                for (item in items) {
                    // Any title longer than five characters, for example a six-character one,
                    // swaps in a two-column grid and stops the scan, while a null title counts as
                    // length 0. Nothing switches back to three columns, so the grid stays at two
                    // for later emissions.
                    if ((item.title?.length ?: 0) > 5) {
                        viewBinding.rvList.layoutManager = GridLayoutManager(this, 2)
                        break
                    }
                }
            }
            // The list is replaced only after the column count is settled for this emission.
            adapter.resetNotify(bean?.items)
        })
    }

    class HuangLiDataAdapter(
        val onItemClick: (item: HuangLiBookItem) -> Unit
    ) : BaseBindingAdapter<HuangLiBookItem, AlcAdapterSixtyJiaziBinding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            // attachToRoot is false because RecyclerView adds the item view to its parent itself.
            return AlcAdapterSixtyJiaziBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcAdapterSixtyJiaziBinding,
            data: HuangLiBookItem
        ) {
            binding.tvName.text = data.title
            // The listener is set on every bind and captures the item just bound, so a recycled
            // cell reports the item it currently shows.
            binding.root.setOnClick {
                onItemClick.invoke(data)
            }
        }
    }
}
