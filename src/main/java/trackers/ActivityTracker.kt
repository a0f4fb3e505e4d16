package trackers

/**
 * Tracks activities for the passcode lock; trackedClassNames are the screens that never ask for
 * the passcode (the splash).
 */
abstract class ActivityTracker {
    var trackedClassNames: Array<String> = emptyArray()

    abstract fun isEnabled(): Boolean
}
