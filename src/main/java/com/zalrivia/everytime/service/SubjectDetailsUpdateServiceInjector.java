/*
 * Declares the one call a component uses to inject a SubjectDetailsUpdateService.
 */
package com.zalrivia.everytime.service;

public abstract interface SubjectDetailsUpdateServiceInjector {
  public abstract void inject(SubjectDetailsUpdateService service);
}
