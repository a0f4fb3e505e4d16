package com.zalrivia.everytime.ui.todo;

// Member injector the component implements for TodoListActivity.
public interface TodoActivityInjector {
  void injectTodoListActivity(TodoListActivity target);
}
