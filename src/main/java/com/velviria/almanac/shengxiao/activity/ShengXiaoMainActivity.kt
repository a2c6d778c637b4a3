/*
 * Opens the zodiac screen, titled 生肖, which is a shell that puts ShengXiaoMainFragment into
 * R.id.flContainer. start() writes an index, type and two extra values into the intent, and
 * initView() reads them back and passes them to the fragment's newInstance(). Data and listener
 * setup are left to the fragment.
 */
package com.velviria.almanac.shengxiao.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoMainActivityBinding
import com.velviria.almanac.shengxiao.fragment.ShengXiaoMainFragment

class ShengXiaoMainActivity : BaseActivity<ShengxiaoMainActivityBinding>() {
    companion object {

        /**
         * 启动
         *
         * @param context 上下文
         */
        fun start(context: Context, index: Int, type: Int, extra1: Int, extra2: Int) {
            val intent = Intent(context, ShengXiaoMainActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("INDEX", index)
            intent.putExtra("TYPE", type)
            intent.putExtra("EXTRA1", extra1)
            intent.putExtra("EXTRA2", extra2)
            context.startActivity(intent)
        }
    }

    override fun initData(viewBinding: ShengxiaoMainActivityBinding) {

    }

    override fun initListener(viewBinding: ShengxiaoMainActivityBinding) {

    }

    override fun bindView(): ShengxiaoMainActivityBinding = ShengxiaoMainActivityBinding.inflate(layoutInflater)

    override fun initView(viewBinding: ShengxiaoMainActivityBinding) {
        viewBinding.titleBar.setBarTitle("生肖")
        viewBinding.titleBar.setLeftIconClick { finish() }

        // A missing extra gives index -1, type 0 and -1 for both extras, and these defaults go
        // straight to the fragment.
        val index = intent.getIntExtra("INDEX", -1)
        val type = intent.getIntExtra("TYPE", 0)
        val extra1 = intent.getIntExtra("EXTRA1", -1)
        val extra2 = intent.getIntExtra("EXTRA2", -1)

        loadRootFragment(
            R.id.flContainer,
            ShengXiaoMainFragment.newInstance(index, type, extra1, extra2)
        )
    }
}
