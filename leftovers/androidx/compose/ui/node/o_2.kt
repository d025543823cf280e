/*
 * Packs several unrelated roles into one class, chosen by the integer a that each constructor
 * sets. Kind 3 reads a value holder against a heap graph, kind 4 adds object sizes into a map, and
 * kind 2 holds gradient colors and stops. Kind 1 acts as a string pair with value equality, and
 * other kinds from the int constructor hold two j_2 objects. All roles share the slots b and c,
 * which each method casts back to the types its role uses.
 */
package androidx.compose.ui.node

import analysis.AnalysisScope
import androidx.appcompat.widget.j_2
import shark.j0_2
import shark.j1_2
import shark.r_2
import shark.u_2
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap

class o_2 {
    // Selects which of the behaviours below this instance carries.
    @JvmField
    val a: Int
    /**
     * Payload of the role that a selects; a method belonging to another role fails on its cast.
     */
    @JvmField
    var b: Any?
    @JvmField
    var c: Any?

    constructor(graph: r_2, holder: j1_2?) {
        a = 3
        b = graph
        c = holder
    }

    constructor(kind: Int) {
        this.a = kind
        // Kind 1 starts as an empty pair; any other kind gets two new j_2 objects for a(), b() and
        // f().
        if (kind != 1) {
            b = j_2()
            c = j_2()
        } else {
            b = null
            c = null
        }
    }

    constructor(scope: AnalysisScope, sizes: LinkedHashMap<*, *>, sizeOf: shark.o_2) {
        a = 4
        b = sizes
        c = sizeOf
    }

    constructor(colors: ArrayList<Int>, stops: ArrayList<Float>) {
        a = 2
        // stops must have at least colors.size elements; any extra stops are ignored.
        b = IntArray(colors.size) { i -> colors[i] }
        c = FloatArray(colors.size) { i -> stops[i] }
    }

