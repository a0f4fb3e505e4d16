/*
 * Declares one method that injects dependencies into a CPPhotoViewPageFragment.
 */
package com.norteto.campuspick.ui.article;

public interface PhotoViewPageFragmentInjector {
    void inject(CPPhotoViewPageFragment fragment);
}
