/*
 * Binds the fragment_no_cities layout, whose ConstraintLayout root also fills the container field.
 * bind casts the root first, then finds four required children by id and stops at the first absent
 * one. The inflate overloads only produce the tree and call bind.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import lannovik.lannovik.R;

public final class FragmentNoCitiesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; bind casts the root into it rather than searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialButton noCityGoToList;

  @NonNull
  public final TextView noCityImg;

  @NonNull
  public final MaterialButton noCityRequest;

  @NonNull
  public final TextView noCityTitle;

  private FragmentNoCitiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull MaterialButton noCityGoToList,
      @NonNull TextView noCityImg, @NonNull MaterialButton noCityRequest,
      @NonNull TextView noCityTitle) {
    this.rootView = rootView;
    this.container = container;
    this.noCityGoToList = noCityGoToList;
    this.noCityImg = noCityImg;
    this.noCityRequest = noCityRequest;
    this.noCityTitle = noCityTitle;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentNoCitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoCitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching, if asked, happens below and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_no_cities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoCitiesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // By this point the root was already cast, so a root of another type has thrown
    // ClassCastException before any child lookup.
    int id;
    missingId: {
      id = R.id.no_city_go_to_list;
      MaterialButton noCityGoToList = ViewBindings.findChildViewById(rootView, id);
      if (noCityGoToList == null) {
        break missingId;
      }

      // The view with this id must be a TextView or subclass, otherwise the assignment throws
      // ClassCastException.
      id = R.id.no_city_img;
      TextView noCityImg = ViewBindings.findChildViewById(rootView, id);
      if (noCityImg == null) {
        break missingId;
      }

      id = R.id.no_city_request;
      MaterialButton noCityRequest = ViewBindings.findChildViewById(rootView, id);
      if (noCityRequest == null) {
        break missingId;
      }

      id = R.id.no_city_title;
      TextView noCityTitle = ViewBindings.findChildViewById(rootView, id);
      if (noCityTitle == null) {
        break missingId;
      }

      return new FragmentNoCitiesBinding((ConstraintLayout) rootView, container, noCityGoToList,
          noCityImg, noCityRequest, noCityTitle);
    }
    // Reached only after a break, with id holding the first of the four ids that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
