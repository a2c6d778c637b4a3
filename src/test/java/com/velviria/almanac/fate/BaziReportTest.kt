/*
 * Drives the Bazi report screens that BaZiModuleNavigator opens, each reading a record saved in
 * RecordModelCache, with the app's server URL set to a freshly started StandInServer. openReport
 * saves that record and builds whatever activity the navigator started. rows runs the main looper
 * and lays out the report's vRvContent list until enough rows exist, and texts collects every
 * TextView's text under a row. Most tests open a report unpaid and then paid, expecting a lock box
 * only when the record lacks the bazi_jingsuan service. The rest bind single adapters or call the
 * questionnaire view model directly.
 */
package com.velviria.almanac.fate

import account.RecordModelCache
import almanac.bindings.main.BaZiModuleNavigator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.fate.activity.CompleteUserInfoActivity
import com.velviria.almanac.fate.activity.DaYunActivity
import com.velviria.almanac.fate.activity.ParentActivity
import com.velviria.almanac.fate.bean.BusinessWuXing
import com.velviria.almanac.fate.bean.CompleteUserInfoCurrentData
import com.velviria.almanac.fate.bean.CompleteUserInfoDataItem
import com.velviria.almanac.fate.bean.LiuNianContent
import com.velviria.almanac.fate.holder.business.BusinessCongenitalPowerHolder
import com.velviria.almanac.fate.holder.liuNian.LiuNianBuJvHolder
import com.velviria.almanac.fate.viewModel.FateCompleteUserInfoViewModel
import com.velviria.almanac.fate.widget.AddUserTipView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** The detailed Bazi reports (F3) that BaZiModuleNavigator opens: their sections for a calculated record, a teaser behind the pay gate otherwise. */
@RunWith(RobolectricTestRunner::class)
class BaziReportTest {

    /**
     * Gets its activity by taking the Intent the navigator started on the application and building
     * that component's class, so the target string alone picks the screen under test.
     */
    private fun openReport(target: String, paid: Boolean): Activity {
        // The record is saved before navigating, because the report reads the current record once
        // it is built.
        saveRecord(paid)
        val app = RuntimeEnvironment.getApplication()
        BaZiModuleNavigator.navigate(app, target)
        val started = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
    }

