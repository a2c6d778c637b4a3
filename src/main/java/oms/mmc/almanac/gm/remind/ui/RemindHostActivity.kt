/*
 * Hosts five reminder pages in a ViewPager2 and keeps them in step with a bottom tab bar and an
 * action-bar title that depends on the page. initViews wires everything in one pass. It registers
 * the time receiver and EventBus, builds the pager, links pager and tabs both ways, and seeds the
 * icon table on first use. It then loads reminders, uploading local data first on the very first
 * launch. Each loaded list, each save and each RefreshEvent runs getRemindCount, which refreshes
 * the per-page lists that drive the tab badges. The receiver and the EventBus subscription
 * registered in initViews are released in onDestroy.
 */
package oms.mmc.almanac.gm.remind.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import analytics2.AnalyticsEvents
import app.util3.KvStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.adapter.BaseFragmentPagerAdapter
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showToast
import de.greenrobot.event.EventBus
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.bean.BirthdaySetEvent
import oms.mmc.almanac.gm.remind.bean.RefreshEvent
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.bean.RemindIcon
import oms.mmc.almanac.gm.remind.databinding.RemindActivityHostBinding
import oms.mmc.almanac.gm.remind.dialog.EditRemindDialog
import oms.mmc.almanac.gm.remind.dialog.RemindBirthdayDialog
import oms.mmc.almanac.gm.remind.fragment.RemindTabFragment
import oms.mmc.almanac.gm.remind.receiver.TimeUpdateReceiver
import oms.mmc.almanac.gm.remind.view.HostBottomTabView
import oms.mmc.almanac.gm.remind.vm.RemindViewModel
import remind2.RemindPrefs
import user.UserManager
import service.ServiceLocator
import java.util.Calendar

class RemindHostActivity : BindingBaseUI<RemindActivityHostBinding>() {

    companion object {

        /**
         * A null context is ignored. A non-Activity context, such as an application or service
         * context, needs FLAG_ACTIVITY_NEW_TASK because there is no existing task to launch into.
         * INDEX is the page to open first.
         */
        fun start(context: Context?, index: Int) {
            if (context == null) return
            val i = Intent(context, RemindHostActivity::class.java)
            i.putExtra("INDEX", index)
            if (context !is Activity) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(i)
        }
    }

    private val viewModel: RemindViewModel by viewModels()

    /**
     * Filled with the five strings "0" to "4" in initViews. These only give the adapter five
     * items, because onCreateFragment picks the fragment by position and ignores the string.
     */
    private val tabs = ArrayList<String>()

    private val mTabAdapter: BaseFragmentPagerAdapter<String> =
        object : BaseFragmentPagerAdapter<String>(this@RemindHostActivity) {
            // Pages 2, 3 and 4 get fragment arguments 4, 2 and 3, not their own position. The add
            // button at ivAdd uses the same page-to-type table, so the two must be changed
            // together.
            override fun onCreateFragment(data: String, position: Int): Fragment {
                return when (position) {
                    0 -> RemindTabFragment.newInstance(0)
                    1 -> RemindTabFragment.newInstance(1)
                    3 -> RemindTabFragment.newInstance(2)
                    4 -> RemindTabFragment.newInstance(3)
                    else -> RemindTabFragment.newInstance(4)
                }
            }
        }

    /**
     * Registered in initViews for minute ticks and date changes, and unregistered in onDestroy. It
     * must not be unregistered twice.
     */
    private var mReceiver: TimeUpdateReceiver = TimeUpdateReceiver()

    override fun initViews() {
        // FROM == 1 marks a launch from a reminder push. onNewIntent logs the same event when the
        // activity is already running.
        if (intent.getIntExtra("FROM", 0) == 1) {
            AnalyticsEvents.onEvent(this, "V590_push_remind_click")
        }

        AnalyticsEvents.onEvent(this, "V587_remind_show")

        EventBus.getDefault().register(this)

        val currentCalendar = Calendar.getInstance()
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED)

