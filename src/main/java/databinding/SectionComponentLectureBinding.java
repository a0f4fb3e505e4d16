/*
 * Holds one lecture entry from section_component_lecture under a LinearLayout root. It has title
 * and body TextViews plus five star ImageViews, all passed in through the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout section_component_lecture: its root and the views the code reads. */
public final class SectionComponentLectureBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    /**
     * The stars are five separate fields, not an array. Code that treats them as a row, for
     * example setting the first three differently from the last two, has to name each field.
     */
    @NonNull
    public final android.widget.ImageView ivStar1;
    @NonNull
    public final android.widget.ImageView ivStar2;
    @NonNull
    public final android.widget.ImageView ivStar3;
    @NonNull
    public final android.widget.ImageView ivStar4;
    @NonNull
    public final android.widget.ImageView ivStar5;
    @NonNull
    public final android.widget.TextView tvLectureBody;
    @NonNull
    public final android.widget.TextView tvLectureTitle;

    /**
     * The stars come first, numbered one to five, then the body and then the title. Each argument
     * is stored unchanged and unchecked.
     */
    public SectionComponentLectureBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivStar1, @NonNull android.widget.ImageView ivStar2, @NonNull android.widget.ImageView ivStar3, @NonNull android.widget.ImageView ivStar4, @NonNull android.widget.ImageView ivStar5, @NonNull android.widget.TextView tvLectureBody, @NonNull android.widget.TextView tvLectureTitle) {
        this.rootView = rootView;
        this.ivStar1 = ivStar1;
        this.ivStar2 = ivStar2;
        this.ivStar3 = ivStar3;
        this.ivStar4 = ivStar4;
        this.ivStar5 = ivStar5;
        this.tvLectureBody = tvLectureBody;
        this.tvLectureTitle = tvLectureTitle;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

}
