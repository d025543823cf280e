package app.util

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * A figure as shown in the cards and lists, with thousands separators: a head count as a whole
 * number, money with two decimals ("1234.5" → "1,234.50"). No value shows as 0; text that is no
 * number is shown as it is.
 */
fun String?.formatPrice(isCount: Boolean): String {
    val number = (if (this.isNullOrBlank()) "0" else this.trim()).toBigDecimalOrNull() ?: return this!!
    val format = DecimalFormat(if (isCount) "#,##0" else "#,##0.00")
    format.roundingMode = RoundingMode.HALF_UP
    return format.format(number)
}
