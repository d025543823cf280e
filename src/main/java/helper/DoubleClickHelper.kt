package helper

/**
 * The times (uptime milliseconds) of the last two presses, oldest first; a caller shifts them and
 * records each press to tell a double press.
 */
object DoubleClickHelper {

    val clickTimes = LongArray(2)
}
