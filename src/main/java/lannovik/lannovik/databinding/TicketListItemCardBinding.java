/*
 * Wraps the views of the ticket_list_item_card layout in thirteen typed child fields under a
 * ConstraintLayout root, including a StartStopTicketCardDetails view. There are two ways to get an
 * instance: inflate creates the layout and forwards its root to bind, or bind is called on a view
 * that is already inflated, as a list adapter might do. bind resolves every child in a fixed order
 * and throws on the first missing ID, so an instance exists only if all thirteen were found. The
 * fields are final and set once in the private constructor. getRoot exposes the root for attaching
 * or recycling.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.StartStopTicketCardDetails;

public final class TicketListItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button activeButton;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView expireLabel;

  @NonNull
  public final TextView expireTimeTextView;

  @NonNull
  public final TextView expireTimeUnit;

  @NonNull
  public final View myTicketsShadow;

  @NonNull
  public final ConstraintLayout purchasedTicketRowBackground;

  /**
   * This field holds a view whose class is declared elsewhere. The binding only stores the
   * reference.
   */
  @NonNull
  public final StartStopTicketCardDetails startStopDetails;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView ticketIcon;

  @NonNull
  public final TextView ticketTypeTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View view6;

  /**
   * The constructor is private, so callers cannot bypass the lookups and null checks in bind.
   */
  private TicketListItemCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button activeButton, @NonNull CardView card, @NonNull TextView expireLabel,
      @NonNull TextView expireTimeTextView, @NonNull TextView expireTimeUnit,
      @NonNull View myTicketsShadow, @NonNull ConstraintLayout purchasedTicketRowBackground,
      @NonNull StartStopTicketCardDetails startStopDetails, @NonNull TextView subtitleTextView,
      @NonNull ImageView ticketIcon, @NonNull TextView ticketTypeTextView,
      @NonNull TextView titleTextView, @NonNull View view6) {
    this.rootView = rootView;
    this.activeButton = activeButton;
    this.card = card;
    this.expireLabel = expireLabel;
    this.expireTimeTextView = expireTimeTextView;
    this.expireTimeUnit = expireTimeUnit;
    this.myTicketsShadow = myTicketsShadow;
    this.purchasedTicketRowBackground = purchasedTicketRowBackground;
    this.startStopDetails = startStopDetails;
    this.subtitleTextView = subtitleTextView;
    this.ticketIcon = ticketIcon;
    this.ticketTypeTextView = ticketTypeTextView;
    this.titleTextView = titleTextView;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketListItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the card is not attached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketListItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attaching is done below,
    // and a true flag with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.ticket_list_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketListItemCardBinding bind(@NonNull View rootView) {
    int id;
    // Before each of the thirteen lookups, id is set to the ID being searched for. When a lookup
    // returns null, the break jumps past the constructor call with id still naming that view. The
    // later lookups are skipped, so only the first missing view is reported. For example, if
    // expire_label and view6 are both absent, the error names expire_label, because it is checked
    // third and view6 last.
    missingId: {
      id = R.id.active_button;
      Button activeButton = ViewBindings.findChildViewById(rootView, id);
      if (activeButton == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.expire_label;
      TextView expireLabel = ViewBindings.findChildViewById(rootView, id);
      if (expireLabel == null) {
        break missingId;
      }

      id = R.id.expire_time_text_view;
      TextView expireTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (expireTimeTextView == null) {
        break missingId;
      }

      id = R.id.expire_time_unit;
      TextView expireTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (expireTimeUnit == null) {
        break missingId;
      }

      id = R.id.my_tickets_shadow;
      View myTicketsShadow = ViewBindings.findChildViewById(rootView, id);
      if (myTicketsShadow == null) {
        break missingId;
      }

      id = R.id.purchased_ticket_row_background;
      // The lookup's generic type is inferred from this declaration, so a view of another class
      // under this ID throws a ClassCastException instead of returning null.
      ConstraintLayout purchasedTicketRowBackground = ViewBindings.findChildViewById(rootView, id);
      if (purchasedTicketRowBackground == null) {
        break missingId;
      }

      id = R.id.start_stop_details;
      // As with the other lookups, the found view must be assignable to the declared class, or the
      // assignment throws a ClassCastException.
      StartStopTicketCardDetails startStopDetails = ViewBindings.findChildViewById(rootView, id);
      if (startStopDetails == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.ticket_icon;
      ImageView ticketIcon = ViewBindings.findChildViewById(rootView, id);
      if (ticketIcon == null) {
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

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException here, after all the
      // child lookups have succeeded.
      return new TicketListItemCardBinding((ConstraintLayout) rootView, activeButton, card,
          expireLabel, expireTimeTextView, expireTimeUnit, myTicketsShadow,
          purchasedTicketRowBackground, startStopDetails, subtitleTextView, ticketIcon,
          ticketTypeTextView, titleTextView, view6);
    }
    // getResourceName turns the numeric ID that caused the break into a name such as
    // package:id/view6, so the message points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
