package com.torrelia.ticketing.aop

/**
 * Marks a function whose calls are to be logged under the tag [value]. A marker only: the bytecode
 * weaving that acted on it in the original build is not part of this build.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Log(val value: String = "AppLog")
