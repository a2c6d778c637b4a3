/*
 * Shows a full-screen wallpaper preview where the user picks a wallpaper from a list, opens its
 * intro in a dialog and downloads it. start passes an optional id, and onCreate hands it to
 * WallpaperVm as the default selection before the first load. Selection state lives in
 * WallpaperVm: the item binder reads it on every bind and reports clicks back to it. The intro
 * dialog and the download also work from the view model.
 */
package com.velviria.almanac.feature.wallpaper.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import com.drakeet.multitype.ItemViewDelegate
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.getStatusBarHeight
import com.velviria.almanac.expansion.setFullScreen
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.WallpaperActivityPreviewBinding
import com.velviria.almanac.feature.databinding.WallpaperBinderPreviewBinding
import com.velviria.almanac.feature.wallpaper.bean.Wallpaper
import com.velviria.almanac.feature.wallpaper.dialog.WallpaperIntroDialog
import com.velviria.almanac.feature.wallpaper.vm.WallpaperVm

/**
 * @Description 壁纸详情预览
 */
class WallpaperPreviewActivity : BindingBaseUI<WallpaperActivityPreviewBinding>() {
    companion object {

        fun start(context: Context, id: String?) {
            val intent = Intent(context, WallpaperPreviewActivity::class.java)
            intent.putExtra("ID", id)
            // Starting an activity from a non-Activity context, such as the application context,
            // needs the new-task flag or Android throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val wallpaperVm by viewModels<WallpaperVm>()

    private fun loadData() {
        getViewBinding().stateView.showLoading(getString(R.string.base_status_loading))
        wallpaperVm.loadWallpaper()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreen(true)
        // The view model is initialised and given the default id before loadData runs, so both are
        // set when the first load is requested.
        wallpaperVm.init(this)
        //设置默认选中壁纸
        wallpaperVm.defaultWallpaperId = intent.getStringExtra("ID")
        getViewBinding().apply {
            //状态栏、返回按钮
            btnBack.apply {
                val layoutParas = layoutParams as? ViewGroup.MarginLayoutParams
                // Full-screen mode lets content draw under the status bar, so the back button's
                // top margin grows by the status bar height; for example, 16 px plus a 72 px bar
                // gives 88 px.
                val topMargin = (layoutParas?.topMargin ?: 0) + getStatusBarHeight()
                if (layoutParams != null) {
                    (layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin
                    requestLayout()
                }
                setOnClick {
                    finish()
                }
            }
            // Retry follows the same path as the first load and shows the loading state again.
            stateView.setOnRetryClickListener {
                loadData()
            }
            //介绍信息
            btnIntro.setOnClick {
                showIntroDialog()
            }
            //下载壁纸
            btnDownload.setOnClick {
                wallpaperVm.downloadPicture(this@WallpaperPreviewActivity, drawView)
            }
            //加载数据
            loadData()
        }
    }

    private fun showIntroDialog() {
        // The intro button stays highlighted while the dialog is up, and the callback given to the
        // dialog clears it; when no wallpaper is selected, no dialog opens.
        getViewBinding().btnIntro.isSelected = true
        val wallpaper = wallpaperVm.selectWallpaper.value
        if (wallpaper != null) {
            WallpaperIntroDialog(wallpaper) {
                getViewBinding().btnIntro.isSelected = false
            }.show(supportFragmentManager)
        }
    }

    override fun initBinding(binding: WallpaperActivityPreviewBinding) {
        // The layout binding gets the view model and an adapter that renders Wallpaper items
        // through PreviewItemBinder.
        binding.vm = wallpaperVm
        binding.adapter = BaseMultiTypeAdapter().apply {
            register(Wallpaper::class.java, PreviewItemBinder())
        }
    }

    /**
     * 壁纸
     */
    private inner class PreviewItemBinder : ItemViewDelegate<Wallpaper, RecyclerHolder>() {
        override fun onBindViewHolder(holder: RecyclerHolder, item: Wallpaper) {
            // Selection is read from the view model on each bind instead of being kept in the
            // view, so a recycled holder never keeps the previous item's highlight.
            holder.itemView.isSelected = wallpaperVm.isSelect(item)
            holder.getBinding<WallpaperBinderPreviewBinding>().data = item
            holder.itemView.setOnClick {
                // A click on the item that is already selected does nothing; otherwise the view is
                // highlighted at once, and the view model gets the adapter and the item.
                if (holder.itemView.isSelected) return@setOnClick
                //选中
                holder.itemView.isSelected = true
                wallpaperVm.onSelectWallpaper(adapter, item)
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerHolder {
            return RecyclerHolder(WallpaperBinderPreviewBinding.inflate(parent.getLayoutInflater(), parent, false))
        }
    }
}
