package deprecation

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue

abstract class LevelComparable: Comparable<LevelComparable> {
    abstract fun getLevel(): DeprecationLevelValue

    /** Called by [compareTo] when both instances have the same level. */
    abstract fun onTie()

    /**
     * Calls onTie only on the receiver, and on every equal comparison, so sorting can trigger it
     * many times.
     */
    final override fun compareTo(other: LevelComparable): Int {
        val compare = getLevel().compareTo(other.getLevel())
        if (compare == 0) {
            onTie()
        }
        return compare
    }
}
