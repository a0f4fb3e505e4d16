/*
 * Declares the single inject method for supplying a SubjectCreditFilterActivity's dependencies.
 */
package com.zalrivia.everytime.ui.subject;

public interface SubjectCreditFilterActivityInjector {
  void inject(SubjectCreditFilterActivity activity);
}
