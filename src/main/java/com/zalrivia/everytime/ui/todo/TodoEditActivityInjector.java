package com.zalrivia.everytime.ui.todo;

// Member injector the component implements for TodoCreateActivity.
public interface TodoEditActivityInjector {
  void injectTodoCreateActivity(TodoCreateActivity target);
}
