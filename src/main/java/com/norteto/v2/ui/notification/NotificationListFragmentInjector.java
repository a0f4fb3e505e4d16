package com.norteto.v2.ui.notification;

/**
 * The object returned by the fragment's g() is cast to this type, so it must implement it.
 */
public interface NotificationListFragmentInjector {
    void inject(NotificationListFragment fragment);
}
