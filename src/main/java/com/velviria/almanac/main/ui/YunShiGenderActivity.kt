/*
 * Second onboarding step: the user picks male or female, and that choice plus everything received
 * from the birth picker goes on to the name screen. isMale is the only state. Each tap sets it and
 * gives the three male views and the three female views opposite selected states, so only one
 * group ever appears selected. Skip ends the onboarding by clearing the task and opening either
 * the notification guide or home.
 */
package com.velviria.almanac.main.ui

import android.content.Intent
import analytics2.AnalyticsEvents
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.main.HomeActivity
import com.velviria.almanac.main.NotifyGuideActivity
import com.velviria.almanac.main.databinding.MainActivityYunshiGenderBinding

/**
 * 选择性别
 */
class YunShiGenderActivity : BindingBaseUI<MainActivityYunshiGenderBinding>() {

    //默认为男性
    private var isMale = true

    override fun initBinding(binding: MainActivityYunshiGenderBinding) {

    }

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V614_welcome_gender_show")

        // Initial selection follows the default, so the male group starts selected and the female
        // group unselected.
        viewBinding.ivMale.isSelected = isMale
        viewBinding.tvMale.isSelected = isMale
        viewBinding.tvMaleEn.isSelected = isMale

        viewBinding.ivFemale.isSelected = !isMale
        viewBinding.tvFemale.isSelected = !isMale
        viewBinding.tvFemaleEn.isSelected = !isMale

        viewBinding.ivMale.setOnClickListener {
            isMale = true
            viewBinding.ivMale.isSelected = true
            viewBinding.tvMale.isSelected = true
            viewBinding.tvMaleEn.isSelected = true
            viewBinding.ivFemale.isSelected = false
            viewBinding.tvFemale.isSelected = false
            viewBinding.tvFemaleEn.isSelected = false
        }

        viewBinding.ivFemale.setOnClickListener {
            isMale = false
            viewBinding.ivMale.isSelected = false
            viewBinding.tvMale.isSelected = false
            viewBinding.tvMaleEn.isSelected = false
            viewBinding.ivFemale.isSelected = true
            viewBinding.tvFemale.isSelected = true
            viewBinding.tvFemaleEn.isSelected = true
        }

        viewBinding.titleBar.setLeftIconClick {
            finish()
        }

        viewBinding.titleBar.setRightMenuClick {
            AnalyticsEvents.onEventWithSource(this, "V614_welcome_skip_click", "gender")
            YunShiGuideActivity.markShowed()
            if (!NotifyGuideActivity.isGuideShowed()) {
                val intent = Intent(this, NotifyGuideActivity::class.java)
                // CLEAR_TASK with NEW_TASK removes every earlier onboarding screen from the task,
                // so back from the target cannot land here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } else {
                val intent = Intent(this, HomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("ads", true)
                startActivity(intent)
            }
            finish()
        }

        viewBinding.tvNext.setOnClickListener {
            AnalyticsEvents.onEvent(this, "V614_welcome_gender_click")
            val intent = Intent(this, YunShiNameActivity::class.java)
            // Gender is sent as an int: 1 for male, 0 for female.
            intent.putExtra("gender", if (isMale) 1 else 0)
            // Copies the birthday and isLunar extras the picker put on this activity's intent, so
            // the name screen gets birthday, isLunar and gender together.
            intent.putExtras(getIntent().extras!!)
            startActivity(intent)
        }
    }
}
