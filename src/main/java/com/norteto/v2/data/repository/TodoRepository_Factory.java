/*
 * Builds a to-do repository from a to-do service provider and an app-info provider. get fetches
 * both values and passes them, service first, to newInstance, which calls the repository
 * constructor. newInstance can also be called directly with ready objects.
 */
package com.norteto.v2.data.repository;

import inject.Provider;

import com.norteto.v2.app.EverytimeAppInfo;
import com.norteto.v2.data.service.TodoService;

public final class TodoRepository_Factory implements Provider {
  private final Provider<TodoService> todoServiceProvider;

  private final Provider<EverytimeAppInfo> appInfoProvider;

  public TodoRepository_Factory(Provider<TodoService> todoServiceProvider,
      Provider<EverytimeAppInfo> appInfoProvider) {
    this.todoServiceProvider = todoServiceProvider;
    this.appInfoProvider = appInfoProvider;
  }

  public static TodoRepository_Factory create(Provider<TodoService> todoServiceProvider,
      Provider<EverytimeAppInfo> appInfoProvider) {
    return new TodoRepository_Factory(todoServiceProvider, appInfoProvider);
  }

  public static TodoRepository newInstance(TodoService todoService, EverytimeAppInfo appInfo) {
    return new TodoRepository(todoService, appInfo);
  }

  @Override
  public TodoRepository get() {
    // A new repository is built from fresh provider lookups on each call.
    return newInstance(todoServiceProvider.get(), appInfoProvider.get());
  }
}
