package compare

/**
 * Written from its callers (BaseSelectedAd, ads.video.player.BitrateComparator): orders values with
 * the given comparator, values that are null after all others.
 */
class BaseComparator(private val thresholdComparator: Comparator<Any?>) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int = when {
        first == null && second == null -> 0
        first == null -> 1
        second == null -> -1
        else -> thresholdComparator.compare(first, second)
    }
}
