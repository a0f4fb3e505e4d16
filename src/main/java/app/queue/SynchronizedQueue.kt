/*
 * Wraps a CircularFifoQueue in the Queue interface and guards every read and write of it with one
 * private lock object. Each call takes the lock only for its own duration, so a sequence such as
 * peek followed by poll is not atomic. iterator copies the contents under the lock, and iteration
 * then runs over that snapshot without locking, so it never sees later changes. Removing through
 * the iterator removes by value from the live queue.
 */
package app.queue

import java.util.Queue
import com.naver.ads.collect.CircularFifoQueue

class SynchronizedQueue<E>(
    queue: CircularFifoQueue<E>
) : Queue<E> {
    private val q: Queue<E> = queue
    /**
     * A private object is used rather than this, so outside code synchronizing on the wrapper
     * cannot block these calls.
     */
    private val lock = Any()

    override val size: Int
        get() = synchronized(lock) {
            q.size
        }

    override fun isEmpty(): Boolean = synchronized(lock) {
        q.isEmpty()
    }

    override fun containsAll(elements: Collection<E>): Boolean = synchronized(lock) {
        q.containsAll(elements)
    }

    override fun addAll(elements: Collection<E>): Boolean = synchronized(lock) {
        q.addAll(elements)
    }

    override fun removeAll(elements: Collection<E>): Boolean = synchronized(lock) {
        // The argument is copied to a list before the inner call.
        q.removeAll(elements.toList())
    }

    override fun retainAll(elements: Collection<E>): Boolean = synchronized(lock) {
        q.retainAll(elements.toList())
    }

    override fun clear() {
        synchronized(lock) {
            q.clear()
        }
    }

    override fun element(): E = synchronized(lock) { q.element() }

    override fun equals(other: Any?): Boolean {
        // Identity check first, so comparing the wrapper with itself skips the lock.
        if (other === this) return true

        return synchronized(lock) {
            q == other
        }
    }

    override fun hashCode(): Int = synchronized(lock) { q.hashCode() }

    override fun iterator(): MutableIterator<E> {
        // Only the copy is made under the lock; the returned iterator reads the copy.
        val snapshot = synchronized(lock) { q.toList() }.iterator()
        return object : MutableIterator<E> {
            private var hasLast = false
            private var last: E? = null

            override fun hasNext(): Boolean = snapshot.hasNext()

            override fun next(): E = snapshot.next().also {
                last = it
                hasLast = true
            }

            override fun remove() {
                // Calling remove before next, or twice for one next, throws IllegalStateException.
                check(hasLast)
                hasLast = false
                // Removes the first element equal to the last one returned, which may be a
                // different but equal entry when the queue holds duplicates.
                @Suppress("UNCHECKED_CAST")
                synchronized(lock) { q.remove(last as E) }
            }
        }
    }

    override fun add(element: E): Boolean = synchronized(lock) { q.add(element) }
    override fun contains(element: E): Boolean = synchronized(lock) { q.contains(element) }
    override fun remove(): E = synchronized(lock) { q.remove() }
    override fun offer(element: E): Boolean = synchronized(lock) { q.offer(element) }
    override fun peek(): E? = synchronized(lock) { q.peek() }
    override fun poll(): E? = synchronized(lock) { q.poll() }

    override fun remove(element: E): Boolean = synchronized(lock) {
        q.remove(element)
    }

    override fun toString(): String = synchronized(lock) { q.toString() }
}
