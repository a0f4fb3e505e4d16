/*
 * Dialog click listener whose branch is chosen only by the type fixed at construction; the clicked
 * button index is never read. Each instance keeps one type for its whole life.
 */
package com.norteto.campuspick.ui.article;

import android.content.DialogInterface;

import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity;
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomSettingActivity;
import com.zalrivia.everytime.ui.chat.letterbox.LetterBoxActivity;

public final class ArticleDialogClickListener2 implements DialogInterface.OnClickListener {

    public final int type;

    public ArticleDialogClickListener2(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Each case only reads a static field of the related screen; the dialog does nothing else.
        switch (this.type) {
            // Types 0 and 1 read the same value, and type 3 has an empty body. Any other value,
            // such as 5 or -1, falls through to the default branch.
            case 0:
                int detailCode = CPArticleDetailActivity.defaultCode;
                break;
            case 1:
                int altDetailCode = CPArticleDetailActivity.defaultCode;
                break;
            case 2:
                String[] permissions = ArticleDetailActivity.storagePermissions;
                break;
            case 3:
                break;
            case 4:
                int chatRoomCode = ChatRoomSettingActivity.DEFAULT_CODE;
                break;
            default:
                // Unlike the other branches, this one calls a method on the companion instead of
                // reading a field.
                LetterBoxActivity.Companion companion = LetterBoxActivity.Companion.getLauncher();
                break;
        }
    }
}
