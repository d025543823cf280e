package com.torrelia.ticketing.aop

/**
 * Marks a function that needs the network. A marker only: no bytecode weaving acts on it in this
 * build.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class CheckNet
