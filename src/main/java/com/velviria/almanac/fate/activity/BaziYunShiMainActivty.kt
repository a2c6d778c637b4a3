/*
 * Hosts a BaziYunShiFragment under a title bar, adding it to the content container in initView and
 * passing every activity result on to it.
 */
package com.velviria.almanac.fate.activity

import android.content.Intent
import com.velviria.almanac.base.R
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.fate.databinding.BaziYunshiActivityMainBinding
import com.velviria.almanac.fate.fragment.BaziYunShiFragment

class BaziYunShiMainActivty : BaseActivity<BaziYunshiActivityMainBinding>() {
    /**
     * Must be assigned in initView before any result arrives, since onActivityResult reads it and
     * a lateinit read before assignment throws.
     */
    private lateinit var fragment: BaziYunShiFragment

    override fun initData(viewBinding: BaziYunshiActivityMainBinding) {
    }

    override fun initListener(viewBinding: BaziYunshiActivityMainBinding) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun bindView(): BaziYunshiActivityMainBinding {
        return BaziYunshiActivityMainBinding.inflate(layoutInflater)
    }

    override fun initView(viewBinding: BaziYunshiActivityMainBinding) {
        viewBinding.titleBar.setLeftIconClick { onBackPressed() }
        fragment = BaziYunShiFragment()
        // R here is the base module's R, so this is that module's content id;
        // commitAllowingStateLoss lets the commit run even after state is saved.
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment)
            .commitAllowingStateLoss()
    }

}
