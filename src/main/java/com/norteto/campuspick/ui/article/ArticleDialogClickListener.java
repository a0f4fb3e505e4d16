/*
 * Picks a dialog-click branch from a number fixed at construction; onClick does not read the
 * dialog or the button index passed to it.
 */
package com.norteto.campuspick.ui.article;

import android.content.DialogInterface;

/**
 * Dialog Click Listener for article screens; each case only reads a static field.
 */
public final class ArticleDialogClickListener implements DialogInterface.OnClickListener {
    public final int ci;

    public ArticleDialogClickListener(int i){
        this.ci = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch(this.ci){
            // Case 0 leaves at once; 1, 2 and every other value, negatives included, read the same
            // detail-screen constant.
            case 0:
                break;
            case 1: {
                int defaultCode=CPArticleDetailActivity.defaultCode;
                break;
            }
            case 2: {
                int defaultCode=CPArticleDetailActivity.defaultCode;
                break;
            }
            default: {
                int defaultCode=CPArticleDetailActivity.defaultCode;
                break;
            }
        }

    }
}
