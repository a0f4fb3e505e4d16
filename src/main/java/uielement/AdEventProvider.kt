package uielement

/**
 * Written from its callers: an event raised by a view of a video ad (a click, a companion load or
 * error, ...). The view groups pass it up to the top-most group, whose listener handles it.
 */
interface AdEventProvider
