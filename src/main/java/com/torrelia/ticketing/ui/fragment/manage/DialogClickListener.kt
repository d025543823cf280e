/*
 * Dispatches a dialog item click by the type code fixed at construction, casting target and data
 * to what each branch expects. Type 0 forwards to a ManageDataFragment, type 1 updates a
 * RankingCardView's period, and any other type invokes a callback with the picked list element.
 */
package com.torrelia.ticketing.ui.fragment.manage

import android.content.DialogInterface

class DialogClickListener : DialogInterface.OnClickListener {
    private val type: Int
    private val target: Any
    private val data: Any

    constructor(type: Int, target: Any, data: Any) {
        this.type = type
        this.target = target
        this.data = data
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                (target as ManageDataFragment).onPeriodSelected(data as Array<String>, which)
            }
            1 -> {
                // 周期选择：第 which 项对应周期 which + 7
                val view = target as RankingCardView
                val titles = data as Array<out String>
                view.periodSelectorView.text = titles[which]
                view.selectedPeriod = which + 7
                view.dateNavigatorView.changePeriodType(view.selectedPeriod)
            }
            else -> {
                val list = target as List<*>
                val callback = data as Function3<DialogInterface, Any?, Int, Any?>
                // Button clicks pass negative which values, so only real list indices reach the
                // callback and dismiss the dialog.
                if (which >= 0 && which < list.size) {
                    callback.invoke(dialog!!, list[which], which)
                    dialog.dismiss()
                }
            }
        }
    }

}
