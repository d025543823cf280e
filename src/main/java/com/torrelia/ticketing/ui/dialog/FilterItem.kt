package com.torrelia.ticketing.ui.dialog

data class FilterItem(val id : String, val name : String, var isSelected : Boolean)
