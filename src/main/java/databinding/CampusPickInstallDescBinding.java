/*
 * Holds the LinearLayout root of the campus_pick_install_desc layout together with its body,
 * install and title text views. It has no inflate or bind, so the caller must find each view and
 * pass it to the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout campus_pick_install_desc: its root and the views the code reads. */
public final class CampusPickInstallDescBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvBody;
    @NonNull
    public final android.widget.TextView tvInstall;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * tvBody, tvInstall and tvTitle are all TextViews, so passing them in the wrong order still
     * compiles but binds the wrong view to each field.
     */
    public CampusPickInstallDescBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvBody, @NonNull android.widget.TextView tvInstall, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.tvBody = tvBody;
        this.tvInstall = tvInstall;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

}
