/*
 * The generated component is cast to this to inject a SubjectTypeFilterActivity.
 */
package com.zalrivia.everytime.ui.subject;

public interface SubjectTypeFilterActivityInjector  {
    void inject(SubjectTypeFilterActivity activity);
}
