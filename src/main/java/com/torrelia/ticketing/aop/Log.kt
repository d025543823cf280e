package com.torrelia.ticketing.aop

/**
 * Marks a function whose calls are to be logged under the tag [value]. A marker only: no bytecode
 * weaving acts on it in this build.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Log(val value: String = "AppLog")
