package com.torrelia.ticketing.aop

/**
 * Marks a function that needs the network. A marker only: the bytecode weaving that acted on it in
 * the original build is not part of this build.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class CheckNet
