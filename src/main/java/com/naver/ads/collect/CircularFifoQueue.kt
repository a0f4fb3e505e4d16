package com.naver.ads.collect

import java.util.AbstractQueue
import java.util.ArrayDeque

/**
 * Written from its callers: a first-in first-out queue of fixed capacity; adding to a full queue
 * drops the oldest element. Made from a collection, the capacity is that collection's size.
 */
class CircularFifoQueue<E>(private val maxElements: Int) : AbstractQueue<E>() {
    private val elements = ArrayDeque<E>(maxElements)

    constructor(collection: Collection<E>) : this(collection.size) {
        addAll(collection)
    }

    override val size: Int
        get() = elements.size

    override fun iterator(): MutableIterator<E> = elements.iterator()

    override fun offer(e: E): Boolean {
        if (maxElements <= 0) return false
        if (elements.size == maxElements) elements.poll()
        return elements.offer(e)
    }

    override fun poll(): E? = elements.poll()

    override fun peek(): E? = elements.peek()
}
