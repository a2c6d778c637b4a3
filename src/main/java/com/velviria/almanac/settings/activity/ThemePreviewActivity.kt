/*
 * Shows one app theme, passed in the launch intent under the key "Data", with its name,
 * description, a rounded splash image and a gallery-style banner of preview images. The use button
 * either sends a non-VIP user to the VIP intro for a VIP-only theme, or saves the theme, posts
 * UseAppThemeEvent on the default EventBus and closes the screen. For VIP users, a non-default
 * theme's images are preloaded when the screen opens. start writes the extra that initViews reads
 * back, and ImageAdapter supplies the banner pages.
 */
package com.velviria.almanac.settings.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import account.VipManager
import analytics2.AnalyticsEvents
import app.nav.ModuleRouter
import app.theme.AppThemeStore
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.setting.AppThemeData
import com.velviria.almanac.base.bean.setting.ThemeImageItem
import com.velviria.almanac.base.event.UseAppThemeEvent
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.settings.databinding.SettingActivityThemePreviewBinding
import com.velviria.almanac.util.ImageLoadUtils
import com.youth.banner.adapter.BannerAdapter
import de.greenrobot.event.EventBus
import image.loadImage
import image.loadImageRounded

class ThemePreviewActivity : BindingBaseUI<SettingActivityThemePreviewBinding>() {

    companion object {
        /**
         * A null context returns without launching, and the theme goes in as a serializable extra
         * under "Data", the only key initViews reads.
         */
        fun start(context: Context?, appTheme: AppThemeData) {
            if (context == null) return
            val intent = Intent(context, ThemePreviewActivity::class.java)
            intent.putExtra("Data", appTheme)
            // 非Activity的Context启动时需要添加FLAG_ACTIVITY_NEW_TASK
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }


    override fun initViews() {
        AnalyticsEvents.onEventWithSource(this, "V622_appTheme_show", "主题详情页_展示")
        // The nullable cast lets a launch without the extra reach the check below, which toasts
        // and finishes before any view is filled in.
        val appTheme = intent.getSerializableExtra("Data") as AppThemeData?
        if (appTheme == null) {
            showToast("参数错误")
            finish()
            return
        }
        viewBinding.actionBar.setBarTitle(appTheme.name)
        viewBinding.actionBar.setLeftIconClick { onBackPressed() }

        // VIP则预加载图片
        if (VipManager.isVip()) cacheThemeImage(appTheme)

        val banner = viewBinding.banner
        // 轮播图
        val preview = appTheme.preview
        // The banner follows this activity's lifecycle, and a null preview list becomes an empty
        // list so the adapter always gets a list.
        banner.addBannerLifecycleObserver(this)
            .setAdapter(ImageAdapter(preview ?: ArrayList()))
            .setBannerGalleryEffect(30, 30, 0.8f)

        // 背景图
        val ivBg = viewBinding.ivBg
        loadImageRounded(ivBg, appTheme.splashImage, 10)

        viewBinding.tvTitle.text = appTheme.name // 标题
        viewBinding.tvDesc.text = appTheme.desc // 描述

        val tvUse = viewBinding.tvUse
        // The VIP check runs first, so a locked theme saves nothing, posts no event and keeps the
        // screen open; otherwise the theme is saved before the event is posted and finish comes
        // last.
        tvUse.setOnClick {
            if (appTheme.isVip && !VipManager.isVip()) {
                ModuleRouter.openVipIntro(this)
                return@setOnClick
            }

            AnalyticsEvents.onEventWithSource(this, "V622_appTheme_click", "主题详情页_立即使用")
            AppThemeStore.saveTheme(appTheme)
            EventBus.getDefault().post(UseAppThemeEvent(appTheme))
            finish()
        }
    }

    /** 预先缓存主题所有图片 */
    private fun cacheThemeImage(appTheme: AppThemeData) {
        // The default theme returns early, and only the three background images and each tab icon
        // are warmed; splash and preview images are not.
        if (appTheme.isDefault) return
        ImageLoadUtils.preloadImage(this, appTheme.topBgImage)
        ImageLoadUtils.preloadImage(this, appTheme.tabBgImage)
        ImageLoadUtils.preloadImage(this, appTheme.userBgImage)
        appTheme.tabIcons?.forEach { ImageLoadUtils.preloadImage(this, it.image) }
    }


    /**
     * Each banner page is a bare ImageView built in code, with no layout inflated.
     */
    class ImageAdapter(mDatas: List<ThemeImageItem>) : BannerAdapter<ThemeImageItem, ImageAdapter.BannerViewHolder>(mDatas) {
        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
            val imageView = ImageView(parent?.context)
            //注意，必须设置为match_parent，这个是viewpager2强制要求的
            imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            return BannerViewHolder(imageView)
        }

        /**
         * Safe calls mean a null holder skips loading, while a null item passes a null image to
         * loadImage.
         */
        override fun onBindView(holder: BannerViewHolder?, item: ThemeImageItem?, position: Int, size: Int) {
            holder?.imageView?.loadImage(item?.image)
        }

        /**
         * Keeping the ImageView typed lets onBindView load into it without casting itemView.
         */
        class BannerViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    }
}
