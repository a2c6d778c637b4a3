/*
 * Shows a single holiday image described by a HolidayImage passed in through newInstance. initView
 * reads that object back from the arguments and has Glide load its url as a Bitmap. When the
 * bitmap is ready, it is handed to the scale-capable image view with zooming turned off. The
 * fragment has no presenter and no list.
 */
package com.velviria.almanac.almanac.fragment

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.HolidayImage
import com.velviria.almanac.almanac.databinding.AlcFragmentHolidayBinding
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class AlcHolidayFragment : BaseSuperFragment() {


    private lateinit var mainBinding: AlcFragmentHolidayBinding

    companion object {


        /**
         * The "Data" key here must match the key initView reads; the object is stored as a
         * Serializable.
         */
        fun newInstance(data: HolidayImage): AlcHolidayFragment {
            val fragment = AlcHolidayFragment()
            val arguments = Bundle()
            arguments.putSerializable("Data", data)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.alc_fragment_holiday
    }

    override fun getPresenterList(): MutableList<Any>? {
        // An empty list, because this fragment does no presenter work.
        return mutableListOf()
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initView() {
        val arguments = arguments
        // This is null when there are no arguments or nothing under "Data", and then image?.url
        // passes null to Glide.
        val image: HolidayImage? = arguments?.getSerializable("Data") as HolidayImage?
        Glide.with(this)
                .asBitmap()
                .load(image?.url).into(
                        object : SimpleTarget<Bitmap>() {
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                            }

                            // mainBinding is used from this async callback, so the view must
                            // already be inflated, which onCreateView ensures before initView.
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                mainBinding.ivImage.setMinimumScaleType(2)
                                mainBinding.ivImage.setZoomEnabled(false)
                                // The cached bitmap is shown with an explicit starting view state
                                // instead of one the view works out itself.
                                mainBinding.ivImage.setImage(ImageSource.cachedBitmap(resource), ImageViewState(0f, PointF(0f, 0f), 0))

                            }

                        })

    }


    override fun loadLazyData() {
        super.loadLazyData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = AlcFragmentHolidayBinding.inflate(inflater, container, false)
        return mainBinding.root
    }
}
