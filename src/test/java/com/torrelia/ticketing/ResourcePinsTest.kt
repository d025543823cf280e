/*
 * Checks that the numeric holder objects StringIds, DrawableIds and ViewIds resolve to the same
 * resources as the generated R class. It compares a string's text, a drawable's entry name, and a
 * view found in an inflated layout by its holder id.
 */
package com.torrelia.ticketing

import android.view.LayoutInflater
import android.widget.TextView
import app.res.DrawableIds
import app.res.StringIds
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The numeric holders' values are the ids that the build gives the resources. */
@RunWith(RobolectricTestRunner::class)
class ResourcePinsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun holderValuesReachTheirResources() {
        // Resolving both ids to the same text ties the holder value to the R value.
        assertEquals(context.getString(R.string.home_exit_hint), context.getString(StringIds.home_exit_hint))
        assertEquals("再按一次退出应用", context.getString(StringIds.home_exit_hint))
        assertEquals("home_main_selector", context.resources.getResourceEntryName(DrawableIds.home_main_selector))

        // Inflating with a null parent is enough here, since only view lookup is tested.
        val item = LayoutInflater.from(context).inflate(R.layout.picker_item, null)
        val found = item.findViewById<TextView>(ViewIds.tv_picker_name)
        assertNotNull(found)
        // The view found through the holder id must be the very view R.id names.
        assertEquals(R.id.tv_picker_name, found.id)
        assertEquals("tv_picker_name", context.resources.getResourceEntryName(ViewIds.tv_picker_name))
    }
}
