/*
 * Declares the single inject method for supplying a SubjectCategoryFilterActivity's dependencies.
 */
package com.zalrivia.everytime.ui.subject;

public interface SubjectCategoryFilterActivityInjector {
  void inject(SubjectCategoryFilterActivity activity);
}
