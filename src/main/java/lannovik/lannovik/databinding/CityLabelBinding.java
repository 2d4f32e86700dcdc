/*
 * Binds city_label, a RelativeLayout root holding two image views (arrow and locationImageView)
 * and two text views (changeTextView and cityTextView). Both inflate overloads end in bind. bind
 * resolves the four children in a fixed order and builds the holder only when all are present;
 * otherwise it throws with the missing id's resource name.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class CityLabelBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView changeTextView;

  @NonNull
  public final TextView cityTextView;

  @NonNull
  public final ImageView locationImageView;

  /**
   * Every argument must be non-null; bind guarantees this by returning only after all four lookups
   * succeed.
   */
  private CityLabelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView changeTextView, @NonNull TextView cityTextView,
      @NonNull ImageView locationImageView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.changeTextView = changeTextView;
    this.cityTextView = cityTextView;
    this.locationImageView = locationImageView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    // Same reference as getRoot, exposed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static CityLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching, when requested, happens next and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.city_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityLabelBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Children are resolved in the order arrow, change_text_view, city_text_view,
      // location_image_view. If several are missing, only the earliest is reported.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.change_text_view;
      TextView changeTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeTextView == null) {
        break missingId;
      }

      id = R.id.city_text_view;
      TextView cityTextView = ViewBindings.findChildViewById(rootView, id);
      if (cityTextView == null) {
        break missingId;
      }

      id = R.id.location_image_view;
      ImageView locationImageView = ViewBindings.findChildViewById(rootView, id);
      if (locationImageView == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException for any other root type.
      return new CityLabelBinding((RelativeLayout) rootView, arrow, changeTextView, cityTextView,
          locationImageView);
    }
    // For example, if arrow and change_text_view are found but city_text_view is not, id is
    // R.id.city_text_view and location_image_view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
