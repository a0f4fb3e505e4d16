/*
 * Inflates the list_item_loading row and binds its loading TextView under a LinearLayout root.
 * inflate requires both the progress bar (pb_loading) and the text (tv_loading) to be present, but
 * keeps only the text in the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res2.R;
import util.ViewUtils;

public final class LoadingItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView loadingText;

  public LoadingItemBinding(@NonNull LinearLayout rootView, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // Unattached; the caller adds the root, which must be a LinearLayout for the final cast.
    View root = inflater.inflate(R.layout.list_item_loading, parent, false);
    int id;
    missingId: {
      // The progress bar is checked first, so a layout missing both views reports pb_loading.
      id = R.id.pb_loading;
      ProgressBar pbLoading = (ProgressBar) ViewUtils.findChildViewById(id, root);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView loadingText = (TextView) ViewUtils.findChildViewById(id, root);
      if (loadingText == null) {
        break missingId;
      }

      return new LoadingItemBinding((LinearLayout) root, loadingText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
