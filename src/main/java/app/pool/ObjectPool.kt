/*
 * Holds objects in wrappers stamped with a last-use time, kept in a lock-free queue with an atomic
 * counter of its entries. Building a pool starts its own single-thread scheduled executor, which
 * every 10 seconds removes wrappers whose stamp is at least 30 seconds old and lowers the counter
 * for each removal. The queue and counter are read by that cleanup thread as well as by callers,
 * which is why both use concurrent types. The creator function given at construction is what
 * produces new instances.
 */
package app.pool

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 封装对象池
 */
class ObjectPool<T>(val creator: () -> T) {
    /**
     * 最大容量10
     */
    val maxSize = 10
    /**
     * 缓冲容器
     */
    val pool: ConcurrentLinkedQueue<Wrapper<T>> = ConcurrentLinkedQueue<Wrapper<T>>()
    /**
     * 缓冲池大小
     */
    val size: AtomicInteger = AtomicInteger(0);
    /**
     * 过期时间
     */
    val expireMillis: Long = 30000L;
    /**
     * 初始化扫描器
     */
    init {
        Executors.newSingleThreadScheduledExecutor(PoolThreadFactory()).scheduleAtFixedRate(
            Runnable { this.cleanExpired() },
            10000L,
            10000L,
            TimeUnit.MILLISECONDS
        )
    }
    /**
     * 清空超时的数据
     */
    private fun cleanExpired() {
        // Example: a wrapper stamped at 1000 is removed by any scan where now is 31000 or later.
        val now: Long = System.currentTimeMillis()
        val iterator = this.pool.iterator()
        // 遍历缓冲池中的缓存
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            // 判断是否超时
            if (now - wrapper.lastUsed >= this.expireMillis) {
                // 移除超时缓冲
                iterator.remove()
                this.size.decrementAndGet()
            }
        }
    }
    /**
     * 包装类, 用来保存最后使用时间
     */
    class Wrapper<T>(obj: T, val lastUsed: Long) {
        /**
         * 缓存的内容
         */
        val array: T = obj

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Wrapper<*>) return false
            return this.array == other.array &&
                    this.lastUsed == other.lastUsed
        }

        override fun hashCode(): Int {
            var result = this.array?.hashCode() ?: 0
			result = 31 * result + lastUsed.hashCode()
            return result
        }

        override fun toString(): String {
            return "Wrapper(obj=$array, lastUsed=$lastUsed)"
        }
    }
}
