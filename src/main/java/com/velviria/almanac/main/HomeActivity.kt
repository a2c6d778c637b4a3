package com.velviria.almanac.main

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.calendar.CalendarFragmentProvider
import com.velviria.almanac.main.dailog.HomeExitStayDialog
import com.velviria.almanac.main.dailog.manager.MainAlertManager
import com.velviria.almanac.main.databinding.MainActivityHomeBinding
import com.velviria.almanac.main.view.BottomTabView
import com.velviria.almanac.main.vm.MainActivityVm
import com.velviria.almanac.util.res.AlmanacPrefs
import oms.mmc.util.AppInfoUtils
import fate.navigation.FateVipNavigator
import provider.ModuleProvider
import service.ServiceLocator
import java.util.Calendar

/**
 * The home shell: the modules' tab fragments above the bottom bar. Each tab's fragment comes from its module's
 * provider through ServiceLocator; a tab whose module is not in the app stays empty. Tabs are keyed as the callers
 * name them: the intent's "action_tab_type" (a module's route path) or selectTab(key) opens one.
 */
class HomeActivity : AppCompatActivity(), BottomTabView.OnTabSelectListener {

    private class Tab(val key: String, val create: () -> Fragment?)

    private val tabs = listOf(
        // the almanac module's navigator gives its day fragment (NewHuangLiFragment) while that module is in the app
        Tab("key_almanac_fragment") {
            ServiceLocator.getInstance().navigator()?.createFragment(System.currentTimeMillis(), 0, 0)
        },
        Tab("key_calendar_fragment") {
            ServiceLocator.getInstance().getService(CalendarFragmentProvider::class.java)
                ?.createFragment(Calendar.getInstance(), false)
        },
        Tab("/fate/service/main") { ServiceLocator.getInstance().getService(FateVipNavigator::class.java)?.getFragment() },
        Tab("/user/service/main") { ServiceLocator.getInstance().getService(ModuleProvider::class.java)?.getFragment() },
    )

    private lateinit var binding: MainActivityHomeBinding
    private val mainVm by viewModels<MainActivityVm>()
    private var current = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // the installed version the splash reads: a later start is no first install
        AlmanacPrefs.putStringPrefCommit(this, "key_version", AppInfoUtils.getVersionName(this))
        binding.bottomTab.onTabSelectListener = this
        binding.bottomTab.setBottomBg(null)
        val key = intent.getStringExtra("action_tab_type")
        selectTab(if (tabs.any { it.key == key }) key!! else tabs[0].key)
        // the back key asks before leaving (the dialog's tips come with ExistViewModel once it is in the app)
        onBackPressedDispatcher.addCallback(this) { HomeExitStayDialog(this@HomeActivity).showTips(null) }
        // the home's pop-ups from the modal service, once a tab asks for them (the first tab shown does)
        mainVm.showAlertDialog.observe(this) { if (it == true) MainAlertManager().showDialog(this) }
        mainVm.postShowAlertDialog()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getStringExtra("action_tab_type")?.let { selectTab(it) }
    }

    /** Opens the tab of a key ("key_almanac_fragment", "key_calendar_fragment", a module's route path ...). */
    fun selectTab(key: String) {
        val index = tabs.indexOfFirst { it.key == key }
        if (index < 0) return
        binding.bottomTab.setSelect(index, false)
        showTab(index)
    }

    fun hiddenBottomBar(hide: Boolean) {
        binding.bottomTab.isVisible = !hide
    }

    private fun showTab(index: Int) {
        if (index == current) return
        current = index
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        fm.fragments.forEach { transaction.hide(it) }
        val tag = tabs[index].key
        val shown = fm.findFragmentByTag(tag)
        if (shown != null) {
            transaction.show(shown)
        } else {
            tabs[index].create()?.let { transaction.add(binding.flContainer.id, it, tag) }
        }
        transaction.commitNowAllowingStateLoss()
    }

    override fun onTabSelected(position: Int) = showTab(position)

    override fun onTabReselected(position: Int) {}

    override fun onCenterClicked() {}
}
