/*
 * Injection entry point that generatedComponent() is cast to for CPCommunityActivity.
 */
package com.norteto.campuspick.ui.community;

public interface CommunityActivityInjector {
    void inject(CPCommunityActivity activity);
}