    /**
     * Replaces the current record with the sample under id 7 and birth 19900315063000
     * (yyyyMMddHHmmss, 1990-03-15 06:30), so every report reads the same chart.
     */
    private fun saveRecord(paid: Boolean) {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord().apply {
            id = "7"
            name = "Lin"
            birthday = "19900315063000"
            // the Bazi calculation bought, set by the test alone
            if (paid) services = ResultModel<ServiceModel>().apply { list = listOf(ServiceModel().apply { this.name = "bazi_jingsuan" }) }
        })
    }

    /** The rows of the report's list once it has its record row and at least [rows] rows. */
    private fun rows(report: Activity, rows: Int): List<View> {
        val list = report.findViewById<RecyclerView>(R.id.vRvContent)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to 10 s. Each round runs queued main-looper work, then measures
        // the list 1080 px wide and up to 20000 px tall, because childCount counts only rows that
        // have been laid out.
        while (System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            // Returns as soon as the count is reached, so the result may hold more rows than asked
            // but never fewer.
            if (list.childCount >= rows) return (0 until list.childCount).map { list.getChildAt(it) }
        }
        throw AssertionError("the report shows no rows")
    }

    /**
     * Depth-first, so texts come in layout order; buttons are TextViews and count, while images
     * and other plain views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theLuckCyclesShowTheirStepsWhenPaidAndTheGateOtherwise() {
        // Unpaid: row 0 is the record row and row 1 is the teaser, whose lock box stands where the
        // analysis text would be.
        val locked = openReport("BaZiDaYun", paid = false)
        assertEquals(DaYunActivity::class.java, locked.javaClass)
        val teaser = rows(locked, 2)
        assertNotNull(teaser[1].findViewById<View>(R.id.vLockBox))
        assertNull(teaser[1].findViewById<View>(R.id.vTvAnalysis))

        // A second activity opened on the paid record; rows reads only this one's list.
        val report = openReport("BaZiDaYun", paid = true)
        val sections = rows(report, 3)
        // No row at all may carry the lock box, not just row 1.
        assertNull(sections.firstNotNullOfOrNull { it.findViewById<View>(R.id.vLockBox) })
        // eight ten-year steps from the month pillar of 1990-03-15 06:30 (己卯), a man, forward (庚午 is a yang year): 庚辰 first
        assertEquals(true, texts(sections[2]).any { it.startsWith("第1步大運 庚辰") })
    }

    @Test
    fun theYearAndHealthReportsShowTheRecordsReading() {
        // the year report's overall section names this year's pillar; the health report counts the chart's five elements
        val year = rows(openReport("BaZiLiuNian", paid = true), 3).flatMap { texts(it) }
        // The pillar is taken in July of this year, well after any lunar new year, because early
        // in January today still belongs to the previous lunar year.
        val pillar = com.velviria.alg.lunar.Lunar(java.util.Calendar.getInstance().apply { set(java.util.Calendar.MONTH, java.util.Calendar.JULY) }).lunarYearGanzhi
        assertEquals(true, year.any { it == pillar + "年總運" })
        val health = rows(openReport("BaZiHealth", paid = true), 3).flatMap { texts(it) }
        // The health report has a line that starts with 命中 and names the strongest element with
        // 最旺.
        assertEquals(true, health.any { it.startsWith("命中") && it.contains("最旺") })
    }

    @Test
    fun theYearReportsHeaderStepsBackToLastYearsReading() {
        val report = openReport("BaZiLiuNian", paid = true)
        // The header is found as the row holding ivPrev, not by position.
        val header = rows(report, 3).first { it.findViewById<View>(R.id.ivPrev) != null }
        // Waits out the 300 ms click guard before tapping back a year.
        Thread.sleep(310)
        header.findViewById<View>(R.id.ivPrev).performClick()
        val last = com.velviria.alg.lunar.Lunar(java.util.Calendar.getInstance().apply { add(java.util.Calendar.YEAR, -1); set(java.util.Calendar.MONTH, java.util.Calendar.JULY) }).lunarYearGanzhi
        val deadline = System.currentTimeMillis() + 10_000
        // Each round calls rows again, which idles the looper and lays the list out, until last
        // year's overall title appears; the next assert fails if it never does.
        while (rows(report, 3).flatMap { texts(it) }.none { it == last + "年總運" } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(true, rows(report, 3).flatMap { texts(it) }.any { it == last + "年總運" })
    }

    @Test
    fun theBirthPatternShowsTheCharacterWhenPaidAndTheGateOtherwise() {
        // The pattern row is the one holding vLlUnlockBox, among at least four rows.
        fun pattern(paid: Boolean) = rows(openReport("BaZiMingGe", paid), 4).first { it.findViewById<View>(R.id.vLlUnlockBox) != null }
        val locked = pattern(paid = false)
        // Unpaid, the row hides the unlock box and shows the lock box vVFateLockBoxOne instead.
        assertEquals(View.GONE, locked.findViewById<View>(R.id.vLlUnlockBox).visibility)
        assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.vVFateLockBoxOne).visibility)

        val open = pattern(paid = true)
        assertEquals(View.VISIBLE, open.findViewById<View>(R.id.vLlUnlockBox).visibility)
        // The character's pattern name ends in 格.
        assertEquals(true, open.findViewById<TextView>(R.id.vTvGeJv).text.endsWith("格"))
        assertEquals(true, open.findViewById<TextView>(R.id.vTvNatureGoodDesc).text.isNotEmpty())
    }

    @Test
    fun theCareerReportShowsItsSectionsWhenPaidAndTheGateOtherwise() {
        val locked = rows(openReport("BaZiBusiness", paid = false), 2)
        assertNotNull(locked[1].findViewById<View>(R.id.vLockBox))
        // Even unpaid, the summary's opening text is shown next to the lock box.
        assertEquals(true, texts(locked[1]).any { it.startsWith("事業總述：喜") })

        // Nine rows: the record row and eight sections.
        val sections = rows(openReport("BaZiBusiness", paid = true), 9)
        assertNull(sections.firstNotNullOfOrNull { it.findViewById<View>(R.id.vLockBox) })
        // the rows' data bindings write their texts on the next frame
        sections.forEach { androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it)?.executePendingBindings() }
        val shown = sections.flatMap { texts(it) }
        // 1990-03-15 06:30: the month branch 卯 holds 乙; the helpers and the clash follow the day pillar
        assertEquals(true, shown.any { it.endsWith("格") })
        // The noble-helper line names where 天乙貴人 sits.
        assertEquals(true, shown.any { it.contains("天乙貴人在") })
    }

    @Test
    fun theWealthReportShowsItsSectionsInOrderWhenPaidAndTheGateOtherwise() {
        val locked = rows(openReport("BaZiWealth", paid = false), 2)
        assertNotNull(locked[1].findViewById<View>(R.id.vLockBox))
        assertEquals(true, texts(locked[1]).any { it.startsWith("財運總述：財星") })

        // Eight rows: the record row, the summary and six titled sections.
        val sections = rows(openReport("BaZiWealth", paid = true), 8)
        assertNull(sections.firstNotNullOfOrNull { it.findViewById<View>(R.id.vLockBox) })
        sections.forEach { androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it)?.executePendingBindings() }
        // each row after the record's shows its own section, by its place in the list
        val titles = sections.drop(1).map { row -> texts(row).first { it.isNotEmpty() } }
        // titles has already dropped the record row; dropping one more skips the summary, whose
        // first text is checked by prefix because the rest of it varies.
        assertEquals(listOf("財運分析", "財富格局", "先天財富", "人生財富", "理財方式", "生財之道"), titles.drop(1))
        assertEquals(true, titles[0].startsWith("財運總述：財星"))
    }

    @Test
    fun theMarriageReportShowsItsTwelveSectionsWhenPaidAndTheGateOtherwise() {
        val locked = rows(openReport("BaZiYinYuan", paid = false), 2)
        assertNotNull(locked[1].findViewById<View>(R.id.vLockBox))

        // Thirteen rows: the record row and twelve titled sections. Here every section after the
        // record row has a title, so titles is compared whole.
        val sections = rows(openReport("BaZiYinYuan", paid = true), 13)
        assertNull(sections.firstNotNullOfOrNull { it.findViewById<View>(R.id.vLockBox) })
        sections.forEach { androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it)?.executePendingBindings() }
        val titles = sections.drop(1).map { row -> texts(row).first { it.isNotEmpty() } }
        assertEquals(listOf("夫妻宮解讀", "姻緣分析", "性格分析", "感情", "桃花運", "正緣", "正緣特徵", "正緣出現年份", "婚姻運勢", "婚後感情", "婚後生活", "婚姻變化"), titles)
    }

    @Test
    fun theParentsReportKeepsItsReadingBehindTheGateAndAsksForAMissingFather() {
        val locked = openReport("BaZiParent", paid = false)
        assertEquals(ParentActivity::class.java, locked.javaClass)
        // The parents report is ParentActivity, and its teaser row carries the lock box like the
        // others.
        assertNotNull(rows(locked, 2)[1].findViewById<View>(R.id.vLockBox))

        // paid: the summary, father, mother and children rows; the record keeps no father, so his row offers to add him
        val report = openReport("BaZiParent", paid = true)
        // Index 2 is the father's row, after the record row and the summary.
        val father = rows(report, 3)[2]
        assertNull(father.findViewById<View>(R.id.vLockBox))
        // Bindings are run now so the tip's visibility reflects the record before it is read.
        androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(father)!!.executePendingBindings()
        // The cast fails the test if anything other than the add tip is the row's first child.
        val add = (father as ViewGroup).getChildAt(0) as AddUserTipView
        assertEquals(View.VISIBLE, add.visibility)
        add.findViewById<View>(R.id.vTvAdd).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CompleteUserInfoActivity::class.java.name, started.component!!.className)
        // keyType 0 asks the questionnaire for the father; a missing key would read as -1.
        assertEquals(0, started.getBundleExtra("intentValueKey")!!.getInt("keyType", -1))
    }

    @Test
    fun theQuestionnaireSavesTheFathersBirthOnTheRecord() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // a record the account server keeps, as the add-record dialog stores one
        val record = com.velviria.almanac.base.api.ApiClient.addUserProfile(RecordModelCache.createSampleRecord().apply {
            // The id is cleared before addUserProfile, and the record that addUserProfile returns
            // is what becomes current.
            id = null; name = "Lin"; birthday = "19900315063000"
        })
        RecordModelCache.saveRecord(record)
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), CompleteUserInfoActivity::class.java)
            .putExtra("intentValueKey", android.os.Bundle().apply { putInt("keyType", 0) })
        val page = Robolectric.buildActivity(CompleteUserInfoActivity::class.java, intent).setup().get()
        // the father's question and its answer row: pick the date (the picker opens at 1985-01-01 00:00) and go on
        rows(page, 2)[1].findViewById<View>(R.id.vTvContent).performClick()
        // The latest dialog is the birth-date picker opened by the tap on vTvContent.
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        Thread.sleep(310)
        picker.findViewById<View>(com.velviria.almanac.base.R.id.btnConfirm).performClick()
        Thread.sleep(310)
        // rows runs the looper and lays the list out again after the picker's confirm, before the
        // next button is tapped.
        rows(page, 2)[1].findViewById<View>(R.id.vTvNext).performClick()
        // the closing question's choice submits
        val submit = rows(page, 3)[2].findViewById<android.widget.RadioGroup>(R.id.vRgList).getChildAt(0)
        Thread.sleep(310)
        submit.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        // The page finishes only once the submit has completed; this waits for it for up to 10 s.
        while (!page.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(true, page.isFinishing)
        val father = RecordModelCache.getExtendModule(RecordModelCache.getRecordLiveData().value)!!.father!!
        // The father is kept as a JSON string; its birthday 198501010000 is the picker's opening
        // date 1985-01-01 00:00 in yyyyMMddHHmm.
        assertEquals(true, father.contains("\"birthday\":\"198501010000\"") && father.contains("\"gender\":1"))
    }

    @Test
    fun aCareerElementWithoutAMeaningStillShowsItsElementRow() {
        val app = RuntimeEnvironment.getApplication()
        val adapter = BusinessCongenitalPowerHolder.WuXingAdapter()
        // An element entry whose two meaning fields are null, labelled with fateGoldNoneSign.
        adapter.setDataList(listOf(BusinessWuXing("#ffc334", null, null, "20%", 0.2, app.getString(R.string.fateGoldNoneSign))))
        // The holder is created with a bare FrameLayout parent and view type 0, then bound at
        // position 0, without a RecyclerView.
        val row = adapter.createViewHolder(android.widget.FrameLayout(app), 0).also { adapter.bindViewHolder(it, 0) }
        // The row still shows the fateGoldMean text.
        assertEquals(app.getString(R.string.fateGoldMean), row.itemView.findViewById<TextView>(R.id.vTvContent).text.toString())
    }

    @Test
    fun theYearReportsLayoutKeepsItsParagraphsApart() {
        val app = RuntimeEnvironment.getApplication()
        val adapter = LiuNianBuJvHolder.ContentAdapter()
        adapter.setDataList(listOf(LiuNianContent(listOf("東方宜擺綠植", "西方宜收金器"), "居家佈局")))
        val row = adapter.createViewHolder(android.widget.FrameLayout(app), 0).also { adapter.bindViewHolder(it, 0) }
        // The two paragraphs are joined by a blank line, and the title 居家佈局 stays out of
        // vTvContent.
        assertEquals("東方宜擺綠植\n\n西方宜收金器", row.itemView.findViewById<TextView>(R.id.vTvContent).text.toString())
    }

    @Test
    fun theParentsReportShowsEachChildsOwnElements() {
        saveRecord(paid = true)
        // two children born apart, whose charts count the five elements differently
        RecordModelCache.saveRecord(RecordModelCache.getRecordLiveData().value!!.apply {
            // Replaces the record's attributes wholly with an extend.child array of two children
            // born in different years (yyyyMMddHHmm).
            attributes = com.google.gson.JsonParser.parseString(
                "{\"extend\":{\"child\":[{\"username\":\"An\",\"birthday\":\"201501010800\"},{\"username\":\"Bo\",\"birthday\":\"201807200800\"}]}}"
            ).asJsonObject
        })
        val app = RuntimeEnvironment.getApplication()
        BaZiModuleNavigator.navigate(app, "BaZiParent")
        val started = shadowOf(app).nextStartedActivity
        val report = Robolectric.buildActivity(ParentActivity::class.java, started).setup().get()
        // Row 4, of at least five, holds the children's list.
        val children = rows(report, 5)[4].findViewById<RecyclerView>(R.id.vRvList)
        assertEquals(2, children.childCount)
        fun elements(child: View) = texts(child.findViewById<RecyclerView>(R.id.vRvWuXingValue))
        assertEquals(5, elements(children.getChildAt(1)).size)
        // Each child shows five element values, and the two children's values must differ, so the
        // values must come from each child's own birth.
        assertNotEquals(elements(children.getChildAt(0)), elements(children.getChildAt(1)))
    }

    @Test
    fun theQuestionnaireKeepsAFourthChild() {
        fun answer(module: String, data: CompleteUserInfoCurrentData) = CompleteUserInfoDataItem(current_data = data, module = module)
        // Three answers for the fourth child give its name text, its birthday title and its gender
        // index.
        val children = FateCompleteUserInfoViewModel().getChildList(listOf(
            answer("four_child_username", CompleteUserInfoCurrentData(index = null, text = "Mei")),
            answer("four_child_birthday", CompleteUserInfoCurrentData(index = null, title = "2012071508", is_solar = 1, is_clear_hour = 1)),
            answer("four_child_gender", CompleteUserInfoCurrentData(index = 0))
        ))
        assertEquals(listOf("Mei"), children.map { it.username })
        // getChildList yields exactly one child, with the name and the birthday title 2012071508
        // passed through unchanged.
        assertEquals("2012071508", children.single().birthday)
    }
}
