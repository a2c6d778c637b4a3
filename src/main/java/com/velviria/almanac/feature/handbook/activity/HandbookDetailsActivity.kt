/*
 * Shows the details of one handbook entry. initViews reads the "ID" extra, hands it to
 * HandbookDetailsVm and then calls loadData. initBinding wires the back icon, exposes the view
 * model to the layout, and registers a RAdapter with one binder per item class. TextBinder only
 * binds data. ImageBinder loads the bitmap asynchronously, sizes the image view to the bitmap's
 * aspect ratio and opens a preview when the row is tapped. start builds the intent that carries
 * the id.
 */
package com.velviria.almanac.feature.handbook.activity

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.ext.previewImage
import com.velviria.almanac.expansion.createIntent
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.HandbookActivityDetailsBinding
import com.velviria.almanac.feature.databinding.HandbookItemDetailsImageBinding
import com.velviria.almanac.feature.databinding.HandbookItemDetailsTextBinding
import com.velviria.almanac.feature.handbook.bean.HandbookImage
import com.velviria.almanac.feature.handbook.bean.HandbookText
import com.velviria.almanac.feature.handbook.vm.HandbookDetailsVm
import com.velviria.almanac.util.ImageLoadUtils
import app.almanac.adapter.ViewBindingAdapter2
import imageloader.BitmapCallback
import oms.mmc.fast.multitype.RAdapter

class HandbookDetailsActivity : BindingBaseUI<HandbookActivityDetailsBinding>() {

    private val viewModel: HandbookDetailsVm by viewModels()

    override fun initViews() {
        // let is not a null check, so initBundle receives null when the extra is absent.
        intent.getStringExtra("ID").let { id ->
            viewModel.initBundle(id)
        }
        // This runs after initBundle so the id is already set when loading starts.
        viewModel.loadData()
    }

    override fun initBinding(binding: HandbookActivityDetailsBinding) {
        binding.titleBar.setLeftIconClick {
            finish()
        }
        binding.vm = viewModel

        // Only HandbookText and HandbookImage have binders registered here.
        val adapter = RAdapter()
        adapter.register(HandbookText::class.java, TextBinder())
        adapter.register(HandbookImage::class.java, ImageBinder())
        binding.adapter = adapter
    }

    class ImageBinder : ViewBindingAdapter2<HandbookImage, HandbookItemDetailsImageBinding>() {

        override fun bind(binding: HandbookItemDetailsImageBinding, data: HandbookImage, holder: RecyclerHolder) {
            binding.data = data

            // Clearing the bitmap first keeps a recycled row from showing the previous item's
            // image while the new one loads.
            binding.ivImage.setImageBitmap(null)
            // The url is force-unwrapped, so an image item without a url throws here.
            ImageLoadUtils.loadBitmap(holder.context, data.url!!, false, object : BitmapCallback {
                override fun onBitmapLoaded(bitmap: Bitmap?) {
                    // The row may have been rebound to another item before the load finishes, and
                    // this reference check drops a bitmap that belongs to the old item.
                    if (binding.data !== data) return
                    // An 800×600 bitmap gives the ratio "800.0:600.0". A null bitmap falls back to
                    // "1.0:1.0", a square.
                    val width = (bitmap?.width ?: 1).toFloat()
                    val height = (bitmap?.height ?: 1).toFloat()
                    val ratio = "$width:$height"
                    binding.ivImage.setImageBitmap(bitmap)
                    // The current constraints of clContent are cloned, so only the image's
                    // dimension ratio changes when they are reapplied.
                    val mSet = ConstraintSet()
                    mSet.clone(binding.clContent)
                    mSet.setDimensionRatio(binding.ivImage.id, ratio)
                    mSet.applyTo(binding.clContent)
                }

                // On failure the image stays empty and its ratio keeps whatever the layout already had.
                override fun onFail() {
                }
            })

            // A tap anywhere on the row opens a preview of the same url.
            binding.root.setOnClick {
                openImage(data, it)
            }
        }

        private fun openImage(data: HandbookImage, view: View) {
            previewImage(view.context, data.url!!)
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): HandbookItemDetailsImageBinding {
            return HandbookItemDetailsImageBinding.inflate(inflater, parent, false)
        }
    }

    private class TextBinder : ViewBindingAdapter2<HandbookText, HandbookItemDetailsTextBinding>() {

        override fun bind(binding: HandbookItemDetailsTextBinding, data: HandbookText, holder: RecyclerHolder) {
            binding.data = data
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): HandbookItemDetailsTextBinding {
            return HandbookItemDetailsTextBinding.inflate(inflater, parent, false)
        }
    }

    companion object {
        /**
         * The id may be null. It is stored under "ID", the key initViews reads back.
         */
        fun start(context: Context, id: String?) {
            val intent = context.createIntent(HandbookDetailsActivity::class.java)
            intent.putExtra("ID", id)
            context.startActivity(intent)
        }
    }
}
