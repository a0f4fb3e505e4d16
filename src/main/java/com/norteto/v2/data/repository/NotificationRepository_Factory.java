/*
 * Builds a notification repository from two providers, one for the notification service and one
 * for the XML notification service. create stores them, and get fetches both and forwards them to
 * newInstance, which calls the constructor. newInstance also allows building directly from ready
 * services.
 */
package com.norteto.v2.data.repository;

import inject.Provider;

import com.norteto.v2.data.service.NotificationService;
import com.norteto.v2.data.service.XmlNotificationService;

public final class NotificationRepository_Factory implements Provider {
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<XmlNotificationService> xmlNotificationServiceProvider;

  public NotificationRepository_Factory(Provider<NotificationService> notificationServiceProvider,
      Provider<XmlNotificationService> xmlNotificationServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.xmlNotificationServiceProvider = xmlNotificationServiceProvider;
  }

  public static NotificationRepository_Factory create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<XmlNotificationService> xmlNotificationServiceProvider) {
    return new NotificationRepository_Factory(notificationServiceProvider, xmlNotificationServiceProvider);
  }

  /**
   * The parameter order, plain service first and XML service second, mirrors the repository
   * constructor. Swapping the arguments would not compile because their types differ.
   */
  public static NotificationRepository newInstance(NotificationService notificationService,
      XmlNotificationService xmlNotificationService) {
    return new NotificationRepository(notificationService, xmlNotificationService);
  }

  @Override
  public NotificationRepository get() {
    // Both providers are consulted on every call and a new repository is returned.
    return newInstance(notificationServiceProvider.get(), xmlNotificationServiceProvider.get());
  }
}
