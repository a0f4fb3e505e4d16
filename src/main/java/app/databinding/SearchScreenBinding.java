/*
 * Holds already-found views of a search screen rooted at a ConstraintLayout, among them an input
 * field, a filter list inside pull-to-refresh, a keyboard-detecting layout and a footer. Nothing
 * here inflates a layout or looks up views. A caller builds it through the constructor and reads
 * the public final fields, which do not change after construction. getRoot returns the
 * ConstraintLayout passed first.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivia.shared.ui.widget.KeyboardDetectLayout;

public final class SearchScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout footer;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as the concrete widget class, so its own methods are reachable without a cast.
   */
  @NonNull
  public final KeyboardDetectLayout keyboardLayout;

  @NonNull
  public final LinearLayout listFoot;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final SwipeRefreshLayout srlLiveChat;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final LinearLayout viewable;

  public SearchScreenBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull EditText editText, @NonNull FrameLayout footer, @NonNull ImageView icon,
      @NonNull KeyboardDetectLayout keyboardLayout, @NonNull LinearLayout listFoot,
      @NonNull RecyclerView rvFilter, @NonNull SwipeRefreshLayout srlLiveChat,
      @NonNull TextView text, @NonNull TextView tvFollow, @NonNull LinearLayout viewable) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.editText = editText;
    this.footer = footer;
    this.icon = icon;
    this.keyboardLayout = keyboardLayout;
    this.listFoot = listFoot;
    this.rvFilter = rvFilter;
    this.srlLiveChat = srlLiveChat;
    this.text = text;
    this.tvFollow = tvFollow;
    this.viewable = viewable;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
