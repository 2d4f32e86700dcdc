/*
 * Gives typed access to the four views of the current_location_label layout: a progress bar, an
 * image and two text views under a RelativeLayout root. A caller creates it through inflate, which
 * inflates the layout and hands the root to bind, or calls bind on a root it already has. bind
 * finds each child by id and either returns a fully populated binding or throws, naming the first
 * absent view.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class CurrentLocationLabelBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns it unchanged, and bind casts the given view to
   * RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar currentLocationProgressBar;

  @NonNull
  public final TextView currentLocationTextView;

  @NonNull
  public final ImageView locationImageView;

  @NonNull
  public final TextView locationLabel;

  private CurrentLocationLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar currentLocationProgressBar,
      @NonNull TextView currentLocationTextView, @NonNull ImageView locationImageView,
      @NonNull TextView locationLabel) {
    this.rootView = rootView;
    this.currentLocationProgressBar = currentLocationProgressBar;
    this.currentLocationTextView = currentLocationTextView;
    this.locationImageView = locationImageView;
    this.locationLabel = locationLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentLocationLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentLocationLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, never for attaching, so the view returned here is
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.current_location_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentLocationLabelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order progress bar, text, image, label, and the first null ends the
    // block, so only one missing id is ever reported even when several are absent.
    missingId: {
      id = R.id.current_location_progress_bar;
      ProgressBar currentLocationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationProgressBar == null) {
        break missingId;
      }

      id = R.id.current_location_text_view;
      TextView currentLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationTextView == null) {
        break missingId;
      }

      id = R.id.location_image_view;
      ImageView locationImageView = ViewBindings.findChildViewById(rootView, id);
      if (locationImageView == null) {
        break missingId;
      }

      id = R.id.location_label;
      TextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout, after all four
      // lookups have already passed.
      return new CurrentLocationLabelBinding((RelativeLayout) rootView,
          currentLocationProgressBar, currentLocationTextView, locationImageView, locationLabel);
    }
    // The failure is reported as a NullPointerException whose message carries the resource name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
