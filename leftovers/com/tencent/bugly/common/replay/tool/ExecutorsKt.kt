/*
 * Extension helpers for executors: a bounded shutdown, and submit and schedule wrappers that log
 * failures instead of throwing them. The wrappers return null when the executor refuses a task.
 * Each run is wrapped so that a task's exception is logged with its name rather than being held in
 * the future.
 */
@file:JvmName("ExecutorsKt")

package com.tencent.bugly.common.replay.tool

import android.annotation.SuppressLint
import com.tencent.rmonitor.common.logger.Logger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Upper bound on how long gracefullyShutdown waits for queued tasks before it forces shutdownNow.
 */
private const val shutdownTimeoutMillis = 2000L

fun ExecutorService.gracefullyShutdown() {
    synchronized(this) {
        if (!isShutdown) {
            shutdown()
        }
        if (!try {
                awaitTermination(shutdownTimeoutMillis, TimeUnit.MILLISECONDS)
            } catch (exception: InterruptedException) {
                // If interrupted while waiting, force the stop and restore the interrupt flag so
                // callers can still see it.
                shutdownNow()
                Thread.currentThread().interrupt()
                return
            }
        ) shutdownNow()
    }
}

@SuppressLint("DiscouragedApi")
fun ScheduledExecutorService.scheduleAtFixedRateSafely(
    taskName: String,
    initialDelay: Long,
    period: Long,
    unit: TimeUnit,
    task: Runnable
): ScheduledFuture<*>? {
    return runCatching {
        // Each run is guarded so a failing task does not cancel the schedule
        scheduleAtFixedRate(Runnable {
            try {
                task.run()
            } catch (error: Throwable) {
                Logger.exception("Failed to execute task $taskName", error)
            }
        }, initialDelay, period, unit)
    }.getOrElse { error ->
        Logger.exception("Failed to schedule task $taskName", error)
        null
    }
}

fun ExecutorService.submitSafely(
    taskName: String,
    task: Runnable
): Future<*>? {
    // Rejection or any other error thrown by submit itself is logged and turned into a null
    // result.
    return runCatching {
        submit(Runnable {
            try {
                task.run()
            } catch (error: Throwable) {
                Logger.exception("Failed to execute task $taskName", error)
            }
        })
    }.getOrElse { error ->
        Logger.exception("Failed to submit task $taskName to executor", error)
        null
    }
}
