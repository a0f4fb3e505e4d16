/*
 * The generated component is cast to this to inject a SubjectTimeFilterActivity.
 */
package com.zalrivia.everytime.ui.subject;

public interface SubjectTimeFilterActivityInjector  {
    void inject(SubjectTimeFilterActivity activity);
}
