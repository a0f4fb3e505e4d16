package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout layout_chat_drawer: its root and the views the code reads. */
public final class LayoutChatDrawerBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /** Which variant of the row the code built (a literal the callers pass). */
    public final int viewType;
    @NonNull
    public final android.widget.EditText text;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    public LayoutChatDrawerBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.EditText text, @NonNull androidx.appcompat.widget.Toolbar toolbar, int viewType) {
        this.rootView = rootView;
        this.viewType = viewType;
        this.text = text;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
