/*
 * Binds city_list_item, a ConstraintLayout root with five required descendants: betaLabel,
 * cityTextView, linearLayout2, pinImageView and takeAndDriveAvailable. inflate produces the root
 * and hands it to bind. bind performs the five lookups in sequence and either returns a fully
 * populated holder or throws, naming the first missing id.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class CityListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other fields, set once by the constructor and never reassigned.
   */
  @NonNull
  public final TextView betaLabel;

  @NonNull
  public final TextView cityTextView;

  /**
   * Typed as LinearLayout, so the view carrying this id must be a LinearLayout or the lookup in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ImageView pinImageView;

  @NonNull
  public final ImageView takeAndDriveAvailable;

  /**
   * Parameter order matches field order; betaLabel and cityTextView are both TextViews, so
   * swapping them would compile but wire the wrong views.
   */
  private CityListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView betaLabel,
      @NonNull TextView cityTextView, @NonNull LinearLayout linearLayout2,
      @NonNull ImageView pinImageView, @NonNull ImageView takeAndDriveAvailable) {
    this.rootView = rootView;
    this.betaLabel = betaLabel;
    this.cityTextView = cityTextView;
    this.linearLayout2 = linearLayout2;
    this.pinImageView = pinImageView;
    this.takeAndDriveAvailable = takeAndDriveAvailable;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    // Same reference as getRoot, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static CityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the optional attachment below requires a non-null parent.
    View root = inflater.inflate(R.layout.city_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityListItemBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run beta_label, city_text_view, linearLayout2, pin_image_view,
      // take_and_drive_available; the first null ends the block with id set to that resource.
      id = R.id.beta_label;
      TextView betaLabel = ViewBindings.findChildViewById(rootView, id);
      if (betaLabel == null) {
        break missingId;
      }

      // city_text_view is also used by city_label; the search covers only descendants of this
      // root, so the two layouts do not clash.
      id = R.id.city_text_view;
      TextView cityTextView = ViewBindings.findChildViewById(rootView, id);
      if (cityTextView == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.pin_image_view;
      ImageView pinImageView = ViewBindings.findChildViewById(rootView, id);
      if (pinImageView == null) {
        break missingId;
      }

      id = R.id.take_and_drive_available;
      ImageView takeAndDriveAvailable = ViewBindings.findChildViewById(rootView, id);
      if (takeAndDriveAvailable == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if city_list_item's root is not a
      // ConstraintLayout.
      return new CityListItemBinding((ConstraintLayout) rootView, betaLabel, cityTextView,
          linearLayout2, pinImageView, takeAndDriveAvailable);
    }
    // For example, a layout lacking only take_and_drive_available passes four lookups and then
    // throws with a message ending in id/take_and_drive_available.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
