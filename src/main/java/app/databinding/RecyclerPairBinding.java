/*
 * Binds two RecyclerViews, one as the root that getRoot returns and one kept as firstRecycler. The
 * caller supplies both, and the class does no inflation or lookup.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerPairBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView firstRecycler;

  public RecyclerPairBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView firstRecycler) {
    this.rootView = rootView;
    this.firstRecycler = firstRecycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
