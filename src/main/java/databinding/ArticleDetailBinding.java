/*
 * Holds the views of an article detail screen under a RelativeLayout root: the RecyclerView list,
 * a KeyboardDetectLayout, and an input bar made of an EditText, an anonymous CheckBox and a send
 * ImageView inside a LinearLayout. Every field is public and final and is set once by the
 * constructor. getRoot returns rootView as a plain View even though the field is a RelativeLayout.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the other version's article screen (layout fragment_article_detail): the list
 * and the comment bar. The screen inflates the layout and finds the views itself.
 */
public final class ArticleDetailBinding implements ViewBinding {
    @NonNull
    public final android.widget.RelativeLayout rootView;
    @NonNull
    public final android.widget.ImageView sendButton;
    @NonNull
    public final android.widget.CheckBox anonymousCheckBox;
    @NonNull
    public final android.widget.EditText etText;
    @NonNull
    public final com.zalrivia.shared.ui.widget.KeyboardDetectLayout keyboardDetectLayout;
    @NonNull
    public final android.widget.LinearLayout inputLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Stores each argument unchanged and checks none of them for null despite the annotations, so
     * the caller must supply views that were already found.
     */
    public ArticleDetailBinding(@NonNull android.widget.RelativeLayout rootView, @NonNull android.widget.ImageView sendButton, @NonNull android.widget.CheckBox anonymousCheckBox, @NonNull android.widget.EditText etText, @NonNull com.zalrivia.shared.ui.widget.KeyboardDetectLayout keyboardDetectLayout, @NonNull android.widget.LinearLayout inputLayout, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.sendButton = sendButton;
        this.anonymousCheckBox = anonymousCheckBox;
        this.etText = etText;
        this.keyboardDetectLayout = keyboardDetectLayout;
        this.inputLayout = inputLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
