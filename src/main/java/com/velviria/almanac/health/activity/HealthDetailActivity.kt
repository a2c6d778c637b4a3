/*
 * Shows a health detail screen for one solar term: it reads a title, a list of health items, a map
 * id and a timestamp from the launching intent, and works out a solar term id from the timestamp
 * when no map id is given. loadData asks HealthViewModel for the term details and the health list,
 * so it depends on initIntentData having set mMapId and mTime first. Observers set in initViews
 * load the background image and swap the list into a multi-type adapter. Health cards can collapse
 * their text, and solar term rows hold a nested list whose taps open HealthDetailLauncher with the
 * current mMapId and mTime.
 */
package com.velviria.almanac.health.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.getAppDrawable
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.health.R
import com.velviria.almanac.health.bean.HealthBaseItem
import com.velviria.almanac.health.bean.JieQiBean
import com.velviria.almanac.almanac.bean.SolarTermsHealthData
import com.velviria.almanac.almanac.bean.SolarTermsHealthCategory
import com.velviria.almanac.health.databinding.AlcHealthListviewBinding
import com.velviria.almanac.health.databinding.AlcItemHealthCardBinding
import com.velviria.almanac.health.databinding.AlcItemSolarTermsHealthBinding
import com.velviria.almanac.health.databinding.AlcItemSolarTermsHealthChildBinding
import com.velviria.almanac.health.vm.HealthViewModel
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.res.CacheDirHelper
import com.velviria.almanac.util.res.ResourceHelper
import health.HealthDetailLauncher
import util.setRightDrawable
import image.loadImage
import app.almanac.adapter.ViewBindingAdapter2
import java.io.File
import java.util.Calendar
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.util.DeviceUtils
import share.ShareFileNames

@Route(path = "/health/act/detail")
class HealthDetailActivity : BindingBaseUI<AlcHealthListviewBinding>() {

    private var mTitle: String? = null
    /**
     * Comes from extra "ext_data_1" and is passed to the view model on every load; initIntentData
     * marks only its first element with isShow.
     */
    private var mDatas: List<HealthBaseItem>? = null
    private var mShareTitle: String? = null
    private var mMapId: String? = null
    /**
     * Defaults to now and is replaced by extra "ext_data_6". It drives both the fallback solar
     * term lookup and loadHealthData.
     */
    private var mTime = System.currentTimeMillis()
    private val viewModel: HealthViewModel by viewModels()

    /**
     * One adapter for the whole screen; initBinding registers its item types and the itemListData
     * observer replaces its contents.
     */
    private val mAdapter = RAdapter()

    /**
     * Builds share text from the item's content with every "<br/><br/>" pair removed, so content
     * must be non-null or the !! throws.
     */
    private fun handleShare(sysJieQi: HealthBaseItem,nextIndex:Int) {
        val title = sysJieQi.title
        if (!TextUtils.isEmpty(mShareTitle) && !TextUtils.isEmpty(title)) {
        }
        val shareContent: String =
            sysJieQi.content!!.replace("<br/><br/>".toRegex(), "")
        var content = getString(R.string.alc_base_share_url)
        // Removes the literal "?date=%1$s" placeholder from the share URL resource, so the URL
        // carries no date query.
        content = content.replace("?date=%1\$s", "")

        //缓存分享图标，保存失败则使用资源图
        val cacheDir: File = CacheDirHelper.getCacheDirectory(this)
        // The icon is cached under a fixed name in the cache directory, so the resource is decoded
        // and compressed only while the file is missing.
        val fileName = cacheDir.toString() + File.separator + ShareFileNames.nameOf("alc_share_img_icon") + ".jpg"
        var file: File? = File(fileName)
        if (!file!!.exists()) {
            if (!file.exists()) {
                val b: Boolean =
                    DeviceUtils.saveBitmap(
                        BitmapFactory.decodeResource(
                            resources,
                            R.drawable.alc_img_share_icon
                        ), file, Bitmap.CompressFormat.JPEG, 60
                    )
                // A failed save deletes any partial file and nulls the reference, which makes the
                // next step decode the drawable resource instead.
                if (!b) {
                    file.delete()
                    file = null
                }
            }
        }
        val shareImage = if (file != null) {
            BitmapFactory.decodeFile(file.absolutePath)
        } else {
            BitmapFactory.decodeResource(resources, R.drawable.alc_img_share_icon)
        }
    }

