/*
 * Binds the subject_keyword_filter layout: its root, a progress bar, two separate RecyclerViews, a
 * container view and a radio group. bind finds all five views by id under the root and builds the
 * binding, or throws naming the first id it could not find. inflate builds the tree and always
 * goes through bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout subject_keyword_filter: its root and the views the code reads. */
public final class SubjectKeywordFilterBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.ProgressBar progress;
    /**
     * Distinct from recyclerView below. Each field comes from its own id, so the two lists are
     * independent views.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.view.View containerNoSearchHistory;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.RadioGroup containerRadio;

    public SubjectKeywordFilterBinding(@NonNull android.view.View rootView, @NonNull android.widget.ProgressBar progress, @NonNull androidx.recyclerview.widget.RecyclerView list, @NonNull android.view.View containerNoSearchHistory, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.RadioGroup containerRadio) {
        this.rootView = rootView;
        this.progress = progress;
        this.list = list;
        this.containerNoSearchHistory = containerNoSearchHistory;
        this.recyclerView = recyclerView;
        this.containerRadio = containerRadio;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static SubjectKeywordFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubjectKeywordFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent without attaching, so the root gets the parent's layout
        // params. addView then attaches it when asked, which needs a non-null parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.subject_keyword_filter, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static SubjectKeywordFilterBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds the id of the missing view.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.progress;
            android.widget.ProgressBar progress = rootView.findViewById(id);
            // The first null breaks out, and the remaining ids are never searched.
            if (progress == null) break missingId;
            id = com.zalrivia.everytime.R.id.list;
            androidx.recyclerview.widget.RecyclerView list = rootView.findViewById(id);
            if (list == null) break missingId;
            id = com.zalrivia.everytime.R.id.containerNoSearchHistory;
            android.view.View containerNoSearchHistory = rootView.findViewById(id);
            if (containerNoSearchHistory == null) break missingId;
            id = com.zalrivia.everytime.R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            id = com.zalrivia.everytime.R.id.containerRadio;
            android.widget.RadioGroup containerRadio = rootView.findViewById(id);
            if (containerRadio == null) break missingId;
            // Reached only when all five views exist, so no @NonNull field is null.
            return new SubjectKeywordFilterBinding(rootView, progress, list, containerNoSearchHistory, recyclerView, containerRadio);
        }
        // For example, if containerRadio is absent, id is R.id.containerRadio and the message ends
        // with its full resource name, package:id/containerRadio.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
