/*
 * Full-screen choice between the two types "ELREVAN" and "BAZI". Tapping either row swaps the
 * check images and records that type in yunshiType. The confirm button writes the current
 * yunshiType to AlmanacPrefs under "key_yunshi_type" and then dismisses. Touches outside the
 * dialog do not close it.
 */
package com.velviria.almanac.almanac.dialog

import android.os.Bundle
import android.view.LayoutInflater
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcYunshiChangeDialogBinding
import com.velviria.almanac.util.res.AlmanacPrefs

class YunShiChangeDialog : BaseFragmentDialog<AlcYunshiChangeDialogBinding>() {

    /**
     * If the user confirms without tapping either option, "ELREVAN" is what gets saved.
     */
    var yunshiType = "ELREVAN"

    /**
     * -1 equals TRANSPARENT, so the base class sets no window background.
     */
    override val background: Int
        get() = -1

    /**
     * -1 is MATCH_PARENT, so the base class passes it through without dp conversion and the window
     * fills the screen. dialogWidth below works the same way.
     */
    override val dialogHeight: Int
        get() = -1

    override val dialogWidth: Int
        get() = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate. initDialog reads this flag later, when the dialog is built.
        isTouchOutside = false //点击外部不消失
        super.onCreate(savedInstanceState)
    }

    override fun bindView(inflater: LayoutInflater): AlcYunshiChangeDialogBinding {
        return AlcYunshiChangeDialogBinding.inflate(inflater)
    }

    override fun initView(view: AlcYunshiChangeDialogBinding) {}

    override fun initListener(view: AlcYunshiChangeDialogBinding) {
        view.layoutElrevan.setOnClickListener {
            // The two images are always set as a pair, so exactly one row shows the checked
            // drawable.
            view.elrevanIv.setImageResource(R.drawable.yunshi_dialog_check)
            view.baziIv.setImageResource(R.drawable.yunshi_dialog_oncheck)
            yunshiType = "ELREVAN"
        }
        view.layoutBazi.setOnClickListener {
            view.elrevanIv.setImageResource(R.drawable.yunshi_dialog_oncheck)
            view.baziIv.setImageResource(R.drawable.yunshi_dialog_check)
            yunshiType = "BAZI"
        }
        view.yunshiBtn.setOnClickListener {
            AlmanacPrefs.putStringPrefCommit(context, "key_yunshi_type", yunshiType)
            dismiss()
        }
    }

    override fun initData() {}
}
