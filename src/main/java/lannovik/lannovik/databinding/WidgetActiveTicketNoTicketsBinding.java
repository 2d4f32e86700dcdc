/*
 * Gives typed access to the widget_active_ticket_no_tickets layout: a LinearLayout root, a
 * refreshWidget RelativeLayout and two TextViews for ticket type and title. inflate builds the
 * tree and forwards its root to bind. bind checks refreshWidget, ticket_type_text_view and
 * title_text_view in that order and builds the holder only when all three exist. Otherwise it
 * throws a NullPointerException with the first missing id's resource name.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class WidgetActiveTicketNoTicketsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout refreshWidget;

  @NonNull
  public final TextView ticketTypeTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private and called only by bind after all three lookups succeed, so none of the public fields
   * is ever null.
   */
  private WidgetActiveTicketNoTicketsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout refreshWidget, @NonNull TextView ticketTypeTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.refreshWidget = refreshWidget;
    this.ticketTypeTextView = ticketTypeTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetActiveTicketNoTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetActiveTicketNoTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout's own root rather than parent, as bind
    // requires.
    View root = inflater.inflate(R.layout.widget_active_ticket_no_tickets, parent, false);
    // Attaching requires a non-null parent; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetActiveTicketNoTicketsBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.refreshWidget;
      RelativeLayout refreshWidget = ViewBindings.findChildViewById(rootView, id);
      if (refreshWidget == null) {
        break missingId;
      }

      id = R.id.ticket_type_text_view;
      TextView ticketTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root element is a LinearLayout; any other type
      // throws ClassCastException.
      return new WidgetActiveTicketNoTicketsBinding((LinearLayout) rootView, refreshWidget,
          ticketTypeTextView, titleTextView);
    }
    // If ticket_type_text_view and title_text_view are both absent, ticket_type_text_view is
    // reported, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
