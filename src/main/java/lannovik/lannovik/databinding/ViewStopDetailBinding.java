/*
 * Gives typed access to the ConstraintLayout root of view_stop_detail and seven of its children: a
 * CardView, four ImageViews, an AppCompatButton and a TextView. inflate builds the view tree from
 * the layout resource and always hands its root to bind. bind resolves each child by id, checking
 * them in the fixed order cardView2, close_icon, favButton, go_to_departures, stop_name,
 * stop_type, stop_type_two. The holder is created only when every child is present. Otherwise bind
 * reports the first id that failed, and the fields stay fixed for the life of the object.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class ViewStopDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView favButton;

  @NonNull
  public final AppCompatButton goToDepartures;

  @NonNull
  public final TextView stopName;

  @NonNull
  public final ImageView stopType;

  @NonNull
  public final ImageView stopTypeTwo;

  /**
   * Only reachable from bind, which passes non-null views for every argument, so none of the
   * public fields can be null once constructed.
   */
  private ViewStopDetailBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView2,
      @NonNull ImageView closeIcon, @NonNull ImageView favButton,
      @NonNull AppCompatButton goToDepartures, @NonNull TextView stopName,
      @NonNull ImageView stopType, @NonNull ImageView stopTypeTwo) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.closeIcon = closeIcon;
    this.favButton = favButton;
    this.goToDepartures = goToDepartures;
    this.stopName = stopName;
    this.stopType = stopType;
    this.stopTypeTwo = stopTypeTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the returned root has no parent-supplied
    // LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout's root; if true were
    // passed, inflate would return parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.view_stop_detail, parent, false);
    // A true flag with a null parent makes addView throw, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStopDetailBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.cardView2;
      // The checks short-circuit in order, so if both close_icon and stop_name are absent, only
      // close_icon is reported because it is tested first.
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.favButton;
      ImageView favButton = ViewBindings.findChildViewById(rootView, id);
      if (favButton == null) {
        break missingId;
      }

      id = R.id.go_to_departures;
      AppCompatButton goToDepartures = ViewBindings.findChildViewById(rootView, id);
      if (goToDepartures == null) {
        break missingId;
      }

      id = R.id.stop_name;
      TextView stopName = ViewBindings.findChildViewById(rootView, id);
      if (stopName == null) {
        break missingId;
      }

      id = R.id.stop_type;
      ImageView stopType = ViewBindings.findChildViewById(rootView, id);
      if (stopType == null) {
        break missingId;
      }

      id = R.id.stop_type_two;
      ImageView stopTypeTwo = ViewBindings.findChildViewById(rootView, id);
      if (stopTypeTwo == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout for this cast to succeed; a different
      // root type throws ClassCastException.
      return new ViewStopDetailBinding((ConstraintLayout) rootView, cardView2, closeIcon, favButton,
          goToDepartures, stopName, stopType, stopTypeTwo);
    }
    // Converts the numeric id into its resource name, for example one ending in
    // id/go_to_departures, so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
