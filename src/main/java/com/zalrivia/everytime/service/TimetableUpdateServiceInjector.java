/*
 * Declares the one call a component uses to inject a TimetableUpdateService.
 */
package com.zalrivia.everytime.service;

public abstract interface TimetableUpdateServiceInjector {
  public abstract void inject(TimetableUpdateService service);
}
