package com.torrelia.ticketing.aop

@Target(AnnotationTarget.FUNCTION) @Retention(AnnotationRetention.RUNTIME) annotation class SingleClick(val value: Long = 1000)