    /**
     * A null intent skips every extra and keeps the previous field values. Missing string extras
     * become null, and a missing time becomes the current time.
     */
    private fun initIntentData(intent: Intent?) {
         intent?.run {
             mTitle = this.getStringExtra("ext_data")
             // The cast is unchecked, so the extra must hold a list of HealthBaseItem or be
             // absent.
             mDatas = this.getSerializableExtra("ext_data_1") as MutableList<HealthBaseItem>?
             mDatas?.run {
                 if(this.isNotEmpty()){
                     this[0].isShow = true
                 }
             }
             mShareTitle = this.getStringExtra("ext_data_5")
             mMapId = this.getStringExtra("ext_data_7")
             mTime = this.getLongExtra("ext_data_6",System.currentTimeMillis())

         }

        // With no map id, the id is looked up from R.array.alc_jieqi_id by the solar term that the
        // view model derives from the cached almanac data at mTime. For example, jieqi 5 picks
        // id[5] and -1 picks id[0]. The !! throws if no cached almanac data exists for that day.
        if(mMapId.isNullOrEmpty()){
            val id = ResourceHelper.getStringArray(R.array.alc_jieqi_id)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = mTime
            val almanacData = AlmanacHelper.getCachedAlmanacData(this, calendar)
            val prev: AlmanacData = this.viewModel.getNextSolarTerms(this, almanacData!!, true)

            mMapId = id[if (prev.jieqi != -1) prev.jieqi else 0]
        }


        // Runs on every intent, so onNewIntent also refreshes the title.
        viewBinding.titleBar.setBarTitle(mTitle)
    }

    override fun initViews() {
        viewBinding.stateView.setOnRetryClickListener {
            loadData(mTime)
        }
        // Observers are registered once, so reloads caused by retry or onNewIntent reach the same
        // image view and adapter.
        viewModel.termsDetails.observe(this) {
            viewBinding.ivPictureBg.loadImage(it.background_img)
        }
        viewModel.itemListData.observe(this) {
            mAdapter.swapData(it)
            // Scrolls back to the first row whenever a new list arrives, such as after onNewIntent
            // swaps the content.
            viewBinding.rvContent.scrollToPosition(0)
        }
        loadData(mTime)
    }

    /**
     * Reuses this instance: it re-reads the new intent, which may recompute mMapId, then reloads
     * with the new time.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initIntentData(intent)
        loadData(mTime)
    }

    override fun initBinding(binding: AlcHealthListviewBinding) {
        // Reads the intent before the adapters are set up so that mMapId and mTime are filled in.
        initIntentData(intent)
        mAdapter.register(HealthBaseItem::class.java, HealthCardAdapter())
        mAdapter.register(SolarTermsHealthData::class.java, SolarTermsAdapter {
            // Opens a detail screen for the tapped category, passing its name and items along with
            // the mMapId and mTime current at tap time.
            HealthDetailLauncher.launch(this,it.name,it.items,mMapId,mTime)
        })
        binding.vm = viewModel
        binding.rvContent.adapter = mAdapter
        binding.itemDecoration = LinearDecoration()
            .setBorder(0f, 15f, 0f, 15f)
            .setSizeDp(10f)
            .footerLine(true)

        binding.titleBar.setLeftIconClick {
            onBackPressed()
        }
        //设置图片遮罩色为黑色
        binding.ivPictureBg.setColorFilter(Color.parseColor("#33000000"))
    }

    /**
     * Term details are keyed by mMapId, while the health list is keyed by the given time and the
     * intent's items.
     */
    private fun loadData(time: Long) {
        viewModel.loadTermsDetails(mMapId)
        viewModel.loadHealthData(time, mDatas)
    }

