/*
 * Full-screen dialog that collects a name, a gender and a birthday and submits them as a new
 * record. Tapping the birthday field opens a date popup whose BirthdayPickListener writes the four
 * public fields below. The add button calls addUserFile, which validates those fields, locks the
 * button and sends a RecordModel through RecordRequest.addRecord. On a non-empty reply the model
 * becomes the current record in RecordModelCache and a GongpinGuideDialog is shown; otherwise the
 * button is restored for another try.
 */
package com.velviria.almanac.qifu.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import com.talvavan.pay.PayTimeUtils
import com.velviria.almanac.expansion.formatMillisDate
import com.talvavan.pay.http.RecordRequest
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.qifu.databinding.QifuGongfengNameDialogBinding
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.almanac.utils.Utils

import analytics2.EventTracker
import account.RecordModelCache

import java.util.Calendar

import com.velviria.almanac.manager.AlmanacManager

class QifuUserDialog : BaseFragmentDialog<QifuGongfengNameDialogBinding>() {
    /**
     * Set by BirthdayPickListener to 1 when the picker reports type 0, else 0.
     */
    @JvmField
    var mIsSolar = 0
    /**
     * Written by BirthdayPickListener; its inverse becomes the model's defaultHour flag.
     */
    @JvmField
    var mAccurateToTime // 是否精确到时分
            = false
    /**
     * Picked date with the current time of day. It drives the future-date check and the model's
     * birthday.
     */
    @JvmField
    var mBirthdayCal: Calendar? = null
    /**
     * Compact yyyyMMddHHmm string from the picker; here only its presence is checked.
     */
    @JvmField
    var mBirthday: String? = null
    override fun getBackground(): Int {
        return -1
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initView(binding: QifuGongfengNameDialogBinding) {


    }

    override fun initData() {
    }

    override fun bindView(inflater: LayoutInflater): QifuGongfengNameDialogBinding {
        return QifuGongfengNameDialogBinding.inflate(inflater)
    }

    override fun initListener(binding: QifuGongfengNameDialogBinding) {
        // Logged each time listeners are bound, which is once per view setup.
        EventTracker.onEvent(context, "V540_qifu_user_show")
        binding.vImageClose.setOnClickListener {
            hiddenSoftKeyBoard()
            dismiss()
        }
        binding.vTvAddUserFile.setOnClickListener {
            addUserFile(
                binding.vEdtName.text.toString(),
                if (binding.vRgGenderBox.checkedRadioButtonId == com.velviria.almanac.qifu.R.id.vRbMale) 1 else 0
            )
        }
        binding.vTvChooseBirthday.setOnClickListener {
            binding.vEdtName.clearFocus()
            hiddenSoftKeyBoard()
            // The popup reports back through a BirthdayPickListener bound to this dialog, which is
            // how the birthday fields get filled.
            val time = oms.mmc.widget.LunarDateTimePopup(requireContext(), 1985, BirthdayPickListener(this))
            time.setShowLunar(false)
            time.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
        }
    }


    /**
     * Checks run in order (name, then birthday, then not-in-future), and the first failure shows a
     * toast and stops. A name of only spaces passes.
     */
    fun addUserFile(userName: String?, sex: Int) {
        if (userName == null || userName.isEmpty()) {
            ToastUtils.showToast(
                AlmanacApplication.getInstance(),
                getString(com.velviria.almanac.qifu.R.string.qifu_gongfeng_text25)
            )
            return
        }
        if (mBirthday == null || mBirthday!!.isEmpty()) {
            ToastUtils.showToast(
                AlmanacApplication.getInstance(),
                getString(com.velviria.almanac.qifu.R.string.qifu_gongfeng_text26)
            )
            return
        }

        // A null calendar counts as 0 ms and passes this check.
        if ((mBirthdayCal?.timeInMillis ?: 0L) > Calendar.getInstance().timeInMillis) {
            ToastUtils.showToast(
                context,
                context?.resources?.getString(com.velviria.almanac.qifu.R.string.qifu_gongfeng_text29)
            )
            return
        }

        // The old label is kept so a failed request can restore it, and making the button
        // unclickable blocks a second submission while one is in flight.
        val addButtonText = viewBinding.vTvAddUserFile.text
        viewBinding.vTvAddUserFile.text =getString(com.velviria.almanac.qifu.R.string.qifu_gongfeng_text30)
        viewBinding.vTvAddUserFile.isClickable = false

        val model = RecordModel()
        model.name =userName
        model.isSolar =true
        model.isMale =sex == 1
        model.defaultHour = !mAccurateToTime
        model.timezone =PayTimeUtils.currentTimezone()
        // Formatted from mBirthdayCal (yyyyMMddHHmmss), not from mBirthday, so it holds today's
        // time of day; it is null if no calendar was picked.
        model.birthday= mBirthdayCal?.let {
            it.timeInMillis.formatMillisDate("yyyyMMddHHmmss")
        }




        RecordRequest.addRecord(
            activity,
            "QifuUserDialog",
            AlmanacManager.deviceId(),
            null,
            "contact",
            model
        ) {
            // Any non-empty result counts as success. The model is published as the current record before
            // the dialog closes and the guide dialog opens.
            if (!TextUtils.isEmpty(it)) {
                ToastUtils.show(activity,"檔案添加成功")
                EventTracker.onEventWithLabel(context, "V540_qifu_user_add_click", "檔案添加成功")
                RecordModelCache.instance.getRecordLiveData().value = model
                hiddenSoftKeyBoard()
                dismiss()
                val fragmentDialog = GongpinGuideDialog()
                // Read after dismiss; the guide dialog is shown only while an activity is still
                // attached.
                val activity = activity
                if (activity != null) {
                    fragmentDialog.show(activity.supportFragmentManager)
                }
            } else {
                ToastUtils.show(activity,"檔案添加失敗")
                // Failure path: the button gets back its saved label and becomes clickable again.
                viewBinding.vTvAddUserFile.text = addButtonText
                viewBinding.vTvAddUserFile.isClickable = true
            }
        }
    }


}
