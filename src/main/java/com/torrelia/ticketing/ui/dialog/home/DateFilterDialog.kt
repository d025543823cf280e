/*
 * Shows a year, month and day picker and applies the chosen date as a filter on an
 * OrderDetailActivity. The year column covers the hundred years up to the current year and the
 * month column covers twelve months. The day column is rebuilt whenever the year or month column
 * settles, so its length matches that month. Picker callbacks and scroll requests go through
 * scheduleDayUpdate, which posts the builder itself as a Runnable so that several changes collapse
 * into one updateDays call. Confirm and reset write straight into the activity's view model and
 * refresh it; nothing is reported through the listener.
 */
package com.torrelia.ticketing.ui.dialog.home

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.core.recycler.PickerLayoutManager
import com.hjq.toast.Toaster
import com.torrelia.ticketing.aop.SingleClick
import com.torrelia.ticketing.app.BaseListAdapter
import com.torrelia.ticketing.ui.activity.home.OrderDetailActivity
import dialog.BaseDialogBuilder
import view.findAdapterView as lazyItemView
import view.lazyView
import app.res.ColorRes
import app.res.LayoutRes
import app.res.StringIds
import app.res.ViewIds
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class DateFilterDialog {

    /**
     * The type of [Builder.listener]. It declares no callback: the dialog writes its result into
     * [Builder.activityRef].
     */
    interface OnDateSelectedListener

    /**
     * Acts as its own picker listener and Runnable, so the same instance can be posted to and
     * removed from the year view's queue.
     */
    class Builder(
        context: Context,
    ) : BaseDialogBuilder<Builder>(context), PickerLayoutManager.OnPickerListener, Runnable {

        private val yearView: RecyclerView? by lazyView(ViewIds.rv_date_filter_year)
        private val monthView: RecyclerView? by lazyView(ViewIds.rv_date_filter_month)
        private val dayView: RecyclerView? by lazyView(ViewIds.rv_date_filter_day)
        private val resetView: View? by lazyView(ViewIds.tv_date_filter_reset)

        private val yearAdapter = DatePickerAdapter(context)
        private val monthAdapter = DatePickerAdapter(context)
        private val dayAdapter = DatePickerAdapter(context)

        private val yearLayoutManager = PickerLayoutManager(context)
        private val monthLayoutManager = PickerLayoutManager(context)
        private val dayLayoutManager = PickerLayoutManager(context)

        var activityRef: OrderDetailActivity? = null // 用于接收筛选结果的 Activity 引用

        /** Held for the screen that opens the dialog; the picked date itself goes to [activityRef]. */
        var listener: OnDateSelectedListener? = null

        /**
         * Year index i in the picker stands for startYear + i. For a current year Y the list runs
         * from Y-100 to Y, which is 101 entries.
         */
        private val startYear = Calendar.getInstance(Locale.CHINA)[Calendar.YEAR] - 100

        init {
            val endYear = Calendar.getInstance(Locale.CHINA)[Calendar.YEAR]
            setContentLayout(LayoutRes.date_filter_dialog)
            setTitle(getString(StringIds.time_title))
            // 初始化数据
            val yearData: MutableList<String> = ArrayList()
            if (startYear <= endYear) {
                for (year in startYear..endYear) {
                    yearData.add("$year " + getString(StringIds.common_year))
                }
            }
            val monthData: MutableList<String> = ArrayList()
            for (month in 1..12) {
                monthData.add("$month " + getString(StringIds.common_month))
            }
            // 初始化日期数据
            val calendar = Calendar.getInstance(Locale.CHINA)
            // The first day count comes from the current month, for example 30 in April, so the
            // first scrollToDay clamps against a matching list.
            val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) // 获取天数
            val dayData: MutableList<String> = ArrayList()
            if (1 <= daysInMonth) {
                for (i in 1..daysInMonth) {
                    dayData.add(i.toString() + " " + getString(StringIds.common_day)) // 确保正确串联日期和单位
                }
            }
            yearAdapter.setData(yearData)
            monthAdapter.setData(monthData)
            dayAdapter.setData(dayData) // 设置日期数据
            // Listeners stay cleared while the initial scrolls run. Only the year and month
            // managers are wired up afterwards, so moving the day column never triggers a rebuild.
            yearLayoutManager.listener = null
            monthLayoutManager.listener = null
            dayLayoutManager.listener = null
            yearView?.layoutManager = yearLayoutManager
            monthView?.layoutManager = monthLayoutManager
            dayView?.layoutManager = dayLayoutManager // 设置日期视图的布局管理器
            yearView?.adapter = yearAdapter
            monthView?.adapter = monthAdapter
            dayView?.adapter = dayAdapter // 设置日期视图的适配器
            // 初始化选中项
            scrollToYear(calendar[Calendar.YEAR])
            scrollToMonth(calendar[Calendar.MONTH] + 1) // MONTH字段从0开始
            scrollToDay(calendar[Calendar.DAY_OF_MONTH]) // 自动选择今天的日期
            // 监听年月变化，更新日期
            yearLayoutManager.listener = this
            monthLayoutManager.listener = this
            // Registers the reset view so that its clicks reach onClick.
            setOnClickListener(resetView)
        }

        /**
         * Fires when the year or month column settles. The rebuild is deferred instead of running
         * inside the layout manager's callback.
         */
        override fun onPicked(recyclerView: RecyclerView) {
            // 延迟执行
            scheduleDayUpdate()
        }

        @SingleClick
        override fun onClick(view: View) {
            val id = view.id
            if (id == ViewIds.tv_ui_confirm) {
                // 用户点击了确认按钮
                dismiss()
                // Indices convert back to values. With startYear 1925, year position 99 gives
                // 2024; month position 2 and day position 4 then format as "2024-03-05".
                val selectedYear = startYear + yearLayoutManager.pickedPosition
                val selectedMonth = monthLayoutManager.pickedPosition + 1
                val selectedDay = dayLayoutManager.pickedPosition + 1
                // 构造日期字符串
                val selectedDate = String.format(Locale.getDefault(), "%04d-%02d-%02d", selectedYear, selectedMonth, selectedDay)

                // 将结果应用到 Activity
                val activity = activityRef
                // Without an activity reference the dialog still closes, but the selection is
                // discarded. Otherwise it sets the filter, refreshes, refetches for that date and
                // tints the card or order number view (chosen by isCard) to mark an active filter.
                if (activity != null) {
                    requireNotNull(getDialog())
                    activity.viewModel.setFilterDate(selectedDate)
                    activity.applyFilterAndRefresh()
                    activity.viewModel.fetchUsers(selectedDate)
                    val numberView: TextView? = if (activity.viewModel.isCard()) {
                        activity.cardNumberView
                    } else {
                        activity.orderNumberView
                    }
                    numberView?.setTextColor(Color.parseColor("#00B9FF"))
                    Toaster.show("已筛选日期：" + selectedDate)
                }
            } else if (id == ViewIds.tv_date_filter_reset) {
                // 用户点击了“清除日期筛选”按钮
                val activity = activityRef
                // Reset leaves the dialog open. It clears the filter by passing null to both the
                // view model and fetchUsers, then restores the number view to black.
                if (activity != null) {
                    requireNotNull(getDialog())
                    activity.viewModel.setFilterDate(null)
                    activity.applyFilterAndRefresh()
                    activity.viewModel.fetchUsers(null)
                    val numberView: TextView? = if (activity.viewModel.isCard()) {
                        activity.cardNumberView
                    } else {
                        activity.orderNumberView
                    }
                    numberView?.setTextColor(activity.getColor(ColorRes.black))
                    Toaster.show("已清除日期筛选")
                }
            } else if (id == ViewIds.tv_ui_cancel) {
                // 用户点击了取消按钮
                dismiss()
                if (activityRef != null) {
                    requireNotNull(getDialog())
                }
            }
        }

        override fun run() {
            updateDays()
        }

        private fun scheduleDayUpdate() {
            // 延迟执行
            yearView?.removeCallbacks(this)
            yearView?.post(this)
        }

        private fun updateDays() {
            val calendar = Calendar.getInstance(Locale.CHINA)
            // The month position is passed unchanged because Calendar months are also zero-based.
            // For example, year 2024 with position 1 gives February, and getActualMaximum returns
            // 29.
            calendar[startYear + yearLayoutManager.pickedPosition, monthLayoutManager.pickedPosition] = 1 // 设置年月，日默认为1
            val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            // Skips the rebuild when the count is unchanged, such as when moving from January to
            // March.
            if (dayAdapter.data.size == daysInMonth) return // 天数没有变化，不需要更新
            val dayData: MutableList<String> = ArrayList()
            if (1 <= daysInMonth) {
                for (i in 1..daysInMonth) {
                    dayData.add(i.toString() + " " + getString(StringIds.common_day))
                }
            }
            dayAdapter.setData(dayData)
        }

        fun scrollToDay(day: Int) {
            // Runs updateDays synchronously rather than posting it, so the clamp below uses the
            // day count of the currently picked year and month.
            updateDays() // 确保已经更新为正确的天数
            // Converts a 1-based day to an index and clamps it to the first or last entry, so 31
            // in a 30-day month selects day 30.
            var day = day - 1
            if (day < 0) {
                day = 0
            } else if (day > dayAdapter.data.size - 1) {
                day = dayAdapter.data.size - 1
            }
            dayView?.scrollToPosition(day)
        }

        fun scrollToMonth(month: Int) {
            var month = month - 1
            if (month < 0) {
                month = 0
            } else if (month > monthAdapter.data.size - 1) {
                month = monthAdapter.data.size - 1
            }
            monthView?.scrollToPosition(month)
            // Months outside 1 to 12 clamp to January or December. The day list is refreshed in a
            // later posted run, after the scroll request.
            scheduleDayUpdate() // 更新天数
        }

        fun scrollToYear(year: Int) {
            // Years before startYear pick the first entry, and years after the current one pick
            // the last.
            var year = year - startYear
            if (year < 0) {
                year = 0
            } else if (year > yearAdapter.data.size - 1) {
                year = yearAdapter.data.size - 1
            }
            yearView?.scrollToPosition(year)
            scheduleDayUpdate() // 更新天数
        }

        /**
         * Shows each string of its list as the text of one picker_item row.
         */
        private class DatePickerAdapter(context: Context) : BaseListAdapter<String>(context) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
                return PickerViewHolder()
            }

            private inner class PickerViewHolder : ItemHolder(LayoutRes.picker_item) {
                private val nameView: TextView? by lazyItemView(ViewIds.tv_picker_name)

                override fun bind(position: Int) {
                    nameView?.text = data[position]
                }
            }
        }
    }
}
