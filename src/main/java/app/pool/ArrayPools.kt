/*
 * Holds one shared pool of one-element arrays, created through ArrayFactory.
 */
package app.pool

import java.util.concurrent.ConcurrentHashMap

/**
 * 封装全局实例
 */
object ArrayPools {
    /**
     * 单参数长度数组的缓冲池
     */
    val arrayPool: ObjectPool<Array<Any?>> = ObjectPool(ArrayFactory)

    /**
     * 创建未被使用的容器
     */
    init {
        ConcurrentHashMap<Any, Any>()
        ConcurrentHashMap<Any, Any>()
        ConcurrentHashMap<Any, Any>()
    }
}
