/*
 * Orders briefing items by ascending start time, using compareValues so that a null start time, if
 * allowed, sorts first.
 */
package com.zalrivia.everytime.service

class BriefingEntryComparator<T> : Comparator<DailyBriefingNotificationBroadCastReceiver.BriefingItem> {
    override fun compare(
        o1: DailyBriefingNotificationBroadCastReceiver.BriefingItem,
        o2: DailyBriefingNotificationBroadCastReceiver.BriefingItem
    ): Int {
        return compareValues(o1.startTime, o2.startTime)
    }

}
