/*
 * Declares the single inject method for supplying a SubjectKeywordFilterActivity's dependencies.
 */
package com.zalrivia.everytime.ui.subject;

public interface SubjectKeywordFilterActivityInjector {
  void inject(SubjectKeywordFilterActivity activity);
}
