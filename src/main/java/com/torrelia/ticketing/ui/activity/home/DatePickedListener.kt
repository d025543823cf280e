/*
 * Turns a picked year, month and day into a zero-padded year-month-day string and opens a time
 * dialog preset to the given time, so the chosen time is later joined to that date.
 */
package com.torrelia.ticketing.ui.activity.home

import base.BaseDialog
import com.torrelia.ticketing.ui.dialog.common.TimeDialog
import picker.DatePickerCallback
import java.util.Locale

class DatePickedListener(
    private val activity: OrderEntryActivity,
    private val time: String
) : DatePickerCallback {

    override fun onSelected(dialog: BaseDialog, year: Int, month: Int, day: Int) {
        val date = String.format(
            Locale.getDefault(), "%04d-%02d-%02d", year, month, day
        )
        val builder = TimeDialog.Builder(activity.getContext())
        builder.setTime(time)
        builder.listener = TimePickedListener(activity, date)
        builder.show()
    }

}
