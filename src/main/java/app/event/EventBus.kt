package app.event

/**
 * The app-wide event bus: a GreenRobot EventBus instance owned by the app graph (index 6).
 */
open class EventBus : org.greenrobot.eventbus.EventBus()
