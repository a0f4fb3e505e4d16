/*
 * Carries a value plus a handled flag, false until callers set it.
 */
package app.state

class EventWrapper<out T>(val content: T) {

    var handled = false
}
