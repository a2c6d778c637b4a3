/*
 * Shows a screen whose only content is a XingZuoMainFm placed in R.id.frameLayout, with the title
 * bar's left icon closing the screen.
 */
package com.velviria.almanac.feature.xingzuo.ui

import android.os.Bundle

import com.velviria.almanac.base.activity.FullUI
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.XingzuoUiYunshiBinding
import com.velviria.almanac.feature.xingzuo.fm.XingZuoMainFm

class XingZuoYunShiUI : FullUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = XingzuoUiYunshiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDayStatus()
        binding.vTitleBar.setLeftIconClick { finish() }
        // replace runs on every onCreate, so a recreated activity swaps in a new fragment.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, XingZuoMainFm()).commitAllowingStateLoss()
    }
}
