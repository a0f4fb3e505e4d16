/*
 * Holds the views of one subject row. These are title, code, professor, day, place, credit, grade,
 * type, target, capacity, popularity and notice texts, a rating bar, a circle icon, and add,
 * lecture and syllabus buttons. The caller supplies the root and twenty-two views to the
 * constructor in its fixed order. getRoot returns the outer ConstraintLayout, which is a separate
 * field from the inner containerSubject.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_subject: its root and the views the code reads. */
public final class ListItemSubjectBinding implements ViewBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.TextView btnAdd;
    @NonNull
    public final android.widget.TextView btnLecture;
    @NonNull
    public final android.widget.TextView btnSyllabus;
    /**
     * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view
     * it references. One call can therefore show or hide that set together.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group containerButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerSubject;
    /**
     * Flow is a virtual layout helper. It positions the views it references as a chain within the
     * parent ConstraintLayout rather than holding them as children.
     */
    @NonNull
    public final androidx.constraintlayout.helper.widget.Flow containerSubjectDesc;
    @NonNull
    public final android.widget.ImageView ivCircle;
    /**
     * A RatingBar holds its value as a float number of stars, separate from any text views in the
     * row.
     */
    @NonNull
    public final android.widget.RatingBar ratingSubject;
    @NonNull
    public final android.widget.TextView tvCapacity;
    @NonNull
    public final android.widget.TextView tvCapacityTitle;
    @NonNull
    public final android.widget.TextView tvCode;
    @NonNull
    public final android.widget.TextView tvCredit;
    @NonNull
    public final android.widget.TextView tvDay;
    @NonNull
    public final android.widget.TextView tvGrade;
    @NonNull
    public final android.widget.TextView tvNotice;
    @NonNull
    public final android.widget.TextView tvPlace;
    @NonNull
    public final android.widget.TextView tvPopular;
    @NonNull
    public final android.widget.TextView tvPopularTitle;
    @NonNull
    public final android.widget.TextView tvProfessor;
    @NonNull
    public final android.widget.TextView tvTarget;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvType;

    /**
     * Parameters are positional, and seventeen of them are TextViews, so swapping two arguments
     * compiles but shows values in the wrong views. After the root, the order runs alphabetically
     * from btnAdd through tvType.
     */
    public ListItemSubjectBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView btnAdd, @NonNull android.widget.TextView btnLecture, @NonNull android.widget.TextView btnSyllabus, @NonNull androidx.constraintlayout.widget.Group containerButton, @NonNull androidx.constraintlayout.widget.ConstraintLayout containerSubject, @NonNull androidx.constraintlayout.helper.widget.Flow containerSubjectDesc, @NonNull android.widget.ImageView ivCircle, @NonNull android.widget.RatingBar ratingSubject, @NonNull android.widget.TextView tvCapacity, @NonNull android.widget.TextView tvCapacityTitle, @NonNull android.widget.TextView tvCode, @NonNull android.widget.TextView tvCredit, @NonNull android.widget.TextView tvDay, @NonNull android.widget.TextView tvGrade, @NonNull android.widget.TextView tvNotice, @NonNull android.widget.TextView tvPlace, @NonNull android.widget.TextView tvPopular, @NonNull android.widget.TextView tvPopularTitle, @NonNull android.widget.TextView tvProfessor, @NonNull android.widget.TextView tvTarget, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvType) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnLecture = btnLecture;
        this.btnSyllabus = btnSyllabus;
        this.containerButton = containerButton;
        this.containerSubject = containerSubject;
        this.containerSubjectDesc = containerSubjectDesc;
        this.ivCircle = ivCircle;
        this.ratingSubject = ratingSubject;
        this.tvCapacity = tvCapacity;
        this.tvCapacityTitle = tvCapacityTitle;
        this.tvCode = tvCode;
        this.tvCredit = tvCredit;
        this.tvDay = tvDay;
        this.tvGrade = tvGrade;
        this.tvNotice = tvNotice;
        this.tvPlace = tvPlace;
        this.tvPopular = tvPopular;
        this.tvPopularTitle = tvPopularTitle;
        this.tvProfessor = tvProfessor;
        this.tvTarget = tvTarget;
        this.tvTitle = tvTitle;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
