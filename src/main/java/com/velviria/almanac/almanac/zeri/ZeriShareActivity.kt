/*
 * Shows a ZeriShareFragment, built from all the extras of the launching intent, in flContent. If
 * there are no extras, the screen finishes right away and shows nothing.
 */
package com.velviria.almanac.almanac.zeri

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.ZeriActivityShareBinding
import com.velviria.almanac.almanac.zeri.fragment.ZeriShareFragment
import com.velviria.almanac.base.activity.BindingBaseUI

@Route(path = "/almanac/activity/zerishare")
class ZeriShareActivity : BindingBaseUI<ZeriActivityShareBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent
        if (bundle == null || bundle.extras == null) {
            finish()
            // Without this return, the fragment would be built from null extras after finish was
            // called.
            return
        }
        val shareFragment = ZeriShareFragment.newInstance(bundle.extras)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.flContent, shareFragment)
            commit()
        }
    }
}
