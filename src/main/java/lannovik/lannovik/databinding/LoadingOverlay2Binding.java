/*
 * Wraps the loading_overlay_2 layout, which exposes no child views, so binding only keeps its
 * ConstraintLayout root for getRoot.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import lannovik.lannovik.R;

public final class LoadingOverlay2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LoadingOverlay2Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingOverlay2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingOverlay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps root as the overlay's own view.
    View root = inflater.inflate(R.layout.loading_overlay_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingOverlay2Binding bind(@NonNull View rootView) {
    // With no children to look up, there are only two checks. This explicit null test names
    // rootView in its message, and the cast below throws ClassCastException for a
    // non-ConstraintLayout root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LoadingOverlay2Binding((ConstraintLayout) rootView);
  }
}
