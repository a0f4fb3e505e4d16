package com.zalrivia.everytime.service;

public abstract interface TodoUpdateServiceInjector {
  public abstract void inject(TodoUpdateService service);
}
