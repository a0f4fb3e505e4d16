package app.event

import org.greenrobot.eventbus.Subscribe

/**
 * The app-wide event bus bound in the app graph (index 6) is a GreenRobot EventBus instance.
 * Base screens register every screen; one without @Subscribe methods has nothing to receive, so it
 * is not handed to GreenRobot (which throws for it).
 */
open class EventBus : org.greenrobot.eventbus.EventBus() {
    override fun register(subscriber: Any) {
        if (subscriber.javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }) super.register(subscriber)
    }
}