    constructor(startColor: Int, endColor: Int) {
        a = 2
        val colors = intArrayOf(startColor, endColor)
        val positions = floatArrayOf(0.0f, 1.0f)
        b = colors
        c = positions
    }

    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        a = 2
        val colors = intArrayOf(startColor, centerColor, endColor)
        val positions = floatArrayOf(0.0f, 0.5f, 1.0f)
        b = colors
        c = positions
    }

    /**
     * With both set, node goes to f() of both j_2 objects; otherwise it goes only to the second's
     * f(), and only if the first's d does not contain it.
     */
    fun a(node: b0_2, both: Boolean) {
        val second = c as j_2
        val first = b as j_2
        if (both) {
            first.f(node)
            second.f(node)
            return
        }
        if (!(first.d as v1_2).contains(node)) {
            second.f(node)
        }
    }

    /**
     * True if node is in the first's d, or, when firstOnly is false, in either one; a node only in
     * the second's d gives false with firstOnly and true without it.
     */
    fun b(node: b0_2, firstOnly: Boolean): Boolean {
        val contains = ((b as j_2).d as v1_2).contains(node)
        return if (firstOnly) {
            contains
        } else {
            (contains
                    || ((c as j_2).d as v1_2).contains(node))
        }
    }

    fun c(): Int? {
        val holder = c
        return if (holder is j1_2.f_2) holder.a else null
    }

    fun d(): Long? {
        val holder = c
        return if (holder is j1_2.g) holder.a else null
    }

    /**
     * Resolves a j1_2.h_2 holder's id through the graph's b(); id 0 means no reference and yields
     * null without a lookup.
     */
    fun e(): u_2? {
        val holder = c
        return if (holder is j1_2.h_2 && holder.a != 0L) {
            (b as r_2).b(holder.a)
        } else null
    }

    override fun equals(other: Any?): Boolean {
        // Only kind 1 compares by content, and only against another kind 1 instance with equal b
        // and c.
        return when (a) {
            1 -> {
                other is o_2 && other.a == 1 && other.b == b && other.c == c
            }

            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return when (a) {
            // XOR of both hashes with null counted as 0, consistent with equals; a pair of two
            // equal strings hashes to 0.
            1 -> ((b as String?)?.hashCode() ?: 0) xor ((c as String?)?.hashCode() ?: 0)
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (a) {
            1 -> "Pair{${b as String?} ${c as String?}}"
            else -> super.toString()
        }
    }

    fun f(): Boolean {
        // True when either object's d is not empty.
        return !((c as j_2).d as v1_2).isEmpty() || !((b as j_2).d as v1_2).isEmpty()
    }

    fun g(objectId: Long, ownerId: Long) {
        val sizeOf = c as shark.o_2
        @Suppress("UNCHECKED_CAST")
        val sizes = b as LinkedHashMap<Long, Pair<Int, Int>>
        // An object already in the map gains its measured size and one more count; an absent
        // object is not measured here.
        val holder = sizes[objectId]
        val objectSize: Int
        if (holder != null) {
            val (retainedSize, referenceCount) = holder
            objectSize = (sizeOf.invoke(objectId) as Number).toInt()
            sizes[objectId] = Pair(retainedSize + objectSize, referenceCount + 1)
        } else {
            // -1 records that objectId had no entry in sizes.
            objectSize = -1
        }
        if (ownerId != 0L) {
            val queue = arrayListOf(objectId)
            if (ownerId != 0L) {
                if (sizes.containsKey(ownerId)) {
                    val iterator = queue.iterator()
                    if (iterator.hasNext()) {
                        iterator.next()
                        throw NullPointerException()
                    }
                    val sizeToAdd =
                        if (objectSize == -1) (sizeOf.invoke(objectId) as Number).toInt() else objectSize
                    val (retainedSize, referenceCount) = sizes.getValue(ownerId)
                    sizes[ownerId] = Pair(retainedSize + sizeToAdd, referenceCount + 1)
                    queue.clear()
                } else {
                    queue.add(ownerId)
                }
                throw NullPointerException()
            }
            val iterator = queue.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw NullPointerException()
            }
        }
    }

    // Reads the java.lang.String instance this value refers to, or null if it refers to none.
    fun h(): String? {
        val valueHolder = c
        // Only a j1_2.h_2 holder carries an object id; other holder types and null give null.
        if (valueHolder !is j1_2.h_2) {
            return null
        }
        val stringInstanceId = valueHolder.a
        // Id 0 is a null reference, so there is nothing to read.
        if (stringInstanceId == 0L) {
            return null
        }
        val graph = b as r_2
        val stringObject = graph.h(stringInstanceId) as? u_2.b_2
        // Anything but a u_2.b_2 whose f() is exactly java.lang.String, including a missing
        // object, gives null.
        if (stringObject?.f() != "java.lang.String") {
            return null
        }
        // A count of 0 returns the empty string before value is read.
        val count = stringObject.g("java.lang.String", "count")?.c?.c()
        if (count == 0) {
            return ""
        }
        val value = stringObject.g("java.lang.String", "value")!!
            .c.e()!!.c()
        // For a char array with both offset and count, only that slice is used, its end clamped to
        // the array length; e.g. offset 2, count 5 and 6 chars copy indices 2 to 5. Otherwise the
        // whole array is used.
        if (value is j0_2.a_2.a_3.d_2.c_2) {
            val offset = stringObject.g("java.lang.String", "offset")?.c?.c()
            val chars = if (count != null && offset != null) {
                val end = (offset + count).let { if (it > value.a.size) value.a.size else it }
                Arrays.copyOfRange(value.a, offset, end)
            } else {
                value.a
            }
            return String(chars)
        }
        if (value is j0_2.a_2.a_3.d_2.b_2) {
            return String(
                value.a,
                Charset.forName("UTF-8")
            )
        }
        throw UnsupportedOperationException(
            "'value' field ${stringObject.g("java.lang.String", "value")!!.c} was expected to be either a char or byte array in string instance with id ${stringObject.e}"
        )
    }
}
