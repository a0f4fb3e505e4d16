package app.event

/**
 * The app-wide event bus bound in the app graph (index 6) is a GreenRobot EventBus instance.
 */
typealias EventBus = org.greenrobot.eventbus.EventBus
