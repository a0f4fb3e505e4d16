/*
 * Declares the two-method lock contract that `LockAdapter` and `NoOpLock` implement.
 */
package lock

interface Lockable {
    fun lock()
    fun unlock()
}
