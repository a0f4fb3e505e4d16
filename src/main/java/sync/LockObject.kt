package sync

/** A monitor object to synchronize on; the id only tells locks apart in dumps. */
class LockObject(val id: Int)
