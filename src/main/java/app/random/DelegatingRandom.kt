/*
 * Adapts a java.util.Random to Kotlin's Random, calling delegate() afresh on every call so
 * subclasses choose the source each time.
 */
package app.random

import kotlin.random.Random

abstract class DelegatingRandom : Random() {
    /**
     * The mask is -1 for a positive bitCount and 0 for zero, so bitCount 0 yields 0.
     */
    final override fun nextBits(bitCount: Int): Int = ((-bitCount) shr 31) and (delegate().nextInt() ushr (32 - bitCount))
    final override   fun nextBoolean() = delegate().nextBoolean()
    final override   fun nextBytes(array: ByteArray) = array.apply { delegate().nextBytes(this)};
    final override   fun nextDouble() = delegate().nextDouble()
    final override   fun nextFloat() = delegate().nextFloat()
    final override   fun nextInt() = delegate().nextInt();
    final override   fun nextLong() = delegate().nextLong()
    final override   fun nextInt(until: Int) = delegate().nextInt(until)
    abstract fun delegate(): java.util.Random
}
