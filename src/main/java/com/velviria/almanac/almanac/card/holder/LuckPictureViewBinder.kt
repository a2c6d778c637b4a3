/*
 * Shows a fixed three-column grid of six picture entries. One shared entry list and one
 * ImageAdapter serve every holder this binder creates. The first bind fills the list from string
 * resources and hands it to the adapter. Later binds only attach the adapter to a holder's
 * RecyclerView when it is not already attached. Each bind also records the holder in
 * currentHolder, whose context the adapter's click handler uses for routing and analytics. Each
 * tap routes by position and then logs an analytics event carrying the tapped name.
 */
package com.velviria.almanac.almanac.card.holder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsEvents
import app.festival.Scale
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.card.holder.LuckPictureViewBinder.LuckPictureItem
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.activity.AlcFestivalHelperActivity
import com.velviria.almanac.almanac.databinding.AlcViewLuckPictureBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.util.ActivityRouter
import com.textutils.textview.view.SuperTextView
import picture.PictureEntry
import service.ServiceLocator

/**
 * 功能描述：吉祥图案
 */
@SuppressLint("NotifyDataSetChanged")
class LuckPictureViewBinder : ItemViewBinder<LuckPictureItem, RecyclerHolder>() {
    /**
     * Filled once, on the first bind, and never cleared in this binder.
     */
    private val images: MutableList<PictureEntry> = ArrayList()
    /**
     * Overwritten on every bind. The click handler dereferences it with !!, so it depends on a
     * bind having happened first.
     */
    private var currentHolder: RecyclerHolder? = null

    private val imageAdapter = ImageAdapter()

    override fun onBindViewHolder(holder: RecyclerHolder, item: LuckPictureItem) {
        val binding = holder.binding as AlcViewLuckPictureBinding
        currentHolder = holder
        // Entries are added only while the shared list is empty. Rebinding therefore never
        // duplicates entries, because setList appends.
        if (images.isEmpty()) {
            images.add(
                PictureEntry(
                    "",
                    holder.context.resources.getString(R.string.alc_baisui_img),
                    R.drawable.alc_luck_img
                )
            )
            images.add(
                PictureEntry(
                    "13",
                    holder.context.resources.getString(R.string.alc_chunniu_img),
                    R.drawable.alc_luck_img
                )
            )
            images.add(
                PictureEntry(
                    "2",
                    holder.context.resources.getString(R.string.alc_sixty_jiazi),
                    R.drawable.alc_luck_img
                )
            )
            images.add(
                PictureEntry(
                    "14",
                    holder.context.resources.getString(R.string.alc_fangwei_img),
                    R.drawable.alc_luck_img
                )
            )
            images.add(
                PictureEntry(
                    "5",
                    holder.context.resources.getString(R.string.alc_huang_hei_dao),
                    R.drawable.alc_luck_img
                )
            )
            images.add(
                PictureEntry(
                    "",
                    holder.context.resources.getString(R.string.alc_qianqiu_img),
                    R.drawable.alc_luck_img
                )
            )
            // The adapter receives six entries here. Because setList appends, this call must run
            // only once.
            imageAdapter.setList(images)
        }
        // The identity check skips re-attaching when this RecyclerView already uses the shared
        // adapter. That way, a new three-column GridLayoutManager is only created for a view that
        // has not shown the adapter yet.
        if (binding.vRvPicture.adapter !== imageAdapter) {
            val layoutManager = GridLayoutManager(holder.context, 3)
            binding.vRvPicture.layoutManager = layoutManager
            binding.vRvPicture.adapter = imageAdapter
        }
        // getView may return null, hence the safe-call. The listener is replaced on every bind.
        val vStvLoadTodayPic = holder.getView<SuperTextView>(R.id.vStvLoadTodayPic)
        vStvLoadTodayPic?.setOnClickListener {
            ServiceLocator.getInstance().getAlmanacService().openTodayPicture(holder.context)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlcViewLuckPictureBinding.inflate(inflater, parent, false)
        return RecyclerHolder(binding)
    }

    /**
     * Declared inner so its click handler can read the binder's currentHolder.
     */
    inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ImageHolder>() {
        private val mImageList: MutableList<PictureEntry>

        init {
            mImageList = ArrayList<PictureEntry>()
        }

        override fun getItemCount(): Int {
            return mImageList.size
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setList(list: List<PictureEntry>) {
            mImageList.addAll(list)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ImageHolder, i: Int) {
            val bean = mImageList[i]
            holder.vTvName.text = bean.name
            // Routing uses the position i captured at bind time. Position 0 opens home, 1 calls
            // openMode with 1, and 3 calls openMode with 3. The last position (5 with six entries)
            // starts AlcFestivalHelperActivity with intentId 6. Positions 2 and 4 fall through to
            // openLuckPicture; for example, position 2 passes the id "2".
            holder.itemView.setOnClickListener { v: View? ->
                if (i == 0) {
                    ServiceLocator.getInstance().getHomeService().openHome(v!!.context)
                } else if (i == 1) {
                    ServiceLocator.getInstance().getHomeService().openMode(v!!.context, 1)
                } else if (i == 3) {
                    ServiceLocator.getInstance().getHomeService().openMode(v!!.context, 3)
                } else if (i == mImageList.size - 1) {
                    ActivityRouter.build(currentHolder!!.context, AlcFestivalHelperActivity::class.java).putExtra("intentId", 6).start()
                } else {
                    ServiceLocator.getInstance().getAlmanacService().openLuckPicture(v!!.context, bean.id)
                }
                // Runs after whichever route was taken, so every tap is logged, with the displayed
                // name as the source.
                AnalyticsEvents.onEventWithSource(currentHolder!!.context,"V543_huangli_picture", holder.vTvName.text.toString())
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): ImageHolder {
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.alc_item_luck_picture, parent, false)
            return ImageHolder(inflate)
        }

        /**
         * Looks up the name TextView once per created holder so that binds do not search for it
         * again.
         */
        inner class ImageHolder(itemVIew: View) : RecyclerView.ViewHolder(itemVIew) {
            val vTvName: TextView

            init {
                vTvName = itemVIew.findViewById(R.id.vTvName)
            }
        }
    }

    /**
     * Carries only the height weight passed to Scale.
     */
    class LuckPictureItem(itemHeight: Float = 0f) : Scale(itemHeight)
}
