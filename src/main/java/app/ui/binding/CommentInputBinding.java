/*
 * Holds the root LinearLayout of a comment input row along with its text input, send label and
 * send icon. There is no bind or inflate method, so callers pass every view to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class CommentInputBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final EditText inputText;

    public final TextView sendText;

    public final ImageView sendIcon;

    /**
     * Note the parameter order: the icon comes before the text label.
     */
    public CommentInputBinding(
        LinearLayout rootLayout,
        EditText inputText,
        ImageView sendIcon,
        TextView sendText
    ) {
        this.rootLayout = rootLayout;
        this.inputText = inputText;
        this.sendText = sendText;
        this.sendIcon = sendIcon;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
