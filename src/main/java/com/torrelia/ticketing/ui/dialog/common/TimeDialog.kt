/*
 * Builds a dialog with three scrolling picker columns for hours, minutes and seconds, and reports
 * the picked time. The constructor fills each column with zero-padded labels, gives each
 * RecyclerView a PickerLayoutManager and an adapter, then scrolls all three columns to the current
 * clock time. Each list index equals the value it shows, so the picked positions handed to the
 * callback on confirm are directly the hour, minute and second. setTime and the scrollTo methods
 * move the columns after construction and clamp out-of-range values.
 */
package com.torrelia.ticketing.ui.dialog.common

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hjq.core.recycler.PickerLayoutManager
import com.torrelia.ticketing.aop.SingleClick
import dialog.BaseDialogBuilder
import dialog.TimeAdapter
import picker.TimePickerCallback
import view.lazyView
import app.res.LayoutRes
import app.res.StringIds
import app.res.ViewIds
import java.util.ArrayList
import java.util.Calendar

/**
 *    desc   : 时间选择对话框
 */
class TimeDialog {

    class Builder(context: Context) : BaseDialogBuilder<Builder>(context) {

        private val hourView: RecyclerView? by lazyView(ViewIds.rv_time_hour)
        private val minuteView: RecyclerView? by lazyView(ViewIds.rv_time_minute)
        private val secondView: RecyclerView? by lazyView(ViewIds.rv_time_second)
        /** 小时适配器 */
        private val hourAdapter = TimeAdapter(context)
        /** 分钟适配器 */
        private val minuteAdapter = TimeAdapter(context)
        /** 秒数适配器 */
        private val secondAdapter = TimeAdapter(context)
        /** 小时布局管理器 */
        private val hourLayoutManager = PickerLayoutManager(context)
        /** 分钟布局管理器 */
        private val minuteLayoutManager = PickerLayoutManager(context)
        /** 秒数布局管理器 */
        private val secondLayoutManager = PickerLayoutManager(context)
        /** 事件监听 */
        var listener: TimePickerCallback? = null

        init {
            setContentLayout(LayoutRes.time_dialog)
            setTitle(getString(StringIds.time_title))
            val hourData: MutableList<String> = ArrayList()
            for (time in 0..23) {
                // Single digits get a leading zero, so 7 becomes "07" followed by a space and the
                // localized hour unit; the list holds 24 entries at indices 0 to 23.
                hourData.add((if (time < 10) "0" else "") + time + " " + getString(StringIds.common_hour))
            }
            val minuteData: MutableList<String> = ArrayList()
            for (time in 0..59) {
                minuteData.add((if (time < 10) "0" else "") + time + " " + getString(StringIds.common_minute))
            }
            val secondData: MutableList<String> = ArrayList()
            for (time in 0..59) {
                secondData.add((if (time < 10) "0" else "") + time + " " + getString(StringIds.common_second))
            }
            hourAdapter.setData(hourData)
            minuteAdapter.setData(minuteData)
            secondAdapter.setData(secondData)
            // With the picker listeners cleared, scrolling a column reports nothing; the selection
            // is read only from pickedPosition when confirm is pressed.
            hourLayoutManager.listener = null
            minuteLayoutManager.listener = null
            secondLayoutManager.listener = null
            hourView?.layoutManager = hourLayoutManager
            minuteView?.layoutManager = minuteLayoutManager
            secondView?.layoutManager = secondLayoutManager
            hourView?.adapter = hourAdapter
            minuteView?.adapter = minuteAdapter
            secondView?.adapter = secondAdapter
            // The columns open on the device's current local time, read once when the builder is
            // created.
            val calendar = Calendar.getInstance()
            scrollToHour(calendar[Calendar.HOUR_OF_DAY])
            scrollToMinute(calendar[Calendar.MINUTE])
            scrollToSecond(calendar[Calendar.SECOND])
        }

        @SingleClick
        override fun onClick(view: View) {
            val id = view.id
            // Dismisses before notifying, then passes the dialog and the three picked indices.
            // These equal hour, minute and second because every list starts at zero. With no
            // listener the choice is dropped.
            if (id == ViewIds.tv_ui_confirm) {
                dismiss()
                if (listener != null) {
                    listener!!.onSelected(requireNotNull(getDialog()), hourLayoutManager.pickedPosition, minuteLayoutManager.pickedPosition, secondLayoutManager.pickedPosition)
                }
            } else if (id == ViewIds.tv_ui_cancel) {
                dismiss()
                if (listener != null) {
                    requireNotNull(getDialog())
                }
            }
        }

        fun scrollToHour(hour: Int) {
            var hour = hour
            // 24 is treated as midnight and wraps to 0, negatives become 0, and anything above the
            // last index is clamped, so 30 scrolls to 23.
            if (hour == 24 || hour < 0) {
                hour = 0
            } else if (hour > hourAdapter.data.size - 1) {
                hour = hourAdapter.data.size - 1
            }
            hourView?.scrollToPosition(hour)
        }

        fun scrollToMinute(minute: Int) {
            var minute = minute
            if (minute < 0) {
                minute = 0
            } else if (minute > minuteAdapter.data.size - 1) {
                minute = minuteAdapter.data.size - 1
            }
            minuteView?.scrollToPosition(minute)
        }

        fun scrollToSecond(second: Int) {
            var second = second
            if (second < 0) {
                second = 0
            } else if (second > secondAdapter.data.size - 1) {
                second = secondAdapter.data.size - 1
            }
            secondView?.scrollToPosition(second)
        }

        /**
         * Accepts either six digits or three two-digit fields separated by colons, so "093015" and
         * "09:30:15" both scroll to 9, 30 and 15. Null or any other text leaves the columns
         * unchanged. Fields such as 99 are clamped by the scrollTo methods rather than rejected.
         */
        fun setTime(time: String?) {
            if (time == null) return
            if (time.matches("\\d{6}".toRegex())) {
                // 如果是 000000 格式
                scrollToHour(time.take(2).toInt())
                scrollToMinute(time.substring(2, 4).toInt())
                scrollToSecond(time.substring(4, 6).toInt())
            } else if (time.matches("\\d{2}:\\d{2}:\\d{2}".toRegex())) {
                // 如果是 00:00:00 格式
                scrollToHour(time.take(2).toInt())
                scrollToMinute(time.substring(3, 5).toInt())
                scrollToSecond(time.substring(6, 8).toInt())
            }
        }
    }
}
