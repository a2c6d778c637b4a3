/*
 * Pages through a fixed range of months, with one page per year-month key built at construction.
 * Binding a page looks the key up in a ten-entry LRU cache. On a miss it shows a progress bar,
 * asks MonthDataLoader to build the month on a worker thread, caches the result and posts it back
 * to the UI thread. Each holder remembers the key it last bound, so a late result for a page that
 * has since been recycled is dropped. The loader's thread pool is shut down when the hosting
 * activity is destroyed.
 */
package com.velviria.almanac.test

import android.content.Context
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView

import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.databinding.ItemMonthCalendarBinding
import com.velviria.almanac.expansion.formatCalendarDate

import java.util.Calendar
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class MonthPagerAdapter(
    private val fragmentActivity: FragmentActivity,
    private val startDate: Calendar = Calendar.getInstance().apply {
        set(1901, Calendar.JANUARY, 1)
    },
    private val endDate: Calendar = Calendar.getInstance().apply {
        set(2049, Calendar.JANUARY, 31)
    }
) : RecyclerView.Adapter<MonthPagerAdapter.MonthViewHolder>() {

    private val monthList = mutableListOf<String>()
    private val dataCache = LruCache<String, MonthData>(10)
    private val calendarWorker = MonthDataLoader()

    init {
        generateMonthList()
        fragmentActivity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) calendarWorker.shutdown()
        })
    }

    private fun generateMonthList() {
        val calendar = startDate
        // The end bound is moved to the first of its month so that the loop, which steps the start
        // date one month at a time, still emits the end month's key and then stops.
        val endCal = Calendar.getInstance().apply {
            timeInMillis = endDate.timeInMillis
            set(Calendar.DAY_OF_MONTH, 1)
        }
        while (!calendar.after(endCal)) {
            monthList.add(formatCalendarDate(calendar, "yyyy-MM"))
            calendar.add(Calendar.MONTH, 1)
        }
    }

    override fun getItemCount(): Int = monthList.size

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val monthKey = monthList[position]  // 格式：2024-06
        holder.bind(monthKey)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val binding = ItemMonthCalendarBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MonthViewHolder(binding)
    }
    inner class MonthViewHolder(private val binding: ItemMonthCalendarBinding)
        : RecyclerView.ViewHolder(binding.root) {
        private var boundKey: String? = null
        fun bind(monthKey: String) {
            boundKey = monthKey
            val cachedData = dataCache[monthKey]
            if (cachedData == null) {
                // 加载新数据
                binding.progressBar.visibility = View.VISIBLE
                binding.calendarGrid.visibility = View.GONE
                calendarWorker.loadMonthAsync(
                    binding.root.context,
                    monthKey
                ) { result ->
                    result?.let {
                        dataCache.put(monthKey, it)
                        fragmentActivity.runOnUiThread {
                            if (boundKey == monthKey) updateCalendarView(it)
                        }
                    }
                }
            } else {
                updateCalendarView(cachedData)
            }
        }
        private fun updateCalendarView(data: MonthData) {
            binding.progressBar.visibility = View.GONE
            binding.calendarGrid.visibility = View.VISIBLE
            binding.calendarGrid.adapter = DayAdapter(data.days)
            // Month is already 1-based here, as parsed from the key.
            binding.monthTitle.text = "${data.year}年${data.month}月"
        }
    }

    class MonthDataLoader {
        /**
         * Up to four months load at once; further requests wait in the queue.
         */
        private val executor: ExecutorService = Executors.newFixedThreadPool(4)

        internal fun shutdown() {
            // shutdownNow interrupts running loads and drops queued ones, so queued requests never
            // call back.
            executor.shutdownNow()
        }

        private fun loadMonth(context: Context, year: Int, month: Int): MonthData {
            // month is 1-based, Calendar months are 0-based
            val calendar = Calendar.getInstance().apply {
                set(year, month - 1, 1)
            }
            val days = AlmanacHelper.getMonthCalendarList(context, calendar)
            return MonthData(year, month, days)
        }

        fun loadMonthAsync(context: Context, 
                            monthKey: String, 
                            callback: (MonthData?) -> Unit) {
            // The callback is invoked on a pool thread, so callers must move UI work to the main
            // thread themselves.
            executor.execute {
                try {
                    // Splitting on the hyphen gives year and month text, and a month part of "06"
                    // becomes month 6, which loadMonth turns into Calendar index 5. A key with too
                    // few parts or non-numeric text throws here and is reported as callback(null).
                    val (y, m) = monthKey.split("-")
                    val year = y.toInt()
                    val month = m.toInt()
                    callback(loadMonth(context, year, month))
                } catch (e: Exception) {
                    callback(null)
                }
            }
        }
    }

}
