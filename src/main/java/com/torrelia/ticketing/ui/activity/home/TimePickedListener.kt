/*
 * Receives the picked time and stores the date plus time, separated by a space, on the activity
 * and in its date view.
 */
package com.torrelia.ticketing.ui.activity.home

import base.BaseDialog
import picker.TimePickerCallback
import java.util.Locale

class TimePickedListener(
    private val activity: OrderEntryActivity,
    private val date: String
) : TimePickerCallback {

    override fun onSelected(dialog: BaseDialog, hour: Int, minute: Int, second: Int) {
        // Each field is padded to two digits: hour 9, minute 5, second 0 gives "09:05:00".
        val time = String.format(
            Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second
        )
        activity.currentCreateTime = "$date $time"
        activity.dateView?.text = activity.currentCreateTime
    }

}
