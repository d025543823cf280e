/*
 * Secondary stat-card figure: title, optional value, unit and trend rate.
 */
package com.torrelia.ticketing.ui.fragment.manage

data class SubStatItem(
    val title: String,
    val value: String?,
    val unit: String,
    val trendRate: String?
)
