/*
 * The generated component is cast to this to inject a SubjectAddManuallyActivity.
 */
package com.zalrivia.everytime.ui.subject;

public interface SubjectAddManuallyActivityInjector  {
    void inject(SubjectAddManuallyActivity activity);
}
