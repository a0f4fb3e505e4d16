/*
 * Picks a dialog-click branch for article-writing and related screens from a number fixed at
 * construction. onClick does not read the dialog or the button index, so ci alone decides which
 * case runs.
 */
package com.norteto.campuspick.ui.article;

import android.content.DialogInterface;

import com.norteto.gateway.AuthActivity;
import com.zalrivia.everytime.ui.article.articlewrite.ArticleWriteActivity;
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity;
import com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRoomJoinConditionFragment;
import com.zalrivia.everytime.ui.chat.letterboxlist.LetterBoxListFragment;

/**
 * 공용으로 사용하는 Dialog Click Listener
 */
public final class ArticleWriteDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Case selector set once by the constructor; being final, a given instance always takes the
     * same branch.
     */
    public final int ci;

    public ArticleWriteDialogClickListener(int i){
        this.ci = i;
    }

    // Each case only reads a static field of the screen that owns the dialog.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Values 0 to 8 are listed; for example ci 1 reads the photo-view permission array and ci
        // 7 reads EditRoomJoinConditionFragment.classVersion.
        switch(this.ci){
            case 0: {
                int n=CPArticleWriteActivity.NO_REQUEST;
                break;
            }
            case 1: {
                String[] storagePermissions = CPPhotoViewActivity.storagePermissions;
                break;
            }
            case 2: {
                int result=AuthActivity.RESULT_NONE;
                break;
            }
            case 3: {
                int r=ArticleWriteActivity.DEFAULT_CODE;
                break;
            }
            case 4: {
                String[] s=ArticleDetailActivity.storagePermissions;
                break;
            }
            // 5, 6 and 8 leave the switch without reading anything.
            case 5:
            case 6:
                break;
            case 7: {
                int c= EditRoomJoinConditionFragment.classVersion;
                break;
            }
            case 8:
                break;
            // Values such as -1 or 9 land here; the return ends onClick just as a break would,
            // since nothing follows the switch.
            default: {
                int p=LetterBoxListFragment.ZERO_INDEX;
                return;
            }
        }
    }
}
