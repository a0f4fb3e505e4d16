/*
 * The generated fragment component is cast to this to inject a SubjectListFragment.
 */
package com.zalrivia.everytime.ui.subject;

public interface SubjectListFragmentInjector  {
    void inject(SubjectListFragment fragment);
}
