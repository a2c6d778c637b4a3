/*
 * Hosts ZeriDetailFragment for the ResultData.Item passed in "ext_data_1" and forwards taps on the
 * share icon to the fragment's goShare. The bar title is the item's type name followed by the
 * detail string.
 */
package com.velviria.almanac.almanac.zeri

import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcActivityZeriDetailMainBinding
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.almanac.zeri.fragment.ZeriDetailFragment
import com.velviria.almanac.base.activity.BindingBaseUI

@Route(path = "/almanac/activity/zeridetail")
class ZeriDetailActivity : BindingBaseUI<AlcActivityZeriDetailMainBinding>() {
    private var mZeriDetailFragment: ZeriDetailFragment? = null
    override fun initViews() {
        val item = intent.getSerializableExtra("ext_data_1") as ResultData.Item?
        mZeriDetailFragment = ZeriDetailFragment.getInstance(item)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.home, mZeriDetailFragment!!)
            commit()
        }
        viewBinding.actionbar.setLeftIconClick { finish() }
        // item!! throws if the extra is missing. A null zeriType gives only the detail string as
        // the title.
        viewBinding.actionbar.setBarTitle("" + item!!.zeriType?.name.orEmpty() + getString(R.string.zeri_detail))
        viewBinding.ivShare.setOnClickListener { mZeriDetailFragment?.goShare() }
    }
}
