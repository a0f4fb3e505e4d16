package com.zalrivia.everytime.ui.appwidget;

import app.widget.TodoWidgetServiceInjector;

import android.widget.RemoteViewsService;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class Hilt_TodoWidgetService extends RemoteViewsService implements GeneratedComponentManager<Object> {
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and the lock ensure concurrent first callers
        // create only one manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        if (!injected) {
            injected = true;
            ((TodoWidgetServiceInjector) generatedComponent()).injectTodoService(((TodoWidgetService) this));
        }
        super.onCreate();
    }
}
