/*
 * Shows a QifuMainFragment by having initView create it and put it into the base R.id.content
 * container. onActivityResult runs the base handling and then forwards every result to that same
 * fragment instance. Because the field is lateinit, a result that arrives before initView has run
 * would throw.
 */
package com.velviria.almanac.qifu.activity

import android.content.Intent
import com.velviria.almanac.base.R
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.qifu.databinding.QifuActivityMainBinding
import com.velviria.almanac.qifu.fragment.QifuMainFragment

class QiFuMainActivity : BaseActivity<QifuActivityMainBinding>() {

    private lateinit var fragment: QifuMainFragment

    override fun initView(viewBinding: QifuActivityMainBinding) {
        fragment = QifuMainFragment()
        // commitAllowingStateLoss lets the replace go through even after state is saved, and the
        // change may then be missing from that saved state.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.content, fragment)
            .commitAllowingStateLoss()
    }

    override fun initData(viewBinding: QifuActivityMainBinding) {
    }

    override fun initListener(viewBinding: QifuActivityMainBinding) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun bindView(): QifuActivityMainBinding {
        return QifuActivityMainBinding.inflate(layoutInflater)
    }

    override val isHideStatus: Boolean
        get() = false
}
