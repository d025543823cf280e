package com.torrelia.ticketing.aop

/**
 * Marks a click handler whose repeat clicks within [value] milliseconds are to be dropped. A marker
 * only: the bytecode weaving that acted on it in the original build is not part of this build.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SingleClick(val value: Long = 1000)
