/*
 * Interface through which the component injects a MessageBoxListFragment, called from
 * Hilt_MessageBoxListFragment.
 */
package com.norteto.v2.ui.message;

public interface MessageBoxListFragmentInjector {
    void inject(MessageBoxListFragment fragment);
}
