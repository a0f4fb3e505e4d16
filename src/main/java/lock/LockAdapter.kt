package lock

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Subclasses may override lock, but unlock is final and always releases the wrapped lock.
 */
open class LockAdapter(val lock: Lock) : Lockable {
    // The argument is ignored; a new ReentrantLock is always used.
    constructor(unused: Int) : this(ReentrantLock())

    override fun lock() = lock.lock()
    final override fun unlock() = lock.unlock()
}
