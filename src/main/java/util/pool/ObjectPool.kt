/*
 * Fixed-capacity last-in-first-out pool: release pushes onto the end of items, and acquire pops
 * the last entry or returns null when empty.
 */
package util.pool

class ObjectPool {

    val items: Array<Any?>
    var size: Int = 0

    constructor(maxSize: Int) {
        require(maxSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxSize)
    }

    constructor() {
        items = arrayOfNulls(256)
    }

    fun acquire(): Any? {
        if (size > 0) {
            val instance = items[size - 1] as Any
            items[size - 1] = null
            --size
            return instance
        }
        return null
    }

    fun release(instance: Any?) {
        // When the pool is full, the instance is dropped without notice.
        if (size < items.size) {
            items[size] = instance
            ++size
        }
    }

    fun releaseIfAbsent(instance: Any): Boolean {
        var index = 0
        while (index < size) {
            // Only occupied slots are scanned; finding the same reference throws
            // IllegalStateException before anything is stored.
            check(items[index] !== instance) { "Already in the pool!" }
            index++
        }
        if (size < items.size) {
            items[size] = instance
            ++size
            return true
        }
        return false
    }
}
