package com.torrelia.ticketing

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.torrelia.ticketing.ui.activity.home.HomeActivity
import com.torrelia.ticketing.ui.viewmodel.HomeViewModel
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

// Flows that several job tests share, beside TestBackend: what a user does on common screens.

/** Taps the row reading [text] in the list dialog shown last (the shop, pay-method, card-type... pickers). */
fun pickInLatestDialog(text: String) {
    val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
    val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
    list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
}

/**
 * On the staff home's entry page: waits for the shop list, taps the shop label, picks the shop
 * [name] and waits until the label shows it (the stand-in has then made it the user's shop).
 */
fun chooseShop(home: HomeActivity, name: String) {
    val shops = ViewModelProvider(home)[HomeViewModel::class.java]
    TestBackend.waitFor { !shops.getAllShop().isNullOrEmpty() }
    val label = home.findViewById<TextView>(R.id.btn_home_shop)
    label.performClick()
    pickInLatestDialog(name)
    TestBackend.waitFor { label.text.toString() == name }
}

/** Brings [screen] back to the front as when a screen it opened closes: it is paused, then resumed. */
fun returnTo(screen: Activity) {
    ReflectionHelpers.getField<ActivityController<*>>(shadowOf(screen), "controller").pause().resume()
}
