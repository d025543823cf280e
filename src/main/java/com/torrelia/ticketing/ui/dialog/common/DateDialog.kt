package com.torrelia.ticketing.ui.dialog.common

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hjq.core.recycler.PickerLayoutManager
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.SingleClick
import base.BaseDialog
import dialog.BaseDialogBuilder
import dialog.TimeAdapter
import picker.DatePickerCallback
import java.util.Calendar
import java.util.Locale

/**
 *    desc   : 日期选择对话框
 */
class DateDialog {

    /**
     * Year, month and day wheels. The year wheel spans the current year minus 100 through the
     * current year; the day wheel follows the length of the picked month. The wheels start at
     * today.
     */
    class Builder(context: Context) : BaseDialogBuilder<Builder>(context), PickerLayoutManager.OnPickerListener, Runnable {

        private val yearView: RecyclerView? by lazy { findViewById(R.id.rv_date_year) }
        private val monthView: RecyclerView? by lazy { findViewById(R.id.rv_date_month) }
        private val dayView: RecyclerView? by lazy { findViewById(R.id.rv_date_day) }

        private val yearAdapter = TimeAdapter(context)
        private val monthAdapter = TimeAdapter(context)
        private val dayAdapter = TimeAdapter(context)

        private val yearLayoutManager = PickerLayoutManager(context)
        private val monthLayoutManager = PickerLayoutManager(context)
        private val dayLayoutManager = PickerLayoutManager(context)

        /** 事件监听 */
        var listener: DatePickerCallback? = null

        private val startYear = Calendar.getInstance(Locale.CHINA)[Calendar.YEAR] - 100

        init {
            setContentLayout(R.layout.date_dialog)
            setTitle(getString(R.string.date_title))
            val endYear = startYear + 100
            yearAdapter.setData((startYear..endYear).map { "$it " + getString(R.string.common_year) }.toMutableList())
            monthAdapter.setData((1..12).map { "$it " + getString(R.string.common_month) }.toMutableList())
            yearView?.layoutManager = yearLayoutManager
            monthView?.layoutManager = monthLayoutManager
            dayView?.layoutManager = dayLayoutManager
            yearView?.adapter = yearAdapter
            monthView?.adapter = monthAdapter
            dayView?.adapter = dayAdapter
            val calendar = Calendar.getInstance(Locale.CHINA)
            scrollToYear(calendar[Calendar.YEAR])
            scrollToMonth(calendar[Calendar.MONTH] + 1)
            scrollToDay(calendar[Calendar.DAY_OF_MONTH])
            // A new year or month can change the number of days.
            yearLayoutManager.listener = this
            monthLayoutManager.listener = this
        }

        /**
         * Takes "yyyy-MM-dd" or "yyyyMMdd"; any other text leaves the wheels as they are.
         */
        fun setDate(date: String?): Builder {
            if (date == null) return this
            if (date.matches("\\d{8}".toRegex())) {
                scrollToYear(date.substring(0, 4).toInt())
                scrollToMonth(date.substring(4, 6).toInt())
                scrollToDay(date.substring(6, 8).toInt())
            } else if (date.matches("\\d{4}-\\d{2}-\\d{2}".toRegex())) {
                scrollToYear(date.substring(0, 4).toInt())
                scrollToMonth(date.substring(5, 7).toInt())
                scrollToDay(date.substring(8, 10).toInt())
            }
            return this
        }

        /**
         * The block gets the picked date as "yyyy-MM-dd".
         */
        fun setListener(block: (String) -> Unit): Builder {
            listener = object : DatePickerCallback {
                override fun onSelected(dialog: BaseDialog, year: Int, month: Int, day: Int) {
                    block(String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, day))
                }
            }
            return this
        }

        override fun onPicked(recyclerView: RecyclerView) {
            // Several scroll ends in a row recount the days once.
            yearView?.removeCallbacks(this)
            yearView?.post(this)
        }

        override fun run() {
            updateDays()
        }

        @SingleClick
        override fun onClick(view: View) {
            val id = view.id
            if (id == R.id.tv_ui_confirm) {
                dismiss()
                listener?.onSelected(getDialog(), startYear + yearLayoutManager.pickedPosition,
                    monthLayoutManager.pickedPosition + 1, dayLayoutManager.pickedPosition + 1)
            } else if (id == R.id.tv_ui_cancel) {
                dismiss()
            }
        }

        /**
         * Rebuilds the day rows when the picked year and month have another number of days. The
         * picked day stays, or becomes the month's last day if the month is shorter.
         */
        private fun updateDays() {
            val calendar = Calendar.getInstance(Locale.CHINA)
            // Day 1, so that a day such as 31 cannot roll into the next month first.
            calendar.set(startYear + yearLayoutManager.pickedPosition, monthLayoutManager.pickedPosition, 1)
            val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            if (dayAdapter.data.size == daysInMonth) return
            val day = if (dayAdapter.data.isEmpty()) 0 else dayLayoutManager.pickedPosition
            dayAdapter.setData((1..daysInMonth).map { "$it " + getString(R.string.common_day) }.toMutableList())
            dayView?.scrollToPosition(day.coerceAtMost(daysInMonth - 1))
        }

        private fun scrollToYear(year: Int) {
            yearView?.scrollToPosition((year - startYear).coerceIn(0, yearAdapter.data.size - 1))
        }

        private fun scrollToMonth(month: Int) {
            monthView?.scrollToPosition((month - 1).coerceIn(0, monthAdapter.data.size - 1))
        }

        /**
         * The days are recounted for the picked year and month first, so day 31 in a 30-day month
         * goes to day 30.
         */
        private fun scrollToDay(day: Int) {
            updateDays()
            dayView?.scrollToPosition((day - 1).coerceIn(0, dayAdapter.data.size - 1))
        }
    }
}
