package com.zalrivia.everytime.ui.chat.chatroom;

import android.content.DialogInterface;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonClickListener(int i) {
        this.kind = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // No kind acts on the click: 0, 1 and every other value return without changing any
        // state.
        switch (this.kind) {
            case 0:
            case 1:
                return;
            default:
                return;
        }
    }
}
