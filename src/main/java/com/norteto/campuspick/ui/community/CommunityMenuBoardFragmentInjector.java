/*
 * Injection entry point that generatedComponent() is cast to for CPCommunityMenuBoardFragment.
 */
package com.norteto.campuspick.ui.community;

public interface CommunityMenuBoardFragmentInjector {
    void inject(CPCommunityMenuBoardFragment fragment);
}
