/*
 * Shows a paid-unlock screen: a column of promotional images whose URLs come from an online JSON
 * parameter, a card with the user's name, gender and solar and lunar birthday taken from the
 * fragment arguments, and purchase actions that go through ElreVanMingPanPayViewModel. initView
 * builds a PayController with this fragment as its PayView, shares it with the view model and
 * fills the views. setData then copies the user fields into the view model and requests the price.
 * A successful payment, or a refresh reported through refreshCallback, closes the activity with
 * result code 101.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import payment.PayController
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.elrevan.lib.system.bean.ElreVanPayIntroduceConfig
import com.talvavan.elrevan.lib.system.viewmodel.ElreVanMingPanPayViewModel
import oms.mmc.fast.base.BaseFastFragment
import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.FragmentMingpanPayBinding
import oms.mmc.fortunetelling.independent.base.utils.BirthdayUtils
import app.evlenix.DeviceInfo
import paylistener.PayView
import callback.BitmapCallback as ImageLoadCallback
import imageloader.ImageLoader
import app.promo.OnlineParams
import app.util3.ScreenUtils2

class ElreVanMingPanPayFragment : BaseFastFragment<FragmentMingpanPayBinding>(), PayView {

    private val viewModel: ElreVanMingPanPayViewModel by viewModels()
    private var defaultHour = true
    private var name: String? = null
    private var gender: String? = null
    private var birthday: String? = null
    private var id: String? = null
    /**
     * Shared by all images: the first loaded bitmap whose width differs from the screen width
     * fixes it, and later images reuse it.
     */
    private var scale: Float = 1f
    private var mElrevanPayController : PayController? = null
    private var backTime = 0
    private var screenWidth = 0
    private var isBackType = false

    override fun configDataBinding(): DataBindingConfig {
        return DataBindingConfig(viewModel)
    }

    /**
     * Maps 1 to payType 0 and 2 to payType 1; any other value keeps the current payType but still
     * starts payment.
     */
    fun goPay(type: Int) {
        when (type) {
            1 -> {
                viewModel.payType = 0
            }

            2 -> {
                viewModel.payType = 1
            }
        }
        viewModel.goGmPay()
    }

    override fun setupViewBinding(): FragmentMingpanPayBinding {
        return FragmentMingpanPayBinding.inflate(layoutInflater)
    }

    override fun initView() {
        viewModel.activity = activity
        // This fragment is passed as the PayView, so the payment outcome comes back to
        // onPaySuccess, onPayFailture or onPayCancel; the PayCallback passed here ignores
        // failures.
        mElrevanPayController = PayController(activity, PayCallback(), this)
        viewModel.mElreVanPayController = mElrevanPayController
        screenWidth = ScreenUtils2.getScreenWidth()

        // If the online parameter is not set, the embedded JSON is parsed, with one URL list per
        // script variant.
        val config: ElreVanPayIntroduceConfig = GsonUtils.fromJson(
            OnlineParams.getInstance().getParam(
                "mingpan_pay_image_url",
                "{\"mingpan_all_liunian\":[\"https://img.example/other/8027e7d042c5d9-750x250.webp\",\"https://img.example/other/2044a0d7a36165-750x903.webp\",\"https://img.example/other/1d6cc821f831ee-750x938.webp\",\"https://img.example/other/a73354102c0989-750x717.webp\",\"https://img.example/other/e51122d3b04623-750x596.webp\"],\"mingpan_all_liunian_fanti\":[\"https://img.example/other/8027e7d042c5d9-750x250.webp\",\"https://img.example/other/2044a0d7a36165-750x903.webp\",\"https://img.example/other/1d6cc821f831ee-750x938.webp\",\"https://img.example/other/a73354102c0989-750x717.webp\",\"https://img.example/other/e51122d3b04623-750x596.webp\"]}"
            ), ElreVanPayIntroduceConfig::class.java
        )

        // Traditional-script devices get the fanti list.
        val imageUrls =
            if (!DeviceInfo.isTraditional()) config.mingpan_all_liunian else config.mingpan_all_liunian_fanti
        if (imageUrls.isNotEmpty()) {
            setupImgList(imageUrls)
        }
        viewBinding.vUserLayout.vGoToFenXiTv.visibility = View.GONE
        id = arguments?.getString("id")
        viewModel.id = id
        name = arguments?.getString("name")
        gender = arguments?.getString("gender")
        birthday = arguments?.getString("birthday")
        // The `== true` check turns a nullable result into false when arguments are null, even
        // though the default asked for is true.
        defaultHour = arguments?.getBoolean("defaultHour", true) == true

        // 设置用户基础信息
        val maleGenderDrawable = activity?.resources?.getDrawable(
            R.drawable.contact_list_gender_tip_male,
            null
        )
        val femaleGenderDrawable = activity?.resources?.getDrawable(
            R.drawable.contact_list_gender_tip_female,
            null
        )
        viewBinding.vUserLayout.vUserNameTv.text = name
        // Any gender other than "male", null included, is shown as female.
        if (gender == "male") {
            viewBinding.vUserLayout.vUserGenderHeadIcon.setBackgroundResource(R.drawable.contact_list_avatar_male)
            viewBinding.vUserLayout.vUserGenderTv.text = "男"
            viewBinding.vUserLayout.vUserGenderTv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                maleGenderDrawable,
                null
            )
            viewBinding.vUserLayout.vUserGenderTv.compoundDrawablePadding = 5
        } else {
            viewBinding.vUserLayout.vUserGenderHeadIcon.setBackgroundResource(R.drawable.contact_list_avatar_female)
            viewBinding.vUserLayout.vUserGenderTv.text = "女"
            viewBinding.vUserLayout.vUserGenderTv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                femaleGenderDrawable,
                null
            )
            viewBinding.vUserLayout.vUserGenderTv.compoundDrawablePadding = 5
        }
        val solarBirthday =
            BirthdayUtils.getSolarBirthday(activity, birthday, defaultHour)

        val lunarBirthday =
            activity?.let { BirthdayUtils.getLunarBirthday(it, birthday, defaultHour) }
        viewBinding.vUserLayout.vUserSolarBirthdayTv.text = solarBirthday
        viewBinding.vUserLayout.vUserLunarBirthdayTv.text = lunarBirthday
    }

    private fun setupImgList(list: List<String>) {
        // Clearing first keeps a repeat call from stacking duplicate images.
        viewBinding.vImageListLayout.removeAllViews()
        for (url in list) {
            // 动态添加 ImageView 到 imageListLayout
            val imageView = View.inflate(
                activity, R.layout.elrevan_view_pay_introduce_img,
                null
            ) as ImageView
            // Each view is added before its image loads, so the display order follows the list
            // even if downloads finish out of order.
            viewBinding.vImageListLayout.addView(imageView)
            setImageUrlAndSetScale(url, imageView)
        }
    }

    private fun setImageUrlAndSetScale(url: String, imageView: ImageView) {
        ImageLoader.getInstance().display(activity, url, imageView, 0, object : ImageLoadCallback {
            override fun onLoaded(bitmap: Bitmap) {
                //根据填充规则、重新设值宽度和高度，保持比例。
                if (scale == 1f) {
                    // Example: screen width 1080 and bitmap width 750 give a scale of 1.44, so a
                    // 903-pixel-tall image becomes 1300 pixels tall.
                    scale = screenWidth / bitmap.width.toFloat()
                }
                val params = imageView.layoutParams
                // Width fills the parent and height scales by the same factor, so the image keeps
                // its aspect ratio.
                if (params != null) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = (bitmap.height * scale).toInt()
                    imageView.layoutParams = params
                }

                imageView.setImageBitmap(bitmap)
            }

            // A failed load leaves the inflated ImageView in place with no bitmap.
            override fun onFail() {}
        })
    }

    override fun setData() {
        super.setData()
        viewModel.activity = activity
        // Passes on the values that initView read from the arguments, so the view model uses the
        // same user for pricing and ordering.
        viewModel.name = name
        viewModel.gender = gender
        viewModel.birthday = birthday
        viewModel.getGmPrice()
        // A refresh that succeeds ends the screen in the same way as a successful payment.
        viewModel.refreshCallback = { isRefreshed ->
            if (isRefreshed) {
                activity?.setResult(101)
                activity?.finish()
            }
        }
    }



    /**
     * Result code 101 tells the calling activity that the unlock has finished.
     */
    override fun onPaySuccess(orderId: String) {
        activity?.setResult(101)
        activity?.finish()
    }

    /**
     * Failure and cancel leave the screen open so the user can try again.
     */
    override fun onPayFailture() {

    }

    override fun onPayCancel() {

    }
}
