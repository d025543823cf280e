package com.torrelia.ticketing.aop

/**
 * Marks a click handler whose repeat clicks within [value] milliseconds are to be dropped. A marker
 * only: no bytecode weaving acts on it in this build.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SingleClick(val value: Long = 1000)
