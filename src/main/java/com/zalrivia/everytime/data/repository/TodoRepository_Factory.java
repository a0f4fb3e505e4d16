package com.zalrivia.everytime.data.repository;

import app.provider.ScopedProvider;

import com.zalrivia.everytime.app.EverytimeAppInfo;
import com.zalrivia.everytime.data.service.TodoService;
import com.zalrivia.everytime.service.TodoNotificationManager;

import javax.inject.Provider;

public final class TodoRepository_Factory implements ScopedProvider {
    private final Provider<TodoService> todoServiceProvider;
    private final Provider<EverytimeAppInfo> appInfoProvider;
    private final Provider<TodoNotificationManager> todoNotificationManagerProvider;

    public TodoRepository_Factory(Provider<TodoService> todoServiceProvider, Provider<EverytimeAppInfo> appInfoProvider, Provider<TodoNotificationManager> todoNotificationManagerProvider) {
        this.todoServiceProvider = todoServiceProvider;
        this.appInfoProvider = appInfoProvider;
        this.todoNotificationManagerProvider = todoNotificationManagerProvider;
    }

    public static TodoRepository_Factory create(Provider<TodoService> todoServiceProvider, Provider<EverytimeAppInfo> appInfoProvider, Provider<TodoNotificationManager> todoNotificationManagerProvider) {
        return new TodoRepository_Factory(todoServiceProvider, appInfoProvider, todoNotificationManagerProvider);
    }

    /**
     * Counterpart of get() for callers that already hold the three dependencies; it does no
     * provider lookup.
     */
    public static TodoRepository newInstance(TodoService todoService, EverytimeAppInfo appInfo, TodoNotificationManager todoNotificationManager) {
        return new TodoRepository(todoService, appInfo, todoNotificationManager);
    }

    @Override
    public TodoRepository get() {
        // Java evaluates arguments left to right, so the providers are resolved service first,
        // then app info, then notification manager.
        return newInstance(todoServiceProvider.get(), appInfoProvider.get(), todoNotificationManagerProvider.get());
    }
}
