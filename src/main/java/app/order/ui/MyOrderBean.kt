package app.order.ui

/**
 * Columns 6 and 7 default to empty and are shown only when isFiveColumns is false.
 */
data class MyOrderBean(
    val id: String,
    val col1: String,    // 第一列
    val col2: String,    // 第二列
    val col3: String,    // 第三列
    val col4: String,    // 第四列
    val col5: String,    // 第五列
    val col6: String = "",  // 第六列（可选）
    val col7: String = "",  // 第七列（可选）
    val isFiveColumns: Boolean = false  // 是否为5列格式
)
