/*
 * Injection entry point that generatedComponent() is cast to for CPCommunityListActivity.
 */
package com.norteto.campuspick.ui.community;

public interface CommunityListActivityInjector {
    void inject(CPCommunityListActivity activity);
}
