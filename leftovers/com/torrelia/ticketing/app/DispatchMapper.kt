/*
 * Picks one of three conversions by the type fixed at construction: 0 expects a String, 1 a
 * FilterItem, any other value a ZipEntry, and a mismatched input throws ClassCastException.
 */
package com.torrelia.ticketing.app

import com.torrelia.ticketing.ui.dialog.FilterItem
import function.Consumer
import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry

class DispatchMapper(val type: Int) : Consumer<Any> {
  override fun invoke(t: Any): Any {
    return when (type) {
      0 -> AppFragment.convert(t as String)
      1 -> (t as FilterItem).itemName
      else -> ResourceFileSystem.a(t as ZipEntry)
    }
  }
}
