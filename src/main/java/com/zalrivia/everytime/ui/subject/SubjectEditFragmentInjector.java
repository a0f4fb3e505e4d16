/*
 * Declares an inject method that takes the SubjectEditFragment nested in
 * SubjectAddManuallyActivity.
 */
package com.zalrivia.everytime.ui.subject;

public interface SubjectEditFragmentInjector {
  void inject(SubjectAddManuallyActivity.SubjectEditFragment fragment);
}
