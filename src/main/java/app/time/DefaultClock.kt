package app.time

/**
 * Process-wide splash state shared by the activities (bound once in the app graph). The three
 * names are one flag: set when the splash has been shown, cleared when the task is left.
 */
class DefaultClock {
    var isSplashShown: Boolean = false

    var isShown: Boolean
        get() = isSplashShown
        set(value) {
            isSplashShown = value
        }

    var isAnimationPlayed: Boolean
        get() = isSplashShown
        set(value) {
            isSplashShown = value
        }
}
