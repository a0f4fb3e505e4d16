/*
 * Declares the injection call that the activity's component is cast to.
 */
package com.zalrivia.everytime.ui.notification;

public interface NotificationListActivityInjector {
    void injectNotificationListActivity(NotificationListActivity notificationListActivity);
}
