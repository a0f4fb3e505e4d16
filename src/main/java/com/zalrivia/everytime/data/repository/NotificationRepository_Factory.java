package com.zalrivia.everytime.data.repository;

import app.provider.ScopedProvider;

import com.zalrivia.everytime.data.service.NotificationService;
import com.zalrivia.everytime.data.service.XmlNotificationService;

import o7.a_2;

/**
 * Holds two distinct service sources, and each get() call builds a new NotificationRepository from
 * both. Values are pulled at call time, not when the factory is created.
 */
public final class NotificationRepository_Factory implements ScopedProvider {
    private final a_2<NotificationService> notificationServiceProvider;
    private final a_2<XmlNotificationService> xmlNotificationServiceProvider;

    public NotificationRepository_Factory(a_2<NotificationService> notificationServiceProvider, a_2<XmlNotificationService> xmlNotificationServiceProvider) {
        this.notificationServiceProvider = notificationServiceProvider;
        this.xmlNotificationServiceProvider = xmlNotificationServiceProvider;
    }

    public static NotificationRepository_Factory create(a_2<NotificationService> notificationServiceProvider, a_2<XmlNotificationService> xmlNotificationServiceProvider) {
        return new NotificationRepository_Factory(notificationServiceProvider, xmlNotificationServiceProvider);
    }

    /**
     * The plain service comes first and the XML service second, matching the constructor.
     */
    public static NotificationRepository newInstance(NotificationService notificationService, XmlNotificationService xmlNotificationService) {
        return new NotificationRepository(notificationService, xmlNotificationService);
    }

    @Override
    public NotificationRepository get() {
        return newInstance(notificationServiceProvider.get(), xmlNotificationServiceProvider.get());
    }
}
