/*
 * Decides whether suppressed exceptions go through the reflective parent or straight to Throwable,
 * using the SDK level read once when SdkVersion is first used. Only a known level below KITKAT
 * takes the reflective path. A null level, meaning the Android field could not be read, uses the
 * direct calls.
 */
package throwable.android

import android.os.Build
import throwable.reflect.ThrowableSuppressionHelper

open class AndroidThrowableSuppressionHelper : ThrowableSuppressionHelper() {

  object SdkVersion {
    /** SDK level read by reflection, or null when not on Android or not positive. */
    @JvmField
    val sdkInt: Int? = run {
      var ret: Int? = null

      try {
        // The nested class is looked up by its binary name, so VERSION is joined to Build with a
        // dollar sign rather than a dot.
        val cls = Class.forName("android.os.Build\$VERSION")
        ret = cls.getField("SDK_INT").get(null) as? Int
      } catch (ignore: Throwable) {
      }
      // A missing field, a failed cast and a zero or negative value all end as null.
      if ((ret != null) && (ret > 0)) {
        return@run ret
      }
      return@run null
    }
  }

  final override fun addSuppressed(cause: Throwable, exception: Throwable) {
    val sdkInt = SdkVersion.sdkInt
    // Null skips this branch, so off-Android code calls Throwable directly.
    if (sdkInt != null && sdkInt < Build.VERSION_CODES.KITKAT) {
      super.addSuppressed(cause, exception)
      return
    }

    cause.addSuppressed(exception)
  }

  final override fun getSuppressed2(exception: Throwable): List<Throwable> {
    val sdkInt = SdkVersion.sdkInt
    if (sdkInt != null && sdkInt < Build.VERSION_CODES.KITKAT) {
      return super.getSuppressed2(exception)
    }

    return exception.suppressed.toList()
  }
}
