/*
 * Assembles NotificationRepository from two service providers, a NotificationService and an
 * XmlNotificationService. The factory stores both providers unread; get() fetches one value from
 * each and passes them to newInstance, which constructs a new repository each time.
 */
package com.zalrivia.everytime.data.repository;

import app.provider.ScopedProvider;

import com.zalrivia.everytime.data.service.NotificationService;
import com.zalrivia.everytime.data.service.XmlNotificationService;

import javax.inject.Provider;

public final class NotificationRepository_Factory implements ScopedProvider {
    private final Provider<NotificationService> notificationServiceProvider;
    private final Provider<XmlNotificationService> xmlNotificationServiceProvider;

    public NotificationRepository_Factory(Provider<NotificationService> notificationServiceProvider, Provider<XmlNotificationService> xmlNotificationServiceProvider) {
        this.notificationServiceProvider = notificationServiceProvider;
        this.xmlNotificationServiceProvider = xmlNotificationServiceProvider;
    }

    public static NotificationRepository_Factory create(Provider<NotificationService> notificationServiceProvider, Provider<XmlNotificationService> xmlNotificationServiceProvider) {
        return new NotificationRepository_Factory(notificationServiceProvider, xmlNotificationServiceProvider);
    }

    /**
     * The two services have distinct types, so swapped arguments fail to compile; the constructor
     * takes the plain service first and the XML service second.
     */
    public static NotificationRepository newInstance(NotificationService notificationService, XmlNotificationService xmlNotificationService) {
        return new NotificationRepository(notificationService, xmlNotificationService);
    }

    /**
     * Both providers are queried on every call.
     */
    @Override
    public NotificationRepository get() {
        return newInstance(notificationServiceProvider.get(), xmlNotificationServiceProvider.get());
    }
}
