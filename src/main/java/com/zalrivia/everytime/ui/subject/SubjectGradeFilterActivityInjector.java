/*
 * Declares the single inject method for supplying a SubjectGradeFilterActivity's dependencies.
 */
package com.zalrivia.everytime.ui.subject;

public interface SubjectGradeFilterActivityInjector {
  void inject(SubjectGradeFilterActivity activity);
}
