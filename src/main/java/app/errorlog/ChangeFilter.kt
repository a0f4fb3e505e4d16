package app.errorlog

import deviceevent.DeviceEvent
import deviceevent.EventHandler

/**
 * 이벤트가 중복되면 최초 한 번만 전송되는 필터 클래스
 */
class ChangeFilter(enabled: Boolean, eventHandler: EventHandler) :
    BaseFilter(enabled, eventHandler) {

    override fun onEvent(event: DeviceEvent) {
        // An event equal to lastEvent by equals() is dropped, so only changes are forwarded.
        if (event != lastEvent) {
            notifyEvent(event)
        }
    }
}
