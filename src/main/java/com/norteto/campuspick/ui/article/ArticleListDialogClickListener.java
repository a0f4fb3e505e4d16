/*
 * Dialog click listener whose branch is chosen only by the type fixed at construction; the clicked
 * button index is never read. The eight numbered cases and the default each touch a static member
 * of a different screen or fragment.
 */
package com.norteto.campuspick.ui.article;

import android.content.DialogInterface;

import com.norteto.campuspick.ui.community.CPCommunityActivity;
import com.norteto.campuspick.ui.info.CPBaseInfoActivity;
import com.zalrivia.everytime.ui.article.articlelist.BaseArticleListActivity;
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity;
import com.zalrivia.everytime.ui.subject.SubjectAddManuallyActivity;

public final class ArticleListDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;

    public ArticleListDialogClickListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Each case only reads a static field of the related screen; the dialog does nothing else.
        switch (this.type) {
            // Types 4, 6 and 7 have empty bodies. Any value outside 0 to 7, such as 8 or -1,
            // reaches the default branch, which reads the time formatter of
            // SubjectAddManuallyActivity.SubjectEditFragment.
            case 0:
                int detailCode = CPArticleDetailActivity.defaultCode;
                break;
            case 1:
                int initialPageIndex = CPCommunityActivity.INITIAL_PAGE_INDEX;
                break;
            case 2:
                String[] infoPermissions = CPBaseInfoActivity.permissions;
                break;
            case 3:
                String[] listPermissions = BaseArticleListActivity.storagePermissions;
                break;
            case 4:
                break;
            case 5:
                String[] detailPermissions = ArticleDetailActivity.storagePermissions;
                break;
            case 6:
            case 7:
                break;
            default:
                org.joda.time.format.DateTimeFormatter timeFormatter = SubjectAddManuallyActivity.SubjectEditFragment.TIME_FORMATTER;
                break;
        }
    }
}
