/*
 * A persistent linked-list coroutine context. Each Item holds its newest element plus a left
 * context holding everything older, so lookups and removals walk leftward. fold visits the oldest
 * element first. Equality ignores order: two contexts match when they have the same size and the
 * same elements by key.
 */
package stdlib.coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

class Item(val left: CoroutineContext, val element: Element) : CoroutineContext, Serializable {
    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            // The newest element is checked first. The walk stops at the first non-Item left
            // context, which answers the lookup itself.
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is Item) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * Recursing into left before applying operation yields oldest-to-newest order. For example, a
     * context built with A then B folds as op(op(initial, A), B).
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: Key<*>): CoroutineContext {
        // A matching element is dropped simply by returning the older chain.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            // Once only this element is left, it is returned alone rather than wrapped around an
            // empty context.
            newLeft === EmptyCoroutineContext -> element
            else -> Item(newLeft, element)
        }
    }

    fun size(): Int {
        var cur = this
        // The count starts at 2 because the innermost left is a single non-Item element. A chain
        // of Item(Item(A, B), C) therefore counts 3.
        var size = 2
        while (true) {
            cur = cur.left as? Item ?: return size
            size++
        }
    }

    private fun contains(element: Element): Boolean = get(element.key) == element

    private fun containsAll(context: Item): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is Item) {
                cur = next
            } else {
                // The innermost non-Item context is treated as one element.
                return contains(next as Element)
            }
        }
    }

    /**
     * Equal sizes plus every element of this being found in other means both contexts hold the
     * same elements.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is Item && other.size() == size() && other.containsAll(this)

    /**
     * Summing the two hashes gives the same result regardless of nesting order.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * Elements are joined oldest first, for example "[A, B]".
     */
    override fun toString(): String =
        "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"

}
