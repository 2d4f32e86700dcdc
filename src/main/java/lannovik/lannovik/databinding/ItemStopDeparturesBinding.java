/*
 * Binds the item_stop_departures layout to typed fields: nine child views found by ID, plus
 * container, which is the root itself. The inflate methods create the layout and end in bind,
 * which callers can also use on an existing root. bind checks the children in constructor order
 * and throws naming the first missing ID. When the cardView3 lookup succeeds, bind casts the root
 * to ConstraintLayout before any later lookup.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class ItemStopDeparturesBinding {
  /**
   * Root of the layout; container and getRoot_2 both return this same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView3;

  /**
   * Holds the same object as rootView, not a separate child found by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView direction;

  @NonNull
  public final ImageView isLowFloor;

  @NonNull
  public final Guideline leftContainer;

  @NonNull
  public final TextView line;

  @NonNull
  public final Guideline rightInnerContainer;

  @NonNull
  public final TextView time;

  @NonNull
  public final View view5;

  /**
   * Every view argument except container comes from a lookup that bind has checked for null.
   */
  private ItemStopDeparturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView3, @NonNull ConstraintLayout container,
      @NonNull TextView dateTime, @NonNull TextView direction, @NonNull ImageView isLowFloor,
      @NonNull Guideline leftContainer, @NonNull TextView line, @NonNull Guideline rightInnerContainer,
      @NonNull TextView time, @NonNull View view5) {
    this.rootView = rootView;
    this.cardView3 = cardView3;
    this.container = container;
    this.dateTime = dateTime;
    this.direction = direction;
    this.isLowFloor = isLowFloor;
    this.leftContainer = leftContainer;
    this.line = line;
    this.rightInnerContainer = rightInnerContainer;
    this.time = time;
    this.view5 = view5;
  }

  @NonNull
  public View getRoot() {
    // Returns the root as a plain View; getRoot_2 gives the ConstraintLayout type.
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ItemStopDeparturesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container to build layout parameters from until it
    // is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStopDeparturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the root layout itself, which bind needs.
    // Attaching here would return parent instead.
    View root = inflater.inflate(R.layout.item_stop_departures, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStopDeparturesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported.
    int id;
    // A failed lookup exits here with id holding that view's ID. If both dateTime and time are
    // absent, dateTime is reported and time is never searched.
    missingId: {
      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      // The root layout itself serves as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.direction;
      TextView direction = ViewBindings.findChildViewById(rootView, id);
      if (direction == null) {
        break missingId;
      }

      // The resource ID is is_low_floor, while the field is isLowFloor.
      id = R.id.is_low_floor;
      ImageView isLowFloor = ViewBindings.findChildViewById(rootView, id);
      if (isLowFloor == null) {
        break missingId;
      }

      id = R.id.leftContainer;
      Guideline leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rightInnerContainer;
      Guideline rightInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightInnerContainer == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root was already cast for container, so
      // this cast cannot fail at this point.
      return new ItemStopDeparturesBinding((ConstraintLayout) rootView, cardView3, container,
          dateTime, direction, isLowFloor, leftContainer, line, rightInnerContainer, time, view5);
    }
    // Turns the failed ID into a resource name, such as one ending in id/cardView3, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
