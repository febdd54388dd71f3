/*
 * Copies a collection into an array. The collection's size is only a hint: the iterator decides
 * the real count, so the array grows if more elements arrive and is trimmed if fewer do. The
 * one-argument form returns a new array, or the shared EMPTY_ARRAY when there is nothing to copy.
 * The two-argument form reuses the caller's array when it is large enough, and otherwise allocates
 * one with the same component type.
 */
package stdlib.util.collections

import java.util.Arrays

/**
 * A shared zero-length result, handed out for every empty input instead of allocating a new array.
 */
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

fun collectionToArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        return EMPTY_ARRAY
    } else {
        val it = collection.iterator()
        // size and the iterator can disagree if the collection changes concurrently; the
        // iterator's answer wins.
        if (!it.hasNext()) {
            return EMPTY_ARRAY
        } else {
            var result = arrayOfNulls<Any>(size)
            var i = 0

            while (true) {
                result[i++] = it.next()
                if (i >= result.size) {
                    if (!it.hasNext()) {
                        return result
                    }

                    // grow by about half; near the limit, jump to the largest allowed size
                    var newSize: Int =  ((i * 3 + 1).ushr(1))
                    // For example, i = 10 gives (31 ushr 1) = 15. When i * 3 + 1 overflows Int,
                    // the result can come out no larger than i, so the size is capped instead.
                    // Only an array already at the cap fails.
                    if (newSize <= i) {
                        if (i >= 2147483645) {
                            throw OutOfMemoryError()
                        }

                        newSize = 2147483645
                    }

                    result = Arrays.copyOf(result, newSize)
                } else if (!it.hasNext()) {
                    // Fewer elements arrived than size reported, so the array is trimmed to the i
                    // entries actually written.
                    return Arrays.copyOf(result, i)
                }
            }
        }
    }
}

fun collectionToArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // For empty input, a null in slot 0 marks the end, and the caller's own array is returned.
        if (array.size > 0) {
            array[0] = null
        }

        return array
    } else {
        val it = collection.iterator()
        if (!it.hasNext()) {
            if (array.size > 0) {
                array[0] = null
            }

            return array
        } else {
            var result: Array<Any?>
            if (size <= array.size) {
                result = array
            } else {
                // The argument array is too small, so a new one is built with its runtime
                // component type. A String array argument therefore yields a String array result.
                val t = array.javaClass.componentType
                @Suppress("UNCHECKED_CAST")
                result = java.lang.reflect.Array.newInstance(t, size) as Array<Any?>
            }

            var i = 0

            while (true) {
                result[i++] = it.next()
                if (i >= result.size) {
                    if (!it.hasNext()) {
                        return result
                    }

                    // grow by about half; near the limit, jump to the largest allowed size
                    var newSize: Int = (i * 3 + 1).ushr(1)
                    if (newSize <= i) {
                        if (i >= 2147483645) {
                            throw OutOfMemoryError()
                        }

                        newSize = 2147483645
                    }

                    result = Arrays.copyOf(result, newSize)
                } else if (!it.hasNext()) {
                    // the caller's array was large enough: mark the end with null
                    return if (result === array) {
                        array[i] = null
                        array
                    } else {
                        // A newly allocated or grown array is trimmed to exactly i elements
                        // instead of being null-marked.
                        Arrays.copyOf(result, i)
                    }
                }
            }
        }
    }
}
