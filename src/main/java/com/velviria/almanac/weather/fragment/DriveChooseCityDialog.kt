/*
 * Dialog offering ten fixed cities as tappable rows; tapping a row passes that row's city name to
 * the listener set through setClickCityListener. If cityName holds one of those names when
 * onActivityCreated runs, the matching row's title turns red and its second child is shown. The
 * width is three quarters of the screen and the height wraps content. getDialogView must run
 * before onActivityCreated, since the lateinit binding it creates is used there.
 */
package com.velviria.almanac.weather.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velviria.almanac.base.databinding.AlcDialogChooseCityBinding
import com.velviria.almanac.base.dialog.BaseFragmentDialog
import com.velviria.almanac.weather.R

class DriveChooseCityDialog : BaseFragmentDialog(), View.OnClickListener {
    /**
     * Assigned only in getDialogView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layoutBinding: AlcDialogChooseCityBinding
    /**
     * Stays null until setClickCityListener is called, and taps before then do nothing.
     */
    private var clickCallback: OnCityClickListener? = null
    /**
     * Read only by initStyle during onActivityCreated, so a change made later shows no highlight
     * until the view is built again.
     */
    var cityName: String? = null

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getDialogView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        layoutBinding = AlcDialogChooseCityBinding.inflate(inflater, group, false)
        return layoutBinding.root
    }

    override fun getDialogWidth(): Int {
        // For a screen 1080 px wide this gives 1080 × 0.75 = 810 px, with the fraction truncated
        // by toInt.
        return (requireActivity().resources.displayMetrics.widthPixels * 0.75).toInt()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Styling runs before the listeners are attached and relies on the binding already being
        // set by getDialogView.
        initStyle()

        layoutBinding.alcBeiJingLL.setOnClickListener(this)
        layoutBinding.alcTianJingLL.setOnClickListener(this)
        layoutBinding.alcHebLL.setOnClickListener(this)
        layoutBinding.alcCdLL.setOnClickListener(this)
        layoutBinding.alcHzLL.setOnClickListener(this)
        layoutBinding.alcGyLL.setOnClickListener(this)
        layoutBinding.alcCcLL.setOnClickListener(this)
        layoutBinding.alcLzLL.setOnClickListener(this)
        layoutBinding.alcNcLL.setOnClickListener(this)
        layoutBinding.alcWhLL.setOnClickListener(this)

    }

    /**
     * Matches the tapped view by equality against each row; any other view falls through with no
     * call. The names passed here are the same strings initStyle checks, so a name reported here
     * highlights the same row when passed back as cityName.
     */
    override fun onClick(v: View?) {
        if (v == layoutBinding.alcBeiJingLL) {
            if (clickCallback != null) {
                clickCallback!!.onCitySelected("北京")
            }
        } else if (v == layoutBinding.alcTianJingLL) {
            if (clickCallback != null) {
                clickCallback!!.onCitySelected("天津")
            }
        } else if (v == layoutBinding.alcHebLL) {
            if (clickCallback != null) {
                clickCallback!!.onCitySelected("哈尔滨")
            }
        } else if (v == layoutBinding.alcCdLL) {
            if (clickCallback != null) {
                clickCallback!!.onCitySelected("成都")
            }
        } else if (v == layoutBinding.alcHzLL) {
            if (clickCallback != null) {
                clickCallback!!.onCitySelected("杭州")
            }
        } else if (v == layoutBinding.alcGyLL) {
            if (clickCallback != null) {
                clickCallback!!.onCitySelected("贵阳")
            }
        } else if (v == layoutBinding.alcCcLL) {
            if (clickCallback != null) {
                clickCallback!!.onCitySelected("长春")
            }
        } else if (v == layoutBinding.alcLzLL) {
            if (clickCallback != null) {
                clickCallback!!.onCitySelected("兰州")
            }
        } else if (v == layoutBinding.alcNcLL) {
            if (clickCallback != null) {
                clickCallback!!.onCitySelected("南昌")
            }
        } else if (v == layoutBinding.alcWhLL) {
            if (clickCallback != null) {
                clickCallback!!.onCitySelected("武汉")
            }
        }
    }

    /**
     * Replaces any earlier listener, because only one is held.
     */
    fun setClickCityListener(listener: OnCityClickListener) {
        clickCallback = listener
    }

    /**
     * Colors the title from a resource and makes the second view visible. Nothing here resets
     * other rows, so each call adds a highlight.
     */
    fun setTextStyle(title: TextView, subTitle: View) {
        title.setTextColor(resources.getColor(R.color.alc_base_red))
        subTitle.visibility = View.VISIBLE
    }

    /**
     * Picks the row whose name equals cityName. A null or unlisted name leaves every row unstyled.
     * Each row's first child must be a TextView or the cast throws ClassCastException.
     */
    private fun initStyle() {
        when (cityName) {
            "北京" -> {
                val title = layoutBinding.alcBeiJingLL.getChildAt(0) as TextView
                val subTitle = layoutBinding.alcBeiJingLL.getChildAt(1)
                setTextStyle(title, subTitle)
            }
            "兰州" -> {
                val title = layoutBinding.alcLzLL.getChildAt(0) as TextView
                val subTitle = layoutBinding.alcLzLL.getChildAt(1)
                setTextStyle(title, subTitle)
            }
            "南昌" -> {
                val title = layoutBinding.alcNcLL.getChildAt(0) as TextView
                val subTitle = layoutBinding.alcNcLL.getChildAt(1)
                setTextStyle(title, subTitle)
            }
            "天津" -> {
                val title = layoutBinding.alcTianJingLL.getChildAt(0) as TextView
                val subTitle = layoutBinding.alcTianJingLL.getChildAt(1)
                setTextStyle(title, subTitle)
            }
            "成都" -> {
                val title = layoutBinding.alcCdLL.getChildAt(0) as TextView
                val subTitle = layoutBinding.alcCdLL.getChildAt(1)
                setTextStyle(title, subTitle)
            }
            "杭州" -> {
                val title = layoutBinding.alcHzLL.getChildAt(0) as TextView
                val subTitle = layoutBinding.alcHzLL.getChildAt(1)
                setTextStyle(title, subTitle)
            }
            "武汉" -> {
                val title = layoutBinding.alcWhLL.getChildAt(0) as TextView
                val subTitle = layoutBinding.alcWhLL.getChildAt(1)
                setTextStyle(title, subTitle)
            }
            "贵阳" -> {
                val title = layoutBinding.alcGyLL.getChildAt(0) as TextView
                val subTitle = layoutBinding.alcGyLL.getChildAt(1)
                setTextStyle(title, subTitle)
            }
            "长春" -> {
                val title = layoutBinding.alcCcLL.getChildAt(0) as TextView
                val subTitle = layoutBinding.alcCcLL.getChildAt(1)
                setTextStyle(title, subTitle)
            }
            "哈尔滨" -> {
                val title = layoutBinding.alcHebLL.getChildAt(0) as TextView
                val subTitle = layoutBinding.alcHebLL.getChildAt(1)
                setTextStyle(title, subTitle)
            }
        }
    }

    /**
     * The parameter is nullable, though onClick only passes fixed non-null names.
     */
    interface OnCityClickListener {
        fun onCitySelected(city: String?)
    }


}
