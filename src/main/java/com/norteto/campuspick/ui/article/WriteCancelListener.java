/*
 * Handles a dialog cancel by reading the write screen's NO_REQUEST constant; the dialog argument
 * is not read.
 */
package com.norteto.campuspick.ui.article;

import android.content.DialogInterface;

public final class WriteCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        int no_request= CPArticleWriteActivity.NO_REQUEST;
    }
}
