/*
 * Component contract that injects dependencies into an EditRealNameProfileFragment.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate;

public interface EditRealNameProfileFragmentInjector {
    void inject(EditRealNameProfileFragment editRealNameProfileFragment);
}
