/*
 * Main screen activity that does nothing itself except place one TorraNixFragment into the
 * flContent container.
 */
package com.velviria.almanac.torranix.activity

import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgActivityMainBinding
import com.velviria.almanac.torranix.fragment.TorraNixFragment

/**
 * @Description 顺利宫主页
 */
class TorraNixActivity : BindingBaseUI<SlgActivityMainBinding>() {

    private val torraNixFragment by lazy { TorraNixFragment() }

    override fun initBinding(binding: SlgActivityMainBinding) {

    }

    override fun initViews() {
        // Replaces whatever fragment flContent holds, under the tag "torranix". Committing with
        // state loss means no exception is thrown if the state has already been saved.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.flContent, torraNixFragment, "torranix")
            .commitAllowingStateLoss()
    }
}
