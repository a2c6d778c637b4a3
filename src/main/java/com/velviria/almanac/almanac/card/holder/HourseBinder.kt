/*
 * Binds a card that shows a three-column grid of nine small cells built from the bound
 * AlmanacData, the current time, the weather service and a remote fortune request. The outer
 * binder keeps one shared inner adapter and a fixed list of string keys. Each bind stores the
 * item's data in almanacData and then either attaches the grid or asks the adapter to redraw, and
 * each cell picks its title, colour and content by comparing its key. Two cells load
 * asynchronously: flags on the binder block a second request while one is in flight, the callbacks
 * clear them, and the fortune result is cached in yunshiTip for later binds. Tapping a cell opens
 * a page chosen by its adapter position and logs an analytics event carrying the cell title.
 */
package com.velviria.almanac.almanac.card.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.festival.Scale
import app.nav.ModuleNavigator
import app.nav.ModuleRouter
import app.weather.listener.NowWeatherListener
import analytics2.AnalyticsEvents
import com.drakeet.multitype.ItemViewBinder
import com.google.gson.Gson
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.cesuan.bean.NewYunshiBean
import com.velviria.almanac.almanac.databinding.AlcCardHourseBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import com.velviria.almanac.util.DateFormatter
import user.file.UserFileStore
import error.ErrorInfo
import com.lzy.okgo.model.Response as HttpResponse
import crypto.CryptoUtil
import weather.CalendarRouter
import service.ServiceLocator
import com.lzy.okgo.callback.StringCallback
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * One instance serves every bind of this card, so the adapter, key list, cached tip and loading
 * flags below outlive any single holder.
 */
class HourseBinder : ItemViewBinder<HourseBinder.Item, RecyclerHolder>() {
    private var rvAdapter: HourseRvAdapter? = HourseRvAdapter()
    private var layoutManager: GridLayoutManager? = null
    private val items = arrayListOf<String>()
    private val hourseKey = "hourse"
    private val tempKey = "temp"
    private val chongKey = "chong"
    private val numKey = "num"
    private val threeProKey = "three_pro"
    private val sixProKey = "six_pro"

    /**
     * 喜神方位
     */
    private val goodPositionKey = "good_position"

    /**
     * 财神方位
     */
    private val wealthPositionKey = "wealth_position"

    /**
     * 贵人方位
     */
    private val peoplePositionKey = "people_position"

    private var almanacData: AlmanacData? = null

    private var holderV: RecyclerHolder? = null

    override fun onBindViewHolder(holder: RecyclerHolder, item: Item) {
        val viewBinding = holder.binding as AlcCardHourseBinding
        holderV = holder
        almanacData = item.data
        // Filled only on the first bind, so repeated binds never grow the list. The order fixes
        // each cell's position, which the click routing relies on: hourse 0, chong 1, three_pro 2,
        // six_pro 3, temp 4, num 5, and the three positions 6 to 8.
        if (items.isEmpty()) {
            items.add(hourseKey)
            items.add(chongKey)
            items.add(threeProKey)
            items.add(sixProKey)
            items.add(tempKey)
            items.add(numKey)
            items.add(goodPositionKey)
            items.add(wealthPositionKey)
            items.add(peoplePositionKey)
        }
        val mRecycleView = holder.getView<RecyclerView>(R.id.vRvHourseList)
        // A list without the adapter gets the grid attached; later binds only refresh it so the
        // cells re-read the latest almanacData.
        if (mRecycleView?.adapter !== rvAdapter) {
            layoutManager = GridLayoutManager(holder.context, 3)
            // setList appends, so it is called only while the adapter is empty; attaching to a new
            // RecyclerView later reuses the nine keys it already holds.
            if (rvAdapter!!.itemCount == 0) rvAdapter!!.setList(items)
            mRecycleView?.setLayoutManager(layoutManager)
            mRecycleView?.setAdapter(rvAdapter)
        } else {
            rvAdapter?.notifyDataSetChanged()
        }

        val mTvDetail = holder.getView<TextView>(R.id.vTvDetail)
        mTvDetail?.setOnClickListener { v: View? -> openAuspiciousTime(v!!) }
    }

