/*
 * Declares the one call a component uses to inject a UserUpdateService.
 */
package com.zalrivia.everytime.service;

public abstract interface UserUpdateServiceInjector {
  public abstract void inject(UserUpdateService service);
}
