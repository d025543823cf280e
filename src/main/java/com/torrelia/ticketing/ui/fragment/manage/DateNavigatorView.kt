/*
 * Shows a previous/current/next period switcher in week, month or year mode and reports the chosen
 * period through a callback. refresh reads periodType and offset, relabels the buttons, enables
 * next only for past periods and computes the displayed range and the period's first day. It then
 * calls onDateChanged with that day plus a time, a comparison label and a trend flag. Callers that
 * write periodType or offset directly must call refresh afterwards; changePeriodType does both and
 * resets offset to 0.
 */
package com.torrelia.ticketing.ui.fragment.manage

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.core.widget.TextViewCompat
import com.torrelia.ticketing.R
import com.torrelia.ticketing.ui.activity.home.DateNavigatorClickListener
import com.torrelia.ticketing.ui.activity.home.HomeClickDispatcher
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateNavigatorView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    @JvmField var periodType = 8 // 默认月模式
    @JvmField var offset = 0                  // 往前几个周期
    private val prevView: TextView
    private val centerView: TextView
    private val nextView: TextView

    // 日期变化回调（返回当前日期字符串）
    var onDateChanged: ((apiTime: String, trendLabel: String, showTrend: Boolean) -> Unit)? =
        null

    init {
        LayoutInflater.from(context).inflate(R.layout.date_navigator_layout, this, true)
        prevView = findViewById(R.id.tv_date_prev)
        centerView = findViewById(R.id.tv_date_center)
        nextView = findViewById(R.id.tv_date_next)

        // 上一个周期
        prevView.setOnClickListener(HomeClickDispatcher(this,8))

        // 下一个周期
        nextView.setOnClickListener(DateNavigatorClickListener(this,2))
    }

    @SuppressLint("SetTextI18n")
    fun refresh(
    ) {
        val unweek = "周"
        val unmonth = "月"
        val unyear = "年"
        // Any type other than 7 or 8 is labelled as year, but only 7, 8 and 9 have a branch below.
        // Another value leaves the center text and apiTime empty.
        val word = if (periodType == 7) unweek
        else if (periodType == 8) unmonth else unyear
        prevView.text = "上一" + word
        nextView.text = "下一" + word

        // Offset 0 is the current period, so next is disabled there and only negative offsets can
        // move forward.
        val canGoNext = offset < 0
        nextView.apply {
            val color = if (canGoNext) "#00B9FF".toColorInt() else "#99E3FF".toColorInt()
            isEnabled = canGoNext
            setTextColor(color)
            TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color)  )
        }
        // 计算日期范围
        val calendar = Calendar.getInstance(Locale.CHINA)
        // calendar2 stays at now and only serves as the current week's end, so that range stops at
        // today rather than Sunday.
        val calendar2 = Calendar.getInstance(Locale.CHINA)
        var yearType = unmonth
        var dateText = ""
        var startDate = ""
        var endDate = ""
        var isSameComparison = true
        when (periodType) {
            7 -> {
                calendar.firstDayOfWeek = Calendar.MONDAY
                calendar.add(Calendar.WEEK_OF_YEAR, offset)
                // With Monday as first day, this snaps to the Monday of the shifted week. For
                // example, offset -1 moves back seven days, then to that week's Monday.
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                startDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.time)
                // apiTime is the period's first day followed by 00:00:01; month and year use the
                // same pattern.
                endDate = startDate + " 00:00:01"
                val weekEnd = if (offset == 0) {
                    SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.CHINA
                    ).format(calendar2.time)
                } else {
                    // 切换到本周最后一天（周日）
                    calendar.add(Calendar.DAY_OF_WEEK, 6)
                    SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.CHINA
                    ).format(calendar.time)
                }
                dateText = "$startDate  $weekEnd"
                // Only week mode reports false for showTrend.
                isSameComparison = false
            }

            8 -> {
                // Calendar.add keeps the day inside the target month, e.g. the 31st shifted into a
                // 30-day month becomes the 30th. So the yyyy-MM text is right before day 1 is set.
                calendar.add(Calendar.MONTH, offset)
                dateText = SimpleDateFormat("yyyy-MM", Locale.CHINA).format(calendar.time)

                // 切换到本月第一天
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                startDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.time)
                endDate = "$startDate 00:00:01"
            }

            9 -> {
                calendar.add(Calendar.YEAR, offset)
                dateText = SimpleDateFormat("yyyy年", Locale.CHINA).format(calendar.time)

                // 切换到本年第一天
                calendar.set(Calendar.DAY_OF_YEAR, 1)
                startDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.time)
                endDate = "$startDate 00:00:01"
                // Only year mode changes the comparison wording; week and month both build it from
                // the month word.
                yearType = "年"
            }
        }
        // 更新中间显示
        centerView.text = dateText
        onDateChanged?.invoke(endDate, "较上$yearType", isSameComparison)
    }

    fun getPeriodType() = periodType

    fun getOffset() = offset

    fun setOnDateChangedListener(listener: (apiTime: String, trendLabel: String, showTrend: Boolean) -> Unit) {
        onDateChanged = listener
    }

    // 切换类型（周/月/年）
    fun changePeriodType(type: Int) {
        // Unlike AnalysisCardView.setPeriod, this has no early return and does not touch that
        // card's selector text.
        periodType = type
        offset = 0
        refresh()
    }

}
