/*
 * Dialog button listener that ignores its constructor argument and does nothing when clicked.
 */
package com.zalrivia.everytime.ui.chat.chatroom;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    public NoOpDialogClickListener(int i) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
