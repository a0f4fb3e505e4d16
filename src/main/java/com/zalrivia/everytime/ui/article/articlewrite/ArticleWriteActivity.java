package com.zalrivia.everytime.ui.article.articlewrite;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalrivia.everytime.data.model.BoardCategory;
import com.zalrivia.everytime.data.model.LegacyArticle;
import com.zalrivia.everytime.data.model.MoimInfoItem;
import com.norteto.v2.ui.AnalyticsScreen;
import com.zalrivia.everytime.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * Write screen; the fragment receives every extra set by newIntent as its arguments.
 */
public class ArticleWriteActivity extends ArticleBaseActivity {
    @Override
    public final AnalyticsScreen getTransitionType() {
        return AnalyticsScreen.ArticleScreenGroup.ArticleWriteScreen.INSTANCE;
    }

    @Override
    public final void finish() {
        super.finish();
        // enter / exit animation resource ids
        overridePendingTransition(2130772007, 2130772011);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // enter / exit animation resource ids
        overridePendingTransition(2130772009, 2130772007);

        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = new ArticleWriteFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, null)
                    .commit();
        }
    }

    public static Intent newIntent(final BaseActivity activity, final MoimInfoItem moim, final LegacyArticle article, final Long categoryID, final ArrayList<BoardCategory> categories) {
        Intent intent = new Intent(activity, ArticleWriteActivity.class)
                .putExtra("moim", moim)
                .putExtra("moim_password", (String) null)
                .putExtra("article", article);

        // Without categories, neither category_id nor categories is set.
        if (categories == null)
            return intent;

        // categoryID must be non-null here; 0 picks the first category's id, so categories must
        // then be non-empty.
        return intent.putExtra("category_id", categoryID == 0L ? categories.get(0).getId() : categoryID).putParcelableArrayListExtra("categories", categories);
    }
}
