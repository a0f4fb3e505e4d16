/*
 * Implements `Lockable` with empty bodies, so locking never blocks or excludes.
 */
package lock

object NoOpLock : Lockable {
    override fun lock() {}
    override fun unlock() {}
}