    private fun openAuspiciousTime(v: View) {
        ModuleNavigator.openModule(v.context, Module.AuspiciousTime)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerHolder {
        val viewBinding = AlcCardHourseBinding.inflate(layoutInflater, parent, false)
        return RecyclerHolder(viewBinding)
    }

    /**
     * itemSort is passed on to Scale with a default of 2f. withData sets data on this same
     * instance and returns it, so a caller can chain it without building a new Item.
     */
    data class Item(var data: AlmanacData? = null, private var itemSort: Float = 2f) :
        Scale(itemSort) {
        fun withData(data: AlmanacData?): Item {
            this.data = data
            return this
        }
    }

    /**
     * Inner, so every cell reads the binder's current almanacData and key constants and shares its
     * loading flags; the list holds keys only, and all text is computed at bind time.
     */
    inner class HourseRvAdapter :
        RecyclerView.Adapter<HourseRvAdapter.Hra>() {
        private val mlist: MutableList<String> = ArrayList()


        override fun getItemCount(): Int {
            return mlist.size
        }

        /**
         * Appends without clearing, so a second call would duplicate every cell; the binder's
         * itemCount check is what prevents that.
         */
        fun setList(list: List<String>) {
            mlist.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Hra {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.alc_item_hourse, parent, false)
            return Hra(view)
        }

        /**
         * Branches wrapped in try swallow any exception, for example a null almanacData or an
         * index past an array's end, and the recycled view then keeps its previous text.
         */
        override fun onBindViewHolder(hra: Hra, i: Int) {
            var item = mlist[i]
            if (item == hourseKey) {
                try {
                    hra.title.setText(hra.itemView.context.getString(R.string.alc_hourse_good_bad))
                    hra.content.setTextColor(Color.parseColor("#E04F4C"))
                    val mCalendar = Calendar.getInstance()
                    // Only year, month and day come from almanacData, each falling back to today's
                    // field when null; the hour is left at the current time.
                    mCalendar[almanacData?.solarYear ?: mCalendar[Calendar.YEAR], almanacData?.solarMonth
                        ?: mCalendar[Calendar.MONTH]] = almanacData?.solarDay ?: mCalendar[Calendar.DATE]
                    val shichenxiongji = almanacData!!.shichenxiongji
                    // At 13:xx this gives (13 + 1) / 2 = 7, at 23:xx it gives 12, and at 00:xx it
                    // gives 0.
                    val shichen = (mCalendar[Calendar.HOUR_OF_DAY] + 1) / 2
                    // An index not below the array size leaves the text unchanged; a value of 1
                    // shows alc_ji and any other value shows alc_xiong.
                    if (shichen < shichenxiongji.size) {
                        if (shichenxiongji[shichen] == 1) hra.content.setText(hra.itemView.context.getString(R.string.alc_ji)) else hra.content.setText(
                            hra.itemView.context.getString(R.string.alc_xiong)
                        )
                    }
                } catch (e: Exception) {
                    // the item keeps whatever text it already shows
                }
            } else if (item == tempKey) {
                hra.title.setText(hra.itemView.context.getString(R.string.alc_hourse_current_hourse))
                hra.content.setTextColor(Color.parseColor("#F9B145"))
                // While a request is in flight this branch writes no content, so the cell keeps
                // its text until WeatherCallback fills it in.
                if (!isWeatherLoading) {
                    if (ServiceLocator.getInstance().getWeatherService().getCachedLocation() != null) {
                        val cacheCity = ServiceLocator.getInstance().getWeatherService().getCachedLocation().city
                        if (!cacheCity.isNullOrEmpty()) {
                            val cityInfoList = ServiceLocator.getInstance().getWeatherService().getAllCity(
                                hra.itemView.context
                            )
                            if (cityInfoList.isNotEmpty()) {
                                isWeatherLoading = true
                                // The request uses the first city from getAllCity, not cacheCity.
                                ServiceLocator.getInstance().getWeatherService().requestNowWeather(
                                    cityInfoList[0].city,
                                    "天气详情",
                                    WeatherCallback(hra, this@HourseBinder)
                                )
                            } else {
                                hra.content.setText("?")
                            }
                        } else {
                            // The same fixed value is also shown when there is no cached location
                            // at all.
                            hra.content.setText("25")
                        }
                    } else {
                        hra.content.setText("25")
                    }
                }
            } else if (item == chongKey) {
                try {
                    hra.title.setText(hra.itemView.context.getString(R.string.alc_hourse_chong))
                    hra.content.setTextColor(Color.parseColor("#439B5F"))
                    val shichen =
                        (Calendar.getInstance()[Calendar.HOUR_OF_DAY] + 1) / 2 // 当前时间的时辰
                    // Offset by six in a twelve-entry cycle: at 13:xx shichen is 7, so chongIndex
                    // is (7 + 6) % 12 = 1; at 23:xx it is (12 + 6) % 12 = 6.
                    val chongIndex = (shichen + 6) % 12
                    hra.content.setText(
                        hra.itemView.context.getString(
                            R.string.alc_hl_home_shichen_shengxiao_chong,
                            hra.itemView.context.resources.getStringArray(
                                R.array.oms_mmc_animals
                            )[chongIndex]
                        )
                    )
                } catch (e: Exception) {
                    // the item keeps whatever text it already shows
                }
            } else if (item == numKey) {
                hra.title.setText(hra.itemView.context.getString(R.string.alc_hourse_luck_num))
                hra.content.setTextColor(Color.parseColor("#557BD4"))
                // The last cached tip, empty before any successful load, is shown at once, so a
                // rebind does not blank the cell while a new request runs.
                hra.content.text = yunshiTip
                val user = UserFileStore.getDefaultUser()
                val df = SimpleDateFormat("yyyyMMddHHmm")
                // birthday must match yyyyMMddHHmm, such as 199001021530; a parse failure gives
                // null and no request is sent.
                val date = try { df.parse(user.birthday) } catch (e: Exception) { null }
                if (date != null && !isLuckLoading) {
                isLuckLoading = true
                // The birth time is resent as yyyy-MM-dd HH:mm:ss, the end of today is the second
                // date and a null gender becomes 0. isLuckLoading blocks further requests until
                // YunshiCallback.onFinish clears it.
                ApiRequests.getNewYunshi(
                    user.username,
                    DateFormatter.format(
                        "yyyy-MM-dd HH:mm:ss",
                        date
                    ),
                    DateFormatter.formatNow("yyyy-MM-dd 23:59:59"),
                    user.gender ?: 0,
                    false,
                    YunshiCallback(hra, this@HourseBinder)
                )
                }
            } else if (item == threeProKey) {
                try {
                    hra.title.setText(hra.itemView.context.getString(R.string.alc_hourse_three_pro))
                    hra.content.setTextColor(Color.parseColor("#439B5F"))
                    val zodiacStrArr =
                        hra.itemView.context.resources.getStringArray(
                            R.array.oms_mmc_animals
                        )
                    val zodiacInts = almanacData!!.luckyzodiac
                    // Entries 1 and 2 of luckyzodiac are indices into the animal array and are
                    // joined; for example [3, 7, 11] shows animal 7 followed by animal 11.
                    hra.content.setText(zodiacStrArr[zodiacInts[1]] + zodiacStrArr[zodiacInts[2]])
                } catch (e: Exception) {
                    // the item keeps whatever text it already shows
                }
            } else if (item == sixProKey) {
                try {
                    hra.title.setText(hra.itemView.context.getString(R.string.alc_hourse_six_pro))
                    hra.content.setTextColor(Color.parseColor("#439B5F"))
                    val zodiacStrArr =
                        hra.itemView.context.resources.getStringArray(
                            R.array.oms_mmc_animals
                        )
                    val zodiacInts = almanacData!!.luckyzodiac
                    // Entry 0 of the same luckyzodiac array; the other two feed the three_pro
                    // cell.
                    hra.content.setText(zodiacStrArr[zodiacInts[0]].toString())
                } catch (e: Exception) {
                    // the item keeps whatever text it already shows
                }
            } else if (item == goodPositionKey) {
                hra.content.setTextColor(Color.parseColor("#D55232"))
                hra.title.setText(hra.itemView.context.getString(R.string.alc_hourse_good_position))
                // These three cells need no try block because they read only nullable fields
                // through the safe-call operator.
                hra.content.setText(almanacData?.xishenfwStr)
            } else if (item == wealthPositionKey) {
                hra.content.setTextColor(Color.parseColor("#E9B12D"))
                hra.title.setText(hra.itemView.context.getString(R.string.alc_hourse_wealth_position))
                hra.content.setText(almanacData?.caishenfwStr)
            } else if (item == peoplePositionKey) {
                hra.content.setTextColor(Color.parseColor("#F77C2F"))
                hra.title.setText(hra.itemView.context.getString(R.string.alc_hourse_people_position))
                hra.content.setText(almanacData?.guishenfwStr)
            } else {
                // Fallback title for a key none of the branches above matches.
                hra.title.setText("时辰")
            }
            // the adapter position decides which page is opened
            hra.itemView.setOnClickListener { view ->
                if (0 <= i && i < 2) {
                    ModuleNavigator.openModule(view.context, Module.AuspiciousTime)
                } else if (2 <= i && i < 4) {
                    ModuleRouter.openAlmanacByType(
                        hra.itemView.context,
                        almanacData!!.solar,
                        AlmanacType.XingYunShengXiao
                    )
                } else if (i == 4) {
                    CalendarRouter.open(hra.itemView.context)
                } else if (i == 5) {
                    ServiceLocator.getInstance().getFortuneService().openFortune(hra.itemView.context)
                } else if (6 <= i && i < 9) {
                    ModuleRouter.openDefaultPage(hra.itemView.context)
                } else {
                    ModuleNavigator.openModule(view.context, Module.AuspiciousTime)
                }
                // Logged after navigation on every tap, with the cell's current title as the
                // source.
                AnalyticsEvents.onEventWithSource(view.context, "V543_huangli_shichen", hra.title.text?.toString())
            }
        }


        /**
         * Holds the two text views that every branch writes to.
         */
        inner class Hra(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: TextView = itemView.findViewById(R.id.vTvTitle)
            val content: TextView = itemView.findViewById(R.id.vTvContent)
        }

        /**
         * Keeps the Hra it was created for. By the time the response arrives that holder may have
         * been rebound to another key, so each write first checks that its adapter position still
         * equals num's index.
         */
        inner class YunshiCallback(
            private val holder: Hra,
            private val binder: HourseBinder
        ) :
            StringCallback() {
            override fun onSuccess(response: HttpResponse<String>?) {
                try {
                    val now = response!!.body()
                    val json = JSONObject(now)
                    val data = json.getString("data")
                    // The data field is decrypted into JSON before Gson parses it into
                    // NewYunshiBean.
                    val `is` = CryptoUtil.decryptData(
                        data,
                        "CRYPTO_KEY_PLACEHOLDER",
                        "CRYPTO_KEY_PLACEHOLDER"
                    )
                    val yunshiBean =
                        Gson().fromJson(`is`, NewYunshiBean::class.java)
                    // Only the third tip is used, and only when at least three exist; with fewer,
                    // neither the cell nor yunshiTip changes.
                    val tipsSize = if (yunshiBean?.data?.today?.tips?.size == null) 0
                    else yunshiBean.data?.today?.tips?.size
                    if (tipsSize!! >= 3) {
                        if (holder.adapterPosition == mlist.indexOf(numKey)) holder.content.text =
                            yunshiBean?.data?.today?.tips?.get(2)?.value.toString()

                        binder.setYunshiTip(yunshiBean?.data?.today?.tips?.get(2)?.value.toString())
                    }
                } catch (e: Exception) {
                    // Any failure while reading the body, decrypting or parsing caches and shows a
                    // full-width question mark.
                    binder.setYunshiTip("？")
                    if (holder.adapterPosition == mlist.indexOf(numKey)) holder.content.text = "？"
                }
            }

            override fun onFinish() {
                super.onFinish()
                // Runs after both success and error, clearing the flag so the next bind of the num
                // cell can request again.
                binder.setLuckLoading(false)
            }

            override fun onError(response: HttpResponse<String>?) {
                super.onError(response)
                // The error response goes through the same parsing, so a body that cannot be read
                // ends in the catch and shows the question mark.
                onSuccess(response)
            }
        }

        inner class WeatherCallback(
            private val holder: Hra,
            private val binder: HourseBinder
        ) :
            NowWeatherListener {
            /**
             * Both this and onNowLoaded clear isWeatherLoading, so the next bind of the temp cell
             * can start a new request.
             */
            override fun onError(error: ErrorInfo) {
                binder.setWeatherLoading(false)
                if (holder.adapterPosition == mlist.indexOf(tempKey)) holder.content.text = "?"
            }

            override fun onNowLoaded(results: WeatherNowData.Results?) {
                // A null result or temperature leaves the cell empty.
                if (holder.adapterPosition == mlist.indexOf(tempKey)) holder.content.text = results?.now?.temperature ?: ""
                binder.setWeatherLoading(false)
            }
        }
    }

    /**
     * State read and written by the inner adapter and its callbacks; the callbacks change it
     * through these setters using the binder reference they hold.
     */
    private var isLuckLoading = false
    private var yunshiTip = ""
    private fun setLuckLoading(luckLoading: Boolean) {
        isLuckLoading = luckLoading
    }

    private fun setYunshiTip(yunshiTip: String) {
        this.yunshiTip = yunshiTip
    }

    /**
     * True from the moment a weather request starts until WeatherCallback reports a result or an
     * error.
     */
    private var isWeatherLoading = false
    private fun setWeatherLoading(weatherLoading: Boolean) {
        isWeatherLoading = weatherLoading
    }


}
