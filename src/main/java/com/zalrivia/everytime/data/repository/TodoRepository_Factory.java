package com.zalrivia.everytime.data.repository;

import app.provider.ScopedProvider;

import com.zalrivia.everytime.app.EverytimeAppInfo;
import com.zalrivia.everytime.data.service.TodoService;
import com.zalrivia.everytime.service.TodoNotificationManager;

import o7.a_2;

public final class TodoRepository_Factory implements ScopedProvider {
    private final a_2<TodoService> todoServiceProvider;
    private final a_2<EverytimeAppInfo> appInfoProvider;
    private final a_2<TodoNotificationManager> todoNotificationManagerProvider;

    public TodoRepository_Factory(a_2<TodoService> todoServiceProvider, a_2<EverytimeAppInfo> appInfoProvider, a_2<TodoNotificationManager> todoNotificationManagerProvider) {
        this.todoServiceProvider = todoServiceProvider;
        this.appInfoProvider = appInfoProvider;
        this.todoNotificationManagerProvider = todoNotificationManagerProvider;
    }

    public static TodoRepository_Factory create(a_2<TodoService> todoServiceProvider, a_2<EverytimeAppInfo> appInfoProvider, a_2<TodoNotificationManager> todoNotificationManagerProvider) {
        return new TodoRepository_Factory(todoServiceProvider, appInfoProvider, todoNotificationManagerProvider);
    }

    public static TodoRepository newInstance(TodoService todoService, EverytimeAppInfo appInfo, TodoNotificationManager todoNotificationManager) {
        return new TodoRepository(todoService, appInfo, todoNotificationManager);
    }

    @Override
    public TodoRepository get() {
        return newInstance(todoServiceProvider.get(), appInfoProvider.get(), todoNotificationManagerProvider.get());
    }
}
