/*
 * Looks up Throwable's addSuppressed and getSuppressed by reflection once, in the object's
 * initializers. Both helpers call the found method. When a method is absent, adding does nothing
 * and reading yields an empty list. Subclasses may replace either path.
 */
package throwable.reflect

import java.lang.reflect.Method

open class ThrowableSuppressionHelper {

  object ReflectiveMethods {
    /**
     * Only the overload taking exactly one Throwable parameter is accepted.
     */
    @JvmField
    val addSuppressedMethod: Method? =
      Throwable::class.java.methods.firstOrNull {
        (it.name == "addSuppressed") && (it.parameterTypes.singleOrNull() == Throwable::class.java)
      }

    @JvmField
    val getSuppressedMethod: Method? =
      Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
  }

  open fun addSuppressed(cause: Throwable, exception: Throwable) {
    ReflectiveMethods.addSuppressedMethod?.invoke(cause, exception)
  }

  open fun getSuppressed2(exception: Throwable): List<Throwable> =
    ReflectiveMethods.getSuppressedMethod?.invoke(exception)?.let {
      @Suppress("UNCHECKED_CAST")
      return@let (it as Array<Throwable>).toList()
    } ?: emptyList()
}
