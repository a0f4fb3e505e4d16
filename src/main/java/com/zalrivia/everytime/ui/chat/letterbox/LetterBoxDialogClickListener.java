/*
 * A dialog click listener whose action depends on the variant fixed at construction. It ignores
 * the dialog and the button index it receives.
 */
package com.zalrivia.everytime.ui.chat.letterbox;

import android.content.DialogInterface;

public final class LetterBoxDialogClickListener implements DialogInterface.OnClickListener {
    public final int variant;

    public LetterBoxDialogClickListener(int i) {
        this.variant = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        // Variant 0 returns with no action; any other value falls to the default branch.
        switch (this.variant) {
            case 0:
                break;
            default:
                {
                    // Only touches the companion, which loads LetterBoxActivity; no other action.
                    LetterBoxActivity.Companion companion = LetterBoxActivity.Companion;
                    break;
                }
        }
    }
}
