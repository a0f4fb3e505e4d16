/*
 * Component-side hook called once when ChatRoomProfileSettingDialog first attaches.
 */
package com.zalrivia.everytime.ui.chat;

public interface ChatRoomProfileSettingDialogInjector {
    void injectDialog();
}
