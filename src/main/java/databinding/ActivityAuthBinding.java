/*
 * Collects the sign-in screen's root and eleven child views (a container, a constraint Group, a
 * keyboard-detecting layout, six buttons and two text inputs) into one immutable holder. Both
 * inflate overloads end in bind, which looks up every view by ID in a fixed order and constructs
 * the holder only when none is missing. If a view is missing, bind throws a NullPointerException
 * naming the first absent ID, and no partial binding escapes. Callers then read the public fields
 * directly; nothing is recomputed after construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_auth: its root and the views the code reads. */
public final class ActivityAuthBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final androidx.constraintlayout.widget.Group grHiddenContainer;
    @NonNull
    public final com.zalrivia.shared.ui.widget.KeyboardDetectLayout keyboardLayout;
    @NonNull
    public final android.widget.Button loginButton;
    @NonNull
    public final android.widget.Button signUpButton;
    @NonNull
    public final android.widget.Button pickImageButton;
    @NonNull
    public final android.widget.Button backButton;
    @NonNull
    public final android.widget.Button multiActionButton;
    @NonNull
    public final android.widget.Button findButton;
    @NonNull
    public final android.widget.EditText idInput;
    @NonNull
    public final android.widget.EditText passwordInput;

    /**
     * Assigns all twelve references once. The constructor itself accepts nulls, so only instances
     * produced by bind are known to have every view present.
     */
    public ActivityAuthBinding(@NonNull android.view.View rootView, @NonNull android.widget.FrameLayout container, @NonNull androidx.constraintlayout.widget.Group grHiddenContainer, @NonNull com.zalrivia.shared.ui.widget.KeyboardDetectLayout keyboardLayout, @NonNull android.widget.Button loginButton, @NonNull android.widget.Button signUpButton, @NonNull android.widget.Button pickImageButton, @NonNull android.widget.Button backButton, @NonNull android.widget.Button multiActionButton, @NonNull android.widget.Button findButton, @NonNull android.widget.EditText idInput, @NonNull android.widget.EditText passwordInput) {
        this.rootView = rootView;
        this.container = container;
        this.grHiddenContainer = grHiddenContainer;
        this.keyboardLayout = keyboardLayout;
        this.loginButton = loginButton;
        this.signUpButton = signUpButton;
        this.pickImageButton = pickImageButton;
        this.backButton = backButton;
        this.multiActionButton = multiActionButton;
        this.findButton = findButton;
        this.idInput = idInput;
        this.passwordInput = passwordInput;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment; the caller is responsible for
        // placing the returned root, for example as an activity's content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the root while still using parent for layout
        // params. The explicit addView below then attaches only on request, which requires parent
        // to be non-null in that case.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_auth, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityAuthBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the error path with id still
        // set to the ID being searched. For example, if both loginButton and passwordInput are
        // absent, id holds loginButton's ID at the break, because lookup stops at the first null.
        missingId: {
            id = com.zalrivia.everytime.R.id.container;
            android.widget.FrameLayout container = rootView.findViewById(id);
            if (container == null) break missingId;
            id = com.zalrivia.everytime.R.id.grHiddenContainer;
            // A constraint Group is looked up like any other view, so it must exist in the
            // inflated tree with this ID.
            androidx.constraintlayout.widget.Group grHiddenContainer = rootView.findViewById(id);
            if (grHiddenContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.keyboardLayout;
            // The declared field type drives the cast from findViewById, so the view under this ID
            // must be an instance of this layout class.
            com.zalrivia.shared.ui.widget.KeyboardDetectLayout keyboardLayout = rootView.findViewById(id);
            if (keyboardLayout == null) break missingId;
            id = com.zalrivia.everytime.R.id.loginButton;
            android.widget.Button loginButton = rootView.findViewById(id);
            if (loginButton == null) break missingId;
            id = com.zalrivia.everytime.R.id.signUpButton;
            android.widget.Button signUpButton = rootView.findViewById(id);
            if (signUpButton == null) break missingId;
            id = com.zalrivia.everytime.R.id.pickImageButton;
            android.widget.Button pickImageButton = rootView.findViewById(id);
            if (pickImageButton == null) break missingId;
            id = com.zalrivia.everytime.R.id.backButton;
            android.widget.Button backButton = rootView.findViewById(id);
            if (backButton == null) break missingId;
            id = com.zalrivia.everytime.R.id.multiActionButton;
            android.widget.Button multiActionButton = rootView.findViewById(id);
            if (multiActionButton == null) break missingId;
            id = com.zalrivia.everytime.R.id.findButton;
            android.widget.Button findButton = rootView.findViewById(id);
            if (findButton == null) break missingId;
            id = com.zalrivia.everytime.R.id.idInput;
            android.widget.EditText idInput = rootView.findViewById(id);
            if (idInput == null) break missingId;
            id = com.zalrivia.everytime.R.id.passwordInput;
            android.widget.EditText passwordInput = rootView.findViewById(id);
            if (passwordInput == null) break missingId;
            // Reached only when all eleven lookups returned non-null, so every field of the new
            // holder refers to a live view under rootView.
            return new ActivityAuthBinding(rootView, container, grHiddenContainer, keyboardLayout, loginButton, signUpButton, pickImageButton, backButton, multiActionButton, findButton, idInput, passwordInput);
        }
        // Converts the failing ID to its resource name for the message. The local variable shares
        // the label's name, which Java allows because labels and variables live in separate
        // namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
