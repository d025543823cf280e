package app.pool

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Makes the threads that sweep the object pools: named, and daemon threads, so a pool never keeps
 * the process alive.
 */
class PoolThreadFactory : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "ObjectPool-" + COUNT.incrementAndGet()).apply { isDaemon = true }

    private companion object {
        val COUNT = AtomicInteger()
    }
}
