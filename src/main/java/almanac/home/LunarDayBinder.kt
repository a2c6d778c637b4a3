/*
 * Binds the lunar-day card shown in a RecyclerView list. createBinding inflates the card and gives
 * its nested label grid a BaseMultiTypeAdapter. bindView fills the lunar date, the Yi/Ji lists,
 * the solar-term line and the ad image. It first puts every block back to a default visibility and
 * click target, then lets the branch for item.mode show its own block. Views are reused, so each
 * bind has to set every view it touches. refreshLabels only works on a grid that createBinding has
 * already prepared.
 */
package almanac.home

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.almanac.adapter.ViewBindingAdapter2
import app.almanac.display.DateUtils
import app.func.ZeroArgFunction
import app.nav.AdClickHandler
import app.nav.ModuleRouter
import util.toDPI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.helper.AlmanacTabooHelper
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.base.helper.ZhaiHelper
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.StringUtil
import com.velviria.almanac.expansion.appendAbsoluteSize
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockLunarDayBinding
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.utils.Utils
import image.loadImage
import weather.CalendarRouter
import oms.mmc.repository.dto.model.AdContentModel
import service.ServiceLocator
import java.util.Calendar

/**
 * 农历信息卡
 */
class LunarDayBinder(
        private val cityProvider: ZeroArgFunction<String>,
        private val weatherProvider: (AlmanacData)->WeatherDaliy?
) : ViewBindingAdapter2<LunarDayBinder.Item, CalendarBlockLunarDayBinding>() {

    /**
     * Row model for one card. mode picks the branch in bindView. TraditionalMode matches no
     * branch, so it keeps the default layout. A null adContent hides the ad image.
     */
    class Item(
            var data: AlmanacData, var mode: CalendarMode = CalendarMode.TraditionalMode,
            var adContent: AdContentModel? = null
    )


    /**
     * Builds four labels in a fixed order. Each label pairs a color with a localized title and the
     * matching direction string from the data. The grid shows them in this order.
     */
    private fun buildDirectionLabels(context: Context,item2: AlmanacData): MutableList<LunarLabelBinder.LunarLabel> {
        val labels = mutableListOf<LunarLabelBinder.LunarLabel>()
        labels += LunarLabelBinder.LunarLabel( Color.parseColor("#D35334"), context.getString(R.string.almanac_huangli_xishen),item2.xishenfwStr )
        labels += LunarLabelBinder.LunarLabel( Color.parseColor("#F8B143"),  context.getString(R.string.almanac_huangli_caishen),item2.caishenfwStr)
        labels += LunarLabelBinder.LunarLabel( Color.parseColor("#557BD4"), context.getString(R.string.almanac_huangli_guishen),item2.guishenfwStr )
        labels += LunarLabelBinder.LunarLabel( Color.parseColor("#4EAEAA"),  context.getString(R.string.almanac_huangli_shengmen),item2.shengmenfwStr  )
        return labels
    }

    /**
     * 节气与节日名称，以空格连接
     */
    private fun festivalText(data: AlmanacData): String {
        // The solar term comes first, and only on a term day (jieqi != -1). Festival names follow
        // in list order, and a null festivalList adds nothing. For example, a term day with two
        // festivals joins three names with single spaces.
        val parts = mutableListOf<String>()
        if (data.jieqi != -1) {
            parts.add(FestivalHelper.getSolarTermName(data.jieqi))
        }
        data.festivalList?.let {
            it.forEach { feast ->
                parts += feast.name
            }
        }
        return StringUtil.joinStrings(parts, " ")
    }

    /**
     * The Fo-mode handlers pass 0 to launchFoDao, and the Dao-mode handlers below pass 1.
     */
    private fun openFoDaoPage(view: View) {
        ServiceLocator.getInstance().getAlmanacProvider().launchFoDao(view.context, 0)
    }

    private fun openAlmanacDetail(view: View) {
        ModuleRouter.openZeRiPage(view.context)
    }

    private fun openFoDaoEntry(view: View) {
        ServiceLocator.getInstance().getAlmanacProvider().launchFoDao(view.context, 0)
    }

    private fun openDaoPage(view: View) {
        ServiceLocator.getInstance().getAlmanacProvider().launchFoDao(view.context, 1)
    }

    private fun openDaoEntry(view: View) {
        ServiceLocator.getInstance().getAlmanacProvider().launchFoDao(view.context, 1)
    }

    private fun openFestivalPage(view: View) {
        ModuleRouter.openFestivalDetail(view.context)
    }

    private fun openFestivalEntry(view: View) {
        ServiceLocator.getInstance().getAlmanacProvider().launchFestival(view.context, 0)
    }

    private fun openWeatherPage(view: View) {
        CalendarRouter.openWeather(view.context)
    }

    /**
     * Forwards the ad's contentType and content. If adContent is null, both arguments are null.
     */
    private fun onAdvertClick( holder: RecyclerHolder, item: Item, view: View){
        // 广告点击跳转
        AdClickHandler().handleClick(holder.context, item.adContent?.contentType  ,  item.adContent?.content
        )
    }

    /**
     * 重置方位标签列表并刷新
     */
    private fun refreshLabels(view: RecyclerView, list: MutableList<LunarLabelBinder.LunarLabel>) {
        // Does nothing unless the grid holds the BaseMultiTypeAdapter that createBinding installs.
        // It replaces the list, then marks the whole range as changed so that reused rows rebind.
        val adapter = view.adapter
        if (adapter is BaseMultiTypeAdapter) {
            adapter.resetNotify(list)
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    override fun bindView(binding: CalendarBlockLunarDayBinding, item: Item, holder: RecyclerHolder
    ) {

        val item2 = item.data
        // Only a 30-day month is marked 大, and any other length (for example 29) is marked 小. The
        // result is lunarMonthStr + "(大)" + lunarDayStr for a 30-day month.
        val size = if (item2.maxLunarDays == 30) "大" else "小"
        binding.tvDate.text = item2.lunarMonthStr + "(" + size + ")" + item2.lunarDayStr
        // Takes the week number from the solar Calendar, so the Calendar's own first-day-of-week
        // settings apply.
        val weekOfYearInfo = holder.getString(R.string.alc_card_week_in_year, item2.solar.get(Calendar.WEEK_OF_YEAR))
        // Hash marks are removed from the day's cyclical string before it goes into the format.
        val dayCyclical = HuangLiTextHelper.removeHashes(item2.cyclicalDayStr )
        // Fills the format with the cyclical year, month and day, plus the hour stem joined
        // directly to the hour branch.
        val lunarInfo = holder.getString(
            R.string.alc_yueli_gz2,
            item2.cyclicalYearStr,
            item2.cyclicalMonthStr,
            dayCyclical,
            item2.shichenGan + item2.shichenZhi
        )

        // The week line and the Chinese weekday are separated by two tabs. lunarInfo is appended
        // after two more tabs with a gray color.
        binding.tvLunarDate.text = String.format(weekOfYearInfo + "\t\t" + item2.weekCNStr)
        binding.tvLunarDate.appendAbsoluteSize("\t\t" + lunarInfo, Color.parseColor("#999999"))


        // Ri yi / ri ji 信息
        binding.tvYi.text = item2.yidata.toString().replace("#", "  ")
        // Both lists store their entries separated by '#', and each '#' becomes two spaces.
        binding.tvJi.text = item2.jidata.toString().replace("#", "  ")

        // 节气信息：非节气日显示距下一节气的天数
        if (item2.jieqi == -1) {
            // On a day that is not a solar term, the helper returns the term day it finds, and the
            // day gap is taken as an absolute value. A gap of 5 days shows as 距 + the term name +
            // 5天.
            val almanac = FestivalHelper.getAlmanacByJieQi(item2, true)
            val nextJieName = FestivalHelper.getSolarTermName(almanac.jieqi)
            val detailDays = DateUtils.absDaysBetween(item2.solar, almanac.solar)
            binding.tvData1.text = String.format("距%s%s天", nextJieName, detailDays)
        } else {
            // On a term day, the term's time string is shown instead of a countdown.
            binding.tvData1.text = item2.jieQiTimeStr
        }

        // 伏九信息
        val fu = item2.fujiuStr
        // The 伏/九 text goes on a new line. 月 becomes '.' and 日 is dropped, so "X月Y日" shows as
        // "X.Y".
        if (fu != null && fu.isNotEmpty()) {
            val display = fu.replace("月", ".").replace("日", "")
            binding.tvData1.append("\n" + display)
        }

        // These are the defaults for every bind: the info block and the vertical line are shown,
        // and all other blocks are hidden. The info-block click is set again here because
        // FestivalMode replaces it.
        binding.blockInfo. visibility = View.VISIBLE
        binding.blockInfo. setOnClick(::openAlmanacDetail)
        binding.blockWeather. visibility = View.GONE
        binding.blockFoDao. visibility = View.GONE
        binding.divider. visibility = View.GONE
        binding.llFestival. visibility = View.GONE
        binding.blockDirection. visibility = View.GONE
        binding.vLine.visibility = View.VISIBLE

        // 按日历模式切换显示内容
        when {
            // The festival row and the divider show only when the fasting description is not
            // empty. The info block gives way to the Fo/Dao block, which shows the Buddhist-era
            // year followed by 年.
            item.mode == CalendarMode.FoMode -> {
                // 佛历
                val festText = ZhaiHelper.getZhaiDescription(holder.context, item2, " ")

                binding.divider.visibility = if (festText.isNotEmpty()) View.VISIBLE else View.GONE
                binding.llFestival.visibility = if (festText.isNotEmpty()) View.VISIBLE else View.GONE
                binding.vLine.visibility = View.GONE
                binding.tvFestival.text = festText.replace("、", " ")
                binding.blockFoDao. visibility = View.VISIBLE
                binding.blockInfo. visibility = View.GONE
                binding.blockWeather. visibility = View.GONE
                binding.ivFoDao.setImageResource(R.drawable.calendar_icon_foli)
                binding.tvFoDaoYear.text = ZhaiHelper.getBuddhistEra(item2.solar).toString() + "年"
                binding.blockFoDao. setOnClick(::openFoDaoPage)
                binding.llFestival. setOnClick(::openFoDaoEntry)
            }
            // Same layout as FoMode, but it shows the joined taboo text and the Huangdi year, and
            // its handlers pass 1.
            item.mode== CalendarMode.DaoMode -> {
                // 道历
                val fortune = AlmanacTabooHelper.joinTaboos(
                    holder.context,
                    item2,
                    " "
                )

                binding.divider.visibility = if (fortune.isNotEmpty()) View.VISIBLE else View.GONE
                binding.llFestival.visibility = if (fortune.isNotEmpty()) View.VISIBLE else View.GONE
                binding.vLine.visibility = View.GONE
                binding.tvFestival.text = fortune.replace("、", " ")

                binding.blockFoDao. visibility = View.VISIBLE
                binding.blockInfo. visibility = View.GONE
                binding.blockWeather. visibility = View.GONE
                binding.ivFoDao.setImageResource(R.drawable.calendar_icon_daoli)
                binding.tvFoDaoYear.text = AlmanacTabooHelper.getHuangDiYear(item2.solar).toString() + "年"
                binding.blockFoDao. setOnClick(::openDaoPage)
                binding.llFestival. setOnClick(::openDaoEntry)
            }
            // The divider stays hidden in this mode. The info block now opens the festival detail,
            // and the festival row goes through the almanac provider's launchFestival.
            item.mode == CalendarMode.FestivalMode -> {
                // 节日
                val festClip = festivalText(item2)
                binding.llFestival.visibility = if (festClip.isNotEmpty()) View.VISIBLE else View.GONE
                binding.tvFestival.text = festClip
                binding.blockInfo. setOnClick(::openFestivalPage)
                binding.llFestival. setOnClick(::openFestivalEntry)
            }
            // The label list is rebuilt on every bind and pushed into the nested grid.
            item.mode == CalendarMode.DirectionMode -> {
                binding.blockDirection. visibility = View.VISIBLE

                val items = buildDirectionLabels(holder.context,item2)
                refreshLabels(binding.rvLabels, items    )
            }
            // The weather block shows only when there is a forecast with a non-empty high.
            // Otherwise the info block stays in its place. The texts are still filled from any
            // non-null forecast.
            item.mode == CalendarMode.WeatherMode -> {
                val forecast = weatherProvider(item2)
                val hasWeather = forecast != null && !forecast.high.isNullOrEmpty()
                binding.blockWeather.visibility = if (hasWeather ) View.VISIBLE else View.GONE
                binding.blockInfo. visibility = if (hasWeather) View.GONE else View.VISIBLE
                binding.blockFoDao. visibility = View.GONE
                if (forecast != null) {
                    binding.tvWeather.text = forecast.text_day
                    binding.tvWeather. append( " 湿度" + forecast.humidity + "%")
                    // code_day must parse as an Int. If parsing or the icon lookup throws, the
                    // error is printed and the icon keeps whatever image it had before.
                    try {
                        val id = ServiceLocator.getInstance().getWeatherProvider().getWeatherIcon(Utils.getApplication(),forecast.code_day.toInt())
                        binding.ivWeatherIcon.setImageResource(id)
                    } catch (t:Throwable) {
                        t.printStackTrace()
                    }
                    // Shows the range as low℃~high℃.
                    binding.tvTemperatureRange. setText(String.format(forecast.low + "℃~" + forecast.high + "℃"))
                }

                // The click is set even when the weather block is hidden.
                binding.blockWeather. setOnClick(::openWeatherPage)
            }
        }

        // 广告信息
        val imgEmpty = item.adContent?.img.isNullOrEmpty()
        // The ad image is hidden when img is null or empty. Its size comes from the ad's width and
        // height through toDPI, and a missing value falls back to WRAP_CONTENT.
        binding.ivAdvert.visibility = if (imgEmpty) View.GONE else View.VISIBLE
        binding.ivAdvert.layoutParams.width = item.adContent?.width?.toDPI() ?: ViewGroup.LayoutParams.WRAP_CONTENT
        binding.ivAdvert.layoutParams.height = item.adContent?.height?.toDPI() ?: ViewGroup.LayoutParams.WRAP_CONTENT
        binding.ivAdvert.loadImage( item.adContent?.img )
        // The listener is set on every bind whether or not the image is visible.
        binding.ivAdvert.setOnClickListener {
            onAdvertClick(holder, item, it)
        }

        // A tap anywhere on the card opens the almanac detail, unless a child view with its own
        // listener handles the tap.
        binding.root.setOnClick(::openAlmanacDetail)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup
    ): CalendarBlockLunarDayBinding {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = CalendarBlockLunarDayBinding.inflate(inflater, parent, false)

        // The nested adapter is set up once per card. It is registered for LunarLabel so
        // refreshLabels can feed it, and the grid gets 10dp spacing. The item animator is removed
        // so that the full-range change on each bind causes no change animation.
        val adapter = BaseMultiTypeAdapter()
        adapter.register(LunarLabelBinder.LunarLabel::class.java, LunarLabelBinder())
        binding.rvLabels.addItemDecoration(GridDecoration().setSizeDp(10F, 10F))
        binding.rvLabels.itemAnimator = null
        binding.rvLabels.adapter = adapter
        return binding
    }

}