    /**
     * Wires the expand listener and the more button once per created binding; bindView only swaps
     * the data and the text.
     */
    private class HealthCardAdapter : ViewBindingAdapter2<HealthBaseItem, AlcItemHealthCardBinding>() {

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlcItemHealthCardBinding {
            val binding = AlcItemHealthCardBinding.inflate(inflater, parent, false)
            // The tag view reports whether its text can collapse and whether it is folded, and
            // updateMoreButton mirrors that on the button.
            binding.tvTags.setExpandableListener { collapsedEnable, index, isFold ->
                updateMoreButton(binding, collapsedEnable, index, isFold)

            }
            binding.tvMore.setOnClick { toggleTags(binding,it) }
            return binding
        }

        override fun bindView(binding: AlcItemHealthCardBinding, data: HealthBaseItem, holder: RecyclerHolder) {
            binding.data = data
            // Content is rendered as HTML, so tags such as <br/> become line breaks.
            binding.tvTags.text = Html.fromHtml(data.content)

        }

        /**
         * Hides the button when the text cannot collapse. The fold state picks the selected flag,
         * the label and the drop-down or drop-up icon together.
         */
        private fun updateMoreButton(binding: AlcItemHealthCardBinding, collapsedEnable: Boolean, index: Int, isFold: Boolean) {
            binding.tvMore.setVisibility(if (collapsedEnable) View.VISIBLE else View.GONE)
            binding.tvMore.isSelected = isFold
            binding.tvMore.text = if (isFold) "展示全部" else "收起内容"
            val userDrawable = (if (isFold) R.drawable.base_icon_drop_down else R.drawable.base_icon_drop_up).getAppDrawable()
            binding.tvMore.setRightDrawable(userDrawable)
        }

        private fun toggleTags(binding: AlcItemHealthCardBinding, it: View) {
            // Passes the inverse of the current collapsedEnable value to setCollapsed.
            val collapsedEnable = binding.tvTags.collapsedEnable
            binding.tvTags.setCollapsed(!collapsedEnable)
        }
    }

    /**
     * Each row gets its own nested RAdapter whose child adapter forwards taps to the activity
     * callback; bindView only assigns the row data.
     */
    private class SolarTermsAdapter(
        private val onHealthClick: (SolarTermsHealthCategory) -> Unit
    ) : ViewBindingAdapter2<SolarTermsHealthData, AlcItemSolarTermsHealthBinding>() {

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlcItemSolarTermsHealthBinding {
            val binding = AlcItemSolarTermsHealthBinding.inflate(inflater, parent, false)
            val adapter = RAdapter()
            adapter.register(SolarTermsHealthCategory::class.java, SolarTermsChildAdapter(onHealthClick))
            binding.adapter = adapter
            return binding
        }

        override fun bindView(binding: AlcItemSolarTermsHealthBinding, data: SolarTermsHealthData, holder: RecyclerHolder) {
            binding.data = data
        }


    }

    /**
     * Binds the drawable resolved from the category icon and sends taps back with that category.
     */
    private class SolarTermsChildAdapter(private val onHealthClick: (SolarTermsHealthCategory) -> Unit) :
        ViewBindingAdapter2<SolarTermsHealthCategory, AlcItemSolarTermsHealthChildBinding>() {

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlcItemSolarTermsHealthChildBinding {
            return AlcItemSolarTermsHealthChildBinding.inflate(inflater, parent, false)
        }

        override fun bindView(binding: AlcItemSolarTermsHealthChildBinding, data: SolarTermsHealthCategory, holder: RecyclerHolder) {
            binding.data = ResourceHelper.getDrawable(data.icon)

            // The listener is set again on every bind, so a recycled row reports the item it
            // currently shows.
            binding.root.setOnClick {
                onHealthClick(data)
            }
        }
    }

}
