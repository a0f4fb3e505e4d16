package com.zalrivia.everytime.data.repository

import com.norteto.data.core.PreferencesProvider

class NotificationSettingRepository(private val preferencesProvider: PreferencesProvider) {

    /**
     * Falls back to 3, the same fallback as dailyBriefingNotificationType, while
     * subjectNotificationType falls back to 0.
     */
    var todoNotificationType: Int
        get() = preferencesProvider.getInt(KEY_NOTIFICATION_TODO_TYPE, 3)
        set(value) = preferencesProvider.putInt(KEY_NOTIFICATION_TODO_TYPE, value)

    var todoNotificationTime: Int
        get() = preferencesProvider.getInt(KEY_NOTIFICATION_TODO_TIME, 10)
        set(value) = preferencesProvider.putInt(KEY_NOTIFICATION_TODO_TIME, value)

    var subjectNotificationType: Int
        get() = preferencesProvider.getInt(KEY_NOTIFICATION_SUBJECT_TYPE, 0)
        set(value) = preferencesProvider.putInt(KEY_NOTIFICATION_SUBJECT_TYPE, value)

    var subjectNotificationTime: Int
        get() = preferencesProvider.getInt(KEY_NOTIFICATION_SUBJECT_TIME, 10)
        set(value) = preferencesProvider.putInt(KEY_NOTIFICATION_SUBJECT_TIME, value)

    var dailyBriefingNotificationType: Int
        get() = preferencesProvider.getInt(KEY_NOTIFICATION_DAILY_BRIEFING_TYPE, 3)
        set(value) = preferencesProvider.putInt(KEY_NOTIFICATION_DAILY_BRIEFING_TYPE, value)

    /**
     * Falls back to 0 while the today time falls back to 8, so the two unset times differ.
     */
    var dailyBriefingTomorrowNotificationTime: Int
        get() = preferencesProvider.getInt(KEY_NOTIFICATION_DAILY_BRIEFING_TOMORROW_TIME, 0)
        set(value) = preferencesProvider.putInt(KEY_NOTIFICATION_DAILY_BRIEFING_TOMORROW_TIME, value)

    var dailyBriefingTodayNotificationTime: Int
        get() = preferencesProvider.getInt(KEY_NOTIFICATION_DAILY_BRIEFING_TODAY_TIME, 8)
        set(value) = preferencesProvider.putInt(KEY_NOTIFICATION_DAILY_BRIEFING_TODAY_TIME, value)

    /**
     * These key strings are what the stored values are filed under, so renaming one leaves earlier
     * saved values under the old key where its property no longer reads them.
     */
    companion object {
        private const val KEY_NOTIFICATION_TODO_TYPE = "todo_send_type"
        private const val KEY_NOTIFICATION_TODO_TIME = "todo_time"
        private const val KEY_NOTIFICATION_SUBJECT_TYPE = "subject_send_type"
        private const val KEY_NOTIFICATION_SUBJECT_TIME = "subject_time"
        private const val KEY_NOTIFICATION_DAILY_BRIEFING_TYPE = "daily_briefing_send_type"
        private const val KEY_NOTIFICATION_DAILY_BRIEFING_TOMORROW_TIME = "daily_briefing_tomorrow_time"
        private const val KEY_NOTIFICATION_DAILY_BRIEFING_TODAY_TIME = "daily_briefing_today_time"
    }
}
