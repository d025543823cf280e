package com.torrelia.ticketing.ui.fragment.manage

// ── 数据模型 ──
data class StatCardData(
    val title: String,
    val value: String?,
    val unit: String,
    val comparison: String?,

    // 副文本 1
    val subItem1: SubStatItem,
    // 副文本 2
    val subItem2: SubStatItem
)
