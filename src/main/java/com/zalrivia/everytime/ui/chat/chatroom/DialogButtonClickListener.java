package com.zalrivia.everytime.ui.chat.chatroom;

import android.content.DialogInterface;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int buttonIndex;

    public DialogButtonClickListener(int i) {
        this.buttonIndex = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // No index acts on the click: 0, 1 and every other value return without changing any
        // state.
        switch (this.buttonIndex) {
            case 0:
            case 1:
                return;
            default:
                return;
        }
    }
}
