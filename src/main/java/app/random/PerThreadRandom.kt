/*
 * Each call draws from whatever threadRandom.get() returns at that moment.
 */
package app.random

class PerThreadRandom : DelegatingRandom() {
    val threadRandom = RandomHolder()

    override fun delegate(): java.util.Random = threadRandom.get()
}
