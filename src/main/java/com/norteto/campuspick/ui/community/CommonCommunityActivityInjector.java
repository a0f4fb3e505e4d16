/*
 * Injection entry point that generatedComponent() is cast to for CPCommonCommunityActivity.
 */
package com.norteto.campuspick.ui.community;

public interface CommonCommunityActivityInjector {
    void inject(CPCommonCommunityActivity activity);
}
