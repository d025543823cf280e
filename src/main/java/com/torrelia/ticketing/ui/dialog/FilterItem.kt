/*
 * A choice row: fixed id and label, plus a changeable selected flag.
 */
package com.torrelia.ticketing.ui.dialog

data class FilterItem(val itemId : String, val itemName : String, var selected : Boolean)
