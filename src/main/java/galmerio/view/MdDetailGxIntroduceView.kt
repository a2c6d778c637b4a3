/*
 * A card-style view shows a lamp's image plus title, description, effect and target texts. The
 * init block inflates the layout into this view, sets the background, adds padding and looks up
 * the child views. Data may come as a LampDetailData or a GroupLampDetailData through either
 * setter. Each setter stores its model and renders only once onFinishInflate has set the flag.
 * Data that arrives earlier is drawn when onFinishInflate runs.
 */
package galmerio.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velviria.almanac.qifu.R
import com.velviria.almanac.util.ImageLoadUtils
import galmerio.model.GroupLampDetailData
import galmerio.model.LampDetailData
import app.util3.DensityUtils

/**
 * 明灯 。 功效介绍控件
 */
class MdDetailGxIntroduceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private var groupLampModel: GroupLampDetailData? = null
    private var lampModel: LampDetailData? = null

    /**
     * Becomes true in onFinishInflate. Until then the setters only store their data.
     */
    private var isFinishInflate = false

    private val ivGxLampImg: ImageView
    private val tvGxTitle: TextView
    private val tvGxDescription: TextView
    private val tvGxFunction: TextView
    private val tvGxAdapt: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.qfmd_view_detail_gx_layout, this, true)
        setBackgroundResource(R.drawable.qfmd_detail_gx_content_bg)
        // The same 30dp value, converted to pixels, is used for all four sides.
        val padding = DensityUtils.dipToPx(context, 30f)
        setPadding(padding, padding, padding, padding)
        ivGxLampImg = findViewById(R.id.MdDetail_tvGxLampImg)
        tvGxTitle = findViewById(R.id.MdDetail_tvGxTitle)
        tvGxDescription = findViewById(R.id.MdDetail_tvGxDescriptionValue)
        tvGxFunction = findViewById(R.id.MdDetail_tvGxFunctionValue)
        tvGxAdapt = findViewById(R.id.MdDetail_tvGxAdaptValue)
    }

    fun setupGroupLampData(lampDetailData: GroupLampDetailData) {
        groupLampModel = lampDetailData
        /* 可能先于 onFinishInflate 调用，此时留待 onFinishInflate 再显示 */
        if (isFinishInflate) {
            showView()
        }
    }

    fun setupLampData(lampDetailData: LampDetailData) {
        lampModel = lampDetailData
        if (isFinishInflate) {
            showView()
        }
    }

    private fun showView() {
        // Both models can be set at the same time. In that case the group model is applied second
        // and its texts and image replace the single lamp's.
        lampModel?.run {
            tvGxTitle.text = profile
            tvGxDescription.text = desc
            tvGxFunction.text = effect
            tvGxAdapt.text = target

            // qifu_lamp_default is the fallback drawable passed in case the image is missing or
            // fails to load.
            ImageLoadUtils.loadImageInto(image, ivGxLampImg, R.drawable.qifu_lamp_default)
        }
        groupLampModel?.run {
            tvGxTitle.text = profile
            tvGxDescription.text = desc
            tvGxFunction.text = effect
            tvGxAdapt.text = target

            ImageLoadUtils.loadImageInto(image, ivGxLampImg, R.drawable.qifu_lamp_default)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The flag is set before rendering, so setters called after this point update the view
        // straight away.
        isFinishInflate = true
        showView()
    }
}
