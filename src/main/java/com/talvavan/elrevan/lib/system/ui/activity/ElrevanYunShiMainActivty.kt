/*
 * Hosts ElreVanYunShiFragment in the base layout's content container and wires a user-manager
 * button and a back button. Activity results are handed on to that fragment.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.nav.ModuleRouter
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanYunShiFragment
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.system.ActivityLauncher
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanYunshiActivityMainBinding

class ElrevanYunShiMainActivty : BindingBaseUI<ElrevanYunshiActivityMainBinding>() {
    // 延迟创建，在 onCreate 时初始化
    private val launcher: ActivityLauncher by lazy { ActivityLauncher(this) }.also { lazyLauncher ->
        lifecycle.addObserver(object : DefaultLifecycleObserver {override fun onCreate(owner: LifecycleOwner) { lazyLauncher.value }})
    }
    /**
     * Assigned in initViews; onActivityResult relies on initViews having run before any result
     * arrives.
     */
    private lateinit var fragment: ElreVanYunShiFragment

    override fun initBinding(binding: ElrevanYunshiActivityMainBinding) {}

    override fun initViews() {
        fragment = ElreVanYunShiFragment()
        // commitAllowingStateLoss lets the transaction go through even after state is saved, at
        // the risk of losing it on restore.
        supportFragmentManager.beginTransaction().replace(com.velviria.almanac.base.R.id.content, fragment).commitAllowingStateLoss()

        getViewBinding().tvUserManage.setOnClickListener {
            // The lazy launcher is first read in an onCreate observer, so ActivityLauncher already
            // exists when this click uses it.
            ModuleRouter.openUserManager(launcher)
        }

        getViewBinding().ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment.onActivityResult(requestCode, resultCode, data)
    }
}
