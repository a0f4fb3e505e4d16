/*
 * Injection entry point that generatedComponent() is cast to for CPCommunityMenuWebFragment.
 */
package com.norteto.campuspick.ui.community;

public interface CommunityMenuWebFragmentInjector {
    void inject(CPCommunityMenuWebFragment fragment);
}