        // On Android O and later the receiver is registered with a not-exported flag, so only
        // system and in-app broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mReceiver, intentFilter)
        }

        val index = intent.getIntExtra("INDEX", 0)

        for (i in 0 until 5) {
            tabs.add(i.toString())
        }

        viewBinding.vpContent.adapter = mTabAdapter
        val vp = viewBinding.vpContent
        var recyclerView: RecyclerView? = null
        // ViewPager2 draws its pages through an internal RecyclerView child. It is found by
        // scanning the children, so the overscroll glow can be turned off and all five page views
        // can stay cached. If no such child is found, this step is skipped.
        for (i in 0 until vp.childCount) {
            val child = vp.getChildAt(i)
            if (child is RecyclerView) {
                recyclerView = child
                break
            }
        }
        recyclerView?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            setItemViewCacheSize(5)
        }

        viewBinding.actionbar.setLeftIconClick {
            finish()
        }
        viewBinding.actionbar.setRightIconClick {
            RemindSettingActivity.start(this)
        }
        viewBinding.actionbar.setRightIcon2Click {
            RemindListActivity.start(this)
        }

        viewBinding.vpContent.adapter = mTabAdapter
        mTabAdapter.resetData(tabs)
        // The bottom tab is selected directly here because the page-change callback that normally
        // keeps it in step is only registered further down.
        viewBinding.vpContent.setCurrentItem(index)

        viewBinding.bottomTab.setSelect(index)

        val weekArr = getAppStringArray(R.array.alc_week_long)

        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so weekArr[week - 1] turns Wednesday (4)
        // into index 3. MONTH is zero-based, so January (0) becomes 1. All of these values are
        // read once, so the titles show the date from when the activity was created.
        val week = currentCalendar[Calendar.DAY_OF_WEEK]
        val year = currentCalendar[Calendar.YEAR]
        val month = currentCalendar[Calendar.MONTH] + 1

        // A limit of 5 keeps every page alive, so switching tabs never rebuilds a fragment.
        viewBinding.vpContent.offscreenPageLimit = 5
        viewBinding.vpContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewBinding.bottomTab.setSelect(position)
                when (position) {
                    0 -> viewBinding.actionbar.setBarTitle(formatCalendarDate(currentCalendar, "MM月dd日"))
                    1 -> viewBinding.actionbar.setBarTitle(weekArr[week - 1])
                    // Selecting the life page may open the birthday dialog. showBirthdayDialog
                    // returns early if a birthday is already stored or life reminders already
                    // exist.
                    2 -> {
                        showBirthdayDialog()
                        viewBinding.actionbar.setBarTitle("一生")
                    }
                    3 -> viewBinding.actionbar.setBarTitle("$month" + "月")
                    4 -> viewBinding.actionbar.setBarTitle("$year")
                }
            }

        })

        viewBinding.bottomTab.setOnTabSelectListener(object : HostBottomTabView.OnTabSelectListener {
            // Moving the pager fires onPageSelected, which calls bottomTab.setSelect with the same
            // index. A tap therefore updates both the page and the title.
            override fun onTabSelected(index: Int) {
                viewBinding.vpContent.setCurrentItem(index)
            }
        })

        viewBinding.ivAdd.setOnClick {
            // page position -> remind type of the new remind
            val index2: Int = when (viewBinding.vpContent.currentItem) {
                0 -> 0
                1 -> 1
                2 -> 4
                3 -> 2
                else -> 3
            }
            showAddDialog(index2)

            AnalyticsEvents.onEvent(this, "V587_remind_add_click")
        }

        // Icons are seeded only while the icon table is empty. If parsing fails, nothing is
        // inserted and seeding is tried again on the next launch.
        if (RemindDb.getInstance().iconDao().queryCount() <= 0) {
            initIcons()
        }

        viewModel.saveResult.observe(this) {
            // A null result means the save failed. Otherwise the remind widgets are redrawn and the badges
            // are recounted.
            if (it != null) {
                ServiceLocator.getInstance().syncManager.refreshRemindWidgets(this)
                getRemindCount()
            } else {
                showToast(this, "保存出錯")
            }
        }

        // On the first launch, local reminders are uploaded before anything is loaded, behind a
        // loading dialog. The flag is cleared only after a successful upload, so a failed sync is
        // retried on the next launch. On success the dialog stays up until the remindList observer
        // below dismisses it.
        if (KvStore.getBoolean("is_first_init_remind", true)) {
            showLoadingDialog()
            viewModel.uploadLocal()
            viewModel.uploadResult.observe(this) {
                if (it) {
                    KvStore.putValue("is_first_init_remind", false)
                    viewModel.getRemindList()
                } else {
                    dismissLoadingDialog()
                    showToast(this, "同步数据失败")
                }
            }
        } else {
            viewModel.getRemindList()
        }

        // Every loaded list closes the loading dialog, whichever branch above requested it, and
        // recounts the badges.
        viewModel.remindList.observe(this) {
            dismissLoadingDialog()
            getRemindCount()
        }

    }

    override fun initBinding(binding: RemindActivityHostBinding) {
    }

    /**
     * 生日提醒
     */
    private fun generateBirthdayRemind(calendar: Calendar, isLunar: Boolean) {
        // Builds the yearly, notifying birthday reminder: repeat 1, needRemind 1, remindType 3. It
        // is saved through the view model, so the result reaches the saveResult observer.
        val remindBean = RemindBean().apply {
            icon = "sl_remind_icon_shengri"
            color = "#469AFA"
            title = "生日快乐"
            repeat = 1
            needRemind = 1
            remindWay = "0"
            remindSound = 1
            userId = UserManager.getInstance().userId
            remindType = 3
            lunar = if (isLunar) 1 else 0
            remindTime = calendar.timeInMillis
            createdAt = System.currentTimeMillis()
            updatedAt = System.currentTimeMillis()
        }
        viewModel.saveRemind(remindBean)
    }

    private fun showBirthdayDialog() {
        // The dialog is shown only when no birthday has been stored and the life list is empty or
        // not yet loaded. A null list value counts as size 0.
        if (RemindPrefs.getBirthday() != 0L) return
        val listSize = (viewModel.lifeRemindList.value as List<RemindBean>?)?.size ?: 0
        if (listSize > 0) return

        // The user profile stores the birthday in seconds, so it is multiplied by 1000. For
        // example, 946684800 becomes 946684800000 ms. Without a logged-in birthday, the picker
        // starts at 1 January 2000, keeping the current time of day.
        val birthday = if (UserManager.getInstance().isLogin && UserManager.getInstance().userInfo.birthday > 0) {
            Calendar.getInstance().apply {
                timeInMillis = UserManager.getInstance().userInfo.birthday * 1000
            }
        } else {
            Calendar.getInstance().apply {
                set(Calendar.YEAR, 2000)
                set(Calendar.MONTH, 0)
                set(Calendar.DAY_OF_MONTH, 1)
            }
        }

        val birthdayDialog = RemindBirthdayDialog(
            birthday,
            false,
            object : RemindBirthdayDialog.OnBirthdaySetListener {
                // One confirmation triggers two saves. The first is a non-repeating, silent life
                // record (remindType 4, tagged by the life_birthday extend marker). The second is
                // the repeating birthday reminder from generateBirthdayRemind. The birthday is
                // stored in RemindPrefs first, so the dialog will not appear again.
                override fun onBirthdaySet(isYSGC: Boolean, year: Int, month: Int, day: Int, hour: Int, minute: Int, calendar: Calendar) {
                    RemindPrefs.setBirthday(calendar.timeInMillis)

                    val remindBean = RemindBean().apply {
                        icon = "sl_remind_icon_shengri"
                        color = "#469AFA"
                        title = "我的出生"
                        extend = "{\"life_birthday\":1}"
                        repeat = 0
                        needRemind = 0
                        userId = UserManager.getInstance().userId
                        remindType = 4
                        lunar = if (isYSGC) 1 else 0
                        remindTime = calendar.timeInMillis
                        createdAt = System.currentTimeMillis()
                        updatedAt = System.currentTimeMillis()
                    }
                    viewModel.saveRemind(remindBean)

                    generateBirthdayRemind(calendar, isYSGC)

                    // Broadcast so other subscribers can react to the newly set birthday.
                    EventBus.getDefault().post(BirthdaySetEvent())
                }
            }
        )
        birthdayDialog.showNow(supportFragmentManager)
    }

    /**
     * Requests all five period lists with the argument 10. Four of them are then bound to badge
     * slots: week to 1, month to 2, year to 3, life to 4. The day list is requested but not
     * observed here. A slot is written only while RemindPrefs.isBadgeShown for that slot is false.
     * These observers are added again on every call.
     */
    private fun getRemindCount() {
        viewModel.getDayRemindList(10)
        viewModel.getWeekRemindList(10)
        viewModel.getMonthRemindList(10)
        viewModel.getYearRemindList(10)
        viewModel.getLifeRemindList(10)

        viewModel.weekRemindList.observe(this) {
            if (!RemindPrefs.isBadgeShown(1)) {
                viewBinding.bottomTab.setBadgeCount(1, viewModel.getRemindCount(it))
            }
        }
        viewModel.monthRemindList.observe(this) {
            if (!RemindPrefs.isBadgeShown(2)) {
                viewBinding.bottomTab.setBadgeCount(2, viewModel.getRemindCount(it))
            }
        }
        viewModel.yearRemindList.observe(this) {
            if (!RemindPrefs.isBadgeShown(3)) {
                viewBinding.bottomTab.setBadgeCount(3, viewModel.getRemindCount(it))
            }
        }
        viewModel.lifeRemindList.observe(this) {
            if (!RemindPrefs.isBadgeShown(4)) {
                viewBinding.bottomTab.setBadgeCount(4, viewModel.getRemindCount(it))
            }
        }
    }

    private fun initIcons() {
        // Default icon/color pairs, parsed into RemindIcon records and written in one addIcons
        // call.
        val json =
            """[{"color":"#C65C40","icon":"sl_remind_icon_shoucang"},{"color":"#A6667E","icon":"sl_remind_icon_chifan"},{"color":"#C65C40","icon":"sl_remind_icon_jucan"},{"color":"#A33230","icon":"sl_remind_icon_lianai"},{"color":"#9E8078","icon":"sl_remind_icon_youxi"},{"color":"#469AFA","icon":"sl_remind_icon_shengri"},{"color":"#373B55","icon":"sl_remind_icon_wuxiu"},{"color":"#5EA995","icon":"sl_remind_icon_daka"},{"color":"#5E5F75","icon":"sl_remind_icon_gongzuo"},{"color":"#8B6D52","icon":"sl_remind_icon_huankuan"},{"color":"#9A5945","icon":"sl_remind_icon_guangjie"},{"color":"#CC9856","icon":"sl_remind_icon_gongzi"},{"color":"#884E31","icon":"sl_remind_icon_jinianri"},{"color":"#3D4E52","icon":"sl_remind_icon_gouwu"},{"color":"#2C293D","icon":"sl_remind_icon_yundong"},{"color":"#98AD76","icon":"sl_remind_icon_kanju"},{"color":"#59E2B1","icon":"sl_remind_icon_xuexi"},{"color":"#F6DA48","icon":"sl_remind_icon_liugou"},{"color":"#8AF6BC","icon":"sl_remind_icon_heshui"},{"color":"#EAE10D","icon":"sl_remind_icon_cunqian"},{"color":"#A6667E","icon":"sl_remind_icon_juhui"},{"color":"#C65C41","icon":"sl_remind_icon_fangzu"},{"color":"#A33231","icon":"sl_remind_icon_yaohao"},{"color":"#9E8079","icon":"sl_remind_icon_huibao"},{"color":"#373B56","icon":"sl_remind_icon_tijian"},{"color":"#5EA996","icon":"sl_remind_icon_lvyou"},{"color":"#5E5F76","icon":"sl_remind_icon_baoxian"},{"color":"#8B6D53","icon":"sl_remind_icon_kaoshi"},{"color":"#9A5946","icon":"sl_remind_icon_biye"},{"color":"#DA230A","icon":"sl_remind_icon_jiehun"},{"color":"#884E32","icon":"sl_remind_icon_maiche"},{"color":"#3D4E53","icon":"sl_remind_icon_maifang"},{"color":"#2C293D","icon":"sl_remind_icon_jiejia"},{"color":"#DA550A","icon":"sl_remind_icon_yiyuan"},{"color":"#DA170A","icon":"sl_remind_icon_cexueya"},{"color":"#F6DA49","icon":"sl_remind_icon_chiyao"},{"color":"#A6667E","icon":"sl_remind_icon_paojiao"},{"color":"#C65C42","icon":"sl_remind_icon_sanbu"},{"color":"#A33232","icon":"sl_remind_icon_pashan"},{"color":"#9E8080","icon":"sl_remind_icon_juhui"},{"color":"#B26938","icon":"sl_remind_icon_dapai"},{"color":"#373B57","icon":"sl_remind_icon_jiesong"},{"color":"#5EA997","icon":"sl_remind_icon_cexuetang"},{"color":"#5E5F77","icon":"sl_remind_icon_chizhai"},{"color":"#8B6D54","icon":"sl_remind_icon_qifu"},{"color":"#9A5947","icon":"sl_remind_icon_shouzu"},{"color":"#DA230A","icon":"sl_remind_icon_yanglaojin"},{"color":"#2C293D","icon":"sl_remind_icon_laonianrenzheng"},{"color":"#DA550A","icon":"sl_remind_icon_shengwa"},{"color":"#DA170A","icon":"sl_remind_icon_tiaowu"},{"color":"#0AA8DA","icon":"sl_remind_icon_diaoyu"},{"color":"#A6667E","icon":"sl_remind_icon_daojishi"},{"color":"#9E8081","icon":"sl_remind_icon_biaoqian"},{"color":"#B26939","icon":"sl_remind_icon_tixing"},{"color":"#373B58","icon":"sl_remind_icon_qingjia"},{"color":"#5EA998","icon":"sl_remind_icon_rizhi"},{"color":"#5E5F78","icon":"sl_remind_icon_shenpi"},{"color":"#8B6D55","icon":"sl_remind_icon_waichu"},{"color":"#9A5948","icon":"sl_remind_icon_shangban"},{"color":"#DA230A","icon":"sl_remind_icon_kaihui"},{"color":"#884E34","icon":"sl_remind_icon_ditiechuxing"},{"color":"#3D4E55","icon":"sl_remind_icon_shangke"},{"color":"#2C293D","icon":"sl_remind_icon_yinyue"},{"color":"#DA550A","icon":"sl_remind_icon_changge"},{"color":"#DA170A","icon":"sl_remind_icon_lifa"},{"color":"#0AA8DA","icon":"sl_remind_icon_huazhuang"},{"color":"#A6667E","icon":"sl_remind_icon_dadianhua"},{"color":"#9E8082","icon":"sl_remind_icon_dida"},{"color":"#B26940","icon":"sl_remind_icon_chongdian"},{"color":"#A6667E","icon":"sl_remind_icon_paizhao"},{"color":"#9E8083","icon":"sl_remind_icon_yuedu"},{"color":"#B26941","icon":"sl_remind_icon_xinnian"}]"""
        // Any parse exception gives null instead of crashing, and then no icons are inserted.
        val data = try {
            val type = object : TypeToken<List<RemindIcon>>() {}.type
            Gson().fromJson<List<RemindIcon>>(json, type)
        } catch (e: Exception) {
            null
        }

        data?.let { RemindDb.getInstance().iconDao().addIcons(it) }
    }

    private fun showAddDialog(index: Int) {
        // index is the remind type derived from the current page in the ivAdd handler. Saving
        // hands the bean to the view model and closes the dialog. Success or failure is then
        // reported through the saveResult observer.
        val dialog = EditRemindDialog.createWithType(index)
        dialog.setOnSaveListener(object : EditRemindDialog.OnSaveListener {
            override fun onSave(bean: RemindBean) {
                viewModel.saveRemind(bean)
                dialog.dismiss()
            }
        })
        dialog.showNow(supportFragmentManager)
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Undoes both registrations made in initViews. The receiver unregistration requires initViews
     * to have run, because the receiver is registered only there.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mReceiver)
        EventBus.getDefault().unregister(this)
    }

    @Keep
    fun onEventMainThread(e: RefreshEvent) {
        getRemindCount()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A missing INDEX extra falls back to the page currently shown. Only the bottom tab
        // selection is updated in this method.
        val index = if (intent != null) {
            intent.getIntExtra("INDEX", viewBinding.vpContent.currentItem)
        } else {
            viewBinding.vpContent.currentItem
        }
        viewBinding.bottomTab.setSelect(index)

        if (intent?.getIntExtra("FROM", 0) == 1) {
            AnalyticsEvents.onEvent(this, "V590_push_remind_click")
        }
    }
}
