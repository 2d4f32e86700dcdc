/*
 * Binds the loading_overlay layout: a RelativeLayout root holding a label TextView and a
 * ProgressBar. inflate creates the tree and calls bind. bind requires both children and builds the
 * instance, or throws naming the first absent one.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class LoadingOverlayBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, matching the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loaderLabel;

  @NonNull
  public final ProgressBar loadingOverlayProgressbar;

  private LoadingOverlayBinding(@NonNull RelativeLayout rootView, @NonNull TextView loaderLabel,
      @NonNull ProgressBar loadingOverlayProgressbar) {
    this.rootView = rootView;
    this.loaderLabel = loaderLabel;
    this.loadingOverlayProgressbar = loadingOverlayProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created without attaching so bind receives the overlay root. addView then attaches it when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.loading_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingOverlayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // loader_label is checked before loading_overlay_progressbar, so if both are missing the
    // message names loader_label.
    missingId: {
      id = R.id.loader_label;
      TextView loaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (loaderLabel == null) {
        break missingId;
      }

      id = R.id.loading_overlay_progressbar;
      ProgressBar loadingOverlayProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlayProgressbar == null) {
        break missingId;
      }

      // Both lookups succeeded. The root must be a RelativeLayout or this cast throws.
      return new LoadingOverlayBinding((RelativeLayout) rootView, loaderLabel,
          loadingOverlayProgressbar);
    }
    // Builds a readable id for the exception from the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
