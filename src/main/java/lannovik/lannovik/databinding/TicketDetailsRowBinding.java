/*
 * Wraps the views of the ticket_details_row layout: a ConstraintLayout root that also serves as
 * the container field, plus two text views. inflate creates the layout and passes the root to
 * bind. bind casts the root, then resolves both text views and throws naming the first missing ID.
 * On success, container and getRoot refer to the same view.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class TicketDetailsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  private TicketDetailsRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView label, @NonNull TextView value) {
    this.rootView = rootView;
    this.container = container;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketDetailsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the row is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketDetailsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.ticket_details_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketDetailsRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up because the lookup skips the view it is given. A
      // root that is not a ConstraintLayout throws a ClassCastException before any ID is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is stored before each lookup so a break carries the missing ID out of the block.
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new TicketDetailsRowBinding((ConstraintLayout) rootView, container, label, value);
    }
    // The name comes from whichever ID caused the break: label if both views are absent, because
    // label is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
