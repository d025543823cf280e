/*
 * Adapts a Kotlin function into a LiveData Observer, so two wrappers around the same function
 * compare equal and hash alike.
 */
package com.torrelia.ticketing.ui.activity.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T> (private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // Equality ignores the wrapper class: any Observer that is also a FunctionAdapter matches
        // if it delegates to the same function object.
        return (other is Observer<*>) && (other is FunctionAdapter) && (function == other.getFunctionDelegate())
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(t: T) {
        function.invoke(t)
    }
}
