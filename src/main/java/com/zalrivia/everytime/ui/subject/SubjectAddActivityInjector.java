/*
 * The generated component is cast to this to inject a SubjectAddActivity.
 */
package com.zalrivia.everytime.ui.subject;

public interface SubjectAddActivityInjector  {
    void inject(SubjectAddActivity activity);
}
