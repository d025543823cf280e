/*
 * Supplies fresh one-element arrays, filled with null, for pooling.
 */
package app.pool

/**
 * 数组工厂
 */
object ArrayFactory : () -> Array<Any?> {
    /**
     * 调用获取实例
     */
    override fun invoke(): Array<Any?> {
        return arrayOfNulls<Any>(1)
    }

}
