/*
 * Picks a dialog-click branch from a number fixed when the listener is built, so one listener
 * class can be handed to dialogs on many screens. onClick does not read the dialog or the button
 * index, so the branch depends only on ci.
 */
package com.norteto.campuspick.ui;

import android.content.DialogInterface;

import com.norteto.campuspick.ui.article.CPArticleDetailActivity;
import com.norteto.gateway.AuthActivity;
import com.zalrivia.everytime.ui.CommonWebViewActivity;
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity;
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity;
import com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRoomProfileFragment;
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListFragment;
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomSettingActivity;
import com.zalrivia.everytime.ui.todo.TodoCreateActivity;

/**
 * 공용으로 사용하는 Dialog Click Listener
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Case selector set once by the constructor; being final, a given instance always takes the
     * same branch.
     */
    public final int ci;

    public DialogClickListener(int i){
        this.ci = i;
    }

    // Each case only reads a static field of the screen that owns the dialog.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Values 0 to 12 each have their own case; for example ci 5 reads AuthActivity.RESULT_NONE
        // and ci 10 reads EditRoomProfileFragment's camera permission array.
        switch(this.ci){
            case 0: {
                String[] storagePermissions = CPCommonWebViewActivity.storagePermissions;
                break;
            }
            // Cases 1 through 4 have identical bodies.
            case 1: {
                int defaultCode = CPArticleDetailActivity.defaultCode;
                break;
            }
            case 2: {
                int defaultCode = CPArticleDetailActivity.defaultCode;
                break;
            }
            case 3: {
                int defaultCode = CPArticleDetailActivity.defaultCode;
                break;
            }
            case 4: {
                int defaultCode = CPArticleDetailActivity.defaultCode;
                break;
            }
            case 5: {
                int result = AuthActivity.RESULT_NONE;
                break;
            }
            case 6: {
                String[] locationPermissions = CommonWebViewActivity.locationPermissions;
                break;
            }
            case 7: {
                int flag = BoardArticleListActivity.DEFAULT_FLAG;
                break;
            }
            case 8: {
                String[] storagePermissions = ArticleDetailActivity.storagePermissions;
                break;
            }
            case 9: {
                String[] storagePermissions = ArticleDetailActivity.storagePermissions;
                break;
            }
            case 10: {
                String[] cameraPermissions = EditRoomProfileFragment.cameraPermissions;
                break;
            }
            case 11: {
                int code = ChatRoomListFragment.DEFAULT_CODE;
                break;
            }
            case 12: {
                int code = ChatRoomSettingActivity.DEFAULT_CODE;
                break;
            }
            // 13 and 14 share an empty case and leave the switch at once.
            case 13:
            case 14:
                break;
            default: {
                int code = TodoCreateActivity.DEFAULT_CODE;
                break;
            }
        }
    }
}
